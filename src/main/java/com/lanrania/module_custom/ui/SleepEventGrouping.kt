/*
 * Wraps events as a Kotlin Grouping keyed by sound label, so eachCount() tallies events per type;
 * each operation iterates the source afresh.
 */
package com.lanrania.module_custom.ui

import com.lanrania.module_custom.sleep.db.SleepAudioEvent
import com.lanrania.module_custom.sleep.ext.SoundLabel

/** Group a list of events by [SleepAudioEvent.type] (a SoundLabel). */
internal class SleepEventGrouping(private val source: Iterable<SleepAudioEvent>) :
    Grouping<SleepAudioEvent, SoundLabel> {
    override fun sourceIterator(): Iterator<SleepAudioEvent> = source.iterator()
    override fun keyOf(element: SleepAudioEvent): SoundLabel = element.type
}
