package com.lanrania.lib_base.utils

import android.content.Context

object DensityUtil {

    /** Converts [dp] to whole pixels at the screen's density, rounded to the nearest pixel. */
    fun dp2px(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
