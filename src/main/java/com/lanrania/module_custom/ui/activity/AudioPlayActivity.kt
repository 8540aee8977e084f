/*
 * Plays one audio track passed in through intent extras, showing a rotating cover, a seek bar with
 * elapsed and total time, a favorite toggle and a sleep timer. The player itself lives in
 * AudioPlaybackController: prepareAndPlay hands it callbacks that set up the seek bar and either
 * start playback or mirror its current state. A single main-looper handler drives both the 400 ms
 * progress poll and the delayed sleep-stop runnable. Favorites are read and toggled in AppDatabase
 * on the IO dispatcher, keyed by the sanitized audio URL. On pause and destroy the page copies its
 * intent data and playing state into AudioMiniPlayerState, and destroy also removes pending
 * callbacks and clears the controller's UI listeners.
 */
package com.lanrania.module_custom.ui.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gyf.immersionbar.ImmersionBar
import com.lanrania.lib_base.activity.BaseActivity
import com.lanrania.module_custom.R
import com.lanrania.module_custom.audio.AudioMiniPlayerState
import com.lanrania.module_custom.audio.AudioPlaybackController
import com.lanrania.module_custom.data.sanitizeAssetUrl
import com.lanrania.module_custom.databinding.ActivityAudioPlayLayoutBinding
import com.lanrania.module_custom.db.AppDatabase
import com.lanrania.module_custom.db.entity.AudioFavoriteEntity
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 声音播放页
 */
class AudioPlayActivity : BaseActivity<ActivityAudioPlayLayoutBinding>() {
    /**
     * Extra keys are written by start and read back in initView and
     * persistMiniPlayerStateIfNeeded, so both sides must use the same key.
     */
    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_COVER = "cover"
        private const val EXTRA_AUDIO_URL = "audio_url"
        private const val EXTRA_SECTION = "section"

        /**
         * 打开播放页；sectionLabel 用于推断收藏分类。
         */
        @JvmStatic
        fun start(
            activity: FragmentActivity,
            title: String,
            cover: String?,
            audioUrl: String,
            sectionLabel: String = "",
        ) {
            val intent = Intent(activity, AudioPlayActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            // A null cover is stored as an empty string, so readers get "" rather than null before
            // sanitizeAssetUrl runs.
            intent.putExtra(EXTRA_COVER, cover ?: "")
            intent.putExtra(EXTRA_AUDIO_URL, audioUrl)
            intent.putExtra(EXTRA_SECTION, sectionLabel)
            activity.startActivity(intent)
        }

        /** 不带分区标题打开播放页。 */
        @JvmStatic
        fun start(activity: FragmentActivity, title: String, cover: String?, audioUrl: String) {
            // Passing "" as the section makes resolveCategoryFromSection fall through to its else
            // branch, so favorites saved from this entry point get the "music" category.
            start(activity, title, cover, audioUrl, "")
        }
    }

    /**
     * Both progressRunnable and the sleep-stop runnable are posted here, so removing one of them
     * leaves the other queued.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True while the user drags the thumb, so progressRunnable does not overwrite the thumb
     * position or the elapsed label mid-drag.
     */
    private var isSeekBarDragging = false
    /**
     * Section label from the intent; it is used only to derive the favorite category.
     */
    private var sectionSourceTitle: String = ""

    /**
     * Records which sleep-timer option is active; applyHighlight reads it, and it returns to Off
     * when the timer fires or is cleared.
     */
    private sealed class SleepTimerChoice {
        data object Off : SleepTimerChoice()

        data class Preset(val minutes: Int) : SleepTimerChoice()

        data class Custom(val totalMinutes: Int) : SleepTimerChoice()
    }

    private var sleepTimerChoice: SleepTimerChoice = SleepTimerChoice.Off
    /**
     * The pending stop runnable is kept so that a new choice, or Off, can remove it before
     * anything else is posted.
     */
    private var sleepStopRunnable: Runnable? = null

    /**
     * Polls the player and copies currentPosition into the seek bar and elapsed label; an
     * IllegalStateException from the player is swallowed so the loop still reaches its reschedule
     * check.
     */
    private val progressRunnable =
        object : Runnable {
            override fun run() {
                val mp = AudioPlaybackController.player ?: return
                try {
                    if (mp.isPlaying && !isSeekBarDragging) {
                        val pos = mp.currentPosition
                        binding.seekBar.progress = pos
                        binding.tvCurrent.text = formatTimeMs(pos)
                    }
                } catch (_: IllegalStateException) {
                }
                // Reschedules only while the controller reports playing, so a pause or completion
                // ends the loop until scheduleProgress posts it again.
                if (AudioPlaybackController.isPlaying()) {
                    handler.postDelayed(this, 400L)
                }
            }
        }

    override fun createViewBinding(): ActivityAudioPlayLayoutBinding =
        ActivityAudioPlayLayoutBinding.inflate(layoutInflater)

    override fun initView() {
        val bar = ImmersionBar.with(this, false)
        bar.statusBarDarkFont(false)
        bar.init()

        val audioTitle = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        // The cover may stay null, while the URL falls back to an empty string, which the blank
        // check below depends on.
        val cover = intent.getStringExtra(EXTRA_COVER)?.sanitizeAssetUrl()
        val url = intent.getStringExtra(EXTRA_AUDIO_URL)?.sanitizeAssetUrl().orEmpty()
        sectionSourceTitle = intent.getStringExtra(EXTRA_SECTION).orEmpty()

        binding.tvTitle.text = audioTitle

        binding.rotateNoteCover.initAnimator()
        binding.rotateNoteCover.setMusicInfoAvatar(cover)

        binding.ivBack.setOnClickListener { finish() }
        binding.seekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                // Only user drags update the label here; programmatic updates from
                // progressRunnable already set the text themselves.
                override fun onProgressChanged(s: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        binding.tvCurrent.text = formatTimeMs(progress)
                    }
                }

                override fun onStartTrackingTouch(s: SeekBar?) {
                    isSeekBarDragging = true
                }

                // The seek is sent only on release, so a whole drag issues one seekTo with the
                // final progress, in milliseconds because the bar's max is the duration.
                override fun onStopTrackingTouch(s: SeekBar?) {
                    isSeekBarDragging = false
                    val p = s?.progress ?: 0
                    try {
                        AudioPlaybackController.seekTo(p)
                    } catch (_: IllegalStateException) {
                    }
                }
            },
        )

        binding.ivPlayPause.setOnClickListener {
            togglePlayPause()
        }

        // Returning here also skips prepareAndPlay, so a page without a URL never attaches to the
        // controller and only shows the title and cover.
        if (url.isBlank()) {
            // 无地址时收藏与倒计时不可用
            binding.ivFavorite.isEnabled = false
            binding.ivCountdown.isEnabled = false
            ToastUtils.showShort(R.string.audio_play_no_url)
            return
        }

        binding.ivCountdown.setOnClickListener {
            showSleepTimerBottomSheet()
        }

        // Both calls receive the same sanitized URL, which keys both the favorite row and the
        // playback session.
        bindFavorite(url, audioTitle, cover)
        prepareAndPlay(url)
    }

    /**
     * 底部弹窗：定时关闭；「关闭」选项会撤销已设定时。
     */
    private fun showSleepTimerBottomSheet() {
        // The sheet is built fresh on every open, and applyHighlight marks the current choice
        // before it is shown.
        val sheet = BottomSheetDialog(this)
        val v =
            LayoutInflater.from(this).inflate(R.layout.bottom_sheet_audio_sleep_timer, null)
        sheet.setContentView(v)
        // Clearing the Material sheet container's background lets the inflated layout's own
        // background show through.
        sheet.window?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)

        val timerOff = v.findViewById<TextView>(R.id.tv_timer_off)
        val timer15 = v.findViewById<TextView>(R.id.tv_timer_15)
        val timer30 = v.findViewById<TextView>(R.id.tv_timer_30)
        val timer60 = v.findViewById<TextView>(R.id.tv_timer_60)
        val timerCustom = v.findViewById<TextView>(R.id.tv_timer_custom)
        applyHighlight(timerOff, timer15, timer30, timer60, timerCustom)

        timerOff.setOnClickListener {
            clearSleepTimerCompletely()
            ToastUtils.showShort(R.string.audio_sleep_timer_cleared)
            sheet.dismiss()
        }
        timer15.setOnClickListener {
            // 15 * 60,000 gives 900,000 ms; scheduleSleepStop replaces any timer already pending.
            scheduleSleepStop(15 * 60_000L, SleepTimerChoice.Preset(15))
            ToastUtils.showShort(getString(R.string.audio_sleep_timer_set_toast, 15))
            sheet.dismiss()
        }
        timer30.setOnClickListener {
            scheduleSleepStop(30 * 60_000L, SleepTimerChoice.Preset(30))
            ToastUtils.showShort(getString(R.string.audio_sleep_timer_set_toast, 30))
            sheet.dismiss()
        }
        timer60.setOnClickListener {
            scheduleSleepStop(60 * 60_000L, SleepTimerChoice.Preset(60))
            ToastUtils.showShort(getString(R.string.audio_sleep_timer_set_toast, 60))
            sheet.dismiss()
        }
        timerCustom.setOnClickListener {
            // The preset sheet is closed before the custom dialog opens, and the current choice
            // stays unchanged until the custom dialog is confirmed.
            sheet.dismiss()
            showCustomSleepTimerDialog()
        }

        sheet.show()
    }

    /**
     * Resets all five rows and then highlights one. A Preset whose minutes are not 15, 30 or 60
     * leaves every row unhighlighted.
     */
    private fun applyHighlight(
        timerOff: TextView,
        timer15: TextView,
        timer30: TextView,
        timer60: TextView,
        timerCustom: TextView,
    ) {
        resetTimerRowStyles(timerOff, timer15, timer30, timer60, timerCustom)
        when (val c = sleepTimerChoice) {
            is SleepTimerChoice.Off -> selectTimerRow(timerOff)
            is SleepTimerChoice.Preset ->
                when (c.minutes) {
                    15 -> selectTimerRow(timer15)
                    30 -> selectTimerRow(timer30)
                    60 -> selectTimerRow(timer60)
                }
            is SleepTimerChoice.Custom -> selectTimerRow(timerCustom)
        }
    }

    /**
     * 自定义时长：时 / 分 滚轮，确认后设定。
     */
    private fun showCustomSleepTimerDialog() {
        val sheet = BottomSheetDialog(this)
        val v =
            LayoutInflater.from(this).inflate(R.layout.dialog_audio_sleep_timer_custom, null)
        sheet.setContentView(v)
        sheet.window?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)

        // The wheels cover 0 to 23 hours and 0 to 59 minutes, starting at 0 h 15 min.
        val npHour = v.findViewById<NumberPicker>(R.id.npHour)
        val npMin = v.findViewById<NumberPicker>(R.id.npMinute)
        npHour.minValue = 0
        npHour.maxValue = 23
        npHour.value = 0
        npMin.minValue = 0
        npMin.maxValue = 59
        npMin.value = 15

        v.findViewById<TextView>(R.id.tv_custom_cancel).setOnClickListener { sheet.dismiss() }
        v.findViewById<TextView>(R.id.tv_custom_confirm).setOnClickListener {
            // The total is in minutes: 1 h 30 min gives 90, so the delay is 90 * 60,000 =
            // 5,400,000 ms and the toast shows 90. A choice of 0 h 0 min gives 0 and is rejected.
            val total = npHour.value * 60 + npMin.value
            if (total <= 0) {
                ToastUtils.showShort(R.string.audio_sleep_timer_custom_invalid)
                return@setOnClickListener
            }
            scheduleSleepStop(
                total * 60_000L,
                SleepTimerChoice.Custom(total),
            )
            ToastUtils.showShort(getString(R.string.audio_sleep_timer_set_toast, total))
            sheet.dismiss()
        }
        sheet.show()
    }

    /**
     * Returns each row to the unselected look. The cast requires a LinearLayout parent, and the
     * layoutParams are reassigned so the margin change is applied.
     */
    private fun resetTimerRowStyles(vararg tvs: TextView) {
        for (tv in tvs) {
            val p = tv.layoutParams as LinearLayout.LayoutParams
            p.marginStart = 0
            p.marginEnd = 0
            tv.layoutParams = p
            tv.background = null
            tv.setTextColor(ContextCompat.getColor(this, R.color.home_text_secondary))
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            tv.setTypeface(null, Typeface.NORMAL)
        }
    }

    private fun selectTimerRow(tv: TextView) {
        val p = tv.layoutParams as LinearLayout.LayoutParams
        // Converts 16 dp to pixels; at density 3.0 this gives 48 px margins on both sides.
        val m = (16 * resources.displayMetrics.density).toInt()
        p.marginStart = m
        p.marginEnd = m
        tv.layoutParams = p
        tv.setBackgroundResource(R.drawable.bg_audio_timer_option_selected)
        tv.setTextColor(ContextCompat.getColor(this, R.color.audio_time_text))
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        tv.setTypeface(null, Typeface.BOLD)
    }

    /**
     * Cancelling first keeps at most one stop runnable pending. When the runnable fires, it resets
     * the choice to Off before pausing, so reopening the sheet afterwards highlights Off.
     */
    private fun scheduleSleepStop(delayMs: Long, choice: SleepTimerChoice) {
        cancelSleepStop()
        sleepTimerChoice = choice
        val runnable =
            Runnable {
                sleepStopRunnable = null
                sleepTimerChoice = SleepTimerChoice.Off
                stopPlaybackForSleepTimer()
            }
        sleepStopRunnable = runnable
        handler.postDelayed(runnable, delayMs)
    }

    /**
     * Removes only the queued runnable and leaves sleepTimerChoice as it was;
     * clearSleepTimerCompletely also resets the choice.
     */
    private fun cancelSleepStop() {
        sleepStopRunnable?.let { handler.removeCallbacks(it) }
        sleepStopRunnable = null
    }

    private fun clearSleepTimerCompletely() {
        cancelSleepStop()
        sleepTimerChoice = SleepTimerChoice.Off
    }

    /**
     * Pauses rather than releasing the player, so togglePlayPause can resume playback later. The
     * done toast appears even when nothing was playing.
     */
    private fun stopPlaybackForSleepTimer() {
        try {
            val mp = AudioPlaybackController.player
            if (mp != null && mp.isPlaying) {
                mp.pause()
                binding.ivPlayPause.setImageResource(R.mipmap.icon_play)
                binding.rotateNoteCover.pauseAnim()
                handler.removeCallbacks(progressRunnable)
            }
        } catch (_: IllegalStateException) {
        }
        ToastUtils.showShort(R.string.audio_sleep_timer_done)
    }

    private fun bindFavorite(audioUrl: String, title: String, cover: String?) {
        // The category is computed once, when the favorite is bound, from the section label stored
        // in initView.
        val dao = AppDatabase.getInstance(this).audioFavoriteDao()
        val category = resolveCategoryFromSection(sectionSourceTitle)
        lifecycleScope.launch {
            // Sets the initial icon from whether a row already exists for this URL.
            val liked = withContext(Dispatchers.IO) { dao.getByUrl(audioUrl) != null }
            applyFavoriteIcon(liked)
        }
        binding.ivFavorite.setOnClickListener {
            lifecycleScope.launch {
                // Toggles by existence: an existing row is deleted, otherwise a new one is
                // inserted. The icon is then set from a fresh read, not from the assumed result.
                withContext(Dispatchers.IO) {
                    val cur = dao.getByUrl(audioUrl)
                    if (cur != null) {
                        dao.deleteByUrl(audioUrl)
                    } else {
                        dao.insert(AudioFavoriteEntity(audioUrl, title, cover, category))
                    }
                }
                val liked = withContext(Dispatchers.IO) { dao.getByUrl(audioUrl) != null }
                applyFavoriteIcon(liked)
            }
        }
    }

    /**
     * Keywords are checked top to bottom and the first match wins, so a label matching both the
     * course and story keywords becomes "course". Empty or unmatched labels map to "music".
     */
    private fun resolveCategoryFromSection(section: String): String =
        when {
            section.contains("精心宁脑") || section.contains("音疗") -> "music"
            section.contains("睡意课堂") || section.contains("课堂") -> "course"
            section.contains("深睡脑波") || section.contains("脑波") -> "brain"
            section.contains("睡前助眠故事") || section.contains("故事") -> "story"
            else -> "music"
        }

    private fun applyFavoriteIcon(liked: Boolean) {
        binding.ivFavorite.setImageResource(
            if (liked) R.mipmap.icon_like_on else R.mipmap.icon_like_off,
        )
    }

    private fun prepareAndPlay(url: String) {
        // Passes three callbacks: prepared (player plus the skipped flag), completion, and error.
        // When skipped is true, the UI mirrors the player's existing position and play state
        // instead of calling start.
        AudioPlaybackController.attach(
            url,
            { mp, skipped ->
                binding.seekBar.max = mp.duration
                binding.tvDuration.text = formatTimeMs(mp.duration)
                if (skipped) {
                    binding.seekBar.progress = mp.currentPosition
                    binding.tvCurrent.text = formatTimeMs(mp.currentPosition)
                    if (mp.isPlaying) {
                        binding.ivPlayPause.setImageResource(R.mipmap.icon_pause)
                        binding.rotateNoteCover.startAnim()
                        scheduleProgress()
                    } else {
                        binding.ivPlayPause.setImageResource(R.mipmap.icon_play)
                        binding.rotateNoteCover.pauseAnim()
                    }
                } else {
                    binding.ivPlayPause.setImageResource(R.mipmap.icon_pause)
                    mp.start()
                    binding.rotateNoteCover.startAnim()
                    scheduleProgress()
                }
            },
            {
                // On completion, the seek bar is filled to max and the elapsed label is set to the
                // full duration.
                binding.ivPlayPause.setImageResource(R.mipmap.icon_play)
                binding.rotateNoteCover.stopAnim()
                handler.removeCallbacks(progressRunnable)
                try {
                    binding.seekBar.progress = binding.seekBar.max
                    binding.tvCurrent.text =
                        formatTimeMs(AudioPlaybackController.player?.duration ?: 0)
                } catch (_: IllegalStateException) {
                }
            },
            {
                // Shows a toast and returns true to the controller's error callback.
                ToastUtils.showShort(R.string.audio_play_error)
                true
            },
        )
    }

    /**
     * Does nothing while the controller has no player.
     */
    private fun togglePlayPause() {
        val mp = AudioPlaybackController.player ?: return
        try {
            if (mp.isPlaying) {
                mp.pause()
                binding.ivPlayPause.setImageResource(R.mipmap.icon_play)
                binding.rotateNoteCover.pauseAnim()
                handler.removeCallbacks(progressRunnable)
            } else {
                mp.start()
                binding.ivPlayPause.setImageResource(R.mipmap.icon_pause)
                binding.rotateNoteCover.startAnim()
                scheduleProgress()
            }
        } catch (_: IllegalStateException) {
        }
    }

    /**
     * Removing before posting keeps repeated play taps from running two polling loops at once.
     */
    private fun scheduleProgress() {
        handler.removeCallbacks(progressRunnable)
        handler.post(progressRunnable)
    }

    /**
     * Example: 125,400 ms becomes 125 s, which formats as "02:05". Minutes are not capped at 59,
     * so 3,725,000 ms gives "62:05"; negative input gives "00:00".
     */
    private fun formatTimeMs(ms: Int): String {
        if (ms < 0) return "00:00"
        val totalSec = ms / 1000
        val m = totalSec / 60
        val s = totalSec % 60
        return String.format(Locale.US, "%02d:%02d", m, s)
    }

    /**
     * Cancels the sleep timer and the progress loop so no runnable touches the binding after
     * destroy, then drops the controller's UI callbacks. Playback itself is not paused here.
     */
    private fun detachAudioUi() {
        clearSleepTimerCompletely()
        handler.removeCallbacks(progressRunnable)
        try {
            binding.rotateNoteCover.pauseAnim()
        } catch (_: Exception) {
        }
        AudioPlaybackController.clearUiListeners()
    }

    /** 离开页面或退到后台时写入迷你条状态 */
    override fun onPause() {
        // The state is saved before super.onPause, while the binding and intent are still in use
        // by this page.
        persistMiniPlayerStateIfNeeded()
        super.onPause()
    }

    override fun onDestroy() {
        // Destroy saves the state again and only then detaches, so the saved state still reflects
        // the live session.
        persistMiniPlayerStateIfNeeded()
        detachAudioUi()
        super.onDestroy()
    }

    /**
     * 退出页面时把当前会话同步到迷你条。
     */
    private fun persistMiniPlayerStateIfNeeded() {
        // The URL is re-read from the intent and trimmed; when it is blank, nothing is written to
        // the mini player state.
        val url = intent.getStringExtra(EXTRA_AUDIO_URL)?.sanitizeAssetUrl()?.trim().orEmpty()
        if (url.isBlank()) {
            return
        }
        // This is true only when the controller's session matches this URL and is currently
        // playing.
        val wasPlaying = AudioPlaybackController.isSameSession(url) && AudioPlaybackController.isPlaying()
        AudioMiniPlayerState.title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        AudioMiniPlayerState.coverUrl =
            intent.getStringExtra(EXTRA_COVER)?.sanitizeAssetUrl()
        AudioMiniPlayerState.audioUrl = url
        AudioMiniPlayerState.sectionLabel = intent.getStringExtra(EXTRA_SECTION).orEmpty()
        AudioMiniPlayerState.wasPlayingWhenLeft = wasPlaying
        // The mini bar is flagged visible even when playback was paused.
        AudioMiniPlayerState.showMiniBar = true
        if (!wasPlaying) {
            binding.rotateNoteCover.pauseAnim()
        }
    }

    /**
     * Everything is set up in initView, so there is nothing left to load here.
     */
    override fun initData() {}
}
