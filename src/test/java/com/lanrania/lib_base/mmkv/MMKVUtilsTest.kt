/*
 * Checks that a sleep-monitoring session written through SleepMonitorSessionStore can be read back
 * after MMKV is initialised again, which reloads the default store from the app's files as a new
 * process would. Every stored value is written first, then each one is asserted after the reload.
 */
package com.lanrania.lib_base.mmkv

import com.lanrania.module_custom.sleep.SleepMonitorSessionStore
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MMKVUtilsTest {

    @Test
    fun sessionSavedBeforeARestartIsReadBackFromTheStoreFile() {
        val app = RuntimeEnvironment.getApplication()
        SleepMonitorSessionStore.save(1_000L, 30_000_000L, 41.5, 72.25, true)
        SleepMonitorSessionStore.saveHourlyNoise(mapOf(23 to 38.5))
        SleepMonitorSessionStore.saveNoiseRating(3)

        // What a new process does on start: a new default store, loaded from the app's files.
        MMKV.initialize(app)

        assertEquals(1_000L, SleepMonitorSessionStore.lastStartMs())
        assertEquals(30_000_000L, SleepMonitorSessionStore.lastEndMs())
        // A delta of 0.0 asks for the exact double back; 41.5 and 72.25 are exact binary
        // fractions, so no rounding can make them differ.
        assertEquals(41.5, SleepMonitorSessionStore.lastAvgDb(), 0.0)
        assertEquals(72.25, SleepMonitorSessionStore.lastMaxDb(), 0.0)
        assertEquals(true, SleepMonitorSessionStore.lastComplete())
        assertEquals(mapOf(23 to 38.5), SleepMonitorSessionStore.getHourlyNoise())
        assertEquals(3, SleepMonitorSessionStore.getNoiseRating())
    }
}
