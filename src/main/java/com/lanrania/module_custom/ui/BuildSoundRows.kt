/*
 * Builds one row per event, pairing it with a duration read from the event's file path, with a
 * fresh read for every event and no caching.
 */
package com.lanrania.module_custom.ui

import com.lanrania.module_custom.sleep.db.SleepAudioEvent
import com.lanrania.module_custom.ui.adapter.StatisticSoundRowUi

internal fun buildSoundRows(events: List<SleepAudioEvent>, fragment: StatisticFragment): List<StatisticSoundRowUi> {
    return events.map { e ->
        val duration = fragment.readAudioDurationMs(e.filePath)
        StatisticSoundRowUi(e, duration)
    }
}
