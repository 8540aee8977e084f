package com.lanrania.lib_base.utils

import android.app.Activity
import android.os.SystemClock
import java.lang.ref.WeakReference

/**
 * Double back press to leave: the first press runs onFirstPress, a second press on the same
 * activity within 2 s finishes the app's task.
 */
object AppExit {

    private const val EXIT_INTERVAL_MS = 2000L

    private var lastPressActivity = WeakReference<Activity>(null)
    private var lastPressTime = 0L

    fun onBackPressed(activity: Activity, onFirstPress: () -> Unit) {
        val now = SystemClock.elapsedRealtime()
        if (lastPressActivity.get() === activity && now - lastPressTime < EXIT_INTERVAL_MS) {
            lastPressActivity = WeakReference(null)
            activity.finishAffinity()
        } else {
            lastPressActivity = WeakReference(activity)
            lastPressTime = now
            onFirstPress()
        }
    }
}
