// Stand-in for MPAndroidChart's data classes (entries, data sets and chart data of
// com.github.mikephil.charting, not served by the package registries): they keep the values and
// the drawing settings the app gives, for the chart stand-ins to draw.
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.drawable.Drawable
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * x and y are read-only here, unlike MPAndroidChart's Entry, which has setX and setY.
 */
open class Entry(val x: Float, val y: Float)

class BarEntry(x: Float, y: Float) : Entry(x, y)

/** A pie slice: its value is kept as y. */
class PieEntry(value: Float, val label: String) : Entry(0f, value)

open class DataSet<T : Entry>(val entries: List<T>, val label: String) {
    var colors: List<Int> = listOf(Color.rgb(0x6C, 0x8C, 0xFF))
    var color: Int
        get() = colors.first()
        set(value) {
            colors = listOf(value)
        }
    var valueFormatter: ValueFormatter? = null
    var valueTextColor: Int = Color.DKGRAY
    internal var drawValuesEnabled = true

    fun setDrawValues(enabled: Boolean) {
        drawValuesEnabled = enabled
    }
}

class LineDataSet(entries: List<Entry>, label: String) : DataSet<Entry>(entries, label) {
    enum class Mode { LINEAR, CUBIC_BEZIER }

    var mode: Mode = Mode.LINEAR
    var cubicIntensity: Float = 0.2f
    var lineWidth: Float = 1f
    var fillDrawable: Drawable? = null
    var highLightColor: Int = Color.GRAY
    internal var drawFilledEnabled = false
    internal var drawCirclesEnabled = true
    internal var circleSize = 4f
    internal var circleFillColor = Color.GRAY
    internal var holeColor = Color.WHITE
    internal var holeSize = 2f
    internal var highlightIndicatorsEnabled = true

    fun setDrawFilled(filled: Boolean) {
        drawFilledEnabled = filled
    }

    fun setDrawCircles(enabled: Boolean) {
        drawCirclesEnabled = enabled
    }

    fun setCircleRadius(radius: Float) {
        circleSize = radius
    }

    fun setCircleColor(color: Int) {
        circleFillColor = color
    }

    fun setCircleHoleColor(color: Int) {
        holeColor = color
    }

    fun setCircleHoleRadius(radius: Float) {
        holeSize = radius
    }

    fun setDrawHighlightIndicators(enabled: Boolean) {
        highlightIndicatorsEnabled = enabled
    }
}

class BarDataSet(entries: List<BarEntry>, label: String) : DataSet<BarEntry>(entries, label)

class PieDataSet(entries: List<PieEntry>, label: String) : DataSet<PieEntry>(entries, label)

open class ChartData<T : DataSet<*>>(val dataSets: List<T>)

/**
 * Only the vararg constructor exists here; MPAndroidChart's LineData and BarData also take a List
 * of data sets.
 */
class LineData(vararg dataSets: LineDataSet) : ChartData<LineDataSet>(dataSets.toList())

class BarData(vararg dataSets: BarDataSet) : ChartData<BarDataSet>(dataSets.toList())

class PieData(dataSet: PieDataSet) : ChartData<PieDataSet>(listOf(dataSet))
