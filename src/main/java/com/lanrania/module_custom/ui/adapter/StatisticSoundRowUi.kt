/*
 * Pairs a sound event with its duration in milliseconds for one row.
 */
package com.lanrania.module_custom.ui.adapter

import com.lanrania.module_custom.sleep.db.SleepAudioEvent

data class StatisticSoundRowUi(
    val event: SleepAudioEvent,
    val durationMs: Int
)
