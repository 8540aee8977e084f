package com.lanrania.module_custom.ui

import com.lanrania.module_custom.sleep.ext.SoundLabel

/** 周视图中单日的事件聚合，包含时长与各声音类型次数。 */
internal data class DayStat(
    val dayStartMs: Long,
    val durationMs: Long,
    val typeCounts: Map<SoundLabel, Int>,
    val avgDb: Double = 0.0
)
