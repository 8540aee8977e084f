/*
 * Room queries for saved video favorites, looked up by video URL, with lists ordered newest first
 * by created_at.
 */
package com.lanrania.module_custom.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lanrania.module_custom.db.entity.VideoFavoriteEntity

@Dao
interface VideoFavoriteDao {
    @Query("SELECT * FROM video_favorite ORDER BY created_at DESC")
    suspend fun getAll(): List<VideoFavoriteEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: VideoFavoriteEntity)

    /**
     * The migration makes video_url the primary key, so at most one row can match.
     */
    @Query("SELECT * FROM video_favorite WHERE video_url = :url LIMIT 1")
    suspend fun getByUrl(url: String): VideoFavoriteEntity?

    @Query("SELECT * FROM video_favorite WHERE section_title = :category ORDER BY created_at DESC")
    suspend fun getByCategory(category: String): List<VideoFavoriteEntity>

    @Query("DELETE FROM video_favorite WHERE video_url = :url")
    suspend fun deleteByUrl(url: String): Int

    /**
     * The category argument is matched against section_title, as in getByCategory, and the count
     * of removed rows is returned.
     */
    @Query("DELETE FROM video_favorite WHERE section_title = :category")
    suspend fun deleteByCategory(category: String): Int
}
