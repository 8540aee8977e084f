package com.lanrania.module_custom.ui.activity

import android.app.Dialog
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.SeekBar
import android.widget.TextView
import com.lanrania.module_custom.R
import com.lanrania.module_custom.audio.AudioMiniPlayerState
import com.lanrania.module_custom.audio.AudioPlaybackController
import com.lanrania.module_custom.db.AppDatabase
import com.lanrania.module_host.MainActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class AudioPlayActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val url = "https://example.com/audio/rain_music.mp3"
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        resetSingletons()
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(3_600_000, 0))
    }

    @After
    fun tearDown() {
        controllers.forEach { it.pause().stop().destroy() }
        resetSingletons()
    }

    private fun resetSingletons() {
        AudioPlaybackController.release()
        AudioMiniPlayerState.clear()
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.let {
            (it.get(null) as AppDatabase?)?.close()
            it.set(null, null)
        }
    }

    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Room answers on its own threads; the screen then updates on the main looper. */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        assertTrue("condition not reached", condition())
    }

    private fun lastToast(): String? {
        val toast = ShadowToast.getLatestToast() ?: return null
        return ShadowToast.getTextOfLatestToast()?.toString()
            ?: toast.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    private fun AudioPlayActivity.iconRes(id: Int) = shadowOf(requireViewById<ImageView>(id).drawable).createdFromResId

    private fun AudioPlayActivity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    /** A home card put this track in the mini bar; tapping the bar opens the player. */
    private fun openFromMiniBar(audioUrl: String = url): AudioPlayActivity {
        AudioMiniPlayerState.title = "雨声钢琴"
        AudioMiniPlayerState.audioUrl = audioUrl
        AudioMiniPlayerState.sectionLabel = app.getString(R.string.home_music_card_title)
        AudioMiniPlayerState.showMiniBar = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { controllers += it }.get()
        idle()
        main.requireViewById<View>(com.lanrania.module_host.R.id.layoutMiniAudioPlayer).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(AudioPlayActivity::class.java.name, intent.component?.className)
        val player = Robolectric.buildActivity(AudioPlayActivity::class.java, intent).setup()
            .also { controllers += it }.get()
        idle()
        return player
    }

    @Test
    fun miniBarOpensThePlayerWhichPlaysPausesAndSeeks() {
        val player = openFromMiniBar()
        assertEquals("雨声钢琴", player.text(R.id.tvTitle))
        assertEquals("60:00", player.text(R.id.tvDuration))
        assertTrue(AudioPlaybackController.isPlaying())
        assertEquals(R.mipmap.icon_pause, player.iconRes(R.id.ivPlayPause))

        player.requireViewById<View>(R.id.ivPlayPause).performClick()
        assertFalse(AudioPlaybackController.isPlaying())
        assertEquals(R.mipmap.icon_play, player.iconRes(R.id.ivPlayPause))
        player.requireViewById<View>(R.id.ivPlayPause).performClick()
        assertTrue(AudioPlaybackController.isPlaying())

        // The user drags the thumb to 2:00 and lets go.
        val seekBar = player.requireViewById<SeekBar>(R.id.seekBar)
        val listener = shadowOf(seekBar).onSeekBarChangeListener
        listener.onStartTrackingTouch(seekBar)
        seekBar.progress = 120_000
        listener.onProgressChanged(seekBar, 120_000, true)
        assertEquals("02:00", player.text(R.id.tvCurrent))
        listener.onStopTrackingTouch(seekBar)
        val seekedAt = SystemClock.uptimeMillis()
        idle(3_000)
        // Playback goes on from 2:00, and the progress loop shows where it is.
        val position = AudioPlaybackController.player!!.currentPosition
        assertEquals(120_000.0, (position - (SystemClock.uptimeMillis() - seekedAt)).toDouble(), 500.0)
        assertTrue(seekBar.progress in 120_000..position)
        val shown = seekBar.progress / 1000
        assertEquals(String.format("%02d:%02d", shown / 60, shown % 60), player.text(R.id.tvCurrent))
    }

    @Test
    fun doublyEscapedAmpersandInTheUrlPlaysTheUnescapedUrl() {
        val clean = "$url?from=home&id=7"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clean), ShadowMediaPlayer.MediaInfo(60_000, 0))
        openFromMiniBar("$url?from=home\\\\x26amp;id=7")
        assertTrue(AudioPlaybackController.isSameSession(clean))
        assertTrue(AudioPlaybackController.isPlaying())
    }

    @Test
    fun timerPresetPausesPlaybackWhenItFires() {
        val player = openFromMiniBar()
        player.requireViewById<View>(R.id.ivCountdown).performClick()
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.tv_timer_15).performClick()
        assertEquals(app.getString(R.string.audio_sleep_timer_set_toast, 15), lastToast())

        idle(14 * 60_000L)
        assertTrue(AudioPlaybackController.isPlaying())
        idle(61_000)
        assertFalse(AudioPlaybackController.isPlaying())
        assertEquals(R.mipmap.icon_play, player.iconRes(R.id.ivPlayPause))
        assertEquals(app.getString(R.string.audio_sleep_timer_done), lastToast())
    }

    @Test
    fun customTimerOfZeroHoursZeroMinutesIsRefused() {
        val player = openFromMiniBar()
        player.requireViewById<View>(R.id.ivCountdown).performClick()
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.tv_timer_custom).performClick()
        idle()
        val custom: Dialog = ShadowDialog.getLatestDialog()
        custom.requireViewById<NumberPicker>(R.id.npHour).value = 0
        custom.requireViewById<NumberPicker>(R.id.npMinute).value = 0
        custom.requireViewById<View>(R.id.tv_custom_confirm).performClick()

        assertEquals(app.getString(R.string.audio_sleep_timer_custom_invalid), lastToast())
        assertTrue(custom.isShowing)
        idle(1_000)
        assertTrue(AudioPlaybackController.isPlaying())
    }

    @Test
    fun favoriteToggleIsKeptInRoomUnderTheSectionsCategory() {
        val player = openFromMiniBar()
        val dao = AppDatabase.getInstance(app).audioFavoriteDao()
        // Lets the screen's first look-up (not saved yet) land before the tap.
        repeat(20) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(R.mipmap.icon_like_off, player.iconRes(R.id.ivFavorite))

        player.requireViewById<View>(R.id.ivFavorite).performClick()
        waitFor { player.iconRes(R.id.ivFavorite) == R.mipmap.icon_like_on }
        val saved = runBlocking { dao.getByUrl(url) }!!
        assertEquals("雨声钢琴", saved.title)
        assertEquals("music", saved.category)

        player.requireViewById<View>(R.id.ivFavorite).performClick()
        waitFor { player.iconRes(R.id.ivFavorite) == R.mipmap.icon_like_off }
        assertNull(runBlocking { dao.getByUrl(url) })
    }
}
