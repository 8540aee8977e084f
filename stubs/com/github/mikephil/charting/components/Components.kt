// Stand-in for MPAndroidChart's chart components (Description, Legend, XAxis, YAxis of
// com.github.mikephil.charting, not served by the package registries): the settings the app's
// charts set, kept for the chart stand-ins to draw with.
package com.github.mikephil.charting.components

import android.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter

open class ComponentBase {
    var isEnabled: Boolean = true
    var textColor: Int = Color.DKGRAY
    var textSize: Float = 10f
}

class Description : ComponentBase()

class Legend : ComponentBase()

open class AxisBase : ComponentBase() {
    var valueFormatter: ValueFormatter? = null
    var granularity: Float = 1f
    var labelCount: Int = 6
    var gridColor: Int = Color.LTGRAY
    /** NaN means the range follows the data. */
    var axisMinimum: Float = Float.NaN
    var axisMaximum: Float = Float.NaN
    internal var drawGridLinesEnabled = true

    fun setDrawGridLines(enabled: Boolean) {
        drawGridLinesEnabled = enabled
    }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM }

    var position: XAxisPosition = XAxisPosition.TOP
}

class YAxis : AxisBase()
