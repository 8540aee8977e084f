package com.lanrania.module_custom.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 收藏的白噪音组合
 */
@Entity(tableName = "white_noise_favorite")
data class WhiteNoiseFavoriteEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    /** 组合名称 */
    val name: String,
    /** 组合中的白噪音 id */
    @ColumnInfo(name = "noise_ids") val noiseIds: String,
    /** 组合中的白噪音名称 */
    @ColumnInfo(name = "noise_names") val noiseNames: String,
    @ColumnInfo(name = "created_at") val createdAt: Long = System.currentTimeMillis()
)
