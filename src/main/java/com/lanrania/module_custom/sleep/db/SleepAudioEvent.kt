package com.lanrania.module_custom.sleep.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lanrania.module_custom.sleep.ext.SoundLabel

/**
 * 一条记录对应一次录音文件（单标签）。
 */
@Entity(tableName = "sleep_audio_event")
data class SleepAudioEvent(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val type: SoundLabel,
    /** 录音开始时间，毫秒 */
    val timestamp: Long,
    val filePath: String
)
