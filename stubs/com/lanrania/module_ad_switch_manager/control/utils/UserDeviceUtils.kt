// Stand-in for the ad module's UserDeviceUtils (com.lanrania.module_ad_switch_manager). The real
// one watches the battery for the ad SDKs' risk checks; the stand-in registers no listener, so
// there is nothing to unregister.
package com.lanrania.module_ad_switch_manager.control.utils

object UserDeviceUtils {

    /** Would remove the battery listener the real ad module registers; none is registered here. */
    fun unRegisterBatteryChangeListener() {
    }
}
