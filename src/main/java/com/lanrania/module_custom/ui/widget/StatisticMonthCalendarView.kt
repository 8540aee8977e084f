/*
 * Shows a Monday-first month grid of six weeks, styles today and the selected day, and marks days
 * that have sleep audio events with a dot. The previous and next buttons move viewMonth, while the
 * go-today button and taps on cells change selectedDayStartMs. Each of these changes rebuilds the
 * whole grid through rebuildCalendar, which reports the month, creates the cells with buildCell
 * and then starts loadEventDots. buildCell records each day's start time with its dot view, and
 * loadEventDots uses that list to query the database off the main thread. The init block does not
 * build the grid, so it stays empty until setSelectedDayStartMs or a header button first triggers
 * a rebuild.
 */
package com.lanrania.module_custom.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.lanrania.module_custom.R
import com.lanrania.module_custom.sleep.db.SleepAudioEventDatabase

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 状态统计月历：横向周一–周日；
 * 有记录的日期在**日数字下方**显示小圆点；当前选中日高亮显示。
 */
class StatisticMonthCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private companion object {
        /**
         * A fixed 24-hour length, used only to push the query end past the start of the last cell.
         */
        private const val DAY_MS = 24L * 60 * 60 * 1000

        /**
         * Works on a clone, so the caller's calendar is left unchanged (for example the cursor in
         * rebuildCalendar). The result is local midnight.
         */
        fun startOfDayMillis(cal: Calendar): Long = (cal.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

    /**
     * rebuildCalendar reads only its year and month. The previous and next buttons change it in
     * place.
     */
    private var viewMonth: Calendar = Calendar.getInstance()
    /**
     * It is matched by exact equality against each cell's midnight value, so callers must pass a
     * start-of-day value.
     */
    private var selectedDayStartMs: Long = startOfDayMillis(Calendar.getInstance())
    private lateinit var layoutCalendarGrid: LinearLayout
    /**
     * buildCell fills this list during a rebuild, the next rebuild clears it, and loadEventDots
     * reads it.
     */
    private val cellDotPairs = mutableListOf<Pair<Long, View>>()
    private var lifecycleOwner: LifecycleOwner? = null

    /** 切换展示月份后的月份起始时刻（本月 1 号 0 点毫秒） */
    var onMonthDisplayChanged: ((Long) -> Unit)? = null
    var onDaySelected: ((Long) -> Unit)? = null
    var onGoToday: (() -> Unit)? = null

    /**
     * 当前翻页展示的月份起始时刻（毫秒，该月 1 日 0 点）。
     */
    fun getDisplayedMonthStartMillis(): Long = Calendar.getInstance().apply {
        // The value is copied into a new Calendar, so viewMonth itself is not changed.
        timeInMillis = viewMonth.timeInMillis
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_statistic_month_calendar, this, true)
        layoutCalendarGrid = findViewById(R.id.layoutCalendarGrid)
        findViewById<View>(R.id.ivCalendarPrev).setOnClickListener {
            viewMonth.add(Calendar.MONTH, -1)
            rebuildCalendar()
        }
        findViewById<View>(R.id.ivCalendarNext).setOnClickListener {
            viewMonth.add(Calendar.MONTH, 1)
            rebuildCalendar()
        }
        findViewById<TextView>(R.id.tvCalendarGoToday).setOnClickListener {
            // Passing true makes the grid jump to the current month from any displayed month.
            // onGoToday fires before onDaySelected.
            val t = startOfDayMillis(Calendar.getInstance())
            setSelectedDayStartMs(t, syncViewMonthToSelection = true)
            onGoToday?.invoke()
            onDaySelected?.invoke(t)
        }
    }

    fun setLifecycleOwner(owner: LifecycleOwner) {
        lifecycleOwner = owner
    }

    /**
     * @param dayStartMs 所选日 0 点毫秒
     * @param syncViewMonthToSelection 为 true 时月历跳转到所选日所在月（用于「回到今天」等）
     */
    fun setSelectedDayStartMs(dayStartMs: Long, syncViewMonthToSelection: Boolean) {
        selectedDayStartMs = dayStartMs
        if (syncViewMonthToSelection) {
            // viewMonth is replaced with the first day of the selected day's month.
            viewMonth = Calendar.getInstance().apply {
                timeInMillis = dayStartMs
                set(Calendar.DAY_OF_MONTH, 1)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
        }
        rebuildCalendar()
    }

    private fun rebuildCalendar() {
        layoutCalendarGrid.removeAllViews()
        cellDotPairs.clear()
        // This fires on every rebuild, including a tap inside the same month, and not only when
        // the month changes.
        onMonthDisplayChanged?.invoke(getDisplayedMonthStartMillis())
        val todayStart = startOfDayMillis(Calendar.getInstance())
        val selectedStart = selectedDayStartMs
        val y = viewMonth.get(Calendar.YEAR)
        val m = viewMonth.get(Calendar.MONTH)
        val monthFirst = Calendar.getInstance().apply {
            set(y, m, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so this gives Monday 0 through Sunday 6. For a
        // month that starts on a Sunday, (1 + 6) % 7 = 6, so the cursor steps back six days to the
        // Monday before.
        val dowMon0 = (monthFirst.get(Calendar.DAY_OF_WEEK) + 6) % 7
        val cursor = (monthFirst.clone() as Calendar).apply {
            add(Calendar.DAY_OF_MONTH, -dowMon0)
        }
        val d = resources.displayMetrics.density
        val sizePx = (44 * d).toInt()
        // The dot is 4dp but never smaller than 3px; density 0.75 gives 3.
        val dotPx = (4 * d).toInt().coerceAtLeast(3)
        // 42 cells fit any month: the worst case is 31 days starting on a Sunday, which needs 6 +
        // 31 = 37 cells. The leftover cells show days from the neighbouring months in a muted
        // colour.
        repeat(6) {
            val row = LinearLayout(context).apply {
                orientation = HORIZONTAL
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }
            repeat(7) {
                val cellStart = startOfDayMillis(cursor)
                val inMonth = cursor.get(Calendar.MONTH) == m
                row.addView(
                    buildCell(
                        dayStartMs = cellStart,
                        dayNum = cursor.get(Calendar.DAY_OF_MONTH),
                        inCurrentMonth = inMonth,
                        isToday = cellStart == todayStart,
                        isSelected = cellStart == selectedStart,
                        cellMin = sizePx,
                        dotPx = dotPx,
                    ),
                    LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f),
                )
                cursor.add(Calendar.DAY_OF_MONTH, 1)
            }
            layoutCalendarGrid.addView(row)
        }
        loadEventDots()
    }

    private fun buildCell(
        dayStartMs: Long,
        dayNum: Int,
        inCurrentMonth: Boolean,
        isToday: Boolean,
        isSelected: Boolean,
        cellMin: Int,
        dotPx: Int,
    ): View {
        val cell = FrameLayout(context)
        val dayText = TextView(context).apply {
            text = dayNum.toString()
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            gravity = Gravity.CENTER
            layoutParams = FrameLayout.LayoutParams(cellMin, cellMin, Gravity.CENTER)
            setTextColor(ContextCompat.getColor(context, if (inCurrentMonth) R.color.home_text_primary else R.color.home_text_muted))
            // The selected style takes precedence, so on a selected today only the selected
            // background shows.
            if (isSelected) {
                setBackgroundResource(R.drawable.bg_statistic_calendar_day_selected)
                setTextColor(ContextCompat.getColor(context, R.color.statistic_tab_text_selected))
            } else if (isToday) {
                setBackgroundResource(R.drawable.bg_statistic_calendar_day_today)
            }
            setOnClickListener {
                // A tap does not change viewMonth, so tapping a muted day from another month
                // selects it while the grid stays on the current month.
                selectedDayStartMs = dayStartMs
                onDaySelected?.invoke(dayStartMs)
                rebuildCalendar()
            }
        }
        val dot = View(context).apply {
            layoutParams = FrameLayout.LayoutParams(dotPx, dotPx, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply {
                bottomMargin = (2 * resources.displayMetrics.density).toInt()
            }
            setBackgroundResource(R.drawable.bg_statistic_week_dot)
            // INVISIBLE keeps the dot's space until loadEventDots sets it to VISIBLE or GONE. In a
            // FrameLayout the day text does not move either way.
            visibility = INVISIBLE
            isClickable = false
        }
        cell.addView(dayText)
        cell.addView(dot)
        cellDotPairs.add(dayStartMs to dot)
        return cell
    }

    private fun loadEventDots() {
        if (cellDotPairs.isEmpty()) return
        // An explicitly set owner comes first. If there is no owner, the method returns and every
        // dot stays invisible.
        val owner = lifecycleOwner ?: ViewTreeLifecycleOwner.get(this) ?: return
        val dao = SleepAudioEventDatabase.getInstance(context).sleepAudioEventDao()
        val sortedStarts = cellDotPairs.map { it.first }.sorted()
        val minStart = sortedStarts.first()
        val maxStart = sortedStarts.last()
        // One day is added to the last cell's start so that day's events fall inside the range; a
        // full grid spans 42 days.
        val rangeEndExclusive = maxStart + DAY_MS
        // The dots of this grid: a query that ends after a later rebuild only touches the old,
        // removed cells.
        val pairs = cellDotPairs.toList()
        owner.lifecycleScope.launch {
            val dayStarts = withContext(Dispatchers.IO) {
                dao.listBetween(minStart, rangeEndExclusive)
                    .map { ev ->
                        startOfDayMillis(Calendar.getInstance().apply { timeInMillis = ev.timestamp })
                    }
                    .toSet()
            }
            // Days without events are set to GONE.
            pairs.forEach { (start, dot) ->
                dot.visibility = if (dayStarts.contains(start)) VISIBLE else GONE
            }
        }
    }
}
