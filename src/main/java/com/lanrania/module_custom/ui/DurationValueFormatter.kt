/*
 * Formats chart values as one-decimal hour labels, e.g. 7.46 becomes "7.5h"; zero or negative
 * shows nothing.
 */
package com.lanrania.module_custom.ui

import com.github.mikephil.charting.formatter.ValueFormatter

/** 在时长柱上方显示 "7.5h" 格式标签。*/
internal class DurationValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String =
        if (value <= 0f) "" else "%.1f".format(value) + "h"
}
