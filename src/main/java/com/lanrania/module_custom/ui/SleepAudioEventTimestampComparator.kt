/*
 * Orders events by ascending timestamp; equal timestamps compare as zero, so a stable sort keeps
 * their input order.
 */
package com.lanrania.module_custom.ui

import com.lanrania.module_custom.sleep.db.SleepAudioEvent

internal class SleepAudioEventTimestampComparator : Comparator<SleepAudioEvent> {
    override fun compare(o1: SleepAudioEvent, o2: SleepAudioEvent): Int = compareValues(o1.timestamp, o2.timestamp)
}
