package com.lanrania.module_host.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** ----------------------------------------------------------
 * Description:视频播放子项信息
 * ----------------------------------------------------------*/
@Parcelize
data class VideoPlayChildren(
    val cover: String,

    val duration: Int,

    val id: Int,

    val oss_url: String,

    val pid: String,

    val status: Int,

    val title: String,

    val url: String,

    val vid: String,

    val audio_url: String? = null
) : Parcelable
