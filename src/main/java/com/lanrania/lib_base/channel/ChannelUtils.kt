package com.lanrania.lib_base.channel

import android.content.Context
import android.content.pm.PackageManager

/** The app's distribution channels, read from its manifest's application meta-data. */
object ChannelUtils {

    /** Channel name reported to analytics, meta-data "UMENG_CHANNEL"; empty when absent. */
    var appChannel: String = ""
        private set

    /** Channel number sent with server requests, meta-data "NET_CHANNEL"; 0 when absent. */
    var netChannel: Int = 0
        private set

    fun init(context: Context) {
        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        appChannel = metaData?.get("UMENG_CHANNEL")?.toString() ?: ""
        netChannel = metaData?.getInt("NET_CHANNEL", 0) ?: 0
    }
}
