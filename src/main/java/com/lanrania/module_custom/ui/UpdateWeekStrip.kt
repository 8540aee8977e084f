/*
 * Refreshes a seven-day strip on StatisticFragment that starts at a given Sunday. updateWeekStrip
 * first fills a per-day flag array on the IO dispatcher through fillWeekHasData, which asks the
 * DAO whether any event falls in each day, then labels, dots and styles every cell on the calling
 * context.
 */
package com.lanrania.module_custom.ui

import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lanrania.module_custom.R
import com.lanrania.module_custom.sleep.db.SleepAudioEventDao

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun StatisticFragment.updateWeekStrip(
        today: Long,
        dao: SleepAudioEventDao,
        sunday: Calendar,
    ) {
        // Slot 0 is the given Sunday and slot 6 the next Saturday.
        val hasData = BooleanArray(7)
        withContext(Dispatchers.IO) {
            fillWeekHasData(hasData, dao, sunday)
        }
        for (i in 0 until 7) {
            // A fresh copy per day leaves the caller's Calendar untouched, and adding calendar
            // days keeps dates right across clock changes.
            val day = Calendar.getInstance().apply { timeInMillis = sunday.timeInMillis }
            day.add(Calendar.DATE, i)
            val dayStart = StatisticFragment.startOfDayMillis(day)
            val date = day.get(Calendar.DATE)
            val isToday = dayStart == today
            // today and selectedDayStartMs must be in the same day-start form as dayStart, or the
            // today label and highlight never apply.
            val isSelected = dayStart == selectedDayStartMs
            (weekDayViews[i] as TextView).text =
                if (isToday) {
                    getString(R.string.statistic_week_today)
                } else {
                    date.toString()
                }
            setWeekDot(i, hasData[i])
            (weekCellViews[i] as ViewGroup).setBackgroundResource(
                if (isSelected) {
                    R.drawable.bg_statistic_week_cell_selected
                } else {
                    R.drawable.bg_statistic_week_cell
                },
            )
            val primaryColor = ContextCompat.getColor(requireContext(), R.color.home_text_primary)
            val mutedColor = ContextCompat.getColor(requireContext(), R.color.statistic_week_label_muted)
            (weekDayViews[i] as TextView).setTextColor(
                if (isSelected) {
                    primaryColor
                } else {
                    mutedColor
                },
            )
        }
    }

private suspend fun fillWeekHasData(
    hasData: BooleanArray,
    dao: SleepAudioEventDao,
    sunday: Calendar,
) {
    for (i in 0 until 7) {
        val day = Calendar.getInstance().apply { timeInMillis = sunday.timeInMillis }
        day.add(Calendar.DATE, i)
        val dayStart = StatisticFragment.startOfDayMillis(day)
        // up to the next day's start, 23 or 25 h away on a clock change
        day.add(Calendar.DATE, 1)
        // A day counts as having data when at least one event lies in its range.
        hasData[i] = dao.countAnyInRange(dayStart, StatisticFragment.startOfDayMillis(day)) > 0
    }
}
