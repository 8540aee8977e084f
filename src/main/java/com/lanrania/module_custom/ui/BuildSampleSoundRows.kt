/*
 * Builds one row per event, pairing it with a duration read from the bundled asset whose file name
 * comes from the event's path.
 */
package com.lanrania.module_custom.ui

import com.lanrania.module_custom.sleep.db.SleepAudioEvent
import com.lanrania.module_custom.ui.adapter.StatisticSoundRowUi

internal fun buildSampleSoundRows(
    filteredEvents: List<SleepAudioEvent>,
    fragment: StatisticFragment
): List<StatisticSoundRowUi> {
    return filteredEvents.map { event ->
        val fileName = fragment.getAssetFileName(event.filePath)
        // Durations are cached by asset file name, so events sharing an asset read it only once
        // and later calls reuse the fragment's cache.
        val duration = fragment.assetDurationCache.getOrPut(fileName) {
            fragment.readAssetDuration(fileName)
        }
        StatisticSoundRowUi(event, duration)
    }
}
