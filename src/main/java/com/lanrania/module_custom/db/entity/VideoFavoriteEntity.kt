package com.lanrania.module_custom.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 收藏的视频，按 category 区分到列表里
 */
@Entity(tableName = "video_favorite")
data class VideoFavoriteEntity(
    @PrimaryKey
    @ColumnInfo(name = "video_url") val videoUrl: String,
    val title: String,
    val cover: String?,
    @ColumnInfo(name = "section_title") val sectionTitle: String?,
    val category: String = FavoriteCategory.MINDFULNESS,
    @ColumnInfo(name = "created_at") val createdAt: Long = System.currentTimeMillis()
)
