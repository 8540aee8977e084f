// Stand-in for MPAndroidChart's LineChart, BarChart and PieChart (com.github.mikephil.charting, not
// served by the package registries). Plain views that keep the data and settings they are given
// and draw them simply: axes with formatted labels, a line or bars over one slot per x value, pie
// slices with their labels. There are no touch gestures, so the gesture switches change nothing.
package com.github.mikephil.charting.charts

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

abstract class Chart<T : ChartData<*>>(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * description and legend are kept but never drawn by this stub, whereas MPAndroidChart draws
     * both when they are enabled.
     */
    val description = Description()
    val legend = Legend()
    var data: T? = null
    private var noDataText = "No chart data available."

    /** Share of the chart drawn, grown from 0 to 1 by animateX. */
    protected var phase = 1f
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val density = resources.displayMetrics.density

    fun setNoDataText(text: String) {
        noDataText = text
        invalidate()
    }

    fun setTouchEnabled(enabled: Boolean) {
        // No gestures in the stand-in.
    }

    fun clear() {
        data = null
        invalidate()
    }

    fun animateX(durationMillis: Int) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis.toLong()
            addUpdateListener {
                phase = it.animatedValue as Float
                invalidate()
            }
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val current = data
        if (current == null || current.dataSets.all { it.entries.isEmpty() }) {
            paint.style = Paint.Style.FILL
            paint.color = Color.GRAY
            paint.textSize = 12 * density
            paint.textAlign = Paint.Align.CENTER
            canvas.drawText(noDataText, width / 2f, height / 2f, paint)
            return
        }
        drawData(canvas, current)
    }

    protected abstract fun drawData(canvas: Canvas, data: T)

    protected fun label(formatter: ValueFormatter?, value: Float): String =
        formatter?.getFormattedValue(value) ?: when {
            value % 1f == 0f -> value.toInt().toString()
            Math.abs(value) < 1f -> "%.2f".format(value)
            else -> "%.1f".format(value)
        }

    protected fun drawLabel(canvas: Canvas, text: String, x: Float, y: Float, color: Int, sizeSp: Float) {
        if (text.isEmpty()) return
        paint.style = Paint.Style.FILL
        paint.color = color
        paint.textSize = sizeSp * density
        paint.textAlign = Paint.Align.CENTER
        canvas.drawText(text, x, y, paint)
    }
}

/** Line and bar charts: one slot per x value between the smallest and largest x. */
abstract class BarLineChartBase<T : ChartData<out DataSet<*>>>(context: Context, attrs: AttributeSet?) :
    Chart<T>(context, attrs) {
    val xAxis = XAxis()
    val axisLeft = YAxis()
    /**
     * axisRight is kept but never drawn here; MPAndroidChart draws a right axis by default.
     */
    val axisRight = YAxis()
    var isDragEnabled = true
    private var drawGridBackground = false

    protected val area = RectF()
    private var minX = 0f
    private var slots = 1f
    protected var minY = 0f
    private var maxY = 1f

    fun setScaleEnabled(enabled: Boolean) {
        // No gestures in the stand-in.
    }

    fun setPinchZoom(enabled: Boolean) {
        // No gestures in the stand-in.
    }

    fun setDrawGridBackground(enabled: Boolean) {
        drawGridBackground = enabled
    }

    protected fun xPos(x: Float): Float = area.left + (x - minX + 0.5f) / slots * area.width()

    protected fun yPos(y: Float): Float = area.bottom - (y - minY) / (maxY - minY) * area.height()

    override fun drawData(canvas: Canvas, data: T) {
        val entries = data.dataSets.flatMap { it.entries }
        minX = entries.minOf { it.x }
        slots = entries.maxOf { it.x } - minX + 1f
        minY = if (axisLeft.axisMinimum.isNaN()) min(0f, entries.minOf { it.y }) else axisLeft.axisMinimum
        maxY = if (axisLeft.axisMaximum.isNaN()) entries.maxOf { it.y } * 1.15f else axisLeft.axisMaximum
        if (maxY <= minY) maxY = minY + 1f
        val text = xAxis.textSize * density
        area.set(
            if (axisLeft.isEnabled) text * 3 else text,
            text * 2,
            width - text,
            height - text * 2,
        )
        if (drawGridBackground) {
            paint.style = Paint.Style.FILL
            paint.color = Color.argb(20, 0, 0, 0)
            canvas.drawRect(area, paint)
        }
        if (axisLeft.isEnabled) {
            for (step in 0..4) {
                val value = minY + (maxY - minY) * step / 4
                val y = yPos(value)
                if (axisLeft.drawGridLinesEnabled) {
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = density / 2
                    paint.color = axisLeft.gridColor
                    canvas.drawLine(area.left, y, area.right, y, paint)
                }
                drawLabel(canvas, label(axisLeft.valueFormatter, value), area.left - text * 1.5f, y + text / 3,
                    axisLeft.textColor, axisLeft.textSize)
            }
        }
        if (xAxis.isEnabled) {
            val step = xAxis.granularity.coerceAtLeast(1f)
            val everyNth = Math.ceil(slots / step / xAxis.labelCount.coerceAtLeast(1).toDouble()).toInt().coerceAtLeast(1)
            var index = 0
            var x = minX
            while (x < minX + slots) {
                if (xAxis.drawGridLinesEnabled) {
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = density / 2
                    paint.color = xAxis.gridColor
                    canvas.drawLine(xPos(x), area.top, xPos(x), area.bottom, paint)
                }
                if (index % everyNth == 0) {
                    val y = if (xAxis.position == XAxis.XAxisPosition.BOTTOM) area.bottom + text * 1.5f else area.top - text / 2
                    drawLabel(canvas, label(xAxis.valueFormatter, x), xPos(x), y, xAxis.textColor, xAxis.textSize)
                }
                index++
                x += step
            }
        }
        canvas.save()
        canvas.clipRect(0f, 0f, area.left + area.width() * phase, height.toFloat())
        drawSeries(canvas, data)
        canvas.restore()
    }

    protected abstract fun drawSeries(canvas: Canvas, data: T)
}

class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BarLineChartBase<LineData>(context, attrs) {

    override fun drawSeries(canvas: Canvas, data: LineData) {
        data.dataSets.forEach { set -> drawSet(canvas, set) }
    }

    private fun drawSet(canvas: Canvas, set: LineDataSet) {
        val points = set.entries.sortedBy { it.x }.map { xPos(it.x) to yPos(it.y) }
        if (points.isEmpty()) return
        val path = Path().apply { moveTo(points[0].first, points[0].second) }
        for (i in 1 until points.size) {
            val (x0, y0) = points[i - 1]
            val (x1, y1) = points[i]
            if (set.mode == LineDataSet.Mode.CUBIC_BEZIER) {
                val dx = (x1 - x0) * set.cubicIntensity * 2
                path.cubicTo(x0 + dx, y0, x1 - dx, y1, x1, y1)
            } else {
                path.lineTo(x1, y1)
            }
        }
        if (set.drawFilledEnabled) {
            val fill = Path(path).apply {
                lineTo(points.last().first, area.bottom)
                lineTo(points.first().first, area.bottom)
                close()
            }
            canvas.save()
            canvas.clipPath(fill)
            val drawable = set.fillDrawable
            if (drawable != null) {
                drawable.setBounds(area.left.toInt(), area.top.toInt(), area.right.toInt(), area.bottom.toInt())
                drawable.draw(canvas)
            } else {
                canvas.drawColor(Color.argb(60, Color.red(set.color), Color.green(set.color), Color.blue(set.color)))
            }
            canvas.restore()
        }
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = set.lineWidth * density
        paint.color = set.color
        canvas.drawPath(path, paint)
        set.entries.forEach { entry ->
            val x = xPos(entry.x)
            val y = yPos(entry.y)
            if (set.drawCirclesEnabled) {
                paint.style = Paint.Style.FILL
                paint.color = set.circleFillColor
                canvas.drawCircle(x, y, set.circleSize * density, paint)
                paint.color = set.holeColor
                canvas.drawCircle(x, y, set.holeSize * density, paint)
            }
            if (set.drawValuesEnabled) {
                drawLabel(canvas, label(set.valueFormatter, entry.y), x, y - 6 * density, set.valueTextColor, 9f)
            }
        }
    }
}

class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BarLineChartBase<BarData>(context, attrs) {

    override fun drawSeries(canvas: Canvas, data: BarData) {
        val barWidth = xPos(1f) - xPos(0f)
        data.dataSets.forEach { set ->
            set.entries.forEachIndexed { index, entry ->
                val x = xPos(entry.x)
                paint.style = Paint.Style.FILL
                paint.color = set.colors[index % set.colors.size]
                // Bars take 0.6 of a slot and there is no bar width setting; MPAndroidChart's
                // BarData defaults to 0.85 of an x unit.
                canvas.drawRect(x - barWidth * 0.3f, yPos(entry.y), x + barWidth * 0.3f, yPos(maxOf(minY, 0f)), paint)
                if (set.drawValuesEnabled) {
                    drawLabel(canvas, label(set.valueFormatter, entry.y), x, yPos(entry.y) - 4 * density,
                        set.valueTextColor, 9f)
                }
            }
        }
    }
}

class PieChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Chart<PieData>(context, attrs) {
    var centerText: CharSequence = ""
    private var usePercentValues = false

    fun setUsePercentValues(enabled: Boolean) {
        usePercentValues = enabled
    }

    override fun drawData(canvas: Canvas, data: PieData) {
        val set = data.dataSets.first()
        val total = set.entries.sumOf { it.y.toDouble() }.toFloat()
        val radius = min(width, height) / 2f - 8 * density
        val cx = width / 2f
        val cy = height / 2f
        val oval = RectF(cx - radius, cy - radius, cx + radius, cy + radius)
        var start = -90f
        set.entries.forEachIndexed { index, entry ->
            val sweep = entry.y / total * 360f * phase
            paint.style = Paint.Style.FILL
            paint.color = set.colors[index % set.colors.size]
            canvas.drawArc(oval, start, sweep, true, paint)
            if (set.drawValuesEnabled) {
                val angle = Math.toRadians((start + sweep / 2).toDouble())
                val lx = cx + radius * 0.75f * cos(angle).toFloat()
                val ly = cy + radius * 0.75f * sin(angle).toFloat()
                val value = if (usePercentValues) entry.y / total * 100f else entry.y
                val text = label(set.valueFormatter, value)
                if (text.isNotEmpty()) {
                    drawLabel(canvas, entry.label, lx, ly, set.valueTextColor, 9f)
                    drawLabel(canvas, text, lx, ly + 11 * density, set.valueTextColor, 9f)
                }
            }
            start += sweep
        }
        paint.color = Color.WHITE
        // The hole is always drawn here, white at 45% of the radius, with the centre text on it;
        // MPAndroidChart's hole can be turned off, defaults to 50% and adds a translucent ring
        // around it.
        canvas.drawCircle(cx, cy, radius * 0.45f, paint)
        drawLabel(canvas, centerText.toString(), cx, cy + 4 * density, Color.DKGRAY, 12f)
    }
}
