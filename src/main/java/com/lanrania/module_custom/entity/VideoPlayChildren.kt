/*
 * A video child entry that passes through a Parcel by writing its ten fields in a fixed order and
 * rebuilding them through CREATOR in that same order. audio_url is the only nullable field, and it
 * defaults to null.
 */
package com.lanrania.module_custom.entity

import android.os.Parcel
import android.os.Parcelable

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
    val audio_url: String? = null // 音频链接字段，与 BilibiliChildItem/BilibiliFlatItem 保持一致
) : Parcelable {

    /**
     * The write order here must match the read order in createFromParcel exactly, because a Parcel
     * stores no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cover)
        parcel.writeInt(duration)
        parcel.writeInt(id)
        parcel.writeString(oss_url)
        parcel.writeString(pid)
        parcel.writeInt(status)
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(vid)
        parcel.writeString(audio_url) // 写入 audio_url
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VideoPlayChildren> {
        /**
         * Each string except audio_url is asserted with !!, so a parcel holding null for any of
         * them throws, while audio_url may come back null.
         */
        override fun createFromParcel(parcel: Parcel): VideoPlayChildren {
            return VideoPlayChildren(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString() // 读取 audio_url
            )
        }

        override fun newArray(size: Int): Array<VideoPlayChildren?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoPlayChildren> = Creator()
    }
}
