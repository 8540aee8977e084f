package com.lanrania.module_custom.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lanrania.module_custom.db.entity.WhiteNoiseFavoriteEntity

@Dao
interface WhiteNoiseFavoriteDao {
    @Query("SELECT * FROM white_noise_favorite ORDER BY created_at DESC")
    suspend fun getAll(): List<WhiteNoiseFavoriteEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: WhiteNoiseFavoriteEntity)

    /**
     * Matches the stored noise_ids text exactly, so the same ids in another order or format do not
     * match.
     */
    @Query("SELECT * FROM white_noise_favorite WHERE noise_ids = :noiseIds LIMIT 1")
    suspend fun getByNoiseIds(noiseIds: String): WhiteNoiseFavoriteEntity?

    @Query("DELETE FROM white_noise_favorite WHERE id = :id")
    suspend fun deleteById(id: Long): Int

    @Query("SELECT * FROM white_noise_favorite WHERE id = :id LIMIT 1")
    suspend fun getById(id: Long): WhiteNoiseFavoriteEntity?
}
