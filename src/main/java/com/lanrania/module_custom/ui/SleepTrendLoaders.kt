package com.lanrania.module_custom.ui

import com.lanrania.module_custom.sleep.db.SleepAudioEventDao

// ── 数据检查 ──────────────────────────────────────────────────────────────────

internal suspend fun hasSleepData(dao: SleepAudioEventDao): Boolean =
    try { dao.countAnyInRange(0L, Long.MAX_VALUE / 2) > 0 } catch (e: Exception) { false }

// ── 周统计数据聚合 ────────────────────────────────────────────────────────────

internal suspend fun SleepTrendFragment.weekStats(dao: SleepAudioEventDao): WeekStats =
    calculateWeekStats(dao, currentWeekSundayMs)

// 上一周：起点向前推 7 天
internal suspend fun SleepTrendFragment.lastWeekStats(dao: SleepAudioEventDao): WeekStats =
    calculateWeekStats(dao, currentWeekSundayMs - SleepTrendFragment.WEEK_MS)
