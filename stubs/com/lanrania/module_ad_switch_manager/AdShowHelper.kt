// Stand-in for the ad module's AdShowHelper (com.lanrania.module_ad_switch_manager). The real
// module wraps third-party ad SDKs that are neither served nor runnable here, so this stand-in
// plays no ad: a splash ad is never due, a preload loads nothing, and every ad that is asked to
// show reports at once that it has finished (a rewarded video as watched), so the app's own
// code around the ads runs as it would after an ad.
package com.lanrania.module_ad_switch_manager

import android.app.Activity

object AdShowHelper {

    /** Would preload the half-screen interstitial for [scene] for a non-VIP user; loads nothing. */
    fun loadHalfInteractionAd(activity: Activity, isVip: Boolean, scene: String) {
    }

    /** Whether an ad of [adType] is due for [scene]: never, as no ad can be shown. */
    fun checkShowAd(adType: String, scene: String): Boolean = false

    /** Shows no half-screen interstitial for [scene] and reports it closed at once. */
    fun showHalfInteractionAd(activity: Activity, scene: String, onClose: () -> Unit) {
        onClose()
    }

    /** Shows no rewarded video for [scene] and reports it watched to the end at once. */
    fun showIncentiveVideoAd(activity: Activity, scene: String, onResult: (rewarded: Boolean) -> Unit) {
        onResult(true)
    }
}
