package com.lanrania.module_custom.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 收藏的音频，按 category 区分到列表里
 */
@Entity(tableName = "audio_favorite")
data class AudioFavoriteEntity(
    @PrimaryKey
    @ColumnInfo(name = "audio_url") val audioUrl: String,
    val title: String,
    val cover: String?,
    val category: String = "music",
    @ColumnInfo(name = "created_at") val createdAt: Long = System.currentTimeMillis()
)
