/*
 * Exposes events as a Grouping keyed by sound type, so stdlib aggregations can count or fold per
 * type without building intermediate lists first.
 */
package com.lanrania.module_custom.ui

import com.lanrania.module_custom.sleep.db.SleepAudioEvent
import com.lanrania.module_custom.sleep.ext.SoundLabel

internal class SampleSoundEventGrouping(private val source: Iterable<SleepAudioEvent>) :
    Grouping<SleepAudioEvent, SoundLabel> {
    override fun sourceIterator(): Iterator<SleepAudioEvent> = source.iterator()
    override fun keyOf(element: SleepAudioEvent): SoundLabel = element.type
}
