/*
 * Labels pie slices with whole percents, truncating 12.9 to "12%" and blanking any slice under 5.
 */
package com.lanrania.module_custom.ui

import com.github.mikephil.charting.formatter.ValueFormatter

/** 在饼图扇区上显示百分比，太小的扇区不显示。*/
internal class PercentValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String =
        if (value < 5f) "" else "${value.toInt()}%"
}
