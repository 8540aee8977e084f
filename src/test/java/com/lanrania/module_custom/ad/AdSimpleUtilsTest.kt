/*
 * Drives the pay-or-watch gate of AdSimpleUtils on a bare Robolectric activity and counts in runs
 * how often the gated block is let through. openGate calls the gate and idles the main looper so
 * its dialog shows; tap clicks a view in a dialog and idles again so the next dialog appears. The
 * tests cover the free first use, two rewarded videos unlocking the next use, closing without
 * running, and the VIP path. vipForTests is reset after each test so a VIP test cannot affect the
 * next one.
 */
package com.lanrania.module_custom.ad

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.lanrania.module_custom.R
import com.rz.lib_user.UserInfoManger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdSimpleUtilsTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private var runs = 0

    @After
    fun tearDown() {
        UserInfoManger.vipForTests = false
    }

    private fun openGate() {
        AdSimpleUtils.checkShowPayAndIncentiveVideoAdAfterDialog(activity, 1, 2) { runs++ }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    private fun tap(dialog: Dialog, id: Int) {
        dialog.findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Joins the seek bar's progress/max with the time text, for example "1/2 1/2" after one of two
     * videos.
     */
    private fun progressOf(dialog: Dialog): String {
        val bar = dialog.findViewById<SeekBar>(R.id.seekBarVideoFree)!!
        return "${bar.progress}/${bar.max} " + dialog.findViewById<TextView>(R.id.tvTime)!!.text
    }

    @Test
    fun firstUseIsFreeThenTwoRewardedVideosUnlockTheNext() {
        openGate()
        val free = dialog()
        assertEquals(View.VISIBLE, free.findViewById<View>(R.id.tvIsFreeText)!!.visibility)
        tap(free, R.id.ivToVideo)
        assertEquals(1, runs)
        assertFalse(free.isShowing)

        openGate()
        val invite = dialog()
        assertEquals(View.GONE, invite.findViewById<View>(R.id.tvIsFreeText)!!.visibility)
        // The second use has no free text, and "0/2 0/2" means zero of two videos watched.
        assertEquals("0/2 0/2", progressOf(invite))
        tap(invite, R.id.ivToVideo)
        // The ad stand-in reports the first video watched: the progress dialog offers the second.
        val already = dialog()
        assertEquals("1/2 1/2", progressOf(already))
        assertEquals(1, runs)
        tap(already, R.id.ivToVideo)
        val finish = dialog()
        // The last dialog has no seek bar, and runs stays 1 until its button is tapped, which
        // brings it to 2.
        assertNull(finish.findViewById<View>(R.id.seekBarVideoFree))
        assertEquals(1, runs)
        tap(finish, R.id.ivToVideo)
        assertEquals(2, runs)
    }

    @Test
    fun closingTheDialogRunsNothingAndKeepsTheFreeUse() {
        openGate()
        tap(dialog(), R.id.ivClose)
        assertEquals(0, runs)

        openGate()
        assertEquals(View.VISIBLE, dialog().findViewById<View>(R.id.tvIsFreeText)!!.visibility)
    }

    @Test
    fun vipGoesStraightToTheBlock() {
        UserInfoManger.vipForTests = true
        openGate()
        AdSimpleUtils.checkShowPayAndHalfInteractionAd(activity, 1, 1) { runs++ }
        assertEquals(2, runs)
        // For a VIP both gates ran their blocks at once, so runs is 2 and no dialog was shown.
        assertNull(ShadowDialog.getLatestDialog())
    }
}
