/*
 * Robolectric tests of the sleep trend tab, driven through the shared StatisticScreen helper that
 * opens the statistic fragment, inserts events, clicks and waits for conditions. The trend
 * fragment is found as a child fragment tagged sleep_trend, so the trend helpers work only after
 * its tab has been clicked. One test checks the empty state. The other stores events for this week
 * and last week plus one monitoring session, then checks the cards, charts and insights. It also
 * pages between weeks and switches the compare modes, expecting the range label, the callback and
 * the cards to follow.
 */
package com.lanrania.module_custom.ui

import android.view.View
import android.widget.TextView
import com.lanrania.module_custom.R
import com.lanrania.module_custom.sleep.SleepMonitorSessionStore
import com.lanrania.module_custom.sleep.db.SleepAudioEvent
import com.lanrania.module_custom.sleep.ext.SoundLabel
import com.lanrania.module_custom.ui.StatisticScreen.Companion.DAY_MS
import com.lanrania.module_custom.ui.StatisticScreen.Companion.at
import com.lanrania.module_custom.ui.StatisticScreen.Companion.sundayOf
import com.lanrania.module_custom.ui.StatisticScreen.Companion.today
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SleepTrendFragmentTest {
    private val screen = StatisticScreen()
    /**
     * Null until the trend tab has been opened; trend and t fail through !! when it is absent.
     */
    private val trendOrNull get() = screen.fragment.childFragmentManager.findFragmentByTag("sleep_trend") as SleepTrendFragment?
    private val trend get() = trendOrNull!!
    private val t get() = trend.binding

    @After
    fun tearDown() = screen.close()

    /**
     * The click helper takes a condition to wait for: first the fragment's view must exist, then
     * the caller's own condition must hold.
     */
    private fun openTrend(done: () -> Boolean) {
        screen.open()
        screen.click(screen.binding.tvTabSleepTrend) { trendOrNull?.view != null && done() }
    }

    /**
     * The Sunday and the day six days later, each in M月d日 form, joined by " - ".
     */
    private fun range(sundayMs: Long): String {
        val format = SimpleDateFormat("M月d日", Locale.CHINA)
        return "${format.format(Date(sundayMs))} - ${format.format(Date(sundayMs + 6 * DAY_MS))}"
    }

    /**
     * Seven metric texts in a fixed order, with "-" for a hidden view, so one list compares the
     * whole card state.
     */
    private fun cards() = listOf(t.tvMetricDays, t.tvMetricDaysTrend, t.tvMetricAvgDuration, t.tvMetricAvgDurationTrend,
        t.tvMetricAvgDb, t.tvMetricTopSound, t.tvMetricTopSoundPct).map { if (it.visibility == View.VISIBLE) it.text.toString() else "-" }

    /**
     * Starts at child 1, skipping the insights layout's first child; the remaining children are
     * insight rows, read through their text view.
     */
    private fun insights() = (1 until t.layoutInsights.childCount).map {
        t.layoutInsights.getChildAt(it).requireViewById<TextView>(R.id.tvInsightText).text.toString()
    }

    @Test
    fun withNothingRecordedTheTrendShowsTheEmptyState() {
        openTrend { t.layoutTrendEmpty.visibility == View.VISIBLE }

        // The daily report's sleep and wake cards are hidden while the trend tab shows.
        assertEquals(View.GONE, screen.binding.layoutSleepWakeCards.visibility)
        assertEquals(View.VISIBLE, t.layoutTrendEmpty.visibility)
        assertEquals(View.GONE, t.layoutTrendContent.visibility)
    }

    @Test
    fun twoRecordedWeeksGiveCardsChartsInsightsCompareModesAndWeekPaging() {
        val today = today()
        val sunday = sundayOf(today)
        val lastSunday = sunday - 7 * DAY_MS
        // This week has two snoring events on Sunday, and one snoring and one cough on Monday.
        // Last week has four snoring events on its Tuesday.
        screen.insert(
            SleepAudioEvent(0, SoundLabel.SNORING, at(sunday, 1), "a"),
            SleepAudioEvent(0, SoundLabel.SNORING, at(sunday, 2), "b"),
            SleepAudioEvent(0, SoundLabel.SNORING, at(sunday + DAY_MS, 1), "c"),
            SleepAudioEvent(0, SoundLabel.COUGH, at(sunday + DAY_MS, 3), "d"),
            *(1..4).map { SleepAudioEvent(0, SoundLabel.SNORING, at(lastSunday + 2 * DAY_MS, it), "e$it") }.toTypedArray(),
        )
        // One session on this Sunday from 00:30 to 07:00, whose first noise value, 42, becomes the
        // "42 dB" card. The hourly values feed the duration chart.
        SleepMonitorSessionStore.save(at(sunday, 0, 30), at(sunday, 7), 42.0, 60.0, true)
        SleepMonitorSessionStore.saveHourlyNoise(mapOf(0 to 40.0, 1 to 44.0))
        openTrend { t.layoutInsights.childCount > 1 }

        // Two monitored days of 2 events (30 s each) against one day of 4 the week before.
        assertEquals(View.VISIBLE, t.layoutTrendContent.visibility)
        assertEquals(range(sunday), t.tvTrendWeekRange.text.toString())
        // Days: 2 against last week's 1, so +1. This week has 4 events of 30 s, which is 2m over 2
        // days, a 1m daily average. Last week's 4 events make 2m on 1 day, so the average falls by
        // 1m. Snoring is 3 of 4 events, which gives 75%.
        assertEquals(listOf("2", "+1", "1m", "-1m", "42 dB", "鼾声", "75%"), cards())
        assertEquals("合计 2m", t.tvBarChartSub.text.toString())
        assertEquals("日均 1m，低于建议的 7 小时", t.tvBarChartWarning.text.toString())
        // Bar values are hours per day: one minute is 1/60 h on Sunday and Monday, and 0 for the
        // other five days.
        assertEquals(listOf(1f / 60, 1f / 60, 0f, 0f, 0f, 0f, 0f), t.chartBar.data!!.dataSets[0].entries.map { it.y })
        assertEquals(listOf(40f, 44f), t.chartDuration.data!!.dataSets[0].entries.map { it.y })
        // The pie splits three snoring events against one cough.
        assertEquals(listOf(3f, 1f), t.chartPie.data!!.dataSets[0].entries.map { it.y })
        // Snoring fell from 4 events to 3, a 25% drop. The 1m daily average is shown against the 7
        // hour advice as about 6 hours short.
        assertEquals(listOf("睡眠时长比建议少约 6 小时", "鼾声减少了 25%，继续保持", "睡眠质量良好"), insights())

        var calledBack = 0L
        // The callback receives a day in the newly shown week: today moved by whole weeks, as the
        // two checks below show.
        trend.setOnWeekChanged { calledBack = it }
        screen.click(t.ivTrendPrevWeek) { t.tvTrendWeekRange.text == range(lastSunday) }
        assertEquals(today - 7 * DAY_MS, calledBack)
        assertEquals(range(lastSunday), t.tvTrendWeekRange.text.toString())
        // Last week alone has one day and 4 events, which is 2m. There is no earlier week, so both
        // trends show "-". There is no session, so noise shows "—". Snoring is 4 of 4, which is
        // 100%.
        assertEquals(listOf("1", "-", "2m", "-", "—", "鼾声", "100%"), cards())
        screen.click(t.ivTrendNextWeek) { t.tvTrendWeekRange.text == range(sunday) }
        assertEquals(today, calledBack)
        assertEquals(range(sunday), t.tvTrendWeekRange.text.toString())

        // Compare modes also change the shown week: last week, then two weeks back.
        screen.click(t.tvCompareLastWeek) { t.tvTrendWeekRange.text == range(lastSunday) }
        assertEquals(true, t.tvCompareLastWeek.isSelected)
        assertEquals(range(lastSunday), t.tvTrendWeekRange.text.toString())
        assertEquals("1", t.tvMetricDays.text.toString())
        screen.click(t.tvCompareTwoWeeksAgo) { t.tvTrendWeekRange.text == range(lastSunday - 7 * DAY_MS) }
        assertEquals(range(lastSunday - 7 * DAY_MS), t.tvTrendWeekRange.text.toString())
        // Two weeks back has no events: zero days, no top sound, an empty percentage and a single
        // no-data insight.
        assertEquals(listOf("0", "-", "—", "-", "—", "—", ""), cards())
        assertEquals(listOf(screen.app.getString(R.string.statistic_insight_no_data)), insights())
    }
}
