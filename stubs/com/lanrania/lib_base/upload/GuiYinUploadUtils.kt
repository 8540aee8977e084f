// Stand-in for the attribution upload helper of the app's base library (GuiYinUploadUtils). The
// real one reads the device's OAID and reports installs and opens to an attribution server, a
// service that cannot be reached here, so this stand-in reads and sends nothing.
package com.lanrania.lib_base.upload

import android.app.Activity
import android.app.Application

object GuiYinUploadUtils {

    /** Would report an app open to the attribution server; nothing is sent here. */
    fun openAction(activity: Activity, application: Application) {
    }

    /** Would read the device's OAID after privacy consent; nothing is read here. */
    fun initOAidAction(application: Application) {
    }
}
