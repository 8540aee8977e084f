/*
 * Robolectric tests of the daily statistic screen through the shared StatisticScreen helper. They
 * cover the sample report shown when nothing was recorded, playing and sharing event recordings,
 * and leaving right after the tab resumes. They also cover picking days from the week strip and
 * the month calendar. Each test inserts events or a session, opens the screen with a condition to
 * wait for, then reads bindings and RecyclerView rows. ShadowMediaPlayer's media info provider
 * sets the duration playback reports, which the progress bar and time texts then show.
 */
package com.lanrania.module_custom.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.lanrania.module_custom.R
import com.lanrania.module_custom.sleep.SleepMonitorSessionStore
import com.lanrania.module_custom.sleep.db.SleepAudioEvent
import com.lanrania.module_custom.sleep.ext.SoundLabel
import com.lanrania.module_custom.ui.adapter.StatisticSoundTabAdapter
import com.lanrania.module_custom.ui.StatisticScreen.Companion.DAY_MS
import com.lanrania.module_custom.ui.StatisticScreen.Companion.at
import com.lanrania.module_custom.ui.StatisticScreen.Companion.sundayOf
import com.lanrania.module_custom.ui.StatisticScreen.Companion.today
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class StatisticFragmentTest {
    private val screen = StatisticScreen()
    private val b get() = screen.binding
    /**
     * The tab rows' label texts, as "name count", in tab order.
     */
    private val tabTexts get() = screen.rowTexts(b.rvStatisticSoundTabs, R.id.tvTabLabel)

    /**
     * Reads the count straight from the tab adapter's current list. It returns null while the list
     * has no such index, so it can serve as a wait condition before data arrives.
     */
    private fun tabCount(index: Int) = (b.rvStatisticSoundTabs.adapter as StatisticSoundTabAdapter).currentList.getOrNull(index)?.count

    @After
    fun tearDown() = screen.close()

    @Test
    fun withoutEventsTheFirstOpenDayShowsTheSampleReport() {
        // Waits until the hint is shown and the event list holds its one row.
        screen.open { b.tvSampleDataHint.visibility == View.VISIBLE && b.rvStatisticSoundEvents.adapter!!.itemCount == 1 }

        assertEquals(View.VISIBLE, b.tvSampleDataHint.visibility)
        assertEquals(screen.app.getString(R.string.statistic_sample_sleep_time), b.tvStatisticSleepTime.text.toString())
        assertEquals("85", b.viewMetricCards.tvMetricScore.text.toString())
        assertEquals("5", b.viewMetricCards.tvMetricEvents.text.toString())
        // The sample has one event for each of five labels and none for the last.
        assertEquals(listOf("鼾声 1", "梦话 1", "人声 1", "咳嗽 1", "杂音 1", "未知 0"), tabTexts)
        assertEquals(1, b.rvStatisticSoundEvents.adapter!!.itemCount)
        assertEquals(
            listOf(screen.app.getString(R.string.statistic_sample_insight), "鼾声减少了 80%，继续保持"),
            screen.rowTexts(b.viewInsights.rvInsightItems, R.id.tvInsightText)
        )
        assertEquals(View.VISIBLE, b.viewNoiseChart.lineChartNoise.visibility)

        // Every sample tab has its own row; the empty one shows the placeholder.
        screen.click(screen.row(b.rvStatisticSoundTabs, 3))
        assertEquals(1, b.rvStatisticSoundEvents.adapter!!.itemCount)
        // Tab 5 counts 0, so its list is empty and the placeholder shows instead.
        screen.click(screen.row(b.rvStatisticSoundTabs, 5))
        assertEquals(View.VISIBLE, b.tvStatisticSoundListPlaceholder.visibility)
    }

    @Test
    fun aSampleRowPlaysItsFileFromTheAssets() {
        // Every source the shadow player opens reports 8000 ms, which becomes the bar's max.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(8_000, 0) }
        screen.open { b.rvStatisticSoundEvents.adapter!!.itemCount == 1 }

        screen.click(screen.row(b.rvStatisticSoundEvents, 0).requireViewById<View>(R.id.ivStatisticSoundPlay))
        // A null toast means the play tap raised no error message.
        assertNull(screen.lastToast())
        val row = screen.row(b.rvStatisticSoundEvents, 0)
        // While playing, the row's play icon is swapped for the pause icon.
        assertEquals(R.mipmap.icon_pause, shadowOf(row.requireViewById<ImageView>(R.id.ivStatisticSoundPlay).drawable).createdFromResId)
        // The bar follows the playing sample's player.
        val bar = row.requireViewById<SeekBar>(R.id.sbSoundProgress)
        assertEquals(8_000, bar.max)
        // A progress above 0 shows the bar is being moved from the player during playback.
        assertTrue(bar.progress > 0)
    }

    @Test
    fun leavingRightAfterTheTabResumesEndsQuietly() {
        screen.open { b.tvSampleDataHint.visibility == View.VISIBLE }
        // uncaughtDuring collects the throwables raised while the block runs; the test passes only
        // if none are raised.
        val uncaught = uncaughtDuring {
            // The user leaves before the main looper runs again, so before the count's answer shows.
            screen.backFromAnotherApp()
            screen.leave()
            // settle runs the work still pending after the screen has gone, where a late answer
            // would land.
            screen.settle()
        }
        assertEquals(emptyList<Throwable>(), uncaught)
    }

    @Test
    fun recordedEventsShowCountsListMetricsAndTheStoredSession() {
        val today = today()
        val dir = screen.app.filesDir
        // A 64-byte file is enough for the shadow player. gone.wav is never written, so its event
        // has no file behind it.
        val snore = File(dir, "snore.wav").apply { writeBytes(ByteArray(64)) }
        screen.insert(
            SleepAudioEvent(0, SoundLabel.SNORING, at(today, 1), snore.path),
            SleepAudioEvent(0, SoundLabel.SNORING, at(today, 2), File(dir, "gone.wav").path),
            SleepAudioEvent(0, SoundLabel.SNORING, at(today, 4), snore.path),
            SleepAudioEvent(0, SoundLabel.SLEEP_TALKING, at(today, 3), snore.path),
        )
        // Session from 00:30 to 07:00 with noise values 45 and 70; the 45 appears as the "45 dB"
        // label below.
        SleepMonitorSessionStore.save(at(today, 0, 30), at(today, 7), 45.0, 70.0, true)
        SleepMonitorSessionStore.saveHourlyNoise(mapOf(0 to 40.0, 1 to 52.0))
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
        screen.open { b.rvStatisticSoundEvents.adapter!!.itemCount == 3 && b.viewMetricCards.tvMetricEvents.text.isNotEmpty() }

        assertEquals(View.GONE, b.tvSampleDataHint.visibility)
        // The sleep time comes from the stored session's 00:30 start.
        assertEquals("00:30:00", b.tvStatisticSleepTime.text.toString())
        // Three snoring events and one sleep-talking event; every other label counts 0.
        assertEquals(listOf("鼾声 3", "梦话 1", "人声 0", "咳嗽 0", "杂音 0", "未知 0"), tabTexts)
        val cards = b.viewMetricCards
        // Four events at 30 s each give the 2m duration card.
        assertEquals("4", cards.tvMetricEvents.text.toString())
        assertEquals("共 4 次，鼾声最多", cards.tvMetricEventsLabel.text.toString())
        assertEquals("2m", cards.tvMetricDuration.text.toString())
        assertEquals("100", cards.tvMetricScore.text.toString())
        assertEquals("一般", cards.tvMetricNoiseRating.text.toString())
        assertEquals("45 dB", cards.tvMetricNoiseLabel.text.toString())
        // The chart average is taken over the hourly values, (40 + 52) / 2 = 46, not from the
        // session's 45.
        assertEquals("平均 46dB", b.viewNoiseChart.tvNoiseChartAvg.text.toString())
        assertEquals(listOf(40f, 52f), b.viewNoiseChart.lineChartNoise.data!!.dataSets[0].entries.map { it.y })

        // Before 03:00 the later row comes first: 02:00 (file gone), 01:00, then 04:00.
        assertEquals(3, b.rvStatisticSoundEvents.adapter!!.itemCount)
        // Row 1 is the 01:00 event, whose file exists, so it plays with the 10 000 ms duration.
        screen.click(screen.row(b.rvStatisticSoundEvents, 1).requireViewById<View>(R.id.ivStatisticSoundPlay))
        val bar = screen.row(b.rvStatisticSoundEvents, 1).requireViewById<SeekBar>(R.id.sbSoundProgress)
        assertEquals(10_000, bar.max)
        // Progress is in ms against the 10 000 max and must lie between 500 and 1500 at this
        // point.
        assertTrue(bar.progress in 500..1500)

        // Row 0 is the 02:00 event whose file was never written, so sharing it shows the
        // missing-audio toast.
        screen.click(screen.row(b.rvStatisticSoundEvents, 0).requireViewById<View>(R.id.ivStatisticSoundShare))
        assertEquals(screen.app.getString(R.string.statistic_audio_missing), screen.lastToast())

        // Tab 1 is sleep talking, which holds the one 03:00 event.
        screen.click(screen.row(b.rvStatisticSoundTabs, 1)) { b.rvStatisticSoundEvents.adapter!!.itemCount == 1 }
        assertEquals(1, b.rvStatisticSoundEvents.adapter!!.itemCount)
    }

    @Test
    fun twoRowsStartedInQuickSuccessionBothKeepThePlayersDuration() {
        val today = today()
        val snore = File(screen.app.filesDir, "snore.wav").apply { writeBytes(ByteArray(64)) }
        screen.insert(
            SleepAudioEvent(0, SoundLabel.SNORING, at(today, 1), snore.path),
            SleepAudioEvent(0, SoundLabel.SNORING, at(today, 2), snore.path),
        )
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
        screen.open { b.rvStatisticSoundEvents.adapter!!.itemCount == 2 }

        // Both play buttons are fetched before either tap, so each tap goes to the view as first
        // bound.
        val play = (0..1).map { screen.row(b.rvStatisticSoundEvents, it).requireViewById<View>(R.id.ivStatisticSoundPlay) }
        // The second tap comes before the first row's new duration is in the list.
        play.forEach { it.performClick() }
        // settle runs all pending work before the time texts are read.
        screen.settle()
        // Both rows end with the player's 10 000 ms shown as 0:10, so neither row's update loses
        // the other's duration.
        assertEquals(listOf("0:10", "0:10"), screen.rowTexts(b.rvStatisticSoundEvents, R.id.tvStatisticSoundTime))
    }

    @Test
    fun pickingADayInTheWeekStripOrTheMonthCalendarRefreshesTheReport() {
        val today = today()
        // Another day of the same week: the day before, or Monday when today is Sunday.
        val index = ((today - sundayOf(today) + DAY_MS / 2) / DAY_MS).toInt()
        val otherIndex = if (index == 0) 1 else index - 1
        // For index 3 the other day is index 2, so other = today - DAY_MS. For index 0 it is index
        // 1, so other = today + DAY_MS.
        val other = today + (otherIndex - index) * DAY_MS
        screen.insert(
            SleepAudioEvent(0, SoundLabel.SNORING, at(today, 1), "none"),
            SleepAudioEvent(0, SoundLabel.COUGH, at(other, 3), "none"),
        )
        // The screen opens on today, which has only the snoring event.
        screen.open { tabCount(0) == 1 && b.viewMetricCards.tvMetricEvents.text.isNotEmpty() }
        assertEquals("鼾声 1", tabTexts[0])

        // The week cells follow the same Sunday-first order as the index.
        screen.click(listOf(b.layoutWeekCell0, b.layoutWeekCell1, b.layoutWeekCell2, b.layoutWeekCell3,
            b.layoutWeekCell4, b.layoutWeekCell5, b.layoutWeekCell6)[otherIndex]) { tabCount(3) == 1 }
        // Only the other day's cough is counted now.
        assertEquals(listOf("鼾声 0", "咳嗽 1"), listOf(tabTexts[0], tabTexts[3]))
        assertEquals("1", b.viewMetricCards.tvMetricEvents.text.toString())

        // The month calendar opens on the selected day's month; its grid starts on a Monday.
        screen.click(b.layoutStatisticCalendarEntry)
        assertEquals(View.VISIBLE, b.viewMonthCalendar.visibility)
        val first = Calendar.getInstance().apply { timeInMillis = other; set(Calendar.DAY_OF_MONTH, 1) }
        val gridStart = first.timeInMillis - ((first.get(Calendar.DAY_OF_WEEK) + 6) % 7) * DAY_MS
        // Days from the grid start to today, rounded the same way; the row is cell / 7 and the
        // column is cell % 7.
        val cell = ((today - gridStart + DAY_MS / 2) / DAY_MS).toInt()
        val grid = b.viewMonthCalendar.requireViewById<LinearLayout>(R.id.layoutCalendarGrid)
        // Each grid row is a LinearLayout of FrameLayouts whose first child is the day's text.
        val day = ((grid.getChildAt(cell / 7) as LinearLayout).getChildAt(cell % 7) as FrameLayout).getChildAt(0)
        // The chosen cell must show today's day of month, which confirms the cell arithmetic.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString(), (day as TextView).text.toString())
        // Picking today brings back its snoring event and drops the cough.
        screen.click(day) { tabCount(0) == 1 }
        assertEquals(listOf("鼾声 1", "咳嗽 0"), listOf(tabTexts[0], tabTexts[3]))
    }
}
