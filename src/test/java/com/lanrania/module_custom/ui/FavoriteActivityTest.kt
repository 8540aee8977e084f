/*
 * Opens FavoriteActivity the way a user does, from a tap on MainActivity's home screen, over a
 * database seeded with one white-noise combination, one story audio and one relax video, and
 * checks tabs, rows, playback and deletion. setUp and tearDown reset the playback controllers,
 * mini-player states and the AppDatabase instance, because these objects keep state between tests.
 * Room reads finish on background threads, so waitFor polls the main looper until the screen shows
 * the expected row. Every activity built is kept in controllers so tearDown can destroy it, and
 * the mini bar check reads the home screen from controllers[0].
 */
package com.lanrania.module_custom.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lanrania.module_custom.R
import com.lanrania.module_custom.audio.AudioMiniPlayerState
import com.lanrania.module_custom.audio.AudioPlaybackController
import com.lanrania.module_custom.audio.WhiteNoiseMiniPlayerState
import com.lanrania.module_custom.audio.WhiteNoisePlaybackController
import com.lanrania.module_custom.data.WhiteNoiseDbHelper
import com.lanrania.module_custom.db.AppDatabase
import com.lanrania.module_custom.db.entity.AudioFavoriteEntity
import com.lanrania.module_custom.db.entity.VideoFavoriteEntity
import com.lanrania.module_custom.db.entity.WhiteNoiseFavoriteEntity
import com.lanrania.module_host.MainActivity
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class FavoriteActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so after resetSingletons clears the instance each
     * access returns the current database.
     */
    private val db get() = AppDatabase.getInstance(app)
    private val controllers = mutableListOf<ActivityController<*>>()
    private val storyUrl = "https://example.com/audio/story_1.mp3"
    private val relaxUrl = "https://example.com/video/relax_1.mp4"

    @Before
    fun setUp() {
        resetSingletons()
        // Every data source reports a 600000 ms duration and no preparation delay, so playback can
        // start on a plain idle.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        val noises = WhiteNoiseDbHelper.loadWhiteNoiseList(app)
        // What the three players save when the user taps their hearts.
        runBlocking {
            db.whiteNoiseFavoriteDao().insert(
                WhiteNoiseFavoriteEntity(name = "雨夜篝火", noiseIds = "${noises[0].id},${noises[2].id}", noiseNames = "")
            )
            db.audioFavoriteDao().insert(AudioFavoriteEntity(storyUrl, "小熊的晚安", null, "story"))
            db.videoFavoriteDao().insert(VideoFavoriteEntity(relaxUrl, "身体扫描放松", null, "relax", "relax"))
        }
    }

    @After
    fun tearDown() {
        controllers.forEach { it.pause().stop().destroy() }
        resetSingletons()
    }

    private fun resetSingletons() {
        AudioPlaybackController.release()
        AudioMiniPlayerState.clear()
        WhiteNoisePlaybackController.stop(true)
        WhiteNoiseMiniPlayerState.clear()
        // The field is private, so reflection reaches it; the old database is closed before the
        // field is nulled, and the next getInstance opens a new one.
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.let {
            (it.get(null) as AppDatabase?)?.close()
            it.set(null, null)
        }
    }

    /** Room answers on its own threads; the screen then updates on the main looper. */
    private fun waitFor(condition: () -> Boolean) {
        // 300 rounds of a 10 ms sleep give about three seconds plus idling time before the final
        // assertion fails.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        assertTrue("condition not reached", condition())
    }

    private fun openFromHome(): FavoriteActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { controllers += it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        main.requireViewById<View>(R.id.llFavorites).performClick()
        // The home tap only records an intent; the test checks it targets FavoriteActivity and
        // builds that activity from the same intent.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(FavoriteActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(FavoriteActivity::class.java, intent).setup()
            .also { controllers += it }.get()
    }

    private fun FavoriteActivity.list() = requireViewById<RecyclerView>(R.id.rvFavorite)

    private fun FavoriteActivity.empty() = requireViewById<View>(R.id.layoutEmpty).visibility == View.VISIBLE

    /**
     * Null while the row is not laid out or the adapter has no data yet, which is what waitFor
     * retries on.
     */
    private fun FavoriteActivity.row(position: Int): View? = list().findViewHolderForAdapterPosition(position)?.itemView

    private fun FavoriteActivity.rowText(id: Int) = row(0)?.findViewById<TextView>(id)?.text?.toString()

    private fun FavoriteActivity.selectTab(category: String) {
        // This list must follow the tab order FavoriteActivity builds, since the index picks the
        // tab; its 8 entries match the tabCount assertion.
        val index = listOf("diy_noise", "music", "course", "brain", "story", "mindfulness", "relax", "twenty_one")
            .indexOf(category)
        requireViewById<TabLayout>(R.id.tabLayout).getTabAt(index)!!.select()
    }

    @Test
    fun savedRowsShowUnderTheirTabsAndAnEmptyTabShowsTheEmptyState() {
        val favorites = openFromHome()
        assertEquals(8, favorites.requireViewById<TabLayout>(R.id.tabLayout).tabCount)

        waitFor { favorites.rowText(R.id.tvNoiseName) == "雨夜篝火" }
        // "2" is the number of ids in the seeded noiseIds.
        assertEquals("2", favorites.rowText(R.id.tvNoiseCount))

        favorites.selectTab("story")
        waitFor { favorites.rowText(R.id.tvTitle) == "小熊的晚安" }
        // A story row's section label is the story tab's title string.
        assertEquals(app.getString(R.string.favorite_tab_story), favorites.rowText(R.id.tvSection))

        favorites.selectTab("relax")
        waitFor { favorites.rowText(R.id.tvTitle) == "身体扫描放松" }

        favorites.selectTab("music")
        // No music row was seeded, so the empty layout shows and the list is GONE.
        waitFor { favorites.empty() }
        assertEquals(View.GONE, favorites.list().visibility)
    }

    @Test
    fun tapPlaysAudioAndVideoThroughTheMiniBarAndACombinationThroughTheNoiseController() {
        val favorites = openFromHome()
        waitFor { favorites.row(0) != null }
        favorites.row(0)!!.performClick()
        // The combination tap loads both noises into the noise controller; isPlaying is checked
        // only after idling, once the players have prepared.
        assertEquals(2, WhiteNoisePlaybackController.getNoiseCount())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(WhiteNoisePlaybackController.isPlaying)

        favorites.selectTab("story")
        waitFor { favorites.rowText(R.id.tvTitle) == "小熊的晚安" }
        favorites.row(0)!!.performClick()
        // After the story tap the noise controller holds no noises.
        assertEquals(0, WhiteNoisePlaybackController.getNoiseCount())
        assertTrue(AudioMiniPlayerState.showMiniBar)
        assertEquals("小熊的晚安", AudioMiniPlayerState.title)
        assertEquals(app.getString(R.string.favorite_tab_story), AudioMiniPlayerState.sectionLabel)
        assertTrue(AudioPlaybackController.isSameSession(storyUrl))
        assertPlayingWithPauseOnTheBar()

        favorites.selectTab("relax")
        waitFor { favorites.rowText(R.id.tvTitle) == "身体扫描放松" }
        favorites.row(0)!!.performClick()
        assertEquals("身体扫描放松", AudioMiniPlayerState.title)
        assertTrue(AudioPlaybackController.isSameSession(relaxUrl))
        assertPlayingWithPauseOnTheBar()
    }

    @Test
    fun aTabsLoadEndingAfterTheNextTabWasChosenLeavesTheNextTabsRows() {
        val favorites = openFromHome()
        waitFor { favorites.rowText(R.id.tvNoiseName) == "雨夜篝火" }
        favorites.selectTab("story")
        // The story rows are read while the main looper waits; relax is chosen before they show.
        awaitMainLooperTask()
        favorites.selectTab("relax")
        // Passing means the late story result did not replace the relax rows.
        waitFor { favorites.rowText(R.id.tvTitle) == "身体扫描放松" }
    }

    /** The row tap alone plays once the player has prepared; the main screen's mini bar shows pause. */
    private fun assertPlayingWithPauseOnTheBar() {
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AudioPlaybackController.isPlaying())
        // controllers[0] is the MainActivity built in openFromHome, and its mini bar follows the
        // audio controller.
        val bar = (controllers[0].get() as MainActivity).requireViewById<ImageView>(R.id.ivMiniPlayPause)
        // createdFromResId names the resource the drawable came from, so the bar must be showing
        // icon_pause.
        assertEquals(R.mipmap.icon_pause, shadowOf(bar.drawable).createdFromResId)
    }

    @Test
    fun longPressAsksThenRemovesTheRow() {
        val favorites = openFromHome()
        favorites.selectTab("story")
        waitFor { favorites.rowText(R.id.tvTitle) == "小熊的晚安" }

        favorites.row(0)!!.performLongClick()
        // The negative button keeps the row: it is still in the database with its title.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("小熊的晚安", runBlocking { db.audioFavoriteDao().getByUrl(storyUrl) }?.title)

        favorites.row(0)!!.performLongClick()
        val dialog: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { favorites.empty() }
        // After the positive button the dialog is dismissed, the row is gone from the database and
        // the tab shows its empty state.
        assertFalse(dialog.isShowing)
        assertNull(runBlocking { db.audioFavoriteDao().getByUrl(storyUrl) })
    }
}
