package com.lanrania.module_custom.ui.adapter

import com.lanrania.module_custom.sleep.ext.SoundLabel

/**
 * One sound tab: a label and how many events of it the selected day has.
 */
data class SoundTabItem(
    val label: SoundLabel,
    val count: Int
)
