/*
 * One episode inside a Bilibili series asset, read by Gson, so any field may be null.
 */
package com.lanrania.module_custom.data

data class BilibiliChildItem(
    val title: String?,
    val cover: String?,
    val url: String?,
    val audio_url: String? = null,
    val oss_url: String? = null,
    val duration: Int? = null,
    val id: Int? = null,
    val vid: String? = null,
    val pid: String? = null,
    val status: Int? = null
)
