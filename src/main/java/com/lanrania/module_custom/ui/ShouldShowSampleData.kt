/*
 * Counts events in the given range and reports, on the main dispatcher, whether there are none;
 * any exception while counting counts as zero, which leads to sample data being shown.
 */
package com.lanrania.module_custom.ui

import com.lanrania.module_custom.sleep.db.SleepAudioEventDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun shouldShowSampleData(
    dao: SleepAudioEventDao,
    distantPast: Long,
    distantFuture: Long,
    onResult: (Boolean) -> Unit
) {
    val count = try {
        dao.countAnyInRange(distantPast, distantFuture)
    } catch (e: Exception) {
        0
    }
    withContext(Dispatchers.Main) {
        onResult(count == 0)
    }
}
