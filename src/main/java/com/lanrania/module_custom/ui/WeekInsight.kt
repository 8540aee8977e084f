/*
 * Groups a title, an integer icon and an InsightType as one value.
 */
package com.lanrania.module_custom.ui

internal data class WeekInsight(
    val title: String,
    val icon: Int,
    val type: InsightType,
)
