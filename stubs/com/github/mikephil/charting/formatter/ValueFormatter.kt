// Stand-in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting, not served by the
// package registries): turns an axis or entry value into the label the chart stand-ins draw.
package com.github.mikephil.charting.formatter

abstract class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()
}
