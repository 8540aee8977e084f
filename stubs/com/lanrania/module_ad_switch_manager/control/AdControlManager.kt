// Stand-in for the ad module's AdControlManager (com.lanrania.module_ad_switch_manager). The real
// one initialises third-party ad SDKs after a risk-config request to an ad server; neither can be
// had here, so this stand-in initialises nothing and only keeps the flags the app sets and reads.
package com.lanrania.module_ad_switch_manager.control

import android.app.Application

object AdControlManager {

    /** True once preInit has run (the stand-in has no SDK to start). */
    var isInitAdSdk = false
        private set

    private var preRiskConfigFinished = false
    private var homeActivityExist = false

    /** "Initialises" the ad layer and reports the risk-config request finished at once. */
    fun preInit(application: Application, onFinish: () -> Unit) {
        isInitAdSdk = true
        onFinish()
    }

    fun setIsRequestPreRiskConfigFinished(finished: Boolean) {
        preRiskConfigFinished = finished
    }

    fun setHomeActivityExist(exist: Boolean) {
        homeActivityExist = exist
    }
}
