/*
 * Tests VideoPlayActivity as reached from MainActivity's video tab. The tests check which source
 * plays, the playlist rows, favorites stored through Room, the hand-off of audio to the mini bar,
 * back handling in fullscreen, and items that have no audio. setUp registers 300 000 ms media info
 * for the video and audio URL of every item used, so ShadowMediaPlayer can prepare them. It also
 * clears AudioMiniPlayerState and builds the main screen. tearDown releases GSYVideoManager and
 * AudioPlaybackController so no player outlives a test. idle advances virtual time 100 ms, and
 * waitFor also sleeps in real time for Room's threads.
 */
package com.lanrania.module_custom.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lanrania.module_custom.R
import com.lanrania.module_custom.audio.AudioMiniPlayerState
import com.lanrania.module_custom.audio.AudioPlaybackController
import com.lanrania.module_custom.db.AppDatabase
import com.lanrania.module_host.MainActivity
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoPlayActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity

    /**
     * Both builders take the same item name, so video("mindfulness_2") and audio("mindfulness_2")
     * belong to one item.
     */
    private fun video(name: String) = "https://media.example.com/video/$name.mp4"
    private fun audio(name: String) = "https://media.example.com/audio/$name.mp3"

    @Before
    fun setUp() {
        // mofang_3 is the video-only item used by the last test; it still gets audio media info
        // here.
        listOf("mindfulness_1", "mindfulness_2", "mindfulness_3", "mofang_3").forEach {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video(it)), ShadowMediaPlayer.MediaInfo(300_000, 0))
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio(it)), ShadowMediaPlayer.MediaInfo(300_000, 0))
        }
        // Cleared before the main screen is built so its mini bar starts from an empty state.
        AudioMiniPlayerState.clear()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    @After
    fun tearDown() {
        GSYVideoManager.releaseAllVideos()
        AudioPlaybackController.release()
    }

    /**
     * Advances virtual time 100 ms, so work posted with short delays also runs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun RecyclerView.row(position: Int): View {
        // A RecyclerView creates no view holders until it is measured and laid out, so rows are
        // looked up only after a 1080-wide layout of at most 1920 high.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun RecyclerView.clickRow(position: Int) {
        row(position).performClick()
        idle()
    }

    /** What a user does: the video tab, then a card of the mindfulness row. */
    private fun openFromVideoTab(position: Int): VideoPlayActivity {
        val found = ArrayList<View>()
        // The tab is found by its text; single() fails if no view or more than one view matches.
        main.requireViewById<View>(com.lanrania.module_host.R.id.magicIndicator).findViewsWithText(found, "视频", View.FIND_VIEWS_WITH_TEXT)
        var tab = found.single()
        // Climbs from the matched view to its nearest clickable ancestor, which is what receives
        // the tap.
        while (!tab.isClickable) tab = tab.parent as View
        tab.performClick()
        idle()
        // Page 1 of the pager is the video page.
        assertEquals(1, main.requireViewById<ViewPager>(com.lanrania.module_host.R.id.viewPager).currentItem)
        main.requireViewById<RecyclerView>(R.id.rvVideoMindfulness).clickRow(position)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(VideoPlayActivity::class.java.name, intent.component?.className)
        // Robolectric does not launch started activities, so the captured intent is built into a
        // new activity here.
        return open(intent)
    }

    private fun open(intent: Intent) =
        Robolectric.buildActivity(VideoPlayActivity::class.java, intent).setup().get().also { idle() }

    private fun playingSource(): DataSource? {
        // Returns null both when no player exists and when it is not playing, so a null result
        // means nothing is playing.
        val player = GSYVideoManager.instance().mediaPlayer ?: return null
        return if (player.isPlaying) shadowOf(player).dataSource else null
    }

    private fun VideoPlayActivity.mainTitle() = requireViewById<TextView>(R.id.tvMainTitle).text.toString()

    private fun VideoPlayActivity.favoriteIcon() =
        shadowOf(requireViewById<ImageView>(R.id.ivFavorite).drawable).createdFromResId

    /** Room writes on its own threads: let them and the main looper run until [done] or time out. */
    private fun waitFor(done: () -> Boolean) {
        // Up to 100 rounds of a 20 ms real sleep and a 100 ms virtual idle; the final assert
        // reports a timeout.
        repeat(100) {
            if (done()) return
            Thread.sleep(20)
            idle()
        }
        assertTrue("condition not reached", done())
    }

    @Test
    fun cardOpensPlayerOnThatItemWithThePlaylist() {
        val player = openFromVideoTab(1)

        assertEquals("五分钟正念呼吸", player.mainTitle())
        // Card 1 plays the second item's video.
        assertEquals(DataSource.toDataSource(video("mindfulness_2")), playingSource())
        val list = player.requireViewById<RecyclerView>(R.id.rvContent)
        // The playlist has three items; row 2 is reached through row(), which lays the list out
        // first.
        assertEquals(3, list.adapter!!.itemCount)
        val row = list.row(2)
        assertEquals("正念行走", row.requireViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("正念冥想指南", row.requireViewById<TextView>(R.id.tvCategoryLabel).text.toString())
    }

    @Test
    fun anotherPlaylistItemPlays() {
        val player = openFromVideoTab(0)
        player.requireViewById<RecyclerView>(R.id.rvContent).clickRow(2)

        assertEquals("正念行走", player.mainTitle())
        assertEquals(DataSource.toDataSource(video("mindfulness_3")), playingSource())
    }

    @Test
    fun favoriteTogglesVideoFavoriteRow() {
        val player = openFromVideoTab(0)
        val dao = AppDatabase.getInstance(app).videoFavoriteDao()
        val url = video("mindfulness_1")
        // The initial favorite lookup must finish first, so the click below starts from the off
        // state.
        waitFor { player.favoriteIcon() == R.mipmap.icon_like_off }

        player.requireViewById<View>(R.id.ivFavorite).performClick()
        waitFor { player.favoriteIcon() == R.mipmap.icon_like_on }
        val row = runBlocking { dao.getByUrl(url) }!!
        assertEquals("正念入门", row.title)
        // The category query returns only this URL.
        assertEquals(listOf(url), runBlocking { dao.getByCategory("mindfulness") }.map { it.videoUrl })
        assertEquals(R.mipmap.icon_like_on, player.favoriteIcon())

        player.requireViewById<View>(R.id.ivFavorite).performClick()
        waitFor { player.favoriteIcon() == R.mipmap.icon_like_off }
        // The second click deletes the row again.
        assertNull(runBlocking { dao.getByUrl(url) })
        assertEquals(R.mipmap.icon_like_off, player.favoriteIcon())
    }

    @Test
    fun switchHandsAudioToMiniBarAndCloses() {
        val player = openFromVideoTab(1)
        // The switch button finishes the player, releases the video player and starts the audio of
        // the same item.
        player.requireViewById<View>(R.id.ivSwitch).performClick()
        idle()

        assertTrue(player.isFinishing)
        assertNull(GSYVideoManager.instance().mediaPlayer)
        assertEquals(audio("mindfulness_2"), AudioPlaybackController.sessionUrl)
        assertTrue(AudioPlaybackController.isPlaying())
        val bar = main.requireViewById<View>(com.lanrania.module_host.R.id.layoutMiniAudioPlayer)
        // The main screen's mini bar shows, with the item's title and section.
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals("五分钟正念呼吸", bar.requireViewById<TextView>(R.id.tvMiniTitle).text.toString())
        assertEquals("正念冥想指南", bar.requireViewById<TextView>(R.id.tvMiniSection).text.toString())
    }

    @Test
    fun backInFullscreenReturnsToPortraitFirst() {
        val player = openFromVideoTab(0)
        player.requireViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).fullscreenButton.performClick()
        // The fullscreen button asks for landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.requestedOrientation)

        // The first back press only returns to portrait and keeps the activity; the second
        // finishes it and releases the player.
        player.onBackPressed()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.requestedOrientation)
        assertFalse(player.isFinishing)

        player.onBackPressed()
        assertTrue(player.isFinishing)
        assertNull(GSYVideoManager.instance().mediaPlayer)
    }

    @Test
    fun itemWithoutAudioShowsToastAndStays() {
        // The default playlist's third item (second series) has a video only.
        VideoPlayActivity.start(main, 2)
        // start queues its intent on main, and it is opened here by hand.
        val player = open(shadowOf(main).nextStartedActivity)
        assertEquals("床上伸展跟练", player.mainTitle())

        player.requireViewById<View>(R.id.ivSwitch).performClick()
        idle()

        // The switch is refused: the activity stays, the video keeps playing and the audio
        // controller gets no session URL.
        assertEquals("无音频资源", ShadowToast.getTextOfLatestToast())
        assertFalse(player.isFinishing)
        assertEquals(DataSource.toDataSource(video("mofang_3")), playingSource())
        assertEquals("", AudioPlaybackController.sessionUrl)
    }
}
