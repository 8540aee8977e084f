// Stand-in for UMeng's UMConfigure (UMeng's common SDK). No UMeng artifact is served to this
// build, and the analytics service cannot be reached here, so this stand-in sends nothing; it only
// keeps the members MsApplication calls.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {

    const val DEVICE_TYPE_PHONE = 1

    fun preInit(context: Context, appKey: String, channel: String) {
    }

    fun init(context: Context, appKey: String, channel: String, deviceType: Int, pushSecret: String) {
    }

    fun setLogEnabled(enabled: Boolean) {
    }

    fun submitPolicyGrantResult(context: Context, granted: Boolean) {
    }
}
