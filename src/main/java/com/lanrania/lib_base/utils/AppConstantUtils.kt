package com.lanrania.lib_base.utils

import android.content.Context
import android.content.pm.PackageManager

/** Constants the app reads from its manifest's application meta-data. */
object AppConstantUtils {

    /** The UMeng app key, meta-data "UMENG_APPKEY"; empty when the manifest has none. */
    var umKey: String = ""
        private set

    fun init(context: Context) {
        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        umKey = metaData?.get("UMENG_APPKEY")?.toString() ?: ""
    }
}
