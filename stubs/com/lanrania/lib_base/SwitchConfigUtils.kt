// Stand-in for the remote switch-config helper of the app's base library (SwitchConfigUtils). The
// real one requests the app's feature/ad switches for a channel from a config server, a service
// that cannot be reached here, so this stand-in requests nothing and the app keeps its defaults.
package com.lanrania.lib_base

object SwitchConfigUtils {

    /** Would pre-request the switch config for [channel]; no request is made here. */
    fun preRequestConfig(channel: String) {
    }
}
