package com.lanrania.module_custom.ad

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.SeekBar
import android.widget.TextView
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.module_ad_switch_manager.AdShowHelper
import com.lanrania.module_custom.R
import com.rz.lib_user.UserInfoManger

/**
 * The ad gate in front of paid content. A VIP user always goes straight to the gated block; for
 * everyone else the gate shows its ads (and, for the rewarded gate, its own dialogs) first.
 */
object AdSimpleUtils {

    private const val KEY_HALF_INTERACTION_USES = "ad_gate_half_interaction_uses"
    private const val KEY_INCENTIVE_FREE_USED = "ad_gate_incentive_free_used"
    private const val SCENE_HALF_INTERACTION = "home_half_interaction"
    private const val SCENE_INCENTIVE_VIDEO = "incentive_video"

    /**
     * The first [freeTimes] uses are free; after them every [interval]-th use shows the half-screen
     * interstitial first and [block] runs when it closes. Uses are counted across app starts.
     */
    fun checkShowPayAndHalfInteractionAd(activity: Activity, freeTimes: Int, interval: Int, block: () -> Unit) {
        if (UserInfoManger.checkVip()) {
            block()
            return
        }
        val uses = MMKVUtils.get(KEY_HALF_INTERACTION_USES, 0) + 1
        MMKVUtils.save(KEY_HALF_INTERACTION_USES, uses)
        val paidUse = uses - freeTimes
        if (paidUse > 0 && paidUse % interval.coerceAtLeast(1) == 0) {
            AdShowHelper.showHalfInteractionAd(activity, SCENE_HALF_INTERACTION) { block() }
        } else {
            block()
        }
    }

    /**
     * Opens the "watch videos to use it free" dialog. While fewer than [freeTimes] free uses have
     * been spent (counted across app starts) its button runs [block] at once. Otherwise the button
     * starts [videoTimes] rewarded videos one after another: after each but the last a progress
     * dialog offers the next, after the last a congratulation dialog runs [block]. Closing a dialog,
     * or a video not watched to the end, runs nothing.
     */
    fun checkShowPayAndIncentiveVideoAdAfterDialog(
        activity: Activity,
        freeTimes: Int,
        videoTimes: Int,
        block: () -> Unit
    ) {
        if (UserInfoManger.checkVip()) {
            block()
            return
        }
        val freeUsed = MMKVUtils.get(KEY_INCENTIVE_FREE_USED, 0)
        val free = freeUsed < freeTimes
        val view = showDialog(activity, R.layout.dialog_videofree_ad) { dialog, content ->
            content.findViewById<View>(R.id.ivToVideo)?.setOnClickListener {
                dialog.dismiss()
                if (free) {
                    MMKVUtils.save(KEY_INCENTIVE_FREE_USED, freeUsed + 1)
                    block()
                } else {
                    watchVideo(activity, 1, videoTimes, block)
                }
            }
        } ?: return
        view.findViewById<View>(R.id.tvIsFreeText)?.visibility = if (free) View.VISIBLE else View.GONE
        bindProgress(view, 0, videoTimes)
    }

    /** Plays rewarded video number [index] of [videoTimes], then shows the next step's dialog. */
    private fun watchVideo(activity: Activity, index: Int, videoTimes: Int, block: () -> Unit) {
        AdShowHelper.showIncentiveVideoAd(activity, SCENE_INCENTIVE_VIDEO) { rewarded ->
            if (!rewarded) return@showIncentiveVideoAd
            if (index < videoTimes) {
                val view = showDialog(activity, R.layout.dialog_videofree_ad_already) { dialog, content ->
                    content.findViewById<View>(R.id.ivToVideo)?.setOnClickListener {
                        dialog.dismiss()
                        watchVideo(activity, index + 1, videoTimes, block)
                    }
                } ?: return@showIncentiveVideoAd
                bindProgress(view, index, videoTimes)
            } else {
                showDialog(activity, R.layout.dialog_videofree_ad_finish, cancelable = false) { dialog, content ->
                    content.findViewById<View>(R.id.ivToVideo)?.setOnClickListener {
                        dialog.dismiss()
                        block()
                    }
                }
            }
        }
    }

    /** Shows [watched] of [total] videos on the dialog's progress bar and counter. */
    private fun bindProgress(view: View, watched: Int, total: Int) {
        view.findViewById<SeekBar>(R.id.seekBarVideoFree)?.apply {
            max = total
            progress = watched
            // The bar only shows progress: touches on it are consumed so it cannot be dragged.
            setOnTouchListener { _, _ -> true }
        }
        view.findViewById<TextView>(R.id.tvTime)?.text = "$watched/$total"
    }

    /**
     * Shows [layoutId] in a dialog with a transparent window; its ivClose (when present) dismisses
     * it. Returns the content view, or null when the activity is already finishing.
     */
    private fun showDialog(
        activity: Activity,
        layoutId: Int,
        cancelable: Boolean = true,
        setUp: (Dialog, View) -> Unit
    ): View? {
        if (activity.isFinishing || activity.isDestroyed) return null
        val content = LayoutInflater.from(activity).inflate(layoutId, null)
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(content)
        dialog.setCancelable(cancelable)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        content.findViewById<View>(R.id.ivClose)?.setOnClickListener { dialog.dismiss() }
        setUp(dialog, content)
        dialog.show()
        return content
    }
}
