// Stand-in for the user/VIP library's UserInfoManger (com.rz.lib_user). The real library signs the
// user in and reads the VIP purchase from the vendor's server, which cannot be reached here, so
// every user is a signed-out, unpaid user: checkVip() answers false. Nothing in the app can change
// that; only test code may set vipForTests to run the VIP branches.
package com.rz.lib_user

import androidx.annotation.VisibleForTesting

object UserInfoManger {

    /** For tests only: makes checkVip() answer true. Never set by the app. */
    @VisibleForTesting
    var vipForTests = false

    /** Would load the signed-in user from the server; there is no user to load here. */
    fun init() {
    }

    /** Whether the user has paid for VIP: never, unless a test set [vipForTests]. */
    fun checkVip(): Boolean = vipForTests
}
