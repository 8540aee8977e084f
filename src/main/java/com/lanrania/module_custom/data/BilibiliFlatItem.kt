/*
 * One entry of a flat Bilibili video list asset, read by Gson.
 */
package com.lanrania.module_custom.data

data class BilibiliFlatItem(
    val title: String?,
    val cover: String?,
    val url: String?,
    val audio_url: String? = null,
    val oss_url: String? = null,
    val duration: Int? = null,
    val bvid: String? = null
)
