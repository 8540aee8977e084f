/*
 * Row shape for grouped counts, matching the type and cnt columns.
 */
package com.lanrania.module_custom.sleep.db

import com.lanrania.module_custom.sleep.ext.SoundLabel

data class SoundLabelCount(
    val type: SoundLabel,
    val cnt: Int
)
