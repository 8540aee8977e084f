/*
 * Returns the events of one sound type in the day range by querying the whole range first and then
 * filtering on type in memory.
 */
package com.lanrania.module_custom.ui

import com.lanrania.module_custom.sleep.db.SleepAudioEvent
import com.lanrania.module_custom.sleep.db.SleepAudioEventDao
import com.lanrania.module_custom.sleep.ext.SoundLabel

internal suspend fun loadSoundSectionEvents(
    dao: SleepAudioEventDao,
    dayStart: Long,
    dayEnd: Long,
    type: SoundLabel
): List<SleepAudioEvent> {
    return dao.listBetween(dayStart, dayEnd).filter { it.type == type }
}
