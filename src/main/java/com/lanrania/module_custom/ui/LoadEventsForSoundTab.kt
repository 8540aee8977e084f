/*
 * Loads the day's events between the bounds, then keeps only those whose type equals the given
 * label; the filtering is done in memory after the query.
 */
package com.lanrania.module_custom.ui

import com.lanrania.module_custom.sleep.db.SleepAudioEvent
import com.lanrania.module_custom.sleep.db.SleepAudioEventDao
import com.lanrania.module_custom.sleep.ext.SoundLabel

internal suspend fun loadEventsForSoundTab(
    dao: SleepAudioEventDao,
    dayStart: Long,
    dayEnd: Long,
    label: SoundLabel
): List<SleepAudioEvent> = dao.listBetween(dayStart, dayEnd)
    .filter { it.type == label }
