/*
 * Shows the user's saved favorites in one RecyclerView, split across eight category tabs.
 * Selecting a tab sets currentCategory and calls loadFavorites, which fetches on the IO dispatcher
 * and then installs one of three adapters (noise-mix list, audio card grid, video card grid) with
 * a matching layout manager. Taps pass items to shared playback singletons: noise mixes go to
 * WhiteNoisePlaybackController, while audio and video go to AudioPlaybackController through
 * AudioMiniPlayerState. Each play path stops or pauses the other player first. loadFavorites reads
 * the lateinit adapters, so setupAdapters must have run before any load.
 */
package com.lanrania.module_custom.ui

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.lanrania.lib_base.activity.BaseActivity
import com.lanrania.lib_base.adapter.ViewBindAdapter
import com.lanrania.lib_base.adapter.bindAdapter
import com.lanrania.lib_base.common.event.EventDispatcher
import com.lanrania.lib_base.utils.StatusBarUtils
import com.lanrania.module_ad_switch_manager.AdShowHelper
import com.lanrania.module_custom.R
import com.lanrania.module_custom.audio.AudioMiniPlayerState
import com.lanrania.module_custom.audio.AudioPlaybackController
import com.lanrania.module_custom.audio.WhiteNoiseMiniPlayerState
import com.lanrania.module_custom.audio.WhiteNoisePlaybackController
import com.lanrania.module_custom.data.WhiteNoiseDbHelper
import com.lanrania.module_custom.data.sanitizeAssetUrl
import com.lanrania.module_custom.databinding.ActivityFavoriteLayoutBinding
import com.lanrania.module_custom.databinding.ItemFavoriteAudioCardBinding
import com.lanrania.module_custom.databinding.ItemFavoriteDiyNoiseBinding
import com.lanrania.module_custom.databinding.ItemFavoriteVideoCardBinding
import com.lanrania.module_custom.db.entity.AudioFavoriteEntity
import com.lanrania.module_custom.db.entity.VideoFavoriteEntity
import com.lanrania.module_custom.db.entity.WhiteNoiseFavoriteEntity
import com.rz.lib_user.UserInfoManger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavoriteActivity : BaseActivity<ActivityFavoriteLayoutBinding>() {

    companion object {
        /**
         * Column count for both card grids, used when the adapters are built and again when
         * loadFavorites swaps the layout manager.
         */
        private const val SPAN_COUNT = 2

        @JvmStatic
        fun start(activity: FragmentActivity) {
            activity.startActivity(Intent(activity, FavoriteActivity::class.java))
        }
    }

    /**
     * Tab order fixes the mapping from TabLayout position to category key. The keys must match the
     * strings checked in loadFavorites and getCategoryTitle, or a tab loads without changing the
     * adapter and gets an empty section label.
     */
    private val tabCategories = listOf(
        TabInfo("diy_noise", R.string.favorite_tab_diy_noise),
        TabInfo("music", R.string.favorite_tab_music),
        TabInfo("course", R.string.favorite_tab_course),
        TabInfo("brain", R.string.favorite_tab_brain),
        TabInfo("story", R.string.favorite_tab_story),
        TabInfo("mindfulness", R.string.favorite_tab_mindfulness),
        TabInfo("relax", R.string.favorite_tab_relax),
        TabInfo("twenty_one", R.string.favorite_tab_21days)
    )
    /**
     * Must equal the first tab's key, because the first load runs before any tab callback and
     * setupAdapters installs noiseAdapter to match.
     */
    internal var currentCategory: String = "diy_noise"
    /**
     * Holds only the latest load so the next call can cancel it.
     */
    private var loadJob: Job? = null

    private lateinit var noiseAdapter: ViewBindAdapter<WhiteNoiseFavoriteEntity, ItemFavoriteDiyNoiseBinding>
    private lateinit var audioCardAdapter: ViewBindAdapter<AudioFavoriteEntity, ItemFavoriteAudioCardBinding>
    private lateinit var videoCardAdapter: ViewBindAdapter<VideoFavoriteEntity, ItemFavoriteVideoCardBinding>

    override fun createViewBinding(): ActivityFavoriteLayoutBinding {
        return ActivityFavoriteLayoutBinding.inflate(layoutInflater)
    }

    override fun initView() {
        StatusBarUtils.setStatusBarWhite(this, "#13111C")
        binding.ivBack.setOnClickListener { finish() }

        setupTabs()
        setupAdapters()
    }

    private fun setupTabs() {
        // The listener is added only after this loop, so the automatic selection of the first
        // added tab does not fire onTabSelected; the first load comes from initData instead.
        for (tabInfo in tabCategories) {
            binding.tabLayout.addTab(
                binding.tabLayout.newTab().setText(tabInfo.titleRes)
            )
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                val position = tab.position
                // Guards the index into tabCategories. For example, position 2 maps to "course",
                // which shows the audio grid.
                if (position < 0 || position >= tabCategories.size) return
                currentCategory = tabCategories[position].category
                loadFavorites()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            // Reselecting the current tab does nothing, so it does not reload.
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun setupAdapters() {
        // Setup diy_noise adapter (Linear layout)
        noiseAdapter = binding.rvFavorite.bindAdapter<WhiteNoiseFavoriteEntity, ItemFavoriteDiyNoiseBinding> {
            layoutManger = LinearLayoutManager(this@FavoriteActivity)
            onBindView { holder, data, _ ->
                holder.tvNoiseName.text = data.name
                // For example, "3, 7,x," splits into "3", " 7", "x" and "" and parses to [3, 7],
                // so the badge shows 2. With no parsable ids, the badge is hidden.
                val ids = data.noiseIds.split(",")
                    .mapNotNull { it.trim().toIntOrNull() }
                if (ids.isNotEmpty()) {
                    holder.tvNoiseCount.visibility = View.VISIBLE
                    holder.tvNoiseCount.text = ids.size.toString()
                } else {
                    holder.tvNoiseCount.visibility = View.GONE
                }
            }
            onItemClick { _, data, _ ->
                // Play: parse ids, add to mixer, start playback
                AudioMiniPlayerState.clear()
                // Clears and pauses the single-track player so only the mix plays.
                AudioPlaybackController.pause()

                val ids = data.noiseIds.split(",")
                    .mapNotNull { it.trim().toIntOrNull() }
                if (ids.isNotEmpty()) {
                    // Drops the previous mix before adding, so old noises don't stay mixed in.
                    WhiteNoisePlaybackController.stop()
                    for (id in ids) {
                        // The noise list is reloaded for each id. An id with no matching noise is
                        // skipped silently, and each match is added at level 50.
                        val noise = WhiteNoiseDbHelper.loadWhiteNoiseList(this@FavoriteActivity).find { it.id == id }
                        if (noise != null) {
                            WhiteNoisePlaybackController.addNoise(noise, 50)
                        }
                    }
                    WhiteNoiseMiniPlayerState.isPlaying = true
                    // Lets the mini player UI pick up the new mix state.
                    EventDispatcher.notifyRefreshMiniPlayer()
                }
            }
            onItemLongClick { _, data, _ ->
                lifecycleScope.launch {
                    onNoiseLongPress(this@FavoriteActivity, data)
                }
            }
        }

        // Setup audio adapter (Grid layout)
        audioCardAdapter = binding.rvFavorite.bindAdapter<AudioFavoriteEntity, ItemFavoriteAudioCardBinding> {
            layoutManger = GridLayoutManager(this@FavoriteActivity, SPAN_COUNT)
            onBindView { holder, data, _ ->
                holder.tvTitle.text = data.title
                // The label comes from the item's own category, not the selected tab.
                holder.tvSection.text = getCategoryTitle(data.category)
                holder.viewTitleBar.setBackgroundResource(R.drawable.bg_home_card_title_bar_music)
                // Cover, placeholder and error image are the same local drawable, chosen by
                // category. Unknown categories fall back to the music image, and the item's cover
                // field is not used here.
                val (resId, errorResId) = when (data.category) {
                    "music" -> R.mipmap.img_music to R.mipmap.img_music
                    "brain" -> R.mipmap.img_brain to R.mipmap.img_brain
                    "course" -> R.mipmap.img_course to R.mipmap.img_course
                    "story" -> R.mipmap.img_story to R.mipmap.img_story
                    else -> R.mipmap.img_music to R.mipmap.img_music
                }
                Glide.with(this@FavoriteActivity)
                    .load(resId)
                    .placeholder(resId)
                    .error(errorResId)
                    .centerCrop()
                    .into(holder.ivCover)
            }
            onItemClick { _, data, _ ->
                // Play through the mini player
                playAudio(data)
            }
            onItemLongClick { _, data, _ ->
                lifecycleScope.launch {
                    onAudioLongPress(this@FavoriteActivity, data)
                }
            }
        }

        // Setup video adapter (Grid layout)
        videoCardAdapter = binding.rvFavorite.bindAdapter<VideoFavoriteEntity, ItemFavoriteVideoCardBinding> {
            layoutManger = GridLayoutManager(this@FavoriteActivity, SPAN_COUNT)
            onBindView { holder, data, _ ->
                holder.tvTitle.text = data.title
                holder.viewTitleBar.setBackgroundResource(R.drawable.bg_home_card_title_bar_music)
                // Same scheme as the audio cards. Categories not listed here get the default
                // meditation image.
                val (resId, errorResId) = when (data.category) {
                    "mindfulness" ->
                        R.mipmap.bg_meditation_guideline to R.mipmap.bg_meditation_guideline
                    "relax" ->
                        R.mipmap.img_pressure to R.mipmap.img_pressure
                    "twenty_one" ->
                        R.mipmap.img_meditation_21 to R.mipmap.img_meditation_21
                    else ->
                        R.mipmap.bg_meditation to R.mipmap.bg_meditation
                }
                Glide.with(this@FavoriteActivity)
                    .load(resId)
                    .placeholder(resId)
                    .error(errorResId)
                    .centerCrop()
                    .into(holder.ivCover)
            }
            onItemClick { _, data, _ ->
                // Play through the mini player
                playVideo(data)
            }
            onItemLongClick { _, data, _ ->
                lifecycleScope.launch {
                    onVideoLongPress(this@FavoriteActivity, data)
                }
            }
        }

        // Set initial adapter based on default category
        binding.rvFavorite.adapter = noiseAdapter
    }

    override fun initData() {
        loadFavorites()
    }

    /**
     * Loads on the IO dispatcher, then applies results on the main thread, because lifecycleScope
     * launches on Main. Both the empty state and the adapter swap use currentCategory as it stands
     * when the load finishes. Each load cancels the one before, so only the latest, whose items
     * are of that category, gets there.
     */
    internal fun loadFavorites() {
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            val items = withContext(Dispatchers.IO) {
                loadItems()
            }

            // Runs before the adapter swap. With an empty result the list is hidden, but it still
            // gets the new adapter and an empty list, so it is correct when it reappears.
            showEmptyState(items.isEmpty())

            // Swap adapter and layout manager based on category type
            when (currentCategory) {
                "diy_noise" -> {
                    binding.rvFavorite.layoutManager = LinearLayoutManager(this@FavoriteActivity)
                    binding.rvFavorite.adapter = noiseAdapter
                    // A failed cast falls back to an empty list instead of throwing.
                    noiseAdapter.submitList(items as? List<WhiteNoiseFavoriteEntity> ?: emptyList())
                }
                "course",
                "brain",
                "music",
                "story" -> {
                    // All four audio categories share one adapter and differ only in the items
                    // loaded.
                    binding.rvFavorite.layoutManager = GridLayoutManager(this@FavoriteActivity, SPAN_COUNT)
                    binding.rvFavorite.adapter = audioCardAdapter
                    audioCardAdapter.submitList(items as? List<AudioFavoriteEntity> ?: emptyList())
                }
                "mindfulness",
                "twenty_one",
                "relax" -> {
                    binding.rvFavorite.layoutManager = GridLayoutManager(this@FavoriteActivity, SPAN_COUNT)
                    binding.rvFavorite.adapter = videoCardAdapter
                    videoCardAdapter.submitList(items as? List<VideoFavoriteEntity> ?: emptyList())
                }
            }
        }
    }

    private fun showEmptyState(isEmpty: Boolean) {
        // Exactly one of the empty view and the list is visible at a time.
        binding.layoutEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.rvFavorite.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    private fun playAudio(data: AudioFavoriteEntity) {
        // The noise mix is stopped before the URL is checked, so a null URL still leaves the mix
        // stopped but starts nothing.
        WhiteNoisePlaybackController.stop()
        WhiteNoiseMiniPlayerState.clear()
        val url = data.audioUrl.sanitizeAssetUrl()?.trim()
        if (url != null) {
            // The mini player state is filled before attach, so the first refresh below shows the
            // bar with the new title and cover even before playback is ready.
            AudioMiniPlayerState.title = data.title
            AudioMiniPlayerState.coverUrl = data.cover?.sanitizeAssetUrl()
            AudioMiniPlayerState.audioUrl = url
            AudioMiniPlayerState.sectionLabel = getCategoryTitle(currentCategory)
            AudioMiniPlayerState.wasPlayingWhenLeft = true
            AudioMiniPlayerState.showMiniBar = true
            // Playback starts in the prepared callback, once the new URL's player is ready.
            AudioPlaybackController.attach(url, { _, _ ->
                AudioPlaybackController.start()
                EventDispatcher.notifyRefreshMiniPlayer()
            }, {}, { true })
            // Refreshes immediately to show the bar, then again from the prepared callback once
            // playback has started.
            EventDispatcher.notifyRefreshMiniPlayer()
        }
    }

    /**
     * Same flow as playAudio, but the video URL goes through the audio controller and is stored as
     * the mini player's audioUrl.
     */
    private fun playVideo(data: VideoFavoriteEntity) {
        WhiteNoisePlaybackController.stop()
        WhiteNoiseMiniPlayerState.clear()
        val videoUrl = data.videoUrl.sanitizeAssetUrl()?.trim()
        if (videoUrl != null) {
            AudioMiniPlayerState.title = data.title
            AudioMiniPlayerState.coverUrl = data.cover?.sanitizeAssetUrl()
            AudioMiniPlayerState.audioUrl = videoUrl
            // Prefers the item's own section title and falls back to the selected tab's title.
            AudioMiniPlayerState.sectionLabel = data.sectionTitle
                ?: getCategoryTitle(currentCategory)
            AudioMiniPlayerState.wasPlayingWhenLeft = true
            AudioMiniPlayerState.showMiniBar = true
            AudioPlaybackController.attach(videoUrl, { _, _ ->
                AudioPlaybackController.start()
                EventDispatcher.notifyRefreshMiniPlayer()
            }, {}, { true })
            EventDispatcher.notifyRefreshMiniPlayer()
        }
    }

    /**
     * Maps a category key to its tab title. Unknown keys give an empty string, which becomes a
     * blank section label.
     */
    private fun getCategoryTitle(category: String): String {
        return when (category) {
            "course" -> getString(R.string.favorite_tab_course)
            "mindfulness" -> getString(R.string.favorite_tab_mindfulness)
            "brain" -> getString(R.string.favorite_tab_brain)
            "music" -> getString(R.string.favorite_tab_music)
            "relax" -> getString(R.string.favorite_tab_relax)
            "story" -> getString(R.string.favorite_tab_story)
            "twenty_one" -> getString(R.string.favorite_tab_21days)
            "diy_noise" -> getString(R.string.favorite_tab_diy_noise)
            else -> ""
        }
    }

    /**
     * Pairs a category key with the string resource shown on its tab.
     */
    private data class TabInfo(val category: String, val titleRes: Int)

    override fun onResume() {
        super.onResume()
        /**
         * Runs on every resume, passing the current VIP check result and this placement key.
         */
        AdShowHelper.loadHalfInteractionAd(this, UserInfoManger.checkVip(), "home_half_interaction")
    }
}
