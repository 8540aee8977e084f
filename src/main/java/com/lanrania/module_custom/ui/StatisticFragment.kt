/*
 * Builds a per-day sleep statistics screen with two top tabs. The daily report holds a week strip
 * or month calendar, bed and wake cards, metric cards, insights, a noise chart and a sound-event
 * list filtered by label. The sleep trend tab is a child fragment. Every refresh goes through
 * refreshStatisticUi, which first checks on IO whether the Room table has any event at all. If it
 * has none and the selected day is the first-open day, fixed sample data and bundled asset audio
 * replace the database loaders. The loaders, list callbacks and playback all share
 * selectedDayStartMs, mainTab, selectedSoundLabel and displayedEvents. displayedEvents must match
 * the adapter's rows, because play and share look an event up by its row position.
 */
package com.lanrania.module_custom.ui

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.lanrania.lib_base.fragment.MVVMBaseFragment
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.lib_base.utils.StatusBarUtils
import com.lanrania.lib_base.viewmodel.BaseViewModel
import com.lanrania.module_custom.R
import com.lanrania.module_custom.databinding.FragmentStatisticLayoutBinding
import com.lanrania.module_custom.sleep.SleepMonitorSessionStore
import com.lanrania.module_custom.sleep.db.SleepAudioEvent
import com.lanrania.module_custom.sleep.db.SleepAudioEventDatabase
import com.lanrania.module_custom.sleep.ext.SoundLabel
import com.lanrania.module_custom.ui.adapter.InsightAdapter
import com.lanrania.module_custom.ui.adapter.SoundTabItem
import com.lanrania.module_custom.ui.adapter.StatisticSoundEventAdapter
import com.lanrania.module_custom.ui.adapter.StatisticSoundRowUi
import com.lanrania.module_custom.ui.adapter.StatisticSoundTabAdapter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 统计页 — per-day noise / sound stats from Room.
 */
class StatisticFragment : MVVMBaseFragment<BaseViewModel, FragmentStatisticLayoutBinding>() {

    private enum class MainTab { DAILY_REPORT, SLEEP_TREND }

    /**
     * Decides which branch refreshStatisticUi takes; the calendar handlers return early unless it
     * is DAILY_REPORT.
     */
    private var mainTab: MainTab = MainTab.DAILY_REPORT

    /** Day boundary (00:00) for the selected calendar day. */
    private var selectedDayStartMs: Long = startOfDayMillis(Calendar.getInstance())
    /**
     * 7 h = 25,200,000 ms. An estimated duration at or above this gives the positive duration
     * insight; below it, a whole-hour deficit warning.
     */
    private val recommendedSleepMs = 7 * 60 * 60 * 1000L // 7 hours

    /**
     * 是否正在展示示例数据（Mock Data）
     */
    private var isShowingSampleData = false

    /**
     * The formatters are created once and used only from main-thread code: click handlers,
     * calendar callbacks and the shouldShowSampleData result.
     */
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
    /**
     * Fixed to Locale.CHINA with the 月/日 pattern, so the bed and wake dates keep this form
     * whatever the device locale is.
     */
    private val dateFormat = SimpleDateFormat("M月d日", Locale.CHINA)
    /**
     * The yyyy.MM header text, used for the selected day and for the month page shown while the
     * calendar is open.
     */
    private val monthYearFormat = SimpleDateFormat("yyyy.MM", Locale.getDefault())

    /** 是否已切换到示例数据的第一天（用于首次运行时默认选中） */
    private var sampleDateInitialized = false

    /**
     * True while the month calendar replaces the week strip. It is cleared by onGoToday, by
     * toggling, and when the trend tab is shown.
     */
    private var fullCalendarVisible = false
    /**
     * The expansion state last applied by applyCalendarHostLayout. Comparing against it lets the
     * calendar jump to the selected day's month only when it goes from collapsed to open.
     */
    private var calendarExpandedForLayout = false

    private lateinit var soundTabAdapter: StatisticSoundTabAdapter
    private lateinit var soundEventAdapter: StatisticSoundEventAdapter
    /**
     * Stays null until the first sound-section load, which defaults it to SNORING. It is kept
     * across day changes, so the same label stays filtered.
     */
    private var selectedSoundLabel: SoundLabel? = null

    /** 当前列表中展示的事件 */
    private var displayedEvents: List<SleepAudioEvent> = emptyList()

    /** 全部示例事件（切换标签时用于过滤） */
    private var allSampleEvents: List<SleepAudioEvent> = emptyList()

    /** assets 文件名 -> 音频时长（ms） */
    private val assetDurationCache = ConcurrentHashMap<String, Int>()

    /**
     * At most one player exists at a time. It is created when a row starts and released and nulled
     * in stopPlayback.
     */
    private var audioPlayer: MediaPlayer? = null
    /**
     * Adapter position of the row that owns audioPlayer, or -1. The seek callbacks only touch the
     * player when their position equals this value.
     */
    private var playingRowIndex = -1

    /**
     * Index 0 is Sunday, matching weekSundayCalendar plus index days. The list is lazy, so binding
     * is read only once the view exists.
     */
    private val weekDayViews by lazy {
        listOf(
            binding.tvWeekDay0,
            binding.tvWeekDay1,
            binding.tvWeekDay2,
            binding.tvWeekDay3,
            binding.tvWeekDay4,
            binding.tvWeekDay5,
            binding.tvWeekDay6,
        )
    }

    /**
     * Same Sunday-first order as weekDayViews; each index is the day offset that a tap adds to the
     * week's Sunday.
     */
    private val weekCellViews by lazy {
        listOf<ViewGroup>(
            binding.layoutWeekCell0,
            binding.layoutWeekCell1,
            binding.layoutWeekCell2,
            binding.layoutWeekCell3,
            binding.layoutWeekCell4,
            binding.layoutWeekCell5,
            binding.layoutWeekCell6,
        )
    }

    override fun createViewModel(): BaseViewModel = ViewModelProvider(this)[BaseViewModel::class.java]

    override fun createViewBinding(): FragmentStatisticLayoutBinding =
        FragmentStatisticLayoutBinding.inflate(layoutInflater)

    /**
     * Left empty because onResume calls refreshStatisticUi on every resume, the first one
     * included.
     */
    override fun initData() {
        // Initial data is loaded in onResume
    }

    override fun initView(containerView: View?) {
        // Set status bar padding
        binding.nsvStatistic.setPadding(
            0,
            StatusBarUtils.getStatusBarHeight(requireContext()),
            0,
            binding.nsvStatistic.paddingBottom
        )

        // 主视图 TAB 切换
        binding.tvTabDailyReport.setOnClickListener {
            // Tab clicks only set mainTab. refreshStatisticUi then re-runs the sample check and
            // swaps the panels and styles.
            mainTab = MainTab.DAILY_REPORT
            refreshStatisticUi()
        }
        binding.tvTabSleepTrend.setOnClickListener {
            mainTab = MainTab.SLEEP_TREND
            refreshStatisticUi()
        }

        // 月份标题点击 → 展开日历
        binding.layoutStatisticMonthPick.setOnClickListener { showEmbeddedMonthCalendar() }
        // Both the month title and the calendar entry only open the calendar; ivStatisticExpand is
        // the single control that can also close it.
        binding.layoutStatisticCalendarEntry.setOnClickListener { showEmbeddedMonthCalendar() }
        binding.ivStatisticExpand.setOnClickListener { toggleFullCalendar() }

        // 月历日期选中 → 刷新统计
        binding.viewMonthCalendar.setLifecycleOwner(viewLifecycleOwner)
        // A day picked in the month calendar becomes the shared selected day and triggers a full
        // reload, including the sample-data check.
        binding.viewMonthCalendar.onDaySelected = { dayStart ->
            selectedDayStartMs = dayStart
            refreshStatisticUi()
        }
        // While the calendar is open on the daily tab, paging shows the visible month in the
        // header. updateMonthYearTitle later resets the header to the selected day's month.
        binding.viewMonthCalendar.onMonthDisplayChanged = { monthStartMs ->
            if (mainTab == MainTab.DAILY_REPORT && fullCalendarVisible) {
                binding.tvStatisticMonthYear.text = monthYearFormat.format(Date(monthStartMs))
            }
        }
        // Collapses back to the week strip. The selected day is set separately through
        // onDaySelected.
        binding.viewMonthCalendar.onGoToday = {
            fullCalendarVisible = false
            applyCalendarHostLayout()
        }

        // Sound tab list
        soundTabAdapter = StatisticSoundTabAdapter { label ->
            if (selectedSoundLabel == label) return@StatisticSoundTabAdapter
            // The early return above ignores a tap on the already selected label, so the list is
            // not re-queried and playback keeps going.
            selectedSoundLabel = label
            soundTabAdapter.setSelectedLabel(label)
            // This reloads only the event list for the new label; the tab counts stay as they
            // were.
            loadEventsForSelectedSoundTab()
        }
        binding.rvStatisticSoundTabs.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = soundTabAdapter
            isNestedScrollingEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
        }

        // Every callback receives an adapter position, which indexes displayedEvents. Seek events
        // from rows other than playingRowIndex leave the player alone.
        soundEventAdapter = StatisticSoundEventAdapter(
            onPlayClick = { position -> playOrPauseRow(position) },
            onShareClick = { position -> shareRow(position) },
            onSeekStart = { position ->
                if (position == playingRowIndex) {
                    // Pauses the progress Runnable while the thumb is dragged, so polling does not
                    // pull the bar back to the player position.
                    userSeeking = true
                    progressHandler.removeCallbacks(progressRunnable)
                }
            },
            onSeekStop = { position, seekToMs ->
                userSeeking = false
                if (position == playingRowIndex) {
                    // Seeks to the dragged position, then hands the adapter the position the
                    // player actually reports, which may differ slightly from the request.
                    audioPlayer?.let { mp ->
                        mp.seekTo(seekToMs)
                        soundEventAdapter.setPlaybackProgress(mp.currentPosition, mp.duration)
                    }
                }
                if (audioPlayer?.isPlaying == true) {
                    // Polling resumes only if the player is still playing. A paused player keeps
                    // the dragged position without further updates.
                    startProgressUpdates()
                }
            },
        )
        binding.rvStatisticSoundEvents.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = soundEventAdapter
            isNestedScrollingEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
        }

        // Week strip: tap a day to jump there
        weekCellViews.forEachIndexed { index, cell ->
            cell.setOnClickListener {
                // The Sunday comes from the currently selected day, so cell n picks the n-th day
                // of the week on show. For example, with a Wednesday selected, cell 5 selects that
                // week's Friday.
                val sunday = weekSundayCalendar()
                sunday.add(Calendar.DAY_OF_MONTH, index)
                selectedDayStartMs = startOfDayMillis(sunday)
                refreshStatisticUi()
            }
        }

        // Styles the tabs straight away, before the first asynchronous refresh returns.
        applyMainTabStyle()
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads the database and session store, so a recording made elsewhere
        // appears when the user comes back.
        refreshStatisticUi()
    }

    override fun onDestroyView() {
        // Releases the player and stops polling before the binding goes away, since the completion
        // listener and the progress Runnable both touch the adapter.
        stopPlayback()
        super.onDestroyView()
    }

    private fun refreshStatisticUi() {
        // All UI work waits for the database check. The callback arrives on the main thread and is
        // dropped if the view's lifecycle scope is cancelled first.
        shouldShowSampleData(requireContext(), viewLifecycleOwner.lifecycleScope) { shouldShowSample ->
            isShowingSampleData = shouldShowSample
            // 当需要展示示例且首次时，强制将日期切换到第一次打开的那一天
            if (isShowingSampleData && !sampleDateInitialized) {
                // The selected day is forced to the first-open day only on the first sample-mode
                // refresh. After that the user can move away, and samples reappear only when that
                // day is selected again.
                selectedDayStartMs = getUserFirstOpenDayMs()
                sampleDateInitialized = true
            }
            // 如果不再需要展示示例（比如有了真实数据），重置标记
            if (!isShowingSampleData) {
                // Clearing the flag means the first-open day is forced once more if the table
                // later turns empty again.
                sampleDateInitialized = false
            }
            // 判断当前是否真的显示示例数据（需要同时满足：应该显示示例 && 当前日期是示例日期）
            val showingSampleNow = isShowingSampleData && selectedDayStartMs == getUserFirstOpenDayMs()
            // The sample flag reaches the bed and wake cards too, so their fixed times line up
            // with the sample events.
            bindSleepWakeCards(showSample = showingSampleNow)
            updateMonthYearTitle()
            applyMainTabStyle()
            applyMainTabPanelsVisibility()
            // 示例数据提示（仅日报）
            binding.tvSampleDataHint.visibility =
                if (showingSampleNow && mainTab == MainTab.DAILY_REPORT) View.VISIBLE else View.GONE
            // Both branches read showingSampleNow as computed above, so samples and real data
            // never mix within one refresh.
            when (mainTab) {
                MainTab.DAILY_REPORT -> {
                    // The week dots always come from the database, even in sample mode, so with an
                    // empty table no dot is shown.
                    updateWeekStrip()
                    if (showingSampleNow) {
                        loadSampleMetricData()
                        loadSampleNoiseData()
                        loadSampleSoundSection()
                    } else {
                        loadMetricData()
                        loadNoiseRatingData()
                        loadNoiseChartData()
                        loadSoundSection()
                    }
                }
                MainTab.SLEEP_TREND -> {
                    // The sound list is hidden on the trend tab, so any playing row is stopped
                    // first.
                    stopPlayback()
                    loadTrendSection()
                }
            }
        }
    }

    private fun applyMainTabStyle() {
        // Both tabs share one selected background. The other tab gets resource 0, which removes
        // its background.
        val selectedColor = ContextCompat.getColor(requireContext(), R.color.statistic_tab_text_selected)
        val unselectedColor = ContextCompat.getColor(requireContext(), R.color.statistic_tab_text_unselected)
        val dailySelected = mainTab == MainTab.DAILY_REPORT

        binding.tvTabDailyReport.apply {
            setBackgroundResource(if (dailySelected) R.drawable.bg_statistic_tab_daily_selected else 0)
            setTextColor(if (dailySelected) selectedColor else unselectedColor)
            setTypeface(null, if (dailySelected) Typeface.BOLD else Typeface.NORMAL)
        }
        binding.tvTabSleepTrend.apply {
            setBackgroundResource(if (!dailySelected) R.drawable.bg_statistic_tab_daily_selected else 0)
            setTextColor(if (!dailySelected) selectedColor else unselectedColor)
            setTypeface(null, if (!dailySelected) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    /**
     * Switches between the daily-only views and layoutSleepTrendPanel; exactly one of the two
     * groups is visible.
     */
    private fun applyMainTabPanelsVisibility() {
        val isDaily = mainTab == MainTab.DAILY_REPORT
        val dailyVis = if (isDaily) View.VISIBLE else View.GONE

        // 睡眠趋势面板仅在睡眠趋势页显示
        binding.layoutSleepTrendPanel.visibility = if (isDaily) View.GONE else View.VISIBLE

        // 日报专属内容（指标卡/噪音/洞察/声音标题+过滤+列表）全部随日报隐藏
        binding.viewMetricCards.root.visibility = dailyVis
        binding.viewNoiseChart.root.visibility = dailyVis
        binding.viewInsights.root.visibility = dailyVis
        binding.ivStatisticSoundTitle.visibility = dailyVis
        binding.layoutSoundCard.visibility = dailyVis

        // 就寝/起床卡片也只在日报显示
        binding.layoutSleepWakeCards.visibility = dailyVis
        binding.ivStatisticExpand.visibility = dailyVis

        // Going back to daily removes the trend child, so the next trend visit creates a fresh one
        // for the day selected then. commitAllowingStateLoss lets this run after state is saved.
        if (isDaily) {
            // 从睡眠趋势切回日报时，移除 Fragment
            childFragmentManager.findFragmentByTag("sleep_trend")?.let { fragment ->
                childFragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss()
            }
            // Restores either the week strip or the month calendar, following fullCalendarVisible.
            applyCalendarHostLayout()
        } else {
            // Leaving daily collapses the calendar and clears calendarExpandedForLayout, so
            // opening it again counts as an expand and re-syncs its month.
            fullCalendarVisible = false
            calendarExpandedForLayout = false
            binding.layoutCalendarStrip.visibility = View.GONE
            binding.viewMonthCalendar.visibility = View.GONE
        }
    }

    /**
     * Called after calendar paging as well, so the header returns to the selected day's month when
     * the calendar is opened, toggled or refreshed.
     */
    private fun updateMonthYearTitle() {
        // 月份标题始终显示当前选中日期所在的月份
        binding.tvStatisticMonthYear.text = monthYearFormat.format(Date(selectedDayStartMs))
    }

    private fun applyCalendarHostLayout() {
        // Does nothing on the trend tab, where applyMainTabPanelsVisibility has already hidden
        // both calendar views.
        if (mainTab != MainTab.DAILY_REPORT) return
        val wasExpanded = calendarExpandedForLayout
        // Records the state being applied now, so the next call can tell an open-transition from a
        // repeat.
        calendarExpandedForLayout = fullCalendarVisible
        binding.layoutCalendarStrip.visibility =
            if (fullCalendarVisible) View.GONE else View.VISIBLE
        binding.viewMonthCalendar.visibility =
            if (fullCalendarVisible) View.VISIBLE else View.GONE
        // The arrow points to 90° when collapsed and -90° when expanded.
        binding.ivStatisticExpand.rotation = if (fullCalendarVisible) -90f else 90f
        (binding.ivStatisticExpand.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The arrow is anchored under layoutCalendarHost with no top margin in both states.
            // Assigning layoutParams back makes the change take effect.
            topToBottom = R.id.layoutCalendarHost
            topMargin = 0
            binding.ivStatisticExpand.layoutParams = this
        }

        if (fullCalendarVisible) {
            // syncViewMonthToSelection is true only when the calendar was collapsed before this
            // call. Opening it jumps to the selected day's month; a refresh while it is already
            // open keeps the month the user paged to.
            binding.viewMonthCalendar.setSelectedDayStartMs(selectedDayStartMs, syncViewMonthToSelection = !wasExpanded)
        }
    }

    private fun showEmbeddedMonthCalendar() {
        if (mainTab != MainTab.DAILY_REPORT) return
        // Only opens the calendar. If it is already open, the layout is simply re-applied.
        if (!fullCalendarVisible) {
            fullCalendarVisible = true
        }
        applyCalendarHostLayout()
        updateMonthYearTitle()
    }

    private fun toggleFullCalendar() {
        if (mainTab != MainTab.DAILY_REPORT) return
        // Flips the state. Collapsing then shows the week strip for the selected day's week.
        fullCalendarVisible = !fullCalendarVisible
        applyCalendarHostLayout()
        updateMonthYearTitle()
    }

    private fun bindSleepWakeCards(showSample: Boolean = false) {
        // A start or end value of 0 or less counts as no session and leads to the placeholder
        // branch.
        val sleepTime = SleepMonitorSessionStore.lastStartMs()
        val wakeTime = SleepMonitorSessionStore.lastEndMs()
        val emptyText = getString(R.string.statistic_placeholder_empty)
        val notSameDayText = getString(R.string.statistic_sleep_not_same_day)
        when {
            // Sample mode puts bedtime on the selected day and wake time on the next day, matching
            // where generateSampleSoundEvents places the events.
            showSample -> {
                val sampleSleep = getString(R.string.statistic_sample_sleep_time)
                val sampleWake = getString(R.string.statistic_sample_wake_time)
                binding.tvStatisticSleepTime.text = sampleSleep
                // 示例数据固定：就寝在选中日期，起床在后一天
                binding.tvStatisticSleepDate.text = dateFormat.format(Date(selectedDayStartMs))
                binding.tvStatisticWakeTime.text = sampleWake
                // 起床日期 = 选中日期的后一天（因为就寝在选中日期当天，起床在第二天）
                binding.tvStatisticWakeDate.text = dateFormat.format(Date(selectedDayStartMs + DAY_MS))
            }
            // Only the start's calendar day is compared. A session from 23:30 to 07:00 therefore
            // shows under the start day, with the wake date on the following day.
            sleepTime > 0 && wakeTime > 0 -> {
                val sleepDay = Calendar.getInstance().apply { timeInMillis = sleepTime }
                // A session on another day shows the not-same-day text instead of the times.
                if (startOfDayMillis(sleepDay) != selectedDayStartMs) {
                    binding.tvStatisticSleepTime.text = emptyText
                    binding.tvStatisticSleepDate.text = notSameDayText
                    binding.tvStatisticWakeTime.text = emptyText
                    binding.tvStatisticWakeDate.text = notSameDayText
                } else {
                    binding.tvStatisticSleepTime.text = timeFormat.format(Date(sleepTime))
                    binding.tvStatisticSleepDate.text = dateFormat.format(Date(sleepTime))
                    binding.tvStatisticWakeTime.text = timeFormat.format(Date(wakeTime))
                    binding.tvStatisticWakeDate.text = dateFormat.format(Date(wakeTime))
                }
            }
            else -> {
                // The placeholder used when there is no session at all.
                binding.tvStatisticSleepTime.text = emptyText
                binding.tvStatisticSleepDate.text = emptyText
                binding.tvStatisticWakeTime.text = emptyText
                binding.tvStatisticWakeDate.text = emptyText
            }
        }
    }

    // region Week strip

    private fun weekSundayCalendar(): Calendar {
        // Walks back one day at a time, at most six steps, until Sunday, then truncates to
        // midnight. A Sunday returns itself, so weeks always run Sunday to Saturday whatever the
        // locale's first weekday is.
        val cal = Calendar.getInstance()
        cal.timeInMillis = selectedDayStartMs
        while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            cal.add(Calendar.DAY_OF_MONTH, -1)
        }
        return startOfDayCalendar(cal)
    }

    private fun updateWeekStrip() {
        // Local midnight today. Days after it get no dot and are never queried.
        val today = startOfDayMillis(Calendar.getInstance())
        val sunday = weekSundayCalendar()

        val dao = SleepAudioEventDatabase.getInstance(requireContext()).sleepAudioEventDao()
        // The seven counts run in one IO block; the dots are set only after all of them return.
        viewLifecycleOwner.lifecycleScope.launch {
            // 本周每天是否有声音记录（未来日期不显示圆点）
            val hasRecords = withContext(Dispatchers.IO) {
                (0 until 7).map { index ->
                    val dayCal = sunday.clone() as Calendar
                    // Cloned so each index starts from the same Sunday instead of adding to the
                    // previous day.
                    dayCal.add(Calendar.DAY_OF_MONTH, index)
                    val dayStart = startOfDayMillis(dayCal)
                    // The day ends at the next day's start, 23 or 25 h away on a clock change.
                    dayCal.add(Calendar.DAY_OF_MONTH, 1)
                    // The date test comes first, so future days short-circuit before the DAO is
                    // called. A dot shows when there is at least one event between the day's
                    // midnight and the next one.
                    dayStart <= today && dao.countAnyInRange(dayStart, startOfDayMillis(dayCal)) > 0
                }
            }
            // Runs on the main thread again after withContext, where the views may be touched.
            hasRecords.forEachIndexed { index, hasRecord -> setWeekDot(index, hasRecord) }
        }
    }

    /**
     * Cells 1 and 2 have their own dot views. The other five draw the dot as a bottom compound
     * drawable of their weekday label. An index outside 0..6 changes nothing.
     */
    private fun setWeekDot(weekIndex: Int, visible: Boolean) {
        val dot = weekDotDrawable()
        when (weekIndex) {
            1 -> binding.vWeekDot1.visibility = if (visible) View.VISIBLE else View.GONE
            2 -> binding.vWeekDot2.visibility = if (visible) View.VISIBLE else View.GONE
            0, 3, 4, 5, 6 -> {
                val label = weekDayViews[weekIndex]
                // setCompoundDrawables uses the drawable's bounds as set, so the bounds come from
                // weekDotDrawable; null removes the dot.
                label.setCompoundDrawables(null, null, null, if (visible) dot else null)
                // The value is in raw pixels, not dp.
                label.compoundDrawablePadding = 2
            }
        }
    }

    private fun weekDotDrawable(): Drawable? {
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.bg_statistic_week_dot)
            ?: return null
        // 3 dp in pixels, truncated and at least 1. For example, density 2.75 gives 8.25, which
        // becomes an 8 px square.
        val size = (3 * resources.displayMetrics.density).toInt().coerceAtLeast(1)
        drawable.setBounds(0, 0, size, size)
        return drawable
    }

    // endregion

    // region Metric Cards

    /**
     * 指标卡刷新逻辑
     * 从数据库重新计算当日指标
     */
    private fun loadMetricData() {
        // The day is captured before launching, so the query uses the day selected at call time
        // even if the user switches during the IO work.
        val dayStart = selectedDayStartMs
        val dao = SleepAudioEventDatabase.getInstance(requireContext()).sleepAudioEventDao()
        viewLifecycleOwner.lifecycleScope.launch {
            // 重新计算所有指标
            val events = withContext(Dispatchers.IO) {
                // Loads the events between dayStart and dayStart plus 24 h.
                loadDayEvents(dao, dayStart, dayStart + DAY_MS)
            }
            
            // 计算声音事件数量
            val totalEvents = events.size
            
            // 计算最多的声音类型
            val mostCommonType = events.groupingBy { it.type }.eachCount().maxByOrNull { it.value }?.key
            
            // 估算睡眠时长（基于事件数量）
            val sleepDurationMs = if (events.isNotEmpty()) {
                // 每个事件按 30 秒估算
                val estimatedDuration = events.size * 30 * 1000L
                // Duration is estimated from the number of events, not measured: 30 s each, capped
                // at 12 h. For example, 100 events give 3,000,000 ms, shown as 50m; 1,440 or more
                // events reach the cap.
                estimatedDuration.coerceAtMost(12 * 60 * 60 * 1000L) // 最大 12 小时
            } else 0L
            
            // 计算睡眠质量分数（基于声音事件数量和类型分布）
            val sleepQualityScore = calculateDailyQualityScore(totalEvents, events.groupingBy { it.type }.eachCount())
            
            // 获取睡眠效率
            val sleepTime = SleepMonitorSessionStore.lastStartMs()
            val wakeTime = SleepMonitorSessionStore.lastEndMs()
            // Efficiency uses the last session's start and end only when that session started on
            // the selected day; otherwise it is 0.
            val lastSleepDay = if (sleepTime > 0) startOfDayMillis(Calendar.getInstance().apply {
                timeInMillis = sleepTime
            }) else 0L
            val sleepEfficiency = if (sleepTime > 0L && wakeTime > 0L && lastSleepDay == selectedDayStartMs) {
                // Wall-clock length divided by the estimate, clamped to 0..100. For example, a 6 h
                // session against an 8 h estimate (960 events) gives 75, and a longer session
                // clamps to 100.
                val actualSleepMs = wakeTime - sleepTime
                ((actualSleepMs.toFloat() / sleepDurationMs) * 100).toInt().coerceIn(0, 100)
            } else 0

            // 绑定指标卡
            bindMetricCards(sleepDurationMs, sleepQualityScore, totalEvents, mostCommonType, sleepEfficiency)

            // 生成洞察
            val insights = generateDailyInsights(totalEvents, events.groupingBy { it.type }.eachCount(), sleepDurationMs)
            // The insights replace the previous list, or hide the card when the list is empty.
            bindInsights(insights)

            // Runs on every reload, so the cards fade in again each time the day or tab changes.
            animateMetricCards()
        }
    }
    
    /**
     * 计算当日睡眠质量分数
     */
    private fun calculateDailyQualityScore(totalEvents: Int, typeCounts: Map<SoundLabel, Int>): Int {
        // Starts at 100 and subtracts three independent penalties. No events means no penalty, so
        // an empty day scores 100.
        var score = 100
        
        // 事件数量扣分：超过 50 个后每 10 个事件扣 5 分
        if (totalEvents > 50) {
            // Integer division drops partial tens. For example, 87 events give (37 / 10) * 5 = 15,
            // and 59 events give nothing.
            score -= (totalEvents - 50) / 10 * 5
        }
        
        // 干扰声音扣分
        val disturbingTypes = typeCounts.size
        // Counts distinct labels present, not events. Five labels cost (5 - 3) * 5 = 10.
        if (disturbingTypes > 3) {
            score -= (disturbingTypes - 3) * 5
        }
        
        // 打鼾扣分
        val snoringCount = typeCounts[SoundLabel.SNORING] ?: 0
        // The checks run from the highest threshold down, so only one applies: 6–10 snoring events
        // cost 5, 11–20 cost 10, more than 20 cost 15. For example, 87 events, 5 labels and 12
        // snoring events score 100 - 15 - 10 - 10 = 65.
        when {
            snoringCount > 20 -> score -= 15
            snoringCount > 10 -> score -= 10
            snoringCount > 5 -> score -= 5
        }
        
        // Clamped at 0, so heavy penalties cannot go negative.
        return score.coerceIn(0, 100)
    }
    
    /**
     * 绑定指标卡数据
     */
    private fun bindMetricCards(
        sleepDurationMs: Long,
        qualityScore: Int,
        totalEvents: Int,
        topLabel: SoundLabel?,
        sleepEfficiency: Int
    ) {
        // Fills three of the four cards; the noise card is filled by loadNoiseRatingData.
        val cards = binding.viewMetricCards
        
        // 1. 睡眠时长
        val durationText = if (sleepDurationMs > 0) formatDuration(sleepDurationMs) else getString(R.string.statistic_metric_empty)
        cards.tvMetricDuration.text = durationText
        cards.tvMetricDurationTrend.visibility = View.GONE
        
        // 2. 睡眠质量分数
        val scoreText = if (qualityScore > 0) "$qualityScore" else "—"
        // A score of 0 shows a dash and takes the neutral colour below.
        cards.tvMetricScore.text = scoreText
        cards.tvMetricScoreTrend.visibility = View.GONE
        
        // 3. 声音事件
        cards.tvMetricEvents.text = if (totalEvents > 0) "$totalEvents" else "—"
        // The label needs both a count and a most common type. With no events it stays empty and
        // is hidden.
        val eventsLabel = if (totalEvents > 0 && topLabel != null) {
            getString(R.string.statistic_metric_events_label, totalEvents, topLabel.label)
        } else ""
        cards.tvMetricEventsLabel.text = eventsLabel
        cards.tvMetricEventsLabel.visibility = if (eventsLabel.isNotEmpty()) View.VISIBLE else View.GONE
        
        // 根据分数设置颜色
        val scoreColor = when {
            // Colour bands: 80 and up is positive, 60–79 is warning, 1–59 is negative, and 0 is
            // the primary text colour.
            qualityScore >= 80 -> R.color.statistic_metric_positive
            qualityScore >= 60 -> R.color.trend_warning
            qualityScore > 0 -> R.color.statistic_metric_negative
            else -> R.color.home_text_primary
        }
        cards.tvMetricScore.setTextColor(ContextCompat.getColor(requireContext(), scoreColor))
    }

    /**
     * 绑定洞察数据
     */
    private fun bindInsights(insights: List<DayInsight>) {
        // An empty list hides the whole insights card.
        if (insights.isEmpty()) {
            binding.viewInsights.root.visibility = View.GONE
            return
        }
        
        binding.viewInsights.root.visibility = View.VISIBLE
        
        // The mapping goes by constant name, so every DayInsight InsightType needs a constant of
        // the same name in InsightAdapter.InsightType; otherwise valueOf throws.
        val insightItems = insights.map { insight ->
            InsightAdapter.InsightItem(
                type = InsightAdapter.InsightType.valueOf(insight.type.name),
                text = insight.text
            )
        }
        
        // A new adapter and layout manager are set on every bind, replacing the previous ones
        // rather than updating them.
        val adapter = InsightAdapter(insightItems)
        binding.viewInsights.rvInsightItems.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
    }
    
    /**
     * 洞察数据类
     */
    private data class DayInsight(
        val type: InsightType,
        val text: String
    )
    
    /**
     * Private to this fragment and converted to the adapter's enum by name in bindInsights.
     */
    private enum class InsightType {
        POSITIVE,  // 积极/正面
        WARNING,   // 警告
        NEUTRAL    // 中性
    }
    
    /**
     * 生成当日洞察
     */
    private fun generateDailyInsights(totalEvents: Int, typeCounts: Map<SoundLabel, Int>, sleepDurationMs: Long): List<DayInsight> {
        // Insights are added in a fixed order: duration, then snoring, then sleep talking.
        val insights = mutableListOf<DayInsight>()
        
        // 无数据
        if (totalEvents == 0) {
            // No events gives one neutral insight and skips every other check.
            insights.add(DayInsight(InsightType.NEUTRAL, getString(R.string.statistic_insight_no_data)))
            return insights
        }
        
        // 睡眠时长洞察
        when {
            sleepDurationMs >= recommendedSleepMs -> {
                insights.add(DayInsight(InsightType.POSITIVE, getString(R.string.statistic_insight_duration_good)))
            }
            sleepDurationMs > 0 -> {
                // The deficit is counted in whole hours, truncated. A 5h30m estimate gives 1.5, so
                // 1; an estimate of 6h30m gives 0, and no insight is added.
                val deficitHours = ((recommendedSleepMs - sleepDurationMs) / (60 * 60 * 1000)).toInt()
                if (deficitHours > 0) {
                    insights.add(DayInsight(InsightType.WARNING, getString(R.string.statistic_insight_duration_short, deficitHours)))
                }
            }
        }
        
        // 打鼾洞察
        val snoringCount = typeCounts[SoundLabel.SNORING] ?: 0
        // More than 15 snoring events give a warning and 1–5 give the positive text with the fixed
        // argument 80. 0 or 6–15 add nothing.
        when {
            snoringCount > 15 -> {
                insights.add(DayInsight(InsightType.WARNING, getString(R.string.statistic_insight_snoring_increase)))
            }
            snoringCount in 1..5 -> {
                insights.add(DayInsight(InsightType.POSITIVE, getString(R.string.statistic_insight_snoring_decrease, 80)))
            }
        }
        
        // 梦话洞察
        val sleepTalkingCount = typeCounts[SoundLabel.SLEEP_TALKING] ?: 0
        // The sleep-talking warning needs more than 10 such events.
        if (sleepTalkingCount > 10) {
            insights.add(DayInsight(InsightType.WARNING, getString(R.string.statistic_insight_sleep_talk_increase)))
        }
        
        return insights.take(3)  // 最多 3 条洞察
    }
    
    /**
     * 声音类型优先级（数字越小优先级越高）
     */
    private val soundTypePriority = mapOf(
        SoundLabel.SNORING to 1,
        SoundLabel.COUGH to 2,
        SoundLabel.SLEEP_TALKING to 3,
        SoundLabel.VOICE to 4,
        SoundLabel.NOISE to 5,
        SoundLabel.UNKNOWN to 6,
    )
    
    /**
     * 按时间段 + 优先级排序事件列表
     * - 凌晨 00:00-03:00（时间段 0）
     * - 清晨 03:00-06:00（时间段 1）
     * - 全天 06:00-23:59:59（时间段 2）
     * - 每个时间段内：按优先级排序，再按时间倒序
     */
    private fun sortEventsByTimeAndPriority(events: List<SleepAudioEvent>): List<SleepAudioEvent> {
        // Sorted by time period, then label priority, then newest first through the negated
        // timestamp. Labels missing from the map sort last as 99. For example, noise at 02:40,
        // snoring at 01:10 and a cough at 04:00 sort to snoring, noise, cough.
        return events.sortedWith(
            compareBy(
                // 首先按时间段分组（0: 凌晨, 1: 清晨, 2: 全天）
                { getTimePeriod(it.timestamp) },
                // 然后按声音类型优先级排序（1-6）
                { soundTypePriority[it.type] ?: 99 },
                // 最后按时间倒序（越晚的在越上面）
                { -it.timestamp }
            )
        )
    }
    
    /**
     * 获取时间段分类
     * @return 0: 凌晨 00:00-03:00, 1: 清晨 03:00-06:00, 2: 全天 06:00-23:59:59
     */
    private fun getTimePeriod(timestamp: Long): Int {
        // The hour is taken in the device's default time zone, the same zone startOfDayCalendar
        // uses.
        val cal = Calendar.getInstance().apply { timeInMillis = timestamp }
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        
        return when {
            hour < 3 -> 0        // 00:00 - 02:59:59
            hour < 6 -> 1        // 03:00 - 05:59:59
            else -> 2            // 06:00 - 23:59:59
        }
    }
    
    /**
     * 指标卡进入动画
     */
    private fun animateMetricCards() {
        val cards = binding.viewMetricCards
        val cardList = listOf(
            cards.cardMetricDuration,
            cards.cardMetricScore,
            cards.cardMetricEvents,
            cards.cardMetricNoise,
        )
        
        // The stagger is index * 80 ms, so the four cards start at 0, 80, 160 and 240 ms; each
        // resets to transparent and 30 px left first.
        cardList.forEachIndexed { index, card ->
            card.alpha = 0f
            card.translationX = -30f
            card.animate()
                .alpha(1f)
                .translationX(0f)
                .setDuration(400)
                .setStartDelay((index * 80).toLong())
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        }
    }

    /**
     * 格式化时长
     */
    private fun formatDuration(ms: Long): String {
        // Whole hours plus leftover minutes, truncated. For example, 29,520,000 ms gives 8h12m;
        // under an hour only minutes are shown, so 90,000 ms gives 1m.
        val hours = ms / (60 * 60 * 1000)
        val minutes = (ms % (60 * 60 * 1000)) / (60 * 1000)
        return if (hours > 0) "${hours}h${minutes}m" else "${minutes}m"
    }

    /**
     * 加载示例数据的指标卡（无真实数据时展示）
     */
    private fun loadSampleMetricData() {
        // Fixed sample values, unrelated to the generated sample events except the event count of
        // 5.
        val cards = binding.viewMetricCards
        
        // 示例睡眠时长
        cards.tvMetricDuration.text = "8h12m"
        cards.tvMetricDurationTrend.visibility = View.GONE
        
        // 示例睡眠质量分数
        cards.tvMetricScore.text = "85"
        cards.tvMetricScore.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.statistic_metric_positive)
        )
        cards.tvMetricScoreTrend.visibility = View.GONE
        
        // 示例声音事件
        cards.tvMetricEvents.text = "5"
        // The label text here is a literal rather than SoundLabel.SNORING.label.
        cards.tvMetricEventsLabel.text = getString(R.string.statistic_metric_events_label, 5, "鼾声")
        cards.tvMetricEventsLabel.visibility = View.VISIBLE
        
        // 示例噪音评级
        cards.tvMetricNoiseRating.text = getString(R.string.statistic_noise_rating_quiet)
        cards.tvMetricNoiseLabel.text = getString(R.string.statistic_noise_db_format, 38)
        cards.tvMetricNoiseRating.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.statistic_noise_quiet)
        )
        
        // 示例洞察
        val sampleInsights = listOf(
            DayInsight(InsightType.POSITIVE, getString(R.string.statistic_sample_insight)),
            DayInsight(InsightType.POSITIVE, getString(R.string.statistic_insight_snoring_decrease, 80)),
        )
        bindInsights(sampleInsights)
        
        animateMetricCards()
        // Re-runs the noise-card entrance with its 320 ms delay, after the staggered card
        // animation has set that card up.
        animateNoiseRatingCard()
    }

    /**
     * 加载示例数据的环境噪音图表（无真实数据时展示）
     */
    private fun loadSampleNoiseData() {
        // 生成模拟的环境声音数据：夜间安静，早晨稍吵
        val sampleHourlyNoise = mapOf(
            22 to 35.0,  // 22:00 安静
            23 to 32.0,  // 23:00 安静
            0 to 30.0,   // 00:00 安静
            1 to 28.0,   // 01:00 安静
            2 to 29.0,   // 02:00 安静
            3 to 31.0,   // 03:00 安静
            4 to 33.0,   // 04:00 安静
            5 to 36.0,   // 05:00 稍有声音
            6 to 42.0,   // 06:00 早晨
        )
        
        // The average is the fixed value 34.0, not the mean of the map. bindNoiseChart sorts the
        // hours as numbers, so 22 and 23 plot after 06.
        bindNoiseChart(sampleHourlyNoise, 34.0)
    }

    /**
     * 加载示例数据的声音事件列表（无真实数据时展示）
     */
    private fun loadSampleSoundSection() {
        // 生成示例声音事件
        val sampleEvents = generateSampleSoundEvents(selectedDayStartMs)
        // Kept so that a label tap can re-filter without generating the events again.
        allSampleEvents = sampleEvents
        
        // 按类型分组统计
        val countByLabel = sampleEvents.groupingBy { it.type }.eachCount()
        // Each sample label occurs once, so every tab shows 1 except UNKNOWN, which shows 0.
        val tabItems = soundLabelTabOrder.map { label ->
            SoundTabItem(label, countByLabel[label] ?: 0)
        }

        binding.layoutStatisticSoundRows.visibility = View.VISIBLE

        // Samples always have a SNORING row, so that label is the default.
        if (selectedSoundLabel == null || selectedSoundLabel !in soundLabelTabOrder) {
            selectedSoundLabel = SoundLabel.SNORING
        }

        // The selection is applied in the commit callback, so it targets the newly submitted tab
        // list.
        soundTabAdapter.submitList(tabItems) {
            soundTabAdapter.setSelectedLabel(selectedSoundLabel!!)
        }

        // 过滤并显示当前选中类型的事件
        bindSampleSoundRowsUi(sampleEvents)
    }

    /**
     * 生成示例声音事件数据
     * 时间与当前类型一致：
     * - 打鼾：23:18
     * - 梦话：1:15
     * - 人声：2:30
     * - 咳嗽：3:18
     * - 杂音：4:45
     */
    private fun generateSampleSoundEvents(dayStartMs: Long): List<SleepAudioEvent> {
        // 辅助函数：将时间转换为时间戳
        // 注意：为了展示完整的睡眠周期，涵盖今天的 23:00 和明天的 4:59
        fun sampleTimestamp(hour: Int, minute: Int): Long {
            // Hours before 12 move to the next day. 23:18 therefore stays on the selected day, and
            // 01:15 to 04:45 fall on the following day, the wake date the card shows.
            val cal = Calendar.getInstance().apply {
                timeInMillis = dayStartMs
                // 如果是凌晨（0-11点），则默认属于“第二天”
                // 这样 01:00 会变成 Day+1 01:00，对应页面展示的“起床日期”
                if (hour < 12) {
                    add(Calendar.DAY_OF_MONTH, 1)
                }
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            return cal.timeInMillis
        }

        // The ids 1–5 exist only in memory; these events are never written to the database.
        val events = listOf(
            // 打鼾 - 23:18
            createSampleEvent(
                SoundLabel.SNORING,
                sampleTimestamp(23, 18),
                1
            ),
            // 梦话 - 01:15
            createSampleEvent(
                SoundLabel.SLEEP_TALKING,
                sampleTimestamp(1, 15),
                2
            ),
            // 人声 - 02:30
            createSampleEvent(
                SoundLabel.VOICE,
                sampleTimestamp(2, 30),
                3
            ),
            // 咳嗽 - 03:18
            createSampleEvent(
                SoundLabel.COUGH,
                sampleTimestamp(3, 18),
                4
            ),
            // 杂音 - 04:45
            createSampleEvent(
                SoundLabel.NOISE,
                sampleTimestamp(4, 45),
                5
            )
        )

        // 按时间排序
        return events.sortedBy { it.timestamp }
    }

    /**
     * 创建示例声音事件
     */
    private fun createSampleEvent(type: SoundLabel, timestamp: Long, id: Int): SleepAudioEvent {
        // 根据类型生成对应的示例音频文件路径
        val sampleFileName = when (type) {
            // SNORING uses an .mp4 asset and the other labels .mp3; UNKNOWN reuses the noise
            // sample.
            SoundLabel.SNORING -> "示例鼾声.mp4"
            SoundLabel.SLEEP_TALKING -> "示例梦话.mp3"
            SoundLabel.VOICE -> "示例人声.mp3"
            SoundLabel.COUGH -> "示例咳嗽音.mp3"
            SoundLabel.NOISE -> "示例杂音.mp3"
            SoundLabel.UNKNOWN -> "示例杂音.mp3"
        }
        val filePath = "asset:///$sampleFileName"

        return SleepAudioEvent(
            id = id,
            type = type,
            timestamp = timestamp,
            filePath = filePath,
        )
    }

    /**
     * 判断事件是否为示例数据
     */
    private fun isSampleData(event: SleepAudioEvent): Boolean {
        // Real events have file-system paths, so they never start with this prefix.
        return event.filePath.startsWith("asset:///")
    }

    /**
     * 从 asset:/// 路径提取 assets 文件名
     * 例如: "asset:///示例鼾声.mp4" -> "示例鼾声.mp4"
     */
    private fun getAssetFileName(filePath: String): String {
        // Strips only the leading prefix, leaving the name to pass straight to
        // AssetManager.openFd.
        return filePath.removePrefix("asset:///")
    }

    /**
     * 绑定示例声音事件的 UI（根据当前选中的标签过滤）
     */
    private fun bindSampleSoundRowsUi(allEvents: List<SleepAudioEvent>) {
        // Does nothing until a label is selected; loadSampleSoundSection sets one before calling.
        val selected = selectedSoundLabel ?: return
        val filteredEvents = allEvents.filter { it.type == selected }
        // Set before the asynchronous row build, so play and share by position use this filtered
        // list, in time order.
        displayedEvents = filteredEvents

        if (filteredEvents.isEmpty()) {
            binding.rvStatisticSoundEvents.visibility = View.GONE
            binding.tvStatisticSoundListPlaceholder.visibility = View.VISIBLE
            binding.tvStatisticSoundListPlaceholder.text = getString(R.string.statistic_sound_day_empty)
            // Clears any rows and the play state left over from a previous label.
            soundEventAdapter.submitList(emptyList())
            soundEventAdapter.setPlayingState(-1, false)
            return
        }

        binding.rvStatisticSoundEvents.visibility = View.VISIBLE
        binding.tvStatisticSoundListPlaceholder.visibility = View.GONE

        // 在 IO 线程构建行（获取音频时长）
        viewLifecycleOwner.lifecycleScope.launch {
            val rows = withContext(Dispatchers.IO) {
                filteredEvents.map { event ->
                    val fileName = getAssetFileName(event.filePath)
                    // Cached per asset name for the fragment's lifetime. A failed read stores -1
                    // and is not retried.
                    val durationMs = assetDurationCache.getOrPut(fileName) { readAssetDuration(fileName) }
                    StatisticSoundRowUi(event, durationMs)
                }
            }
            soundEventAdapter.submitList(rows) {
                // New rows always start with no row playing.
                soundEventAdapter.setPlayingState(-1, false)
            }
        }
    }

    /**
     * 获取 assets 音频文件时长
     */
    private fun readAssetDuration(fileName: String): Int {
        // Returns -1 when the asset can't be opened or has no duration metadata. Any exception is
        // swallowed.
        val retriever = MediaMetadataRetriever()
        var duration = -1
        try {
            val afd = requireContext().assets.openFd(fileName)
            retriever.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            val value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toIntOrNull() ?: -1
            // Closed once setDataSource has read from the descriptor; release() in finally runs on
            // every path.
            afd.close()
            duration = value
        } catch (_: Exception) {
        } finally {
            try {
                retriever.release()
            } catch (_: Exception) {
            }
        }
        return duration
    }

    // endregion

    // region Sound Section

    private fun applySoundTabSelectionStyle() {
        val current = selectedSoundLabel ?: return
        if (::soundTabAdapter.isInitialized) {
            soundTabAdapter.setSelectedLabel(current)
        }
    }

    /**
     * 加载当前选中 Tab 的声音事件列表
     */
    private fun loadEventsForSelectedSoundTab() {
        // 如果是示例数据模式，直接过滤显示示例数据
        if (isShowingSampleData && selectedDayStartMs == getUserFirstOpenDayMs()) {
            // The same test as showingSampleNow in refreshStatisticUi. In sample mode a label
            // change only re-filters allSampleEvents.
            stopPlayback()
            bindSampleSoundRowsUi(allSampleEvents)
            return
        }

        // 否则从数据库加载真实数据
        val selected = selectedSoundLabel ?: return
        // The day is captured now, so a day change during the query doesn't alter the range.
        val dayStartMs = selectedDayStartMs
        val endExclusive = dayStartMs + DAY_MS
        val dao = SleepAudioEventDatabase.getInstance(requireContext()).sleepAudioEventDao()
        viewLifecycleOwner.lifecycleScope.launch {
            val events = withContext(Dispatchers.IO) {
                loadEventsForSoundTab(dao, dayStartMs, endExclusive, selected)
            }
            // 按时间段和优先级排序
            val sortedEvents = sortEventsByTimeAndPriority(events)
            // Stops playback only after the query returns, because row positions change when
            // displayedEvents is replaced.
            stopPlayback()
            displayedEvents = sortedEvents
            bindSoundRowsUi(sortedEvents)
        }
    }

    /**
     * 绑定声音行 UI
     */
    private fun bindSoundRowsUi(events: List<SleepAudioEvent>) {
        // With no rows the placeholder keeps whatever text it already has; only the sample path
        // sets the text.
        if (events.isEmpty()) {
            binding.rvStatisticSoundEvents.visibility = View.GONE
            binding.tvStatisticSoundListPlaceholder.visibility = View.VISIBLE
            soundEventAdapter.submitList(emptyList())
            soundEventAdapter.setPlayingState(-1, false)
            return
        }

        binding.rvStatisticSoundEvents.visibility = View.VISIBLE
        binding.tvStatisticSoundListPlaceholder.visibility = View.GONE

        viewLifecycleOwner.lifecycleScope.launch {
            val rows = withContext(Dispatchers.IO) {
                // Each file's duration is read on IO for every bind, with no caching; a file that
                // can't be read gives -1.
                events.map { event ->
                    StatisticSoundRowUi(event, readAudioDurationMs(event.filePath))
                }
            }
            soundEventAdapter.submitList(rows) {
                // Usually restores -1 and not playing, since callers run stopPlayback before
                // binding.
                soundEventAdapter.setPlayingState(playingRowIndex, audioPlayer?.isPlaying == true)
            }
        }
    }

    private fun getEmptyStateMessage(hasAnyDataOnSelectedDay: Boolean): String =
        if (hasAnyDataOnSelectedDay) {
            getString(R.string.statistic_sound_day_empty)
        } else {
            getString(R.string.statistic_sound_no_records)
        }

    private fun loadTrendSection() {
        // 检查是否已有 SleepTrendFragment，避免重复 add
        val existing = childFragmentManager.findFragmentByTag("sleep_trend") as? SleepTrendFragment
        if (existing != null) {
            // An existing child gets its week callback bound again and keeps its own week. The
            // callback only changes the selected day and header; the daily report reloads for that
            // day when the user switches back.
            existing.setOnWeekChanged { weekDay ->
                selectedDayStartMs = weekDay
                updateMonthYearTitle()
            }
            return
        }

        // A new child starts at the day selected at this moment.
        val trendFragment = SleepTrendFragment.newInstance(selectedDayStartMs)
        trendFragment.setOnWeekChanged { weekDay ->
            selectedDayStartMs = weekDay
            updateMonthYearTitle()
        }
        // replace puts the child into layoutSleepTrendPanel under the lookup tag;
        // commitAllowingStateLoss lets it run after state is saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.layoutSleepTrendPanel, trendFragment, "sleep_trend")
            .commitAllowingStateLoss()
    }

    /**
     * 加载声音区域
     */
    private fun loadSoundSection() {
        val dayStartMs = selectedDayStartMs
        val endExclusive = dayStartMs + DAY_MS
        val dao = SleepAudioEventDatabase.getInstance(requireContext()).sleepAudioEventDao()
        viewLifecycleOwner.lifecycleScope.launch {
            val labelCounts = withContext(Dispatchers.IO) {
                // Grouped counts become a label-to-count map; labels with no rows are missing and
                // show as 0 on their tab.
                dao.countGroupedByType(dayStartMs, endExclusive)
            }.associate { it.type to it.cnt }

            // A label that is missing or not among the tabs falls back to the first tab, SNORING.
            if (selectedSoundLabel == null || selectedSoundLabel !in soundLabelTabOrder) {
                selectedSoundLabel = soundLabelTabOrder.first()
            }

            binding.layoutStatisticSoundRows.visibility = View.VISIBLE

            val tabItems = soundLabelTabOrder.map { label ->
                SoundTabItem(label, labelCounts[label] ?: 0)
            }
            // The selection is set in the commit callback, after the new counts are in the
            // adapter.
            soundTabAdapter.submitList(tabItems) {
                soundTabAdapter.setSelectedLabel(selectedSoundLabel!!)
            }

            val selected = selectedSoundLabel!!
            // A second IO call loads only the selected label's events for the same captured day.
            val events = withContext(Dispatchers.IO) {
                loadSoundSectionEvents(dao, dayStartMs, endExclusive, selected)
            }
            // 按时间段和优先级排序
            val sortedEvents = sortEventsByTimeAndPriority(events)
            // Playback stops before displayedEvents changes, so a playing row never points into
            // the new list.
            stopPlayback()
            displayedEvents = sortedEvents
            bindSoundRowsUi(sortedEvents)
        }
    }

    // endregion

    // region Audio playback

    private fun playOrPauseRow(position: Int) {
        // A stale position from a list that has since shrunk is ignored.
        if (position !in displayedEvents.indices) return
        val event = displayedEvents[position]

        // 如果是示例数据，使用 assets 音频播放
        if (isSampleData(event)) {
            // Sample rows play from assets, which File.exists below would not find.
            playSampleAudio(position)
            return
        }

        val path = event.filePath
        // A missing file shows a toast and leaves the current playback alone.
        if (!File(path).exists()) {
            ToastUtils.showShort(R.string.statistic_audio_missing)
            return
        }

        // Tapping the row that is already loaded toggles pause and resume without recreating the
        // player.
        if (playingRowIndex == position && audioPlayer != null) {
            if (audioPlayer!!.isPlaying) {
                audioPlayer!!.pause()
                stopProgressUpdates()
                soundEventAdapter.setPlayingState(position, isPlaying = false)
            } else {
                audioPlayer!!.start()
                startProgressUpdates()
                soundEventAdapter.setPlayingState(position, isPlaying = true)
            }
            return
        }

        // A different row first releases the old player and resets its row to not playing.
        stopPlayback()
        try {
            audioPlayer = MediaPlayer().apply {
                setDataSource(path)
                setOnCompletionListener { stopPlayback() }
                // prepare() is synchronous, so start() can follow at once; it throws on an
                // unreadable file, which the catch handles.
                prepare()
                start()
            }
            playingRowIndex = position
            val duration = audioPlayer!!.duration
            // The row's listed duration is replaced with the player's duration when that is
            // positive; the metadata read may have given -1.
            if (duration > 0) soundEventAdapter.patchDuration(position, duration)
            soundEventAdapter.setPlaybackProgress(audioPlayer!!.currentPosition, duration)
            soundEventAdapter.setPlayingState(position, isPlaying = true)
            startProgressUpdates()
        } catch (_: Exception) {
            ToastUtils.showShort(R.string.statistic_audio_missing)
            playingRowIndex = -1
            soundEventAdapter.setPlayingState(-1, isPlaying = false)
        }
    }

    /**
     * 播放示例数据音频（从 assets 文件夹）
     */
    private fun playSampleAudio(position: Int) {
        val event = displayedEvents.getOrNull(position) ?: return
        if (!isSampleData(event)) return

        // The same pause and resume toggle as in playOrPauseRow, for rows backed by assets.
        if (playingRowIndex == position && audioPlayer != null) {
            if (audioPlayer!!.isPlaying) {
                audioPlayer!!.pause()
                stopProgressUpdates()
                soundEventAdapter.setPlayingState(position, isPlaying = false)
            } else {
                audioPlayer!!.start()
                startProgressUpdates()
                soundEventAdapter.setPlayingState(position, isPlaying = true)
            }
            return
        }

        stopPlayback()
        try {
            val fileName = getAssetFileName(event.filePath)
            val afd = requireContext().assets.openFd(fileName)
            audioPlayer = MediaPlayer().apply {
                setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                // The descriptor is closed right after setDataSource. If openFd throws, the catch
                // shows the missing-audio toast.
                afd.close()
                setOnCompletionListener { stopPlayback() }
                prepare()
                start()
            }
            playingRowIndex = position
            val duration = audioPlayer!!.duration
            if (duration > 0) soundEventAdapter.patchDuration(position, duration)
            soundEventAdapter.setPlaybackProgress(audioPlayer!!.currentPosition, duration)
            soundEventAdapter.setPlayingState(position, isPlaying = true)
            startProgressUpdates()
        } catch (_: Exception) {
            ToastUtils.showShort(R.string.statistic_audio_missing)
            playingRowIndex = -1
            soundEventAdapter.setPlayingState(-1, isPlaying = false)
        }
    }

    /**
     * Posts to the main looper, so the Runnable may touch the adapter directly.
     */
    private val progressHandler = Handler(Looper.getMainLooper())
    /**
     * Set by onSeekStart on the playing row and cleared by onSeekStop and stopPlayback.
     */
    private var userSeeking = false  // 用户是否正在拖动进度条

    private val progressRunnable = object : Runnable {
        override fun run() {
            val mp = audioPlayer ?: return
            // The Runnable reschedules itself every 250 ms only while a row is playing and the
            // user isn't seeking. Otherwise the chain ends and only startProgressUpdates starts it
            // again.
            if (playingRowIndex >= 0 && !userSeeking && mp.isPlaying) {
                if (::soundEventAdapter.isInitialized) {
                    soundEventAdapter.setPlaybackProgress(mp.currentPosition, mp.duration)
                }
                progressHandler.postDelayed(this, 250L)
            }
        }
    }

    private fun startProgressUpdates() {
        // Removing before posting keeps only one polling chain alive, however many times this is
        // called.
        progressHandler.removeCallbacks(progressRunnable)
        progressHandler.post(progressRunnable)
    }

    private fun stopProgressUpdates() {
        progressHandler.removeCallbacks(progressRunnable)
    }

    /**
     * Reads duration metadata from a file path and returns -1 on any failure; the retriever is
     * always released.
     */
    private fun readAudioDurationMs(path: String): Int {
        val retriever = MediaMetadataRetriever()
        var durationMs = -1
        try {
            retriever.setDataSource(path)
            durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toIntOrNull() ?: -1
        } catch (_: Exception) {
        } finally {
            try {
                retriever.release()
            } catch (_: Exception) {
            }
        }
        return durationMs
    }

    private fun stopPlayback() {
        // Polling stops first, so the Runnable cannot read a player that is being released.
        stopProgressUpdates()
        userSeeking = false
        audioPlayer?.let {
            try {
                // stop() is called only while playing; each call is wrapped so a player in a bad
                // state can still be released.
                if (it.isPlaying) it.stop()
            } catch (_: Exception) {
            }
            try {
                it.release()
            } catch (_: Exception) {
            }
        }
        audioPlayer = null
        playingRowIndex = -1
        // stopPlayback can run before initView creates the adapter, so this check guards that
        // case.
        if (::soundEventAdapter.isInitialized) {
            soundEventAdapter.setPlayingState(-1, isPlaying = false)
        }
    }

    private fun shareRow(position: Int) {
        // Stale positions are ignored, the same as for playback.
        val event = displayedEvents.getOrNull(position) ?: return

        // 检查是否是示例数据
        if (isSampleData(event)) {
            // 示例数据不支持分享
            ToastUtils.showShort(R.string.statistic_audio_missing)
            return
        }

        val file = File(event.filePath)
        if (!file.exists()) {
            ToastUtils.showShort(R.string.statistic_audio_missing)
            return
        }
        // The authority must match a FileProvider declared for this package whose paths include
        // the file; otherwise getUriForFile throws.
        val uri = FileProvider.getUriForFile(
            requireContext(),
            "${requireContext().packageName}.provider",
            file,
        )
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            // The MIME type is always audio/wav, whatever the recorded file is.
            type = "audio/wav"
            putExtra(Intent.EXTRA_STREAM, uri)
            // Grants the receiving app read access to the content URI for this share.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(shareIntent, getString(R.string.statistic_share_chooser)))
    }

    // endregion

    // ═══════════════════════════════════════════════════════════════════
    // 环境噪音等级 + 噪音图表 功能
    // ═══════════════════════════════════════════════════════════════════

    /**
     * 噪音等级评级
     */
    private enum class NoiseRating(val label: String, val minDb: Int, val maxDb: Int) {
        QUIET("安静", 0, 40),
        NORMAL("一般", 40, 55),
        LOUD("较吵", 55, 70),
        NOISY("吵闹", 70, 200);

        companion object {
            /**
             * The bands are half-open: 39.9 dB is QUIET, 40.0 is NORMAL, 55 is LOUD, and 70 or
             * above is NOISY. The minDb and maxDb fields are not read here.
             */
            fun fromDb(db: Double): NoiseRating = when {
                db < 40 -> QUIET
                db < 55 -> NORMAL
                db < 70 -> LOUD
                else -> NOISY
            }
        }
    }

    /**
     * 加载环境噪音等级数据
     */
    private fun loadNoiseRatingData() {
        // The card shows data only when the last session started on the selected day and its
        // average is above 0.
        val avgDb = SleepMonitorSessionStore.lastAvgDb()
        val sessionStartMs = SleepMonitorSessionStore.lastStartMs()
        val lastSleepDay = if (sessionStartMs > 0) startOfDayMillis(Calendar.getInstance().apply {
            timeInMillis = sessionStartMs
        }) else 0L
        if (lastSleepDay != selectedDayStartMs || avgDb <= 0) {
            // 无数据时显示默认值
            binding.viewMetricCards.tvMetricNoiseRating.text = getString(R.string.statistic_noise_empty)
            binding.viewMetricCards.tvMetricNoiseLabel.text = ""
            binding.viewMetricCards.tvMetricNoiseRating.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.home_text_secondary)
            )
            return
        }

        val rating = NoiseRating.fromDb(avgDb)
        val ratingText = when (rating) {
            NoiseRating.QUIET -> getString(R.string.statistic_noise_rating_quiet)
            NoiseRating.NORMAL -> getString(R.string.statistic_noise_rating_normal)
            NoiseRating.LOUD -> getString(R.string.statistic_noise_rating_loud)
            NoiseRating.NOISY -> getString(R.string.statistic_noise_rating_noisy)
        }

        binding.viewMetricCards.tvMetricNoiseRating.text = ratingText
        // The dB figure is truncated, so 38.9 shows as 38.
        binding.viewMetricCards.tvMetricNoiseLabel.text = getString(R.string.statistic_noise_db_format, avgDb.toInt())
        binding.viewMetricCards.tvMetricNoiseRating.setTextColor(
            ContextCompat.getColor(requireContext(), when (rating) {
                NoiseRating.QUIET -> R.color.statistic_noise_quiet
                NoiseRating.NORMAL -> R.color.statistic_noise_normal
                NoiseRating.LOUD -> R.color.statistic_noise_loud
                NoiseRating.NOISY -> R.color.statistic_noise_noisy
            })
        )

        // 入场动画
        animateNoiseRatingCard()
    }

    /**
     * 加载环境噪音图表数据
     */
    private fun loadNoiseChartData() {
        // Uses the same session-on-selected-day test as the rating card, and also needs a positive
        // end time.
        val sessionTime = SleepMonitorSessionStore.lastStartMs()
        val endTime = SleepMonitorSessionStore.lastEndMs()
        val lastSleepDay = if (sessionTime > 0) startOfDayMillis(Calendar.getInstance().apply {
            timeInMillis = sessionTime
        }) else 0L
        
        // 检查是否有数据
        if (lastSleepDay != selectedDayStartMs || sessionTime <= 0 || endTime <= 0) {
            showNoiseChartEmpty()
            return
        }

        // A map from hour of day to dB; when it is empty, simulated values drawn from the session
        // average are used instead.
        val hourlyNoise = SleepMonitorSessionStore.getHourlyNoise()
        
        // 如果没有分时数据，生成模拟数据（根据平均分贝分布）
        if (hourlyNoise.isEmpty()) {
            val avgDb = SleepMonitorSessionStore.lastAvgDb()
            if (avgDb <= 0) {
                showNoiseChartEmpty()
                return
            }
            // 生成模拟数据：从入睡时间到起床时间
            val simulatedData = generateSimulatedHourlyData(sessionTime, endTime, avgDb)
            bindNoiseChart(simulatedData, avgDb)
        } else {
            // The shown average is the mean of the hourly values, not lastAvgDb.
            bindNoiseChart(hourlyNoise, hourlyNoise.values.average())
        }
    }

    /**
     * 生成模拟小时数据（当没有真实数据时）
     */
    private fun generateSimulatedHourlyData(chartStart: Long, chartEnd: Long, avgDb: Double): Map<Int, Double> {
        // Keys are hours of the day, so each hour within the session gets one random value.
        val result = mutableMapOf<Int, Double>()
        
        val startCal = Calendar.getInstance().apply { timeInMillis = chartStart }
        val endCal = Calendar.getInstance().apply { timeInMillis = chartEnd }
        
        var cal = startCal.clone() as Calendar
        // Steps one hour at a time from the start while not past the end. For example, 23:30 to
        // 06:10 gives hours 23, 0, 1, 2, 3, 4 and 5, because 06:30 is past the end.
        while (!cal.after(endCal)) {
            val hour = cal.get(Calendar.HOUR_OF_DAY)
            // 在平均分贝上下随机波动 10dB
            result[hour] = (avgDb + (Math.random() * 20 - 10)).coerceIn(20.0, 90.0)
            cal.add(Calendar.HOUR_OF_DAY, 1)
        }
        
        return result
    }

    /**
     * 绑定噪音图表
     */
    private fun bindNoiseChart(hourlyNoise: Map<Int, Double>, avgDb: Double) {
        // 更新图表卡片中的平均分贝显示
        binding.viewNoiseChart.layoutNoiseChartEmpty.visibility = View.GONE
        // The chart is shown before the entries are checked; an empty map then switches back
        // through showNoiseChartEmpty.
        binding.viewNoiseChart.lineChartNoise.visibility = View.VISIBLE
        binding.viewNoiseChart.tvNoiseChartAvg.text =
            getString(R.string.statistic_noise_chart_avg_format, "${avgDb.toInt()}dB")

        // 根据数据点数量决定时间轴范围
        val hours = hourlyNoise.keys.sorted()
        // X positions are indices into the sorted hours, so gaps between hours are not drawn to
        // scale. For example, with hours 0..6, 22 and 23, index 7 is hour 22.
        val hourEntries = hours.mapIndexed { index, hour ->
            Entry(index.toFloat(), hourlyNoise[hour]!!.toFloat())
        }

        // An empty map resets the average text to a dash and shows the empty layout.
        if (hourEntries.isEmpty()) {
            showNoiseChartEmpty()
            return
        }

        val dataSet = LineDataSet(hourEntries, "").apply {
            // Cubic smoothing at intensity 0.2, drawn over the fixed axis range set below.
            mode = LineDataSet.Mode.CUBIC_BEZIER
            cubicIntensity = 0.2f
            setDrawFilled(true)
            setDrawCircles(true)
            setCircleRadius(4f)
            setCircleColor(ContextCompat.getColor(requireContext(), R.color.statistic_noise_chart_line))
            setCircleHoleColor(ContextCompat.getColor(requireContext(), R.color.statistic_metric_card_bg))
            setCircleHoleRadius(2f)
            color = ContextCompat.getColor(requireContext(), R.color.statistic_noise_chart_line)
            lineWidth = 2f
            setDrawValues(false)
            // 使用渐变填充
            fillDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.bg_noise_chart_gradient)
            highLightColor = ContextCompat.getColor(requireContext(), R.color.statistic_noise_chart_line)
            setDrawHighlightIndicators(true)
        }

        binding.viewNoiseChart.lineChartNoise.apply {
            description.isEnabled = false
            legend.isEnabled = false
            setTouchEnabled(true)
            isDragEnabled = true
            // Scaling and pinch zoom are off; touch and drag stay on so the highlight can be used.
            setScaleEnabled(false)
            setPinchZoom(false)
            setDrawGridBackground(false)
            
            // X轴
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                granularity = 1f
                textColor = ContextCompat.getColor(requireContext(), R.color.statistic_noise_chart_label)
                textSize = 10f
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Get the corresponding hour from the real data based on index
                        val index = value.toInt()
                        // Maps an axis index back to its hour; indices outside the data get no
                        // label.
                        val hour = hours.getOrNull(index) ?: return ""
                        // Hours 0, 6, 12 and 18 are always labelled. With six hours or fewer,
                        // every hour is; otherwise only multiples of 3. For example, hours 0..6,
                        // 22 and 23 label 00, 03 and 06.
                        return when {
                            hour == 0 -> "00:00"
                            hour == 6 -> "06:00"
                            hour == 12 -> "12:00"
                            hour == 18 -> "18:00"
                            hours.size <= 6 -> String.format("%02d:00", hour)
                            hour % 3 == 0 -> String.format("%02d:00", hour)
                            else -> ""
                        }
                    }
                }
                // Asks for at most six labels; the formatter can still blank some of them.
                labelCount = minOf(hours.size, 6)
            }
            
            // 左侧Y轴（分贝值）
            axisLeft.apply {
                setDrawGridLines(true)
                gridColor = ContextCompat.getColor(requireContext(), R.color.home_text_muted)
                // The axis is fixed at 20–90 dB, the same range the simulated values are clamped
                // to.
                axisMinimum = 20f
                axisMaximum = 90f
                textColor = ContextCompat.getColor(requireContext(), R.color.statistic_noise_chart_label)
                textSize = 10f
            }
            
            // 右侧Y轴不显示
            axisRight.isEnabled = false
            
            // The animation is set before the data is assigned, and invalidate redraws the chart
            // with the new data set.
            animateX(500)
            data = LineData(dataSet)
            invalidate()
        }

        // 入场动画
        animateNoiseChart()
    }

    /**
     * 显示空数据状态
     */
    private fun showNoiseChartEmpty() {
        // Shown when the session does not match the selected day, when there is no average, or
        // when there are no entries.
        binding.viewNoiseChart.layoutNoiseChartEmpty.visibility = View.VISIBLE
        binding.viewNoiseChart.lineChartNoise.visibility = View.GONE
        binding.viewNoiseChart.tvNoiseChartAvg.text =
            getString(R.string.statistic_noise_chart_avg_format, "—")
    }

    /**
     * 噪音等级卡片入场动画
     */
    private fun animateNoiseRatingCard() {
        // The 320 ms delay starts it after the metric-card stagger, whose last card starts at 240
        // ms.
        val card = binding.viewMetricCards.cardMetricNoise
        card.alpha = 0f
        card.translationX = -30f
        card.animate()
            .alpha(1f)
            .translationX(0f)
            .setDuration(400)
            .setStartDelay(320)  // 顺延于指标卡
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    /**
     * 噪音图表入场动画
     */
    private fun animateNoiseChart() {
        // Only alpha is animated for the whole chart card, beginning 400 ms in.
        val chart = binding.viewNoiseChart.root
        chart.alpha = 0f
        chart.animate()
            .alpha(1f)
            .setDuration(400)
            .setStartDelay(400)  // 顺延于噪音等级卡片
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    companion object {
        /**
         * A fixed 86,400,000 ms. Windows built as start + DAY_MS span exactly 24 h, whereas
         * updateWeekStrip ends each day at the calendar's next midnight.
         */
        private const val DAY_MS = 24L * 60 * 60 * 1000

        /** 预设标签顺序 */
        private val soundLabelTabOrder = listOf(
            SoundLabel.SNORING,
            SoundLabel.SLEEP_TALKING,
            SoundLabel.VOICE,
            SoundLabel.COUGH,
            SoundLabel.NOISE,
            SoundLabel.UNKNOWN,
        )

        /**
         * Local midnight of the given calendar's day, in the calendar's own time zone.
         */
        private fun startOfDayMillis(cal: Calendar): Long = startOfDayCalendar(cal).timeInMillis

        private fun startOfDayCalendar(cal: Calendar): Calendar {
            // Works on a clone, so the caller's calendar is left unchanged.
            return (cal.clone() as Calendar).apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
        }

        fun getUserFirstOpenDayMs(): Long {
            // Reads FIRST_OPEN_TIME with a default of 0.
            val firstOpenTime = MMKVUtils.get("FIRST_OPEN_TIME", 0L)
            return if (firstOpenTime > 0) {
                val cal = Calendar.getInstance().apply { timeInMillis = firstOpenTime }
                startOfDayMillis(cal)
            } else {
                // With no stored time this falls back to today, so the sample day follows the
                // current date.
                startOfDayMillis(Calendar.getInstance())
            }
        }

        /**
         * Returns true only when the table has no event in the range checked; one recorded event
         * switches sample mode off for every day.
         */
        fun shouldShowSampleData(context: Context, scope: CoroutineScope, onResult: (Boolean) -> Unit) {
            val dao = SleepAudioEventDatabase.getInstance(context).sleepAudioEventDao()
            // The query runs on IO in the caller's scope, so onResult never comes once that scope
            // is cancelled. onResult is always delivered on the main thread.
            scope.launch(Dispatchers.IO) {
                // Counts events between 0 and Long.MAX_VALUE / 2.
                val hasData = dao.countAnyInRange(0L, Long.MAX_VALUE / 2) > 0
                withContext(Dispatchers.Main) {
                    onResult(!hasData)
                }
            }
        }
    }

}
