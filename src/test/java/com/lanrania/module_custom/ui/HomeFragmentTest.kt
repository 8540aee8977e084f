/*
 * Builds MainActivity with its home screen under Robolectric and checks the greeting, the rows
 * loaded from shipped assets, and what tapping noises, audio cards, a story without audio and an
 * article does. setUp registers media info for every URL the assets name so the shadow MediaPlayer
 * can prepare them. idle advances the main looper by 50 ms so posted work runs, and tap scrolls
 * first so a view holder exists at the position before it is clicked. tearDown destroys the
 * activity, stops both playback controllers and clears the audio mini-player state.
 */
package com.lanrania.module_custom.ui

import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanrania.module_custom.R
import com.lanrania.module_custom.audio.AudioMiniPlayerState
import com.lanrania.module_custom.audio.AudioPlaybackController
import com.lanrania.module_custom.audio.WhiteNoiseMiniPlayerState
import com.lanrania.module_custom.audio.WhiteNoisePlaybackController
import com.lanrania.module_custom.data.HomeAssetFiles
import com.lanrania.module_custom.data.HomeAssetLoader
import com.lanrania.module_custom.data.WhiteNoiseDbHelper
import com.lanrania.module_custom.ui.activity.ArticleDetailsActivity
import com.lanrania.module_host.MainActivity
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
class HomeFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val controller = Robolectric.buildActivity(MainActivity::class.java)
    private val main: MainActivity get() = controller.get()

    @Before
    fun setUp() {
        // Every URL the shipped assets name plays as a one-minute clip.
        val urls = WhiteNoiseDbHelper.loadWhiteNoiseList(app).map { it.audioUrl } +
            HomeAssetLoader.loadBilibiliFlat(app, HomeAssetFiles.MUSIC_JINGXIN).mapNotNull { it.audio_url }
        urls.forEach {
            // MediaInfo(60_000, 0): a 60000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it), ShadowMediaPlayer.MediaInfo(60_000, 0))
        }
        controller.setup()
        idle()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        WhiteNoisePlaybackController.stop(true)
        AudioPlaybackController.release()
        AudioMiniPlayerState.clear()
    }

    /**
     * idleFor also moves the looper clock on, so messages delayed by up to 50 ms run too.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun rv(id: Int): RecyclerView = main.findViewById<RecyclerView>(id)!!

    private fun tap(id: Int, position: Int) {
        val list = rv(id)
        list.scrollToPosition(position)
        idle()
        // findViewHolderForAdapterPosition returns null for a position not laid out, hence the
        // scroll and idle before it.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    private fun text(id: Int) = main.findViewById<TextView>(id)!!.text.toString()

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun miniBar(): View = main.findViewById<View>(com.lanrania.module_host.R.id.layoutMiniAudioPlayer)!!

    @Test
    fun homeShowsGreetingAndTheShippedRows() {
        // Maps each greeting text to its sub-greeting array; the shown tv1 text picks the array
        // and tv2 must be one of its entries, so the test holds at any time of day.
        val greetings = mapOf(
            R.string.home_greeting_midnight to R.array.home_greeting_sub_midnight,
            R.string.home_greeting_dawn to R.array.home_greeting_sub_dawn,
            R.string.home_greeting_morning to R.array.home_greeting_sub_morning,
            R.string.home_greeting_noon to R.array.home_greeting_sub_noon,
            R.string.home_greeting_afternoon to R.array.home_greeting_sub_afternoon,
            R.string.home_greeting_dusk to R.array.home_greeting_sub_dusk,
            R.string.home_greeting_night to R.array.home_greeting_sub_night
        ).mapKeys { app.getString(it.key) }
        val subs = app.resources.getStringArray(greetings.getValue(text(R.id.tv1)))
        assertTrue(text(R.id.tv2) in subs)

        // data.db ships 10 noises; the helper leaves out the last three.
        assertEquals(7, rv(R.id.rvHomeDiyNoise).adapter!!.itemCount)
        val counts = listOf(R.id.rvHomeMusic, R.id.rvHomeCourse, R.id.rvHomeBrain, R.id.rvHomeStory,
            R.id.rvHomeDream, R.id.rvHomeWiki).map { rv(it).adapter!!.itemCount }
        // Expected item counts for music, course, brain, story, dream and wiki, in that order.
        assertEquals(listOf(3, 3, 3, 3, 3, 4), counts)

        val firstNoise = rv(R.id.rvHomeDiyNoise).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("雨声", firstNoise.text(R.id.tvNoiseName))
        val firstWiki = rv(R.id.rvHomeWiki).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("睡前一小时远离手机", firstWiki.text(R.id.tvWikiTitle))
        // The view count is expected as exactly four digits followed by the label.
        assertTrue(firstWiki.text(R.id.tvWikiMeta).matches(Regex("\\d{4} 人看过")))
    }

    @Test
    fun noiseTapPlaysThroughTheControllerAndShowsTheMiniBar() {
        tap(R.id.rvHomeDiyNoise, 1)

        // Position 1 plays on its own: the controller holds exactly that one noise, and the bar's
        // count shows "1".
        assertEquals(listOf("海浪"), WhiteNoisePlaybackController.getCurrentNoiseList().map { it.first.name })
        assertTrue(WhiteNoisePlaybackController.isPlaying)
        assertEquals(View.VISIBLE, miniBar().visibility)
        assertEquals("海浪", text(R.id.tvMiniTitle))
        assertEquals("1", text(R.id.tvNoiseCount))
    }

    @Test
    fun audioCardTapStopsNoiseAndPlaysThroughTheAudioController() {
        tap(R.id.rvHomeDiyNoise, 0)
        tap(R.id.rvHomeMusic, 0)

        assertEquals(0, WhiteNoisePlaybackController.getNoiseCount())
        assertFalse(WhiteNoiseMiniPlayerState.showMiniBar)
        // This is the audio URL of the first music card in the shipped assets.
        assertEquals("https://media.example.com/audio/music_1.mp3", AudioPlaybackController.sessionUrl)
        assertEquals(View.VISIBLE, miniBar().visibility)
        assertEquals("钢琴安眠曲", text(R.id.tvMiniTitle))
        assertEquals(app.getString(R.string.home_music_card_title), text(R.id.tvMiniSection))
        // The tap alone plays once the player has prepared, and the bar shows pause.
        assertTrue(AudioPlaybackController.isPlaying())
        assertEquals(R.mipmap.icon_pause, shadowOf(main.findViewById<ImageView>(R.id.ivMiniPlayPause)!!.drawable).createdFromResId)
        // A tap on the card of the prepared, paused track plays it again.
        AudioPlaybackController.pause()
        tap(R.id.rvHomeMusic, 0)
        assertTrue(AudioPlaybackController.isPlaying())
    }

    @Test
    fun secondCardTapWhileAStreamPreparesLeavesOnePlayer() {
        // A stream of unknown length reports no duration; this one takes a second to prepare.
        val url = "https://media.example.com/audio/music_1.mp3"
        // MediaInfo(-1, 1_000): no duration and a 1000 ms preparation delay, so the second tap
        // lands while the first player is still preparing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(-1, 1_000))
        val players = mutableListOf<MediaPlayer>()
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        tap(R.id.rvHomeMusic, 0)
        tap(R.id.rvHomeMusic, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // Each tap created a player; the first has been released into END, and the controller
        // holds the second.
        assertEquals(2, players.size)
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players[0]).state)
        assertEquals(players[1], AudioPlaybackController.player)
    }

    @Test
    fun storyWithoutAudioUrlOnlyToasts() {
        // The story card at position 2 has no audio URL in the shipped assets.
        tap(R.id.rvHomeStory, 2)

        // ToastUtils shows the text in its own toast view.
        val toast = ShadowToast.getLatestToast()!!
        // When the shadow has no toast text, the message is read from the android.R.id.message
        // TextView in the toast's own view.
        val shown = ShadowToast.getTextOfLatestToast() ?: toast.view!!.text(android.R.id.message)
        assertEquals(app.getString(R.string.audio_play_no_url), shown)
        // An empty sessionUrl, a null player and a hidden bar show that nothing was prepared.
        assertEquals("", AudioPlaybackController.sessionUrl)
        assertNull(AudioPlaybackController.player)
        assertEquals(View.GONE, miniBar().visibility)
    }

    @Test
    fun articleTapOpensTheDetailsScreen() {
        tap(R.id.rvHomeDream, 0)

        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ArticleDetailsActivity::class.java.name, intent.component?.className)
        val details = Robolectric.buildActivity(ArticleDetailsActivity::class.java, intent).setup().get()
        assertEquals("梦见掉牙是什么意思", details.window.decorView.text(R.id.tvTitle))
        assertEquals("file:///android_asset/articles/dream_1.html",
            shadowOf(details.findViewById<android.webkit.WebView>(R.id.webView)!!).lastLoadedUrl)
        details.findViewById<View>(R.id.ivBack)!!.performClick()
        // The back button finishes the details activity.
        assertTrue(details.isFinishing)
    }
}
