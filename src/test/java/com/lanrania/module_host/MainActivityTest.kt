/*
 * Robolectric tests of the host app's main screen. They cover the launch through the manifest's
 * launcher activity into MainActivity, switching the four bottom tabs, the mini player bar
 * following the white-noise and audio state objects, the application's background flag across a
 * rotation and a stop, and exit on a second back press. Each test builds the activity into the
 * shared controller field before touching main. Every event is followed by idle, so the work it
 * posts on the paused main looper runs before the assertions. tearDown winds the controller down
 * and clears both mini-player states, which are reached statically and would otherwise carry over
 * between tests.
 */
package com.lanrania.module_host

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanrania.lib_base.common.event.EventDispatcher
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.module_custom.audio.AudioMiniPlayerState
import com.lanrania.module_custom.audio.WhiteNoiseMiniPlayerState
import com.lanrania.module_custom.data.WhiteNoiseItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Null until a test builds the activity; main dereferences it with !!, so reading main any
     * earlier throws.
     */
    private var controller: ActivityController<MainActivity>? = null
    private val main: MainActivity get() = controller!!.get()

    @After
    fun tearDown() {
        // Safe calls let a test that never built an activity, or that set controller back to null
        // after destroying it, pass through teardown.
        controller?.pause()?.stop()?.destroy()
        AudioMiniPlayerState.clear()
        WhiteNoiseMiniPlayerState.clear()
    }

    /** Starts the manifest's launcher activity and follows the intent it starts. */
    private fun startFromLauncher() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        // setup drives create, start and resume; the launcher is expected to finish at once and
        // hand over through startActivity.
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        assertTrue(splash.isFinishing)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // Robolectric only records the started intent, so MainActivity is built by hand from that
        // same intent, keeping whatever extras the launcher put in it.
        controller = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth-first walk under the tab indicator, so tabs come back in layout order and the list
     * index equals the tab position.
     */
    private fun tabs(): List<View> {
        val names = mutableListOf<View>()
        fun walk(v: View) {
            if (v.id == R.id.tvTabName) names.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(main.binding.magicIndicator)
        return names
    }

    /** Taps the tab view (the navigator's title view around the tab's icon and name). */
    private fun clickTab(index: Int) {
        (tabs()[index].parent.parent as View).performClick()
        idle()
    }

    private fun miniBar() = main.binding.layoutMiniAudioPlayer

    @Test
    fun launcherOpensMainWithFourTabsThatSwitchPages() {
        startFromLauncher()
        // The splash ran initThirdSdk, which records the first opening for the statistics.
        assertTrue(MMKVUtils.get("FIRST_OPEN_TIME", 0L) > 0L)
        // The tab order fixes the indices used below: 2 is 统计 and 3 is 我的.
        assertEquals(listOf("首页", "视频", "统计", "我的"), tabs().map { (it as TextView).text.toString() })
        assertEquals(4, main.binding.viewPager.adapter!!.count)
        assertEquals(0, main.binding.viewPager.currentItem)

        clickTab(2)
        assertEquals(2, main.binding.viewPager.currentItem)
        clickTab(3)
        assertEquals(3, main.binding.viewPager.currentItem)
    }

    @Test
    fun miniBarShowsWhiteNoiseThenAudioAndHidesWithoutPlayback() {
        startFromLauncher()
        assertEquals(View.GONE, miniBar().root.visibility)

        val rain = WhiteNoiseItem(1, "自然", "", "雨声", "file:///android_asset/rain.mp3")
        val wind = WhiteNoiseItem(2, "自然", "", "风声", "file:///android_asset/wind.mp3")
        WhiteNoiseMiniPlayerState.updateNoiseList(listOf(rain to 50, wind to 40))
        // The bar is read again from the state objects when this event is dispatched.
        EventDispatcher.notifyRefreshMiniPlayer()
        idle()
        assertEquals(View.VISIBLE, miniBar().root.visibility)
        // Two noises give 白噪音 × 2 and their names joined by + in the order they were listed.
        assertEquals("白噪音 × 2", miniBar().tvMiniTitle.text.toString())
        assertEquals("雨声 + 风声", miniBar().tvMiniSection.text.toString())
        assertEquals("2", miniBar().tvNoiseCount.text.toString())
        assertEquals(View.VISIBLE, miniBar().flNoiseIcon.visibility)
        assertEquals(View.GONE, miniBar().rotateMiniCover.visibility)

        // An audio session takes the bar over from the white noise.
        AudioMiniPlayerState.title = "安静的夜"
        AudioMiniPlayerState.sectionLabel = "助眠音乐"
        AudioMiniPlayerState.audioUrl = "file:///android_asset/night.mp3"
        // The white-noise list is still set here, so the checks that follow show the audio state
        // wins when both are present.
        AudioMiniPlayerState.showMiniBar = true
        EventDispatcher.notifyRefreshMiniPlayer()
        idle()
        assertEquals("安静的夜", miniBar().tvMiniTitle.text.toString())
        assertEquals("助眠音乐", miniBar().tvMiniSection.text.toString())
        assertEquals(View.VISIBLE, miniBar().rotateMiniCover.visibility)
        assertEquals(View.GONE, miniBar().flNoiseIcon.visibility)

        AudioMiniPlayerState.clear()
        WhiteNoiseMiniPlayerState.clear()
        EventDispatcher.notifyRefreshMiniPlayer()
        idle()
        assertEquals(View.GONE, miniBar().root.visibility)
    }

    @Test
    fun rotationIsNoReturnFromTheBackgroundButLeavingIs() {
        val app = RuntimeEnvironment.getApplication()
        val isBackground = MsApplication::class.java.getDeclaredField("isBackground").apply { isAccessible = true }
        val seenAtStop = mutableListOf<Boolean>()
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Records isBackground as it stands each time any activity stops, in call order.
            override fun onActivityStopped(activity: Activity) { seenAtStop += isBackground.getBoolean(app) }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The expected two entries show that the rotation stops and recreates the activity once
        // with isBackground still false, while the real stop afterwards sees true.
        controller!!.configurationChange(Configuration(app.resources.configuration).apply {
            orientation = Configuration.ORIENTATION_LANDSCAPE
        })
        controller!!.pause().stop().destroy()
        // Already destroyed, so tearDown must not pause it again.
        controller = null
        assertEquals(listOf(false, true), seenAtStop)
    }

    @Test
    fun secondBackPressExits() {
        startFromLauncher()
        main.onBackPressed()
        idle()
        // The first press only warns with a toast and keeps the activity open.
        assertFalse(main.isFinishing)
        // The toast carries its text in its own view (utilcode's ToastUtils).
        val toast = ShadowToast.getLatestToast()!!
        assertEquals(
            main.getString(com.mingzhi.lib_base.R.string.base_app_exit_one_more_press),
            (ShadowToast.getTextOfLatestToast() ?: toast.view!!.findViewById<TextView>(android.R.id.message)!!.text).toString()
        )
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
