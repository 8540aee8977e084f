/*
 * A video collection with its child list, packed into a Parcel by writing the child count, then
 * each child through VideoPlayChildren's own writer, then the scalar fields. The Creator reads the
 * same sequence back, so both sides must change together. Two extension functions map nullable
 * Bilibili items into VideoPlayChildren, replacing missing values with empty strings or zero.
 */
package com.lanrania.module_custom.entity

import android.os.Parcel
import android.os.Parcelable
import com.lanrania.module_custom.data.BilibiliChildItem
import com.lanrania.module_custom.data.BilibiliFlatItem

data class VideoPlayEntity(
    val children: List<VideoPlayChildren>,
    val id: Int,
    val pid: String,
    val status: Int,
    val title: String,
    val url: String
) : Parcelable {

    /**
     * The count goes first so the reader knows how many child records to consume before it reaches
     * id.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(children.size)
        for(child in children) {
            child.writeToParcel(parcel, flags)
        }
        parcel.writeInt(id)
        parcel.writeString(pid)
        parcel.writeInt(status)
        parcel.writeString(title)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VideoPlayEntity> {
        override fun createFromParcel(parcel: Parcel): VideoPlayEntity {
            val count = parcel.readInt()
            val list = ArrayList<VideoPlayChildren>(count)
            // For example, a count of 2 reads two child records of ten fields each, then id, pid,
            // status, title and url.
            for(index in 0 until count){
                list.add(VideoPlayChildren.CREATOR.createFromParcel(parcel))
            }
            return VideoPlayEntity(
                list,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VideoPlayEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoPlayEntity> = Creator()
    }
}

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
 * Unlike the flat variant, id, pid and status are copied from the item instead of being derived
 * from bvid or fixed at zero.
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
