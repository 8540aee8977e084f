package com.lanrania.module_custom.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 收藏的视频，按 category 区分到列表里
 */
@Entity(tableName = "video_favorites")
data class VideoFavoriteEntity(
    @PrimaryKey
    val videoUrl: String,
    val title: String,
    val cover: String?,
    val sectionTitle: String?,
    val category: String = FavoriteCategory.MINDFULNESS,
    val createdAt: Long = System.currentTimeMillis()
)
