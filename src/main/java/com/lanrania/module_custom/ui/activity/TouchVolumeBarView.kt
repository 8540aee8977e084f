/*
 * Turns a finger's height on a vertical bar into a volume from 0 to 100 and paints a fill drawable
 * up to that height. Touch down and move work out the percent from the touch y and store it
 * through the clamping volume setter, which redraws. They also report each change to the listener,
 * and up or cancel reports the end of the drag. onDraw reads only volume, so setting volume from
 * code redraws the bar without calling the listener.
 */
package com.lanrania.module_custom.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.lanrania.module_custom.R

/**
 * 竖直音量条：手指在条上上下拖动，底部为 0，顶部为 100；填充高度表示当前音量。
 */
class TouchVolumeBarView(context: Context) : View(context) {

    interface OnVolumeChangeListener {
        /** 拖动中音量变化时回调（0-100） */
        fun onVolumeChange(percent: Int)

        /** 手指抬起，一次拖动结束 */
        fun onVolumeChangeFinished()
    }

    private val fillDrawable = ContextCompat.getDrawable(context, R.drawable.bg_white_noise_volume_bar_fill)
    private var listener: OnVolumeChangeListener? = null

    /** 当前音量 0-100 */
    var volume: Int = 0
        set(value) {
            // Values set from code are clamped as well as touch values: 150 becomes 100 and -5
            // becomes 0.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    fun setOnVolumeChangeListener(listener: OnVolumeChangeListener?) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Before layout the height is 0 and the percent below would divide by zero, so the touch
        // is refused and passes to other views.
        if (height <= 0) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // 拖动时不让外层滚动容器拦截
                parent?.requestDisallowInterceptTouchEvent(true)
                // y grows downward from the top. On a 200 px bar a touch at y = 50 gives (200 -
                // 50) * 100 / 200 = 75. A finger dragged past either end gives a value outside
                // 0..100, which is clamped.
                val percent = ((height - event.y) * 100f / height).toInt().coerceIn(0, 100)
                // Only a real change calls back, so moves that stay within the same whole percent
                // send nothing.
                if (percent != volume) {
                    volume = percent
                    listener?.onVolumeChange(percent)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                // Sent on every up or cancel, even when the drag did not change the volume.
                listener?.onVolumeChangeFinished()
            }
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Integer math: with height 200 and volume 75, top is 200 - 150 = 50. Volume 0 puts top at
        // the bottom edge, so nothing is filled.
        val top = height - height * volume / 100
        fillDrawable?.setBounds(0, top, width, height)
        fillDrawable?.draw(canvas)
    }
}
