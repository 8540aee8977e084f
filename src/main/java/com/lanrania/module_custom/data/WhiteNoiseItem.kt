/*
 * Immutable holder for one row of the resources table.
 */
package com.lanrania.module_custom.data

data class WhiteNoiseItem(
    val id: Int,
    val category: String,
    val icon: String,
    val name: String,
    val audioUrl: String
)
