/*
 * Chart axis formatter that turns x positions into hour labels by indexing a sorted hour list.
 */
package com.lanrania.module_custom.ui

import com.github.mikephil.charting.formatter.ValueFormatter

internal class HourValueFormatter(private val sortedHours: List<Int>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        val idx = value.toInt()
        // The float is truncated, so 2.7 with hours [22, 23, 0] shows "0:00"; any index outside
        // the list gives an empty label.
        return if (idx in sortedHours.indices) {
            "${sortedHours[idx]}:00"
        } else ""
    }
}
