/*
 * Returns the events the DAO lists between the two day bounds, passed through without filtering or
 * sorting.
 */
package com.lanrania.module_custom.ui

import com.lanrania.module_custom.sleep.db.SleepAudioEvent
import com.lanrania.module_custom.sleep.db.SleepAudioEventDao

internal suspend fun loadDayEvents(
    dao: SleepAudioEventDao,
    dayStart: Long,
    dayEnd: Long
): List<SleepAudioEvent> = dao.listBetween(dayStart, dayEnd)
