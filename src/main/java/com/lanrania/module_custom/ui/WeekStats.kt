package com.lanrania.module_custom.ui

import com.lanrania.module_custom.sleep.ext.SoundLabel

/** 周度统计 */
internal data class WeekStats(
    val weekSundayMs: Long,
    val dayStats: List<DayStat>,
    val monitoredDays: Int,
    val avgDurationMs: Long,      // 平均监测时长
    val avgDb: Double,
    val totalEvents: Int,
    val topSoundLabel: SoundLabel?,
    val healthScore: Int,
)
