/*
 * Shows one week of sleep statistics as metric cards, a bar chart of daily duration, a line of
 * hourly noise, a pie of sound types and short insights. The browsed week starts from the day
 * passed to newInstance. The previous/next buttons and compare tabs update weekDayStartMs,
 * currentWeekSundayMs and compareMode and then call loadTrend, and every onResume calls it too.
 * loadTrend gets stats for the shown week and the week before it inside the view's lifecycle scope
 * and hands both to the bind functions. calculateWeekStats builds a week's figures from its stored
 * sound events plus the last monitor session's start time and average noise.
 */
package com.lanrania.module_custom.ui

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.lanrania.lib_base.fragment.MVVMBaseFragment
import com.lanrania.lib_base.viewmodel.BaseViewModel
import com.lanrania.module_custom.R
import com.lanrania.module_custom.databinding.FragmentSleepTrendBinding
import com.lanrania.module_custom.databinding.ItemStatisticInsightBinding
import com.lanrania.module_custom.sleep.SleepMonitorSessionStore
import com.lanrania.module_custom.sleep.db.SleepAudioEventDao
import com.lanrania.module_custom.sleep.db.SleepAudioEventDatabase
import com.lanrania.module_custom.sleep.ext.SoundLabel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * 睡眠趋势 — weekly stats (weeks start on Sunday) from Room and the last monitor session.
 */
class SleepTrendFragment : MVVMBaseFragment<BaseViewModel, FragmentSleepTrendBinding>() {

    /** Which week the cards and charts show, counted back from the browsed week. */
    private enum class CompareMode(val weeksBack: Int) { THIS_WEEK(0), LAST_WEEK(1), TWO_WEEKS_AGO(2) }

    /**
     * This is the selected tab. It changes only through selectCompareMode and is read once at the
     * start of each loadTrend call.
     */
    private var compareMode = CompareMode.THIS_WEEK

    /** A day (00:00) inside the browsed week; previous/next week moves it by seven days. */
    private var weekDayStartMs: Long = 0L

    /** Sunday 00:00 of the browsed week. */
    internal var currentWeekSundayMs: Long = 0L
        private set

    /**
     * After each previous/next click, the listener receives weekDayStartMs, which is the moved day
     * and not the Sunday.
     */
    private var onWeekChanged: ((Long) -> Unit)? = null

    private val dateFormat = SimpleDateFormat("M月d日", Locale.CHINA)

    fun setOnWeekChanged(listener: (weekDayStartMs: Long) -> Unit) {
        onWeekChanged = listener
    }

    override fun createViewModel(): BaseViewModel = ViewModelProvider(this)[BaseViewModel::class.java]

    override fun createViewBinding(): FragmentSleepTrendBinding =
        FragmentSleepTrendBinding.inflate(layoutInflater)

    override fun initData() {
        // Data is loaded in onResume
    }

    override fun initView(containerView: View?) {
        // requireArguments throws when the fragment was not created through newInstance, because
        // the start day comes only from that bundle.
        moveToDay(requireArguments().getLong(ARG_DAY_START_MS))
        // Each click steps one whole week and reloads the data at once.
        binding.ivTrendPrevWeek.setOnClickListener { changeWeek(-1) }
        binding.ivTrendNextWeek.setOnClickListener { changeWeek(1) }
        binding.tvCompareThisWeek.setOnClickListener { selectCompareMode(CompareMode.THIS_WEEK) }
        binding.tvCompareLastWeek.setOnClickListener { selectCompareMode(CompareMode.LAST_WEEK) }
        binding.tvCompareTwoWeeksAgo.setOnClickListener { selectCompareMode(CompareMode.TWO_WEEKS_AGO) }
        // This text appears whenever a chart is cleared or never receives data.
        val noData = getString(R.string.trend_no_data)
        binding.chartBar.setNoDataText(noData)
        binding.chartDuration.setNoDataText(noData)
        binding.chartPie.setNoDataText(noData)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume picks up events recorded while the fragment was off screen.
        loadTrend()
    }

    private fun moveToDay(dayStartMs: Long) {
        weekDayStartMs = dayStartMs
        val cal = Calendar.getInstance().apply { timeInMillis = dayStartMs }
        // Calendar.SUNDAY is 1 and DAY_OF_WEEK runs from 1 to 7, so the offset is 0 to -6 days. A
        // Wednesday (4) moves back 3 days to Sunday and keeps its time of day.
        cal.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK))
        currentWeekSundayMs = cal.timeInMillis
    }

    private fun changeWeek(step: Int) {
        val cal = Calendar.getInstance().apply { timeInMillis = weekDayStartMs }
        // Calendar moves by calendar days, so the day keeps its wall-clock time across a
        // daylight-saving change.
        cal.add(Calendar.DAY_OF_MONTH, 7 * step)
        moveToDay(cal.timeInMillis)
        onWeekChanged?.invoke(weekDayStartMs)
        loadTrend()
    }

    private fun selectCompareMode(mode: CompareMode) {
        // Tapping the tab that is already active does nothing and skips a reload.
        if (mode == compareMode) return
        compareMode = mode
        loadTrend()
    }

    private fun loadTrend() {
        val dao = SleepAudioEventDatabase.getInstance(requireContext()).sleepAudioEventDao()
        // The mode is copied before launching, so this run renders the tab that was selected when
        // it started even if compareMode changes while it waits on the database.
        val mode = compareMode
        // The view's lifecycle scope cancels this work when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            if (!hasSleepData(dao)) {
                binding.layoutTrendEmpty.visibility = View.VISIBLE
                binding.layoutTrendContent.visibility = View.GONE
                // The empty state shows the browsed week's range, not the compared week's.
                binding.tvTrendWeekRange.text = weekRangeText(currentWeekSundayMs)
                return@launch
            }
            val shown = when (mode) {
                CompareMode.THIS_WEEK -> weekStats(dao)
                CompareMode.LAST_WEEK -> lastWeekStats(dao)
                // Two weeks of WEEK_MS before the browsed Sunday.
                CompareMode.TWO_WEEKS_AGO -> calculateWeekStats(dao, currentWeekSundayMs - mode.weeksBack * WEEK_MS)
            }
            // The trend arrows compare the shown week with the week before it.
            val before = calculateWeekStats(dao, shown.weekSundayMs - WEEK_MS)
            binding.layoutTrendEmpty.visibility = View.GONE
            binding.layoutTrendContent.visibility = View.VISIBLE
            binding.tvTrendWeekRange.text = weekRangeText(shown.weekSundayMs)
            binding.tvCompareThisWeek.isSelected = mode == CompareMode.THIS_WEEK
            binding.tvCompareLastWeek.isSelected = mode == CompareMode.LAST_WEEK
            binding.tvCompareTwoWeeksAgo.isSelected = mode == CompareMode.TWO_WEEKS_AGO
            // The cards and the insights also receive the week before the shown one; the charts
            // use the shown week only.
            bindMetricCards(shown, before)
            bindDurationBars(shown)
            bindNoiseLine(shown)
            bindSoundPie(shown)
            bindInsights(buildInsights(shown, before))
        }
    }

    internal suspend fun calculateWeekStats(dao: SleepAudioEventDao, sundayMs: Long): WeekStats {
        // The query covers the whole week. Each day below keeps only the events in its own
        // half-open window from dayStart up to dayStart + DAY_MS.
        val events = dao.listBetween(sundayMs, sundayMs + WEEK_MS)
        val sessionStartMs = SleepMonitorSessionStore.lastStartMs()
        val dayStats = (0 until 7).map { index ->
            val dayStart = sundayMs + index * DAY_MS
            val dayEvents = events.filter { it.timestamp >= dayStart && it.timestamp < dayStart + DAY_MS }
            // For example, 1,000 events give 30,000,000 ms (8h20m), while 2,000 events give
            // 60,000,000 ms and are capped at 43,200,000 ms (12h).
            DayStat(
                dayStartMs = dayStart,
                // Same estimate as the daily report: 30 s per sound event, at most 12 h.
                durationMs = (dayEvents.size * 30_000L).coerceAtMost(12 * HOUR_MS),
                typeCounts = dayEvents.groupingBy { it.type }.eachCount(),
                // Only the last session's average is stored, so only its start day has a value.
                avgDb = if (sessionStartMs >= dayStart && sessionStartMs < dayStart + DAY_MS) {
                    SleepMonitorSessionStore.lastAvgDb()
                } else 0.0,
            )
        }
        // A day counts as monitored when it has at least one event, because its duration is zero
        // only when it has no events.
        val monitored = dayStats.filter { it.durationMs > 0 }
        // Only the session's start day can have an avgDb above 0, so the week's avgDb is either 0
        // or that one day's value.
        val dbDays = dayStats.filter { it.avgDb > 0 }
        // The averages use monitored days only. Total duration is divided by their count with
        // integer division, and healthScore is the truncated mean of dayScore over the same days.
        // A week without events gets 0 for both.
        return WeekStats(
            weekSundayMs = sundayMs,
            dayStats = dayStats,
            monitoredDays = monitored.size,
            avgDurationMs = if (monitored.isEmpty()) 0L else monitored.sumOf { it.durationMs } / monitored.size,
            avgDb = if (dbDays.isEmpty()) 0.0 else dbDays.map { it.avgDb }.average(),
            totalEvents = events.size,
            topSoundLabel = events.groupingBy { it.type }.eachCount().maxByOrNull { it.value }?.key,
            healthScore = if (monitored.isEmpty()) 0 else monitored.map { dayScore(it) }.average().toInt(),
        )
    }

    /** The daily report's score rule for one day: many events, many kinds and snoring lower it. */
    private fun dayScore(day: DayStat): Int {
        // For example, 87 events of 5 kinds with 12 of them snoring: (87 - 50) / 10 × 5 costs 15,
        // two extra kinds cost 10, and snoring above 10 costs 10, leaving 65.
        val total = day.typeCounts.values.sum()
        val snoring = day.typeCounts[SoundLabel.SNORING] ?: 0
        var score = 100
        // Integer division means only full blocks of 10 events over 50 cost points, so 59 events
        // cost nothing.
        if (total > 50) score -= (total - 50) / 10 * 5
        if (day.typeCounts.size > 3) score -= (day.typeCounts.size - 3) * 5
        score -= when {
            snoring > 20 -> 15
            snoring > 10 -> 10
            snoring > 5 -> 5
            else -> 0
        }
        // A very busy day can push the score below zero, so it is clamped to the range 0 to 100.
        return score.coerceIn(0, 100)
    }

    private fun bindMetricCards(shown: WeekStats, before: WeekStats) {
        val empty = getString(R.string.statistic_metric_empty)
        // Arrows appear only when the week before had a monitored day; otherwise there is nothing
        // to compare against.
        val hasBefore = before.monitoredDays > 0
        binding.tvMetricDays.text = "${shown.monitoredDays}"
        val daysDiff = (shown.monitoredDays - before.monitoredDays).toLong()
        // More monitored days counts as the better direction.
        bindTrend(binding.tvMetricDaysTrend, hasBefore, daysDiff, "${Math.abs(daysDiff)}", true)

        binding.tvMetricAvgDuration.text = if (shown.avgDurationMs > 0) formatDuration(shown.avgDurationMs) else empty
        val durationDiff = shown.avgDurationMs - before.avgDurationMs
        // The duration arrow also needs a monitored day in the shown week, so an empty week does
        // not show a drop against zero.
        bindTrend(binding.tvMetricAvgDurationTrend, hasBefore && shown.monitoredDays > 0, durationDiff,
            formatDuration(Math.abs(durationDiff)), true)

        binding.tvMetricAvgDb.text =
            if (shown.avgDb > 0) getString(R.string.statistic_noise_db_format, shown.avgDb.toInt()) else empty
        // Both averages are truncated to whole dB before subtracting, so 45.9 against 45.1 gives a
        // diff of 0 and the text 0dB.
        val dbDiff = (shown.avgDb.toInt() - before.avgDb.toInt()).toLong()
        // A louder week is the worse one.
        bindTrend(binding.tvMetricAvgDbTrend, shown.avgDb > 0 && before.avgDb > 0, dbDiff, "${Math.abs(dbDiff)}dB", false)

        val top = shown.topSoundLabel
        binding.tvMetricTopSound.text = top?.label ?: empty
        // The percentage stays blank when the week has no events.
        binding.tvMetricTopSoundPct.text = if (top != null) "${topSoundPercent(shown)}%" else ""
    }

    /** Shows a signed change such as "+2" or "-1h20m", green when it moved the good way. */
    private fun bindTrend(view: TextView, show: Boolean, diff: Long, magnitude: String, higherIsBetter: Boolean) {
        if (!show) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        // For example, a diff of -4,800,000 ms with magnitude formatDuration(4,800,000) shows
        // "-1h20m". A zero diff shows the magnitude with no sign.
        view.text = (if (diff > 0) "+" else if (diff < 0) "-" else "") + magnitude
        // No change counts as good in both directions.
        val good = if (higherIsBetter) diff >= 0 else diff <= 0
        view.setTextColor(ContextCompat.getColor(requireContext(), if (good) R.color.trend_positive else R.color.trend_warning))
    }

    private fun bindDurationBars(stats: WeekStats) {
        val weekLabels = listOf(
            R.string.statistic_week_sun, R.string.statistic_week_mon, R.string.statistic_week_tue,
            R.string.statistic_week_wed, R.string.statistic_week_thu, R.string.statistic_week_fri,
            R.string.statistic_week_sat,
        ).map { getString(it) }
        // Index 0 is Sunday, in the same order as dayStats and weekLabels. Bar heights are in
        // hours, so 27,000,000 ms becomes 7.5.
        val entries = stats.dayStats.mapIndexed { index, day ->
            BarEntry(index.toFloat(), day.durationMs.toFloat() / HOUR_MS)
        }
        val dataSet = BarDataSet(entries, "").apply {
            color = ContextCompat.getColor(requireContext(), R.color.statistic_noise_chart_line)
            valueTextColor = ContextCompat.getColor(requireContext(), R.color.statistic_noise_chart_label)
            valueFormatter = DurationValueFormatter()
        }
        binding.chartBar.apply {
            description.isEnabled = false
            legend.isEnabled = false
            axisRight.isEnabled = false
            axisLeft.axisMinimum = 0f
            axisLeft.textColor = ContextCompat.getColor(requireContext(), R.color.statistic_noise_chart_label)
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.textColor = ContextCompat.getColor(requireContext(), R.color.statistic_noise_chart_label)
            xAxis.labelCount = weekLabels.size
            xAxis.valueFormatter = object : ValueFormatter() {
                // Axis values outside 0 to 6 get an empty label instead of throwing.
                override fun getFormattedValue(value: Float): String = weekLabels.getOrNull(value.toInt()) ?: ""
            }
            data = BarData(dataSet)
            invalidate()
        }
        binding.tvBarChartSub.text = getString(R.string.trend_bar_total_fmt, formatDuration(stats.dayStats.sumOf { it.durationMs }))
        // The warning shows only when some day was monitored and the average over monitored days
        // is under 7 hours. Its text is set in either case.
        val short = stats.monitoredDays > 0 && stats.avgDurationMs < RECOMMENDED_SLEEP_MS
        binding.tvBarChartWarning.visibility = if (short) View.VISIBLE else View.GONE
        binding.tvBarChartWarning.text = getString(R.string.trend_duration_avg_fmt, formatDuration(stats.avgDurationMs))
    }

    /** Hourly noise of the last monitor session, when that session started in the shown week. */
    private fun bindNoiseLine(stats: WeekStats) {
        // Only the last session's hourly noise is stored, so any other week draws nothing here.
        val sessionStartMs = SleepMonitorSessionStore.lastStartMs()
        val inWeek = sessionStartMs >= stats.weekSundayMs && sessionStartMs < stats.weekSundayMs + WEEK_MS
        val hourlyNoise = if (inWeek) SleepMonitorSessionStore.getHourlyNoise() else emptyMap()
        val hours = hourlyNoise.keys.sorted()
        // Clearing the chart makes it show the no-data text set in initView.
        if (hours.isEmpty()) {
            binding.tvDurationChartSub.text = getString(R.string.trend_no_data)
            binding.chartDuration.clear()
            return
        }
        // The subtitle gives each stored hour equal weight and truncates the mean to whole dB.
        binding.tvDurationChartSub.text = getString(R.string.trend_stat_avg_db, hourlyNoise.values.average().toInt())
        // The x values are positions in the sorted hour list, not the hours themselves, so hours
        // without data leave no gaps. The same sorted list is passed to HourValueFormatter below.
        val dataSet = LineDataSet(hours.mapIndexed { index, hour -> Entry(index.toFloat(), hourlyNoise.getValue(hour).toFloat()) }, "").apply {
            color = ContextCompat.getColor(requireContext(), R.color.statistic_noise_chart_line)
            lineWidth = 2f
            setDrawValues(false)
        }
        binding.chartDuration.apply {
            description.isEnabled = false
            legend.isEnabled = false
            axisRight.isEnabled = false
            axisLeft.textColor = ContextCompat.getColor(requireContext(), R.color.statistic_noise_chart_label)
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.textColor = ContextCompat.getColor(requireContext(), R.color.statistic_noise_chart_label)
            xAxis.valueFormatter = HourValueFormatter(hours)
            data = LineData(dataSet)
            invalidate()
        }
    }

    private fun bindSoundPie(stats: WeekStats) {
        // Counts follow SoundLabel's declaration order, and labels with no events are dropped, so
        // the pie only has slices for sounds that occurred.
        val counts = SoundLabel.values().associateWith { label -> countOf(stats, label) }.filterValues { it > 0 }
        val top = stats.topSoundLabel
        // The subtitle is set before the empty check, so a week without events still shows the
        // no-data text.
        binding.tvPieChartSub.text = if (top != null) {
            getString(R.string.trend_pie_top_fmt, top.label, topSoundPercent(stats))
        } else {
            getString(R.string.trend_no_data)
        }
        if (counts.isEmpty()) {
            binding.chartPie.clear()
            return
        }
        val dataSet = PieDataSet(counts.map { (label, count) -> PieEntry(count.toFloat(), label.label) }, "").apply {
            // Six colors are listed; MPAndroidChart reuses them in turn when there are more slices
            // than colors.
            colors = listOf(
                R.color.statistic_noise_chart_line, R.color.statistic_noise_quiet, R.color.statistic_noise_normal,
                R.color.statistic_noise_loud, R.color.statistic_noise_noisy, R.color.statistic_tab_pill_selected,
            ).map { ContextCompat.getColor(requireContext(), it) }
            valueTextColor = ContextCompat.getColor(requireContext(), R.color.home_text_primary)
            valueFormatter = PercentValueFormatter()
        }
        binding.chartPie.apply {
            description.isEnabled = false
            legend.isEnabled = false
            // Percent mode shows each slice as a share of the total rather than as a raw count.
            setUsePercentValues(true)
            centerText = getString(R.string.trend_pie_center)
            data = PieData(dataSet)
            invalidate()
        }
    }

    private fun buildInsights(shown: WeekStats, before: WeekStats): List<WeekInsight> {
        // A week with no monitored day gets one neutral insight and nothing else.
        if (shown.monitoredDays == 0) {
            return listOf(WeekInsight(getString(R.string.statistic_insight_no_data), R.drawable.ic_insight_neutral, InsightType.NEUTRAL))
        }
        val insights = mutableListOf<WeekInsight>()
        if (shown.avgDurationMs >= RECOMMENDED_SLEEP_MS) {
            insights.add(WeekInsight(getString(R.string.statistic_insight_duration_good), R.drawable.ic_insight_positive, InsightType.POSITIVE))
        } else {
            // The deficit is truncated to whole hours, so an average of 6h30m gives 0 and adds no
            // warning.
            val deficitHours = ((RECOMMENDED_SLEEP_MS - shown.avgDurationMs) / HOUR_MS).toInt()
            if (deficitHours > 0) {
                insights.add(WeekInsight(getString(R.string.statistic_insight_duration_short, deficitHours), R.drawable.ic_insight_warning, InsightType.WARNING))
            }
        }
        val snoring = countOf(shown, SoundLabel.SNORING)
        val snoringBefore = countOf(before, SoundLabel.SNORING)
        // For example, 20 snoring events the week before and 15 now give (20 - 15) × 100 / 20 = 25
        // percent. Equal counts add nothing, and any snoring after a week with none counts as an
        // increase.
        if (snoringBefore > 0 && snoring < snoringBefore) {
            val percent = (snoringBefore - snoring) * 100 / snoringBefore
            insights.add(WeekInsight(getString(R.string.statistic_insight_snoring_decrease, percent), R.drawable.ic_insight_positive, InsightType.POSITIVE))
        } else if (snoring > snoringBefore) {
            insights.add(WeekInsight(getString(R.string.statistic_insight_snoring_increase), R.drawable.ic_insight_warning, InsightType.WARNING))
        }
        if (shown.healthScore >= 80) {
            insights.add(WeekInsight(getString(R.string.statistic_insight_quality_good), R.drawable.ic_insight_positive, InsightType.POSITIVE))
        }
        return insights.take(3)
    }

    private fun bindInsights(insights: List<WeekInsight>) {
        val container = binding.layoutInsights
        // The first child is the section title; the rows after it are rebuilt.
        container.removeViews(1, container.childCount - 1)
        insights.forEach { insight ->
            val row = ItemStatisticInsightBinding.inflate(layoutInflater, container, true)
            row.ivInsightIcon.setImageResource(insight.icon)
            row.tvInsightText.text = insight.title
            row.root.setBackgroundResource(
                when (insight.type) {
                    InsightType.POSITIVE -> R.drawable.bg_statistic_insight_positive
                    InsightType.WARNING -> R.drawable.bg_statistic_insight_warning
                    InsightType.NEUTRAL -> R.drawable.bg_statistic_insight_neutral
                }
            )
        }
    }

    /**
     * Sums the label's count over the seven days of dayStats.
     */
    private fun countOf(stats: WeekStats, label: SoundLabel): Int = stats.dayStats.sumOf { it.typeCounts[label] ?: 0 }

    private fun topSoundPercent(stats: WeekStats): Int {
        val top = stats.topSoundLabel ?: return 0
        // The result is an integer percentage of all the week's events: 12 of 40 gives 30, and a
        // week with no events gives 0.
        return if (stats.totalEvents > 0) countOf(stats, top) * 100 / stats.totalEvents else 0
    }

    /**
     * Runs from the Sunday to the Saturday six days later, both in the M月d日 pattern.
     */
    private fun weekRangeText(sundayMs: Long): String =
        "${dateFormat.format(Date(sundayMs))} - ${dateFormat.format(Date(sundayMs + 6 * DAY_MS))}"

    /** For example, 27,000,000 ms gives "7h30m" and 45 min gives "45m". */
    private fun formatDuration(ms: Long): String {
        // Minutes are truncated, so anything under one minute shows as "0m".
        val hours = ms / HOUR_MS
        val minutes = (ms % HOUR_MS) / (60 * 1000)
        return if (hours > 0) "${hours}h${minutes}m" else "${minutes}m"
    }

    companion object {
        /**
         * The bundle key written by newInstance and read in initView.
         */
        private const val ARG_DAY_START_MS = "day_start_ms"
        private const val HOUR_MS = 60L * 60 * 1000
        private const val DAY_MS = 24 * HOUR_MS
        internal const val WEEK_MS = 7 * DAY_MS
        private const val RECOMMENDED_SLEEP_MS = 7 * HOUR_MS

        /**
         * Stores the day in the arguments that initView reads. A fragment created any other way
         * has no arguments and fails there.
         */
        fun newInstance(dayStartMs: Long): SleepTrendFragment = SleepTrendFragment().apply {
            arguments = bundleOf(ARG_DAY_START_MS to dayStartMs)
        }
    }
}
