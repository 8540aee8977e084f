/*
 * Asks the DAO for per-type counts of sleep audio events between two epoch bounds.
 */
package com.lanrania.module_custom.ui

import com.lanrania.module_custom.sleep.db.SleepAudioEventDao
import com.lanrania.module_custom.sleep.db.SoundLabelCount

private suspend fun countSoundLabelsGrouped(dao: SleepAudioEventDao, dayStart: Long, dayEnd: Long): List<SoundLabelCount> =
    dao.countGroupedByType(dayStart, dayEnd)
