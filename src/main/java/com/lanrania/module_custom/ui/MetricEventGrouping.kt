/*
 * Lazy grouping of events keyed by their sound type; each aggregation such as eachCount or fold
 * walks the source again through a new iterator.
 */
package com.lanrania.module_custom.ui

import com.lanrania.module_custom.sleep.db.SleepAudioEvent
import com.lanrania.module_custom.sleep.ext.SoundLabel

internal class MetricEventGrouping(private val source: Iterable<SleepAudioEvent>) :
    Grouping<SleepAudioEvent, SoundLabel> {
    override fun sourceIterator(): Iterator<SleepAudioEvent> = source.iterator()
    override fun keyOf(element: SleepAudioEvent): SoundLabel = element.type
}
