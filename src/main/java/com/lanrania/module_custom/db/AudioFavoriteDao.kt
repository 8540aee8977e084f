/*
 * Room queries for saved audio favorites, looked up by audio URL or category, with lists returned
 * newest first.
 */
package com.lanrania.module_custom.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lanrania.module_custom.db.entity.AudioFavoriteEntity

@Dao
interface AudioFavoriteDao {
    @Query("SELECT * FROM audio_favorite ORDER BY created_at DESC")
    suspend fun getAll(): List<AudioFavoriteEntity>

    /**
     * Saving an entity whose primary key already exists overwrites the old row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: AudioFavoriteEntity)

    @Query("SELECT * FROM audio_favorite WHERE audio_url = :url LIMIT 1")
    suspend fun getByUrl(url: String): AudioFavoriteEntity?

    @Query("SELECT * FROM audio_favorite WHERE category = :category ORDER BY created_at DESC")
    suspend fun getByCategory(category: String): List<AudioFavoriteEntity>

    /**
     * Returns the number of rows removed, so zero means nothing matched.
     */
    @Query("DELETE FROM audio_favorite WHERE audio_url = :url")
    suspend fun deleteByUrl(url: String): Int

    @Query("DELETE FROM audio_favorite WHERE category = :category")
    suspend fun deleteByCategory(category: String): Int
}
