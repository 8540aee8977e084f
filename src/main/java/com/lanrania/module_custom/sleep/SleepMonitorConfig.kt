/*
 * Holds the shortest sleep monitoring duration, 1,800,000 milliseconds.
 */
package com.lanrania.module_custom.sleep

object SleepMonitorConfig {
    /**
     * 最短监测时长：30 分钟。
     */
    const val MIN_MONITOR_DURATION_MS = 30 * 60 * 1000L
}
