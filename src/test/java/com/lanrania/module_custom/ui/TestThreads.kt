package com.lanrania.module_custom.ui

import android.os.Looper
import java.util.Collections
import org.robolectric.Shadows.shadowOf

/** What reaches an uncaught-exception handler, on any thread, while [block] runs: a crash on a device. */
fun uncaughtDuring(block: () -> Unit): List<Throwable> {
    val uncaught = Collections.synchronizedList(mutableListOf<Throwable>())
    val before = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
    try {
        block()
    } finally {
        Thread.setDefaultUncaughtExceptionHandler(before)
    }
    return uncaught.toList()
}

/** Waits (10 s at most) without running the main looper until a task is due there, e.g. a load's answer. */
fun awaitMainLooperTask() {
    val end = System.currentTimeMillis() + 10_000
    while (shadowOf(Looper.getMainLooper()).isIdle && System.currentTimeMillis() < end) Thread.sleep(10)
}
