/*
 * Draws a ring for a long press: a full-circle track with a progress arc on top that starts at the
 * top and sweeps clockwise. setProgress clamps the value and asks for a redraw. onSizeChanged sets
 * the stroke widths and the arc bounds that onDraw uses, so drawing relies on a size pass having
 * happened first.
 */
package com.lanrania.module_custom.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.lanrania.module_custom.R

/** 长按进度环：细弧线轨道 + 起点在顶部的进度 */
class LongPressRingProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    /** 线条粗细（dp→px） */
    private val strokePx = 4f * density
    /**
     * An extra gap beyond half the stroke width, so the ring sits a little inside the view edges.
     */
    private val ringInsetExtra = 2f * density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val arcRect = RectF()
    private var progress: Float = 0f

    init {
        val trackColor = ContextCompat.getColor(context, R.color.sleep_longpress_ring_track)
        val progColor = ContextCompat.getColor(context, R.color.sleep_longpress_ring)
        trackPaint.color = trackColor
        progressPaint.color = progColor
    }

    fun setProgress(value: Float) {
        // Out-of-range input is clamped, so 1.4 draws a full circle and -0.2 draws no arc.
        progress = value.coerceIn(0f, 1f)
        invalidate()
    }

    fun getProgress(): Float = progress

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        trackPaint.strokeWidth = strokePx
        progressPaint.strokeWidth = strokePx
        // Example at density 2: the stroke is 8px and the inset is 4 + 4 = 8px, so a 100x100 view
        // gets arc bounds 8..92.
        val inset = strokePx / 2f + ringInsetExtra
        arcRect.set(inset, inset, w - inset, h - inset)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(arcRect, 0f, 360f, false, trackPaint)
        if (progress > 0f) {
            val sweep = 360f * progress
            // Android angles start at three o'clock and grow clockwise, so -90 is the top;
            // progress 0.25 sweeps 90 degrees and ends at three o'clock.
            canvas.drawArc(arcRect, -90f, sweep, false, progressPaint)
        }
    }
}
