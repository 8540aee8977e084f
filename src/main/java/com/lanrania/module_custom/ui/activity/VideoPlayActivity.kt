/*
 * Plays a list of videos loaded from an asset JSON file, or, when started with an audio URL, hides
 * the video UI and plays only the audio. initView builds the list adapter first, then initExtra
 * reads the intent and sets isRestoredFromMini. That flag decides whether the pause, resume, back
 * and destroy handlers touch the GSY video player or only the shared audio state. handlerVideoPlay
 * sets currentVideo, which both the favorite toggle and the switch to the mini player read.
 * Switching copies the current item's audio URL and position into AudioMiniPlayerState, starts
 * audio through AudioPlaybackController and finishes the screen.
 */
package com.lanrania.module_custom.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.lanrania.lib_base.activity.BaseActivity
import com.lanrania.lib_base.adapter.ViewBindAdapter
import com.lanrania.lib_base.adapter.bindAdapter
import com.lanrania.lib_base.common.event.EventDispatcher
import com.lanrania.lib_base.utils.AssetsUtils
import com.lanrania.lib_base.utils.DensityUtil
import com.lanrania.lib_base.utils.StatusBarUtils
import com.lanrania.module_custom.R
import com.lanrania.module_custom.audio.AudioMiniPlayerState
import com.lanrania.module_custom.audio.AudioPlaybackController
import com.lanrania.module_custom.audio.WhiteNoiseMiniPlayerState
import com.lanrania.module_custom.audio.WhiteNoisePlaybackController
import com.lanrania.module_custom.data.HomeAssetLoader
import com.lanrania.module_custom.data.sanitizeAssetUrl
import com.lanrania.module_custom.databinding.ActivityVideoPlayLayoutBinding
import com.lanrania.module_custom.databinding.ItemVideoContentLayoutBinding
import com.lanrania.module_custom.db.AppDatabase
import com.lanrania.module_custom.db.VideoFavoriteDao
import com.lanrania.module_custom.db.entity.VideoFavoriteEntity
import com.lanrania.module_custom.entity.VideoPlayChildren
import com.lanrania.module_custom.entity.VideoPlayEntity
import com.lanrania.module_custom.entity.toVideoPlayChildren
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @description -- 视频播放
 */
class VideoPlayActivity : BaseActivity<ActivityVideoPlayLayoutBinding>() {
    /**
     * Shown as the category label on every row, copied into the mini player state, and mapped to a
     * favorite category by resolveVideoCategory.
     */
    private var sectionSourceTitle: String = ""
    /**
     * Set once in initExtra from whether the audio URL extra is non-blank, before any lifecycle
     * handler reads it.
     */
    private var isRestoredFromMini = false
    private var restoredVideoUrl: String? = null
    /**
     * Read from an Int extra and widened to Long, then handed to playVideoAudio for the first
     * seek.
     */
    private var restoredSavedPosition: Long = 0

    override fun createViewBinding() = ActivityVideoPlayLayoutBinding.inflate(layoutInflater)

    /**
     * The adapter must be built before initExtra, because in video mode initExtra calls submitList
     * on the lateinit adapter.
     */
    override fun initView() {
        StatusBarUtils.setStatusBarWhite(this, "#13111C")
        binding.apply {
            initVideoContentAdapter(this)
            initExtra()
            bindVideoFavorite()
            ivSwitch.setOnClickListener {
                onSwitchToMiniPlayer()
            }
        }
    }

    override fun initData() {
    }

    /**
     * In audio mode no video is set up, so only whether audio is still playing is recorded for the
     * mini bar.
     */
    override fun onPause() {
        super.onPause()
        if (!isRestoredFromMini) {
            binding.videoPlayer.onVideoPause()
        } else {
            AudioMiniPlayerState.wasPlayingWhenLeft = AudioPlaybackController.isPlaying()
        }
    }

    /**
     * In audio mode the playing flag is refreshed and the mini player is told to redraw.
     */
    override fun onResume() {
        super.onResume()
        if (!isRestoredFromMini) {
            binding.videoPlayer.onVideoResume()
        } else {
            AudioMiniPlayerState.wasPlayingWhenLeft = AudioPlaybackController.isPlaying()
            EventDispatcher.notifyRefreshMiniPlayer()
        }
    }

    /**
     * The video player and orientation helper are released only in video mode; audio UI listeners
     * are cleared in both modes.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!isRestoredFromMini) {
            GSYVideoManager.releaseAllVideos()
            orientationUtils?.releaseListener()
        }
        AudioPlaybackController.clearUiListeners()
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // When the orientation helper reports landscape, back goes through the fullscreen
        // button instead of leaving the screen.
        if (!isRestoredFromMini && orientationUtils?.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            binding.videoPlayer.getFullscreenButton().performClick()
            return
        }
        // Callbacks are detached before the release so the player does not report back into a
        // screen that is closing.
        if (!isRestoredFromMini) {
            binding.videoPlayer.setVideoAllCallBack(null)
            GSYVideoManager.releaseAllVideos()
        }
        AudioPlaybackController.clearUiListeners()
        super.onBackPressed()
    }

    /**
     * In landscape the player fills the window and the status bar is hidden. In portrait the
     * player goes back to a 191dp strip and the bar is shown. API 30 and later use the insets
     * controller; older versions use the fullscreen window flag.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val lp: ViewGroup.LayoutParams = binding.videoPlayer.layoutParams
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.videoPlayer.layoutParams = lp
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.insetsController?.hide(WindowInsets.Type.statusBars())
            } else {
                @Suppress("DEPRECATION")
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val lp: ViewGroup.LayoutParams = binding.videoPlayer.layoutParams
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = DensityUtil.dp2px(this@VideoPlayActivity, 191f)
            binding.videoPlayer.layoutParams = lp
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.insetsController?.show(WindowInsets.Type.statusBars())
            } else {
                @Suppress("DEPRECATION")
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }

    /**
     * Three start overloads build the intent. The playlist variants pass an index and an asset
     * file. The restore variant passes the audio, video and cover URLs plus a position.
     */
    companion object {
        private const val EXTRA_POS = "pos"
        private const val EXTRA_SECTION_TITLE = "section_title"
        private const val EXTRA_ASSET_FILE = "asset_file"

        /** 带板块标题与资源文件名，用于多素材源共用播放页 */
        fun start(activity: FragmentActivity, pos: Int, sectionTitle: String, assetFileName: String) {
            val intent = Intent(activity, VideoPlayActivity::class.java)
                .apply {
                    putExtra(EXTRA_POS, pos)
                    putExtra(EXTRA_SECTION_TITLE, sectionTitle)
                    putExtra(EXTRA_ASSET_FILE, assetFileName)
                }
            activity.startActivity(intent)
        }

        /**
         * Uses an empty section title and the default asset file.
         */
        fun start(activity: FragmentActivity, pos: Int) {
            start(activity, pos, "", "mofang_video.json")
        }

        private const val EXTRA_TITLE = "title"
        private const val EXTRA_COVER = "cover"
        private const val EXTRA_AUDIO_URL = "audio_url"
        private const val EXTRA_VIDEO_URL = "video_url"
        private const val EXTRA_SAVED_POSITION = "saved_position"

        /**
         * A non-blank audioUrl here is what makes initExtra open the screen in audio-only mode.
         */
        fun start(
            activity: FragmentActivity,
            title: String,
            cover: String?,
            audioUrl: String,
            videoUrl: String,
            sectionLabel: String,
            savedPosition: Long
        ) {
            val intent = Intent(activity, VideoPlayActivity::class.java)
                .apply {
                    putExtra(EXTRA_TITLE, title)
                    putExtra(EXTRA_COVER, cover ?: "")
                    putExtra(EXTRA_AUDIO_URL, audioUrl)
                    putExtra(EXTRA_VIDEO_URL, videoUrl)
                    putExtra(EXTRA_SECTION_TITLE, sectionLabel)
                    // The position is narrowed to Int, and initExtra reads it back with
                    // getIntExtra.
                    putExtra(EXTRA_SAVED_POSITION, savedPosition.toInt())
                }
            activity.startActivity(intent)
        }
    }

    /**
     * Replaced for every selected video in handlerVideoPlay. The pause, back and destroy paths
     * read it only in video mode.
     */
    private var orientationUtils: OrientationUtils? = null
    /**
     * Assigned in initVideoContentAdapter; audio-only mode never submits a list to it.
     */
    private lateinit var videoContentAdapter: ViewBindAdapter<VideoPlayChildren, ItemVideoContentLayoutBinding>
    private var selectVideoPos = 0
    private var currentVideo: VideoPlayChildren? = null
    private var restoredAudioUrl: String? = null
    private var restoredCover: String? = null

    /**
     * Decides the screen mode from the extras, then either starts audio or loads and plays the
     * playlist.
     */
    private fun initExtra() {
        // A negative index is clamped to 0 here; the upper bound is checked only after the list is
        // loaded.
        selectVideoPos = intent.getIntExtra(EXTRA_POS, 0).coerceAtLeast(0)
        sectionSourceTitle = intent.getStringExtra(EXTRA_SECTION_TITLE).orEmpty()
        // A missing or blank asset name falls back to the same default file as the short start
        // overload.
        val assetFileName = intent.getStringExtra(EXTRA_ASSET_FILE)?.takeIf { it.isNotBlank() }
            ?: "mofang_video.json"

        restoredAudioUrl = intent.getStringExtra(EXTRA_AUDIO_URL)?.sanitizeAssetUrl()
        restoredVideoUrl = intent.getStringExtra(EXTRA_VIDEO_URL)?.sanitizeAssetUrl()
        restoredCover = intent.getStringExtra(EXTRA_COVER)?.sanitizeAssetUrl()
        restoredSavedPosition = intent.getIntExtra(EXTRA_SAVED_POSITION, 0).toLong()
        isRestoredFromMini = !restoredAudioUrl.isNullOrBlank()

        if (isRestoredFromMini) {
            val title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
            binding.tvMainTitle.text = title
            binding.videoPlayer.visibility = View.GONE
            binding.tvListHeader.visibility = View.GONE
            binding.rvContent.visibility = View.GONE
            // restoredAudioUrl is non-null here because isRestoredFromMini was derived from it.
            playVideoAudio(restoredAudioUrl!!, restoredCover, title, restoredSavedPosition)
            return
        }

        // A missing asset, a parse failure or an empty list leaves the screen without a video and
        // returns early.
        val playList = loadPlaylist(assetFileName) ?: return
        if (playList.isEmpty()) return
        // Example: an index of 7 with 5 items becomes 4.
        selectVideoPos = selectVideoPos.coerceIn(0, playList.lastIndex)
        videoContentAdapter.submitList(playList)
        handlerVideoPlay(playList[selectVideoPos])
    }

    /**
     * One file name goes through HomeAssetLoader and is mapped item by item. Every other file is
     * parsed as a list of VideoPlayEntity, and their children are flattened in order. Null means
     * the asset could not be read, the parse threw, or the result was not a list.
     */
    private fun loadPlaylist(assetFileName: String): List<VideoPlayChildren>? {
        if (assetFileName == "解压放松.json") {
            return HomeAssetLoader.loadBilibiliFlat(this, assetFileName).map { it.toVideoPlayChildren() }
        }
        val assetContent = AssetsUtils.getAssetFileContent(this, assetFileName) ?: return null
        val typeToken = object : TypeToken<MutableList<VideoPlayEntity>>() {}.type
        val list = try {
            GsonUtils.fromJson<Any>(assetContent, typeToken) as? MutableList<VideoPlayEntity>
        } catch (e: Exception) {
            null
        } ?: return null
        return list.flatMap { it.children }
    }

    /**
     * Gives each item a stable view count from 6000 to 9999. Random is seeded with the hash of
     * title, "|" and url, so the same item always shows the same number across rebinds and
     * launches. nextInt(4000) yields 0 to 3999.
     */
    private fun viewCountFor(item: VideoPlayChildren): Int {
        val hash = (item.title + "|" + item.url).hashCode().toLong()
        return 6000 + Random(hash).nextInt(4000)
    }

    private fun initVideoContentAdapter(binding: ActivityVideoPlayLayoutBinding) {
        binding.rvContent.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds a 24dp gap below every row.
                outRect.set(0, 0, 0, DensityUtil.dp2px(this@VideoPlayActivity, 24f))
            }
        })

        videoContentAdapter = binding.rvContent.bindAdapter<VideoPlayChildren, ItemVideoContentLayoutBinding> {
            layoutManger = LinearLayoutManager(this@VideoPlayActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            onBindView { holder, data, position ->
                holder.tvTitle.text = data.title
                holder.tvCategoryLabel.text = sectionSourceTitle
                Glide.with(this@VideoPlayActivity).load(data.cover.sanitizeAssetUrl()).into(holder.ivContent)
                // The view count is formatted into the string resource, so rows show no stored
                // count.
                holder.tvViews.text = getString(R.string.home_wiki_views_format, viewCountFor(data))
            }
            onItemClick { holder, data, position ->
                handlerVideoPlay(data)
            }
        }
    }

    /**
     * Makes the item current, rebuilds the orientation helper for the player, starts the stream,
     * and refreshes the title and the favorite icon.
     */
    private fun handlerVideoPlay(data: VideoPlayChildren) {
        currentVideo = data
        binding.apply {
            videoPlayer.titleTextView.visibility = View.VISIBLE
            videoPlayer.backButton.visibility = View.VISIBLE
            // A new orientation helper is created for each selected video; the previous one is
            // released first.
            orientationUtils?.releaseListener()
            orientationUtils = OrientationUtils(this@VideoPlayActivity, videoPlayer)
            // Fullscreen is switched through this activity's helper. onBackPressed uses the same
            // helper's screen type to leave landscape.
            videoPlayer.fullscreenButton.setOnClickListener { orientationUtils?.resolveByClick() }
            //是否可以滑动调整
            videoPlayer.setIsTouchWiget(true)
            //设置返回按键功能
            videoPlayer.backButton.setOnClickListener { onBackPressed() }
            videoPlayer.setNeedOrientationUtils(false)
            //设置播放URL
            videoPlayer.setUp(data.oss_url.sanitizeAssetUrl().orEmpty(), true, data.title)
            //开始播放
            videoPlayer.startPlayLogic()

            // The header title and the favorite icon follow the chosen item, not the first one.
            tvMainTitle.text = data.title
            refreshFavoriteIcon()
        }
    }

    /**
     * The favorite key is the sanitized, trimmed video URL. It is empty when sanitizing gives
     * null, and callers treat an empty key as "cannot favorite".
     */
    private fun videoFavoriteKey(data: VideoPlayChildren): String {
        return data.oss_url.sanitizeAssetUrl()?.trim().orEmpty()
    }

    /**
     * The DAO is fetched once and captured by the click listener. Clicks before a video is chosen,
     * or with an empty key, do nothing.
     */
    private fun bindVideoFavorite() {
        val dao = AppDatabase.getInstance(this).videoFavoriteDao()
        binding.ivFavorite.setOnClickListener {
            val data = currentVideo ?: return@setOnClickListener
            val url = videoFavoriteKey(data)
            if (url.isBlank()) {
                return@setOnClickListener
            }
            // The category is resolved on the main thread before the coroutine starts.
            val category = resolveVideoCategory()
            lifecycleScope.launch {
                toggleVideoFavorite(this@VideoPlayActivity, dao, url, data, category)
            }
        }
    }

    /**
     * Removes the saved row for [url] or saves [data] under [category], then shows the stored state.
     */
    @Suppress("UNUSED_PARAMETER")
    private suspend fun toggleVideoFavorite(
        context: Context,
        dao: VideoFavoriteDao,
        url: String,
        data: VideoPlayChildren,
        category: String
    ) {
        // The check, the delete or insert, and the re-read all run in one IO block. The icon
        // therefore shows the row as stored after the write, not an assumed toggle result.
        val liked = withContext(Dispatchers.IO) {
            if (dao.getByUrl(url) != null) {
                dao.deleteByUrl(url)
            } else {
                // getByCategory matches section_title against the category key.
                dao.insert(VideoFavoriteEntity(url, data.title, data.cover.sanitizeAssetUrl(), category, category))
            }
            dao.getByUrl(url) != null
        }
        applyFavoriteIcon(liked)
    }

    /**
     * Rules are checked top to bottom and the first match wins. Example: a title containing both
     * 解压 and 21天 maps to relax. Unmatched titles, including an empty one, map to mindfulness.
     */
    private fun resolveVideoCategory(): String {
        val title = sectionSourceTitle
        return when {
            title.contains("正念冥想") || title.contains("冥想指南") ->
                "mindfulness"
            title.contains("解压放松") || title.contains("解压") ->
                "relax"
            title.contains("21天") || title.contains("进阶冥想") ->
                "twenty_one"
            else -> "mindfulness"
        }
    }

    /**
     * With an empty key the button shows the off icon and is disabled. Otherwise it is re-enabled,
     * because a previous item may have disabled it, and the stored state is loaded off the main
     * thread.
     */
    private fun refreshFavoriteIcon() {
        val data = currentVideo ?: return
        val url = videoFavoriteKey(data)
        if (url.isBlank()) {
            applyFavoriteIcon(false)
            binding.ivFavorite.isEnabled = false
            return
        }
        binding.ivFavorite.isEnabled = true
        val dao = AppDatabase.getInstance(this).videoFavoriteDao()
        lifecycleScope.launch {
            val liked = withContext(Dispatchers.IO) { dao.getByUrl(url) != null }
            applyFavoriteIcon(liked)
        }
    }

    private fun applyFavoriteIcon(liked: Boolean) {
        binding.ivFavorite.setImageResource(
            if (liked) R.mipmap.icon_like_on else R.mipmap.icon_like_off
        )
    }

    /**
     * Needs a current item with a non-blank audio URL; otherwise it only shows a toast.
     */
    private fun onSwitchToMiniPlayer() {
        val data = currentVideo ?: return
        val audioUrl = data.audio_url?.sanitizeAssetUrl().orEmpty()
        if (audioUrl.isBlank()) {
            Toast.makeText(this, "无音频资源", Toast.LENGTH_SHORT).show()
            return
        }

        Toast.makeText(this, "已进入后台播放", Toast.LENGTH_SHORT).show()

        var savedPosition = 0L
        // The position is read only when the player has a manager. Any exception leaves it at 0,
        // and playVideoAudio then skips the seek.
        try {
            val gsyManager = binding.videoPlayer.gsyVideoManager
            if (gsyManager != null) {
                gsyManager.currentVideoWidth
                savedPosition = binding.videoPlayer.currentPositionWhenPlaying
            }
        } catch (e: Exception) { }

        // The video is paused and released and the orientation listener dropped before audio
        // starts, so the two players are not both active.
        binding.videoPlayer.onVideoPause()
        GSYVideoManager.releaseAllVideos()
        orientationUtils?.releaseListener()

        // White noise is stopped and its mini state cleared before the audio mini state is filled.
        WhiteNoisePlaybackController.stop()
        WhiteNoiseMiniPlayerState.clear()

        AudioMiniPlayerState.title = data.title
        AudioMiniPlayerState.coverUrl = data.cover.sanitizeAssetUrl()
        AudioMiniPlayerState.audioUrl = audioUrl
        AudioMiniPlayerState.sectionLabel = sectionSourceTitle
        // wasPlayingWhenLeft is set only here; playVideoAudio writes the other fields again.
        AudioMiniPlayerState.wasPlayingWhenLeft = true
        AudioMiniPlayerState.showMiniBar = true

        playVideoAudio(audioUrl, data.cover.sanitizeAssetUrl(), data.title, savedPosition)
        // The mini player is told to redraw, then the screen closes while audio keeps going
        // through the controller.
        EventDispatcher.notifyRefreshMiniPlayer()
        finish()
    }

    /**
     * Shared by the restore path in initExtra and by onSwitchToMiniPlayer. It fills the mini
     * state, then attaches the audio with three callbacks.
     */
    private fun playVideoAudio(audioUrl: String, cover: String?, title: String, savedPosition: Long) {
        AudioMiniPlayerState.title = title
        AudioMiniPlayerState.coverUrl = cover
        AudioMiniPlayerState.audioUrl = audioUrl
        AudioMiniPlayerState.sectionLabel = sectionSourceTitle
        AudioMiniPlayerState.showMiniBar = true

        // The first callback seeks only when the attach is not a resume and the position is
        // positive. Example: 45000 on a fresh attach seeks to 45000 and starts; a resumed attach
        // starts without seeking. The second clears the playing flag. The third shows a failure
        // toast and returns true.
        AudioPlaybackController.attach(audioUrl, { player, resumed ->
            if (!resumed && savedPosition > 0) {
                player.seekTo(savedPosition.toInt())
            }
            AudioMiniPlayerState.wasPlayingWhenLeft = true
            player.start()
        }, {
            AudioMiniPlayerState.wasPlayingWhenLeft = false
        }, {
            Toast.makeText(this, "音频播放失败", Toast.LENGTH_SHORT).show()
            true
        })
    }
}
