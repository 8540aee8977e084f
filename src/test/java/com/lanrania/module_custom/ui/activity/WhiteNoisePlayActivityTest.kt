/*
 * Tests WhiteNoisePlayActivity, the mixer, against WhiteNoisePlaybackController and
 * WhiteNoiseMiniPlayerState, which the mixer both reads and writes. setUp stops the controller
 * with its state cleared and registers 60 000 ms media info for every noise. It then seeds the
 * controller with noise 0 at volume 50, so every mixer opens with one playing noise. Tapping
 * layoutEdit toggles edit mode: taps on the list change only the selection, and the controller and
 * mini state are synced when edit mode is left. The favorite checks poll, because Room answers off
 * the main thread and the heart icon is updated later on the main looper.
 */
package com.lanrania.module_custom.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanrania.module_custom.R
import com.lanrania.module_custom.audio.WhiteNoiseMiniPlayerState
import com.lanrania.module_custom.audio.WhiteNoisePlaybackController
import com.lanrania.module_custom.data.WhiteNoiseDbHelper
import com.lanrania.module_custom.data.WhiteNoiseItem
import com.lanrania.module_custom.db.AppDatabase
import com.lanrania.module_host.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WhiteNoisePlayActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var noises: List<WhiteNoiseItem>

    @Before
    fun setUp() {
        // Clears any noise list a previous test left in the controller.
        WhiteNoisePlaybackController.stop(true)
        noises = WhiteNoiseDbHelper.loadWhiteNoiseList(app)
        noises.forEach {
            // Every noise is registered because the edit tests add several to the controller.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.audioUrl), ShadowMediaPlayer.MediaInfo(60_000, 0))
        }
        // A noise picked on the home grid: what the grid's click does after the ad gate.
        WhiteNoisePlaybackController.addNoise(noises[0], 50)
        // Set by hand so the mini state says playing like the controller it mirrors.
        WhiteNoiseMiniPlayerState.isPlaying = true
    }

    /**
     * Advances virtual time 50 ms so short delayed posts run too.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * The default intent has no extras; the mixer then shows what the controller already holds.
     */
    private fun openMixer(intent: Intent = Intent(app, WhiteNoisePlayActivity::class.java)) =
        Robolectric.buildActivity(WhiteNoisePlayActivity::class.java, intent).setup().get().also { idle() }

    private fun WhiteNoisePlayActivity.click(id: Int) {
        requireViewById<View>(id).performClick()
        idle()
    }

    private fun WhiteNoisePlayActivity.title() = requireViewById<TextView>(R.id.tvNoiseName).text.toString()

    private fun WhiteNoisePlayActivity.iconRes(id: Int) = shadowOf(requireViewById<ImageView>(id).drawable).createdFromResId

    /**
     * Ids in the controller's order, which the edit tests compare against subLists of noises.
     */
    private fun controllerIds() = WhiteNoisePlaybackController.getCurrentNoiseList().map { it.first.id }

    @Test
    fun miniBarOpensMixerWithThePlayingNoise() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // The mini bar click starts the mixer; the intent is captured and built by hand.
        main.requireViewById<View>(com.lanrania.module_host.R.id.layoutMiniAudioPlayer).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(WhiteNoisePlayActivity::class.java.name, intent.component?.className)

        val mixer = openMixer(intent)
        assertEquals(noises[0].name, mixer.title())
        // One volume bar per noise: with a single noise, bar 1 is visible and bar 2 is gone.
        assertEquals(View.VISIBLE, mixer.requireViewById<View>(R.id.layoutVolumeBar1).visibility)
        assertEquals(View.GONE, mixer.requireViewById<View>(R.id.layoutVolumeBar2).visibility)
        assertTrue(WhiteNoisePlaybackController.isPlaying)
        assertEquals(R.mipmap.icon_pause, mixer.iconRes(R.id.ivPlayPause))
    }

    @Test
    fun editModeTakesAtMostFourNoisesAndLeavingItSyncsTheController() {
        val mixer = openMixer()
        mixer.click(R.id.layoutEdit)
        val list = mixer.requireViewById<RecyclerView>(R.id.rvWhiteNoiseList)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, mixer.requireViewById<View>(R.id.layoutVolumeBars).visibility)
        fun item(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        fun checked(i: Int) = item(i).requireViewById<CheckBox>(R.id.cbSelected).isChecked

        assertTrue(checked(0))
        (1..3).forEach { item(it).performClick() }
        item(4).performClick()
        // A tap on the fifth noise leaves it unchecked, because four are already selected.
        assertFalse("a fifth noise is refused", checked(4))
        // While edit mode is on, the taps have not reached the controller yet.
        assertEquals(listOf(noises[0].id), controllerIds())

        // Unchecks noise 0, so leaving edit mode applies the selection of noises 1, 2 and 3.
        item(0).performClick()
        mixer.click(R.id.layoutEdit)
        val expected = noises.subList(1, 4).map { it.id }
        assertEquals(expected, controllerIds())
        assertEquals(expected, WhiteNoiseMiniPlayerState.noiseList.map { it.first.id })
        // Three noises show bars 1 to 3, and bar 4 stays hidden.
        assertEquals(View.VISIBLE, mixer.requireViewById<View>(R.id.layoutVolumeBar3).visibility)
        assertEquals(View.GONE, mixer.requireViewById<View>(R.id.layoutVolumeBar4).visibility)
    }

    @Test
    fun afterAStopThatKeepsTheListTheMixerAddsAndRemovesNoises() {
        // clearState = false keeps noise 0 in the list while playback stops.
        WhiteNoisePlaybackController.stop(clearState = false)
        val mixer = openMixer()
        mixer.click(R.id.layoutEdit)
        val list = mixer.requireViewById<RecyclerView>(R.id.rvWhiteNoiseList)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        mixer.click(R.id.layoutEdit)
        assertEquals(noises.subList(0, 2).map { it.id }, controllerIds())
        // After the sync, both the kept noise and the added one are playing.
        assertTrue(noises.subList(0, 2).all { WhiteNoisePlaybackController.isNoisePlaying(it.id) })

        // Removing noise 0 in a second round leaves only noise 1 playing.
        mixer.click(R.id.layoutEdit)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        mixer.click(R.id.layoutEdit)
        assertEquals(listOf(noises[1].id), controllerIds())
        assertTrue(WhiteNoisePlaybackController.isNoisePlaying(noises[1].id))
    }

    @Test
    fun draggingABarSetsThatVolumeAndPlayButtonPausesAndResumes() {
        val mixer = openMixer()
        // The bar is the first child of a FrameLayout that is the first child of the row.
        val track = mixer.requireViewById<LinearLayout>(R.id.layoutVolumeBar1).getChildAt(0) as FrameLayout
        val bar = track.getChildAt(0) as TouchVolumeBarView
        assertEquals(50, bar.volume)
        // A touch a quarter of the way down the bar maps to volume 75, as the assertion below
        // expects: 100 minus 25.
        val y = bar.height / 4f
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5f, y, 0))
        assertEquals(75, bar.volume)
        // The new volume reaches both the controller and the mini state.
        assertEquals(75, WhiteNoisePlaybackController.getCurrentNoiseList()[0].second)
        assertEquals(75, WhiteNoiseMiniPlayerState.noiseList[0].second)

        // The play button toggles both playing flags and the icon; a second tap resumes.
        mixer.click(R.id.ivPlayPause)
        assertFalse(WhiteNoisePlaybackController.isPlaying)
        assertFalse(WhiteNoiseMiniPlayerState.isPlaying)
        assertEquals(R.mipmap.icon_play, mixer.iconRes(R.id.ivPlayPause))
        mixer.click(R.id.ivPlayPause)
        assertTrue(WhiteNoisePlaybackController.isPlaying)
        assertTrue(WhiteNoiseMiniPlayerState.isPlaying)
    }

    @Test
    fun renameRefusesAnEmptyName() {
        val mixer = openMixer()
        mixer.click(R.id.tvNoiseName)
        val dialog = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val name = dialog.requireViewById<EditText>(R.id.etName)
        // A name of blanks is refused: the dialog stays open and the title keeps the noise's name.
        name.setText("   ")
        dialog.requireViewById<View>(R.id.tvConfirm).performClick()
        assertTrue(dialog.isShowing)
        assertEquals(noises[0].name, mixer.title())

        name.setText("我的雨夜")
        dialog.requireViewById<View>(R.id.tvConfirm).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("我的雨夜", mixer.title())
    }

    @Test
    fun favoriteSavesTheCombinationAndLightsTheHeart() {
        val mixer = openMixer()
        val dao = AppDatabase.getInstance(app).whiteNoiseFavoriteDao()
        // A saved row must have noiseIds equal to noise 0's id alone, and noise 0's name.
        fun saved() = runBlocking { dao.getAll() }.any { it.noiseIds == "${noises[0].id}" && it.name == noises[0].name }
        assertFalse(saved())
        assertEquals(R.mipmap.icon_like_off, mixer.iconRes(R.id.ivFavorite))

        mixer.click(R.id.ivFavorite)
        // Waits until both the heart is on and the row is in the database.
        mixer.waitForHeart(R.mipmap.icon_like_on) { saved() }
        assertTrue(saved())
    }

    @Test
    fun heartFollowsTheCombinationChangedInEditMode() {
        val mixer = openMixer()
        val list = mixer.requireViewById<RecyclerView>(R.id.rvWhiteNoiseList)
        fun editTapping(position: Int) {
            mixer.click(R.id.layoutEdit)
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            mixer.click(R.id.layoutEdit)
        }
        // Adds noise 1, so the saved combination is noises 0 and 1.
        editTapping(1)
        mixer.click(R.id.ivFavorite)
        mixer.waitForHeart(R.mipmap.icon_like_on)

        // Noise 0 out: the one left, noise 1, is no saved combination.
        editTapping(0)
        assertEquals(listOf(noises[1].id), controllerIds())
        mixer.waitForHeart(R.mipmap.icon_like_off)
    }

    /** Room answers on its own threads; the heart changes back on the main looper. */
    private fun WhiteNoisePlayActivity.waitForHeart(res: Int, also: () -> Boolean = { true }) {
        // Up to 100 rounds of a 20 ms real sleep and a 50 ms virtual idle; `also` is checked
        // first, so an extra condition must hold too before the loop stops.
        for (i in 0 until 100) {
            if (also() && iconRes(R.id.ivFavorite) == res) break
            Thread.sleep(20)
            idle()
        }
        assertEquals(res, iconRes(R.id.ivFavorite))
    }
}
