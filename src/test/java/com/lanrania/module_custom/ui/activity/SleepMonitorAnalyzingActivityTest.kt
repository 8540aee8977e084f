/*
 * Exercises SleepMonitorAnalyzingActivity under Robolectric. It covers the home-screen entry
 * through the hint and gate dialogs and the microphone permission, then the monitor's clock and
 * decibel readout, the white-noise picker, and the short and long quit paths. setUp installs
 * FakeMicrophone before any activity is built, and tearDown destroys the screen, clears the
 * ShadowAudioRecord source and stops white-noise playback, so each test starts clean. openMonitor
 * returns only once the decibel label shows more than 60. The service, Room and the picker's
 * loaders work off the main thread, so waitUntil alternates idling the main looper with real
 * sleeps until a check passes.
 */
package com.lanrania.module_custom.ui.activity

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lanrania.module_custom.R
import com.lanrania.module_custom.audio.WhiteNoisePlaybackController
import com.lanrania.module_custom.data.WhiteNoiseDbHelper
import com.lanrania.module_custom.db.AppDatabase
import com.lanrania.module_custom.db.entity.WhiteNoiseFavoriteEntity
import com.lanrania.module_custom.sleep.FakeMicrophone
import com.lanrania.module_custom.sleep.SleepMonitorConfig
import com.lanrania.module_custom.sleep.SleepMonitorSessionStore
import com.lanrania.module_custom.sleep.db.SleepAudioEventDatabase
import com.lanrania.module_custom.sleep.ext.ACTION_SLEEP_TO_DATA_PAGE
import com.lanrania.module_custom.sleep.service.SleepAudioClassificationService
import com.lanrania.module_custom.ui.uncaughtDuring
import com.lanrania.module_host.MainActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class SleepMonitorAnalyzingActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set only by openMonitor, so tearDown skips the home-button tests, which never open the
     * monitor.
     */
    private var screen: ActivityController<SleepMonitorAnalyzingActivity>? = null

    @Before
    fun setUp() {
        // Paired with ShadowAudioRecord.clearSource in tearDown.
        FakeMicrophone.install(toneMs = 1500)
    }

    @After
    fun tearDown() {
        // Unbinding destroys the service, so its recording loop does not read the next test's audio.
        screen?.pause()?.stop()?.destroy()
        // Runs the main-looper work queued by the destroy before the audio source is cleared.
        idle()
        ShadowAudioRecord.clearSource()
        // stop(true) drops the noise list left by the picker tests.
        WhiteNoisePlaybackController.stop(true)
    }

    /**
     * Runs only tasks already due and does not move the virtual clock; the tests that need time to
     * pass use idleFor or ShadowSystemClock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitUntil(what: String, check: () -> Boolean) {
        // The deadline is wall-clock time because the work being waited on runs on real threads,
        // not on the paused looper.
        val deadline = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            // Each round idles so results posted back to the main thread reach the views before
            // the next check.
            idle()
            Thread.sleep(20)
        }
    }

    /**
     * The non-null assertion fails at once if the id is not in this activity's layout.
     */
    private fun SleepMonitorAnalyzingActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** The screen with the service bound and the tone heard. */
    private fun openMonitor(): SleepMonitorAnalyzingActivity {
        screen = Robolectric.buildActivity(SleepMonitorAnalyzingActivity::class.java).setup()
        val activity = screen!!.get()
        waitUntil("the tone's decibels") {
            // Only the digits are kept: a label whose digits are 72 gives 72 and passes, while a
            // label with no digits gives null and keeps the wait going.
            activity.text(R.id.tvNoiseLevel).filter { it.isDigit() }.toIntOrNull()?.let { it > 60 } == true
        }
        return activity
    }

    private fun SleepMonitorAnalyzingActivity.longPressQuit() {
        val quit = findViewById<View>(R.id.flLongPressQuit)!!
        // Both events share this down time; the UP carries now + 2000 so its event time matches
        // the two seconds held.
        val now = SystemClock.uptimeMillis()
        quit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // Moves virtual time 2 s while the finger is down, so any delayed work posted on
        // ACTION_DOWN runs before the UP.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        quit.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 10f, 10f, 0))
    }

    /** Home's start button up to the monitor's gate; returns the main screen. */
    private fun homeButtonToPermissionRequest(): MainActivity {
        // Path: start button, then the hint dialog's continue, then the gate AlertDialog's
        // positive button, which leads to the permission request that answerPermission checks.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.findViewById<View>(R.id.flStartSleepTrack)!!.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.flContinue)!!.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)!!.performClick()
        idle()
        return main
    }

    private fun MainActivity.answerPermission(result: Int) {
        // Asserts that exactly RECORD_AUDIO was asked for, then hands the result back the way the
        // system would.
        val request = shadowOf(this).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        idle()
    }

    /** The system's permission screen comes first, then whatever the app opened. */
    private fun MainActivity.startedActivities() =
        generateSequence { shadowOf(this).nextStartedActivity }.map { it.component?.className }.toList()

    @Test
    fun homeButtonLeadsThroughHintPermissionAndGateToTheMonitor() {
        val main = homeButtonToPermissionRequest()
        main.answerPermission(PackageManager.PERMISSION_GRANTED)
        // After the grant, one more dialog must be passed through its ivToVideo view before the
        // monitor is started.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ivToVideo)!!.performClick()
        idle()
        assertTrue(SleepMonitorAnalyzingActivity::class.java.name in main.startedActivities())
    }

    @Test
    fun deniedMicrophoneShowsTheTipAndOpensNothing() {
        val main = homeButtonToPermissionRequest()
        main.answerPermission(PackageManager.PERMISSION_DENIED)
        // ToastUtils shows its text in its own view of the toast.
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)!!
        assertEquals("麦克风权限：该功能需要麦克风权限才可以正常运行，用于声音录取或语音识别。", toast.text.toString())
        // Nothing is opened after a denial, even though the system permission screen is still in
        // the queue.
        assertTrue(SleepMonitorAnalyzingActivity::class.java.name !in main.startedActivities())
    }

    @Test
    fun clockAndDecibelsFollowTheSession() {
        val activity = openMonitor()
        assertTrue(activity.text(R.id.tvNoiseLevel).startsWith("当前环境音量"))
        // Advances virtual time 65 s, so the clock's per-second ticks run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65))
        // The clock ticks each second from the screen's start, so it reads 1:04 or 1:05.
        assertTrue(activity.text(R.id.tvAnalyzingTime).startsWith("00:01:0"))
    }

    @Test
    fun pickerPlaysTheChosenNoise() {
        val noise = WhiteNoiseDbHelper.loadWhiteNoiseList(app).first()
        // ShadowMediaPlayer needs media info for a source before the controller can play it; here
        // it is a 60 000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(noise.audioUrl), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val activity = openMonitor()
        activity.findViewById<View>(R.id.cardNoiseControl)!!.performClick()
        idle()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvNoisePicker)!!
        // The grid fills asynchronously, so row 0 has no view holder until the rows arrive and are
        // laid out.
        waitUntil("the noise grid") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()

        // The controller holds exactly the chosen noise, and the card shows its name and the pause
        // icon.
        assertEquals(listOf(noise.id), WhiteNoisePlaybackController.getCurrentNoiseList().map { it.first.id })
        assertTrue(WhiteNoisePlaybackController.isPlaying)
        assertEquals(noise.name, activity.text(R.id.tvNoiseName))
        assertEquals(R.mipmap.icon_pause, shadowOf(activity.findViewById<ImageView>(R.id.ivNoisePlay)!!.drawable).createdFromResId)
    }

    @Test
    fun pickerComboRowNamesTheCombinationOnTheCard() {
        val noise = WhiteNoiseDbHelper.loadWhiteNoiseList(app).first()
        runBlocking {
            // Saved before the screen opens so the picker's tab 1 lists it; noiseIds is a single
            // id here.
            AppDatabase.getInstance(app).whiteNoiseFavoriteDao()
                .insert(WhiteNoiseFavoriteEntity(name = "雨夜篝火", noiseIds = "${noise.id}", noiseNames = noise.name))
        }
        val activity = openMonitor()
        val list = openPickerOn(activity, 1)
        // Waits on the title rather than on row 0 existing, because row 0 could be another row
        // before the load ends.
        waitUntil("the combination row") { list.rowTitle() == "雨夜篝火" }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals("雨夜篝火", activity.text(R.id.tvNoiseName))
    }

    @Test
    fun pickerTabLoadEndingAfterTheNextTabWasChosenLeavesTheNextTabsRows() {
        val activity = openMonitor()
        val first = WhiteNoiseDbHelper.loadWhiteNoiseList(app).first().name
        val list = openPickerOn(activity, 0)
        waitUntil("the noise grid") { list.rowTitle(R.id.tvNoiseName) == first }
        val tabs = ShadowDialog.getLatestDialog().findViewById<TabLayout>(R.id.tabLayout)!!
        // The list this returns is compared to an empty list of Throwable, so any throwable
        // collected during the tab switches fails the test.
        val uncaught = uncaughtDuring {
            // Tab 2 is chosen and then tab 0 within 300 ms of real time, so tab 2's load is still
            // running when tab 0 takes over.
            tabs.getTabAt(2)!!.select()
            // The music rows are read while the main looper waits; the noise tab is chosen before they show.
            Thread.sleep(300)
            tabs.getTabAt(0)!!.select()
            // Time for the music rows to come back too.
            repeat(60) { idle(); Thread.sleep(50) }
            // Row 0 must still be the first noise after tab 2's late load ends.
            assertEquals(first, list.rowTitle(R.id.tvNoiseName))
        }
        assertEquals(emptyList<Throwable>(), uncaught)
    }

    /** The card opens the picker; [tab] is chosen at once. */
    private fun openPickerOn(activity: SleepMonitorAnalyzingActivity, tab: Int): RecyclerView {
        activity.findViewById<View>(R.id.cardNoiseControl)!!.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        // Selected before the dialog is returned, so the caller polls the rows of that tab.
        dialog.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(tab)!!.select()
        return dialog.findViewById(R.id.rvNoisePicker)!!
    }

    private fun RecyclerView.rowTitle(id: Int = R.id.tvTitle) =
        findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun shortSessionWarnsAndEndsWithoutSaving() {
        // Read before the session starts; a short session must leave it unchanged.
        val savedStart = SleepMonitorSessionStore.lastStartMs()
        val activity = openMonitor()
        // No clock advance, so the session is shorter than
        // SleepMonitorConfig.MIN_MONITOR_DURATION_MS.
        activity.longPressQuit()
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(
            activity.getString(R.string.sleep_monitor_exit_short_message),
            warning.findViewById<TextView>(android.R.id.message)!!.text.toString()
        )
        warning.getButton(DialogInterface.BUTTON_POSITIVE)!!.performClick()
        idle()

        assertTrue(activity.isFinishing)
        assertEquals(savedStart, SleepMonitorSessionStore.lastStartMs())
        // Ending also stops SleepAudioClassificationService.
        assertEquals(SleepAudioClassificationService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
    }

    @Test
    fun longSessionIsSavedAndLeadsToStatistics() {
        // Built first so an existing main screen can receive the route intent through newIntent.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val activity = openMonitor()
        // Moves the clock exactly the minimum duration, which is why the check below uses >= and
        // not >.
        ShadowSystemClock.advanceBy(Duration.ofMillis(SleepMonitorConfig.MIN_MONITOR_DURATION_MS))
        activity.longPressQuit()
        waitUntil("the report tips") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.layoutReportTipsBody) != null }

        val start = SleepMonitorSessionStore.lastStartMs()
        val end = SleepMonitorSessionStore.lastEndMs()
        assertTrue(end - start >= SleepMonitorConfig.MIN_MONITOR_DURATION_MS)
        // The maximum passes 60 because the fake tone is loud enough to pass the openMonitor wait.
        assertTrue(SleepMonitorSessionStore.lastAvgDb() > 0 && SleepMonitorSessionStore.lastMaxDb() > 60)
        assertTrue(SleepMonitorSessionStore.getHourlyNoise().isNotEmpty())
        // The session's recordings are what the statistics tab lists for it.
        val events = runBlocking { SleepAudioEventDatabase.getInstance(app).sleepAudioEventDao().listBetween(start, end) }
        assertTrue(events.isNotEmpty())

        // The report tips dialog's continue button sends the route and finishes the monitor.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.flContinue)!!.performClick()
        idle()
        val route = shadowOf(activity).nextStartedActivity
        assertEquals(ACTION_SLEEP_TO_DATA_PAGE, route.action)
        assertTrue(activity.isFinishing)
        // The package manager must resolve the route's action to MainActivity.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(route, 0)!!.activityInfo.name)
        main.newIntent(route)
        idle()
        // Page index 2 is where the route lands the main screen.
        assertEquals(2, main.get().binding.viewPager.currentItem)
    }
}
