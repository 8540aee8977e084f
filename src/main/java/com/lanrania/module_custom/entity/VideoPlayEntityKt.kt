@file:JvmName("VideoPlayEntityKt")

package com.lanrania.module_custom.entity

import com.lanrania.module_custom.data.BilibiliChildItem
import com.lanrania.module_custom.data.BilibiliFlatItem

/**
 * 数据转换扩展函数
 */
fun BilibiliFlatItem.toVideoPlayChildren() = VideoPlayChildren(
    cover = cover ?: "",
    duration = duration ?: 0,
    id = (bvid ?: "").hashCode(),
    oss_url = oss_url ?: "",
    pid = bvid ?: "",
    status = 0,
    title = title ?: "",
    url = url ?: "",
    vid = bvid ?: "",
    audio_url = audio_url // 转换时包含 audio_url
)

/**
 * id and pid are taken from the item itself. Null fields become "" or 0, while audio_url stays
 * nullable.
 */
fun BilibiliChildItem.toVideoPlayChildren() = VideoPlayChildren(
    cover = cover ?: "",
    duration = duration ?: 0,
    id = id ?: 0,
    oss_url = oss_url ?: "",
    pid = pid ?: "",
    status = status ?: 0,
    title = title ?: "",
    url = url ?: "",
    vid = vid ?: "",
    audio_url = audio_url // 转换时包含 audio_url
)
