/*
 * Holds a series' episode list; only the first series is read.
 */
package com.lanrania.module_custom.data

data class BilibiliSeries(
    val children: List<BilibiliChildItem>?
)
