package com.lanrania.module_custom.sleep.ext

/**
 * Each constant carries its display text in label.
 */
enum class SoundLabel(val label: String) {
    SNORING("鼾声"),
    SLEEP_TALKING("梦话"),
    VOICE("人声"),
    COUGH("咳嗽"),
    NOISE("杂音"),
    UNKNOWN("未知")
}
