package com.lanrania.module_custom.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 收藏的白噪音组合
 */
@Entity(tableName = "white_noise_favorites")
data class WhiteNoiseFavoriteEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    /** 组合名称 */
    val name: String,
    /** 组合中的白噪音 id */
    val noiseIds: String,
    /** 组合中的白噪音名称 */
    val noiseNames: String,
    val createdAt: Long = System.currentTimeMillis()
)
