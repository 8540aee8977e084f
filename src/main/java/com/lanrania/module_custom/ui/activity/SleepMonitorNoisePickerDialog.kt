/*
 * Shows a bottom-sheet picker in which the user chooses something to play for sleep monitoring and
 * reports the choice to a listener. Single white noises appear in a four-column grid. Saved noise
 * combinations and the audio and video categories appear in a one-column list on the same
 * RecyclerView. show() inflates the layout, adds the tabs, builds both adapters, attaches the
 * adapter for the current category and starts a load. A tab change sets currentCategory, swaps the
 * layout and reloads. A click stops the other kind of playback, starts the picked one, refreshes
 * the mini player through EventDispatcher, notifies the listener and dismisses the sheet.
 */
package com.lanrania.module_custom.ui.activity

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.lanrania.lib_base.adapter.ViewBindAdapter
import com.lanrania.lib_base.adapter.bindAdapter
import com.lanrania.lib_base.common.event.EventDispatcher
import com.lanrania.module_custom.R
import com.lanrania.module_custom.audio.AudioMiniPlayerState
import com.lanrania.module_custom.audio.AudioPlaybackController
import com.lanrania.module_custom.audio.WhiteNoiseMiniPlayerState
import com.lanrania.module_custom.audio.WhiteNoisePlaybackController
import com.lanrania.module_custom.data.BilibiliChildItem
import com.lanrania.module_custom.data.BilibiliFlatItem
import com.lanrania.module_custom.data.WhiteNoiseDbHelper
import com.lanrania.module_custom.data.WhiteNoiseItem
import com.lanrania.module_custom.data.sanitizeAssetUrl
import com.lanrania.module_custom.databinding.DialogNoisePickerBinding
import com.lanrania.module_custom.databinding.ItemNoisePickerGridBinding
import com.lanrania.module_custom.databinding.ItemNoisePickerRowBinding
import com.lanrania.module_custom.db.AppDatabase
import com.lanrania.module_custom.db.entity.AudioFavoriteEntity
import com.lanrania.module_custom.db.entity.VideoFavoriteEntity
import com.lanrania.module_custom.db.entity.WhiteNoiseFavoriteEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SleepMonitorNoisePickerDialog(
    private val activity: FragmentActivity
) {
    /**
     * The callback gets isWhiteNoise = true with a null cover for a single noise or a combination.
     * It gets false with the item's title and cover for audio, video and asset rows.
     */
    interface OnNoiseSelectedListener {
        fun onNoiseSelected(title: String?, cover: String?, isWhiteNoise: Boolean)
    }

    private var listener: OnNoiseSelectedListener? = null

    fun setOnNoiseSelectedListener(listener: OnNoiseSelectedListener) {
        this.listener = listener
    }

    /**
     * The sheet is created once per picker instance. Each show() call inflates a fresh binding
     * into it.
     */
    private val dialog = BottomSheetDialog(activity)
    private var binding: DialogNoisePickerBinding? = null
    /**
     * Starts on the first tab's category, which TabLayout selects automatically when the first tab
     * is added. show() therefore loads it directly.
     */
    private var currentCategory = "diy_noise"
    private var gridAdapter: ViewBindAdapter<PickerItem.WhiteNoise, ItemNoisePickerGridBinding>? = null
    /**
     * Both adapters are built on the same RecyclerView. The grid holds only WhiteNoise rows, while
     * the list holds every other PickerItem kind.
     */
    private var listAdapter: ViewBindAdapter<PickerItem, ItemNoisePickerRowBinding>? = null
    /**
     * Kept in a field so every switch back to the grid reuses the same manager. The list gets a
     * new LinearLayoutManager on each switch.
     */
    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * The running load, kept so that the next load can cancel it.
     */
    private var loadJob: Job? = null

    companion object {
        /**
         * The only category key kept as a constant; it is matched in loadData. getCategoryTitle
         * has no branch for it, so it maps to an empty string there.
         */
        private const val DIY_NOISE_COMBO = "diy_noise_combo"
    }

    /**
     * List order is tab order: a tab's position indexes straight into this list when it is
     * selected.
     */
    private val tabs = listOf(
        TabInfo("diy_noise", R.string.favorite_tab_diy_noise),
        TabInfo(DIY_NOISE_COMBO, R.string.favorite_tab_diy_noise_combo),
        TabInfo("music", R.string.favorite_tab_music),
        TabInfo("course", R.string.favorite_tab_course),
        TabInfo("brain", R.string.favorite_tab_brain),
        TabInfo("story", R.string.favorite_tab_story),
        TabInfo("mindfulness", R.string.favorite_tab_mindfulness),
        TabInfo("relax", R.string.favorite_tab_relax),
        TabInfo("twenty_one", R.string.favorite_tab_21days)
    )

    /**
     * The call order matters. The binding must exist before any setup step, and both adapters must
     * exist before switchToCorrectLayout picks one. Loading starts before the sheet is visible.
     */
    fun show() {
        binding = DialogNoisePickerBinding.inflate(LayoutInflater.from(activity))
        dialog.setContentView(binding!!.root)

        val bottomSheet = dialog.window?.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        )
        // Clears the sheet container's own background so that only the inflated layout's
        // background shows.
        bottomSheet?.setBackgroundResource(android.R.color.transparent)

        setupTabs()
        setupGridAdapter()
        setupListAdapter()
        switchToCorrectLayout()
        loadData()

        dialog.show()
    }

    private fun setupTabs() {
        val tabLayout = binding!!.tabLayout
        tabs.forEach { tab ->
            tabLayout.addTab(tabLayout.newTab().setText(tab.titleRes))
        }
        // The listener is added after all tabs, so the automatic selection of tab 0 does not
        // trigger a second load.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Guards against a null tab or a position outside the known categories; either
                // case is ignored.
                if (tab != null && tab.position in tabs.indices) {
                    currentCategory = tabs[tab.position].category
                    switchToCorrectLayout()
                    loadData()
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun setupGridAdapter() {
        val rv = binding!!.rvNoisePicker
        gridLayoutManager = GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false)
        // Fixed at four columns; each cell shows a circular icon, a name and a playing marker.
        gridAdapter = rv.bindAdapter<PickerItem.WhiteNoise, ItemNoisePickerGridBinding> {
            layoutManger = gridLayoutManager!!
            onBindView { holder, wrapper, _ ->
                Glide.with(activity)
                    .load(wrapper.item.icon.takeIf { it.isNotEmpty() })
                    .placeholder(R.drawable.bg_noise_item_circle)
                    .error(R.drawable.bg_noise_item_circle)
                    .circleCrop()
                    .into(holder.ivNoiseIcon)
                holder.tvNoiseName.text = wrapper.item.name
                // Marks a cell only while WhiteNoisePlaybackController reports that noise id as
                // playing. The mark is computed at bind time, so it updates only when rows are
                // rebound.
                val playing = WhiteNoisePlaybackController.isNoisePlaying(wrapper.item.id)
                holder.ivPlaying.visibility = if (playing) View.VISIBLE else View.GONE
            }
            // playWhiteNoise notifies the listener itself, so this handler only dismisses the
            // sheet.
            onItemClick { _, wrapper, _ ->
                playWhiteNoise(wrapper.item)
                dialog.dismiss()
            }
        }
    }

    private fun setupListAdapter() {
        val rv = binding!!.rvNoisePicker
        listAdapter = rv.bindAdapter<PickerItem, ItemNoisePickerRowBinding> {
            layoutManger = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            onBindView { holder, wrapper, _ ->
                holder.ivCover.visibility = View.VISIBLE
                holder.tvSection.visibility = View.VISIBLE

                when (wrapper) {
                    is PickerItem.DiyNoiseCombo -> {
                        holder.ivCover.visibility = View.GONE
                        holder.tvTitle.text = wrapper.entity.name
                        holder.tvSection.text = wrapper.entity.noiseNames
                        holder.ivPlaying.visibility = View.GONE
                    }
                    is PickerItem.Audio -> {
                        // Audio rows always show a bundled image picked by category rather than
                        // the entity's cover URL. Any other category falls back to the music
                        // image.
                        val defaultRes = when (wrapper.entity.category) {
                            "course" -> R.mipmap.img_course
                            "brain" -> R.mipmap.img_brain
                            "music" -> R.mipmap.img_music
                            "story" -> R.mipmap.img_story
                            else -> R.mipmap.img_music
                        }
                        Glide.with(activity)
                            .load(defaultRes)
                            .placeholder(defaultRes)
                            .error(defaultRes)
                            .centerCrop()
                            .into(holder.ivCover)
                        holder.tvTitle.text = wrapper.entity.title
                        holder.tvSection.text = getCategoryTitle(wrapper.entity.category)
                        holder.ivPlaying.visibility = View.GONE
                    }
                    is PickerItem.Video -> {
                        // Same scheme for video rows: unknown categories get the general
                        // meditation image.
                        val defaultRes = when (wrapper.entity.category) {
                            "mindfulness" -> R.mipmap.bg_meditation_guideline
                            "relax" -> R.mipmap.img_pressure
                            "twenty_one" -> R.mipmap.img_meditation_21
                            else -> R.mipmap.bg_meditation
                        }
                        Glide.with(activity)
                            .load(defaultRes)
                            .placeholder(defaultRes)
                            .error(defaultRes)
                            .centerCrop()
                            .into(holder.ivCover)
                        holder.tvTitle.text = wrapper.entity.title
                        // A favorite without its own section title shows the localized tab title.
                        // For example, category "relax" shows the relax tab text.
                        holder.tvSection.text = wrapper.entity.sectionTitle
                            ?: getCategoryTitle(wrapper.entity.category)
                        holder.ivPlaying.visibility = View.GONE
                    }
                    is PickerItem.AssetAudio -> {
                        // Asset rows are the only list rows whose cover comes from a URL; the
                        // music image stands in while loading and on failure.
                        Glide.with(activity)
                            .load(wrapper.cover)
                            .placeholder(R.mipmap.img_music)
                            .error(R.mipmap.img_music)
                            .centerCrop()
                            .into(holder.ivCover)
                        holder.tvTitle.text = wrapper.title
                        holder.tvSection.text = wrapper.section
                        holder.ivPlaying.visibility = View.GONE
                    }
                    else -> {}
                }

                // An item shows as playing only when it is the current mini player session and that session is playing
                val isPlaying = when (wrapper) {
                    is PickerItem.Audio -> {
                        AudioMiniPlayerState.audioUrl == wrapper.entity.audioUrl &&
                            AudioPlaybackController.isSameSession(wrapper.entity.audioUrl) &&
                            AudioPlaybackController.isPlaying()
                    }
                    is PickerItem.Video -> {
                        AudioMiniPlayerState.audioUrl == wrapper.entity.videoUrl &&
                            AudioPlaybackController.isSameSession(wrapper.entity.videoUrl) &&
                            AudioPlaybackController.isPlaying()
                    }
                    is PickerItem.AssetAudio -> {
                        // A row without a URL is excluded first, so it can never match the mini
                        // player state.
                        !wrapper.audioUrl.isNullOrBlank() &&
                            AudioMiniPlayerState.audioUrl == wrapper.audioUrl &&
                            AudioPlaybackController.isSameSession(wrapper.audioUrl) &&
                            AudioPlaybackController.isPlaying()
                    }
                    else -> false
                }
                // This overrides the GONE that each branch above set, so the playing marker
                // depends only on this check.
                holder.ivPlaying.visibility = if (isPlaying) View.VISIBLE else View.GONE
            }
            // The listener's title and cover come from the clicked row itself. A row type with no
            // title falls back to "" and a null cover.
            onItemClick { _, wrapper, _ ->
                playItem(wrapper)
                dialog.dismiss()
                // playItem has already reported a combination, as white noise under its name.
                if (wrapper !is PickerItem.DiyNoiseCombo) listener?.onNoiseSelected(
                    when (wrapper) {
                        is PickerItem.Audio -> wrapper.entity.title
                        is PickerItem.Video -> wrapper.entity.title
                        is PickerItem.AssetAudio -> wrapper.title
                        else -> ""
                    },
                    when (wrapper) {
                        is PickerItem.Audio -> wrapper.entity.cover
                        is PickerItem.Video -> wrapper.entity.cover
                        is PickerItem.AssetAudio -> wrapper.cover
                        else -> null
                    },
                    false
                )
            }
        }
    }

    /**
     * Must run after both setup methods, since it decides which adapter and layout manager the
     * shared RecyclerView ends up with.
     */
    private fun switchToCorrectLayout() {
        val rv = binding!!.rvNoisePicker
        // The old adapter is detached first, so the layout manager is swapped while no adapter is
        // attached.
        rv.adapter = null
        if (currentCategory == "diy_noise") {
            rv.layoutManager = gridLayoutManager
            rv.adapter = gridAdapter
        } else {
            rv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            rv.adapter = listAdapter
        }
    }

    /**
     * Audio playback is cleared and paused, and all white noise is stopped, before the single
     * noise is added. The result is that only this noise plays.
     */
    private fun playWhiteNoise(item: WhiteNoiseItem) {
        AudioMiniPlayerState.clear()
        AudioPlaybackController.pause()
        WhiteNoisePlaybackController.stop()
        WhiteNoisePlaybackController.addNoise(item, 50)
        // The mini player state is set before the refresh event, so the refreshed mini player
        // reads it as playing.
        WhiteNoiseMiniPlayerState.isPlaying = true
        EventDispatcher.notifyRefreshMiniPlayer()

        listener?.onNoiseSelected(item.name, null, true)
    }

    private fun playItem(item: PickerItem) {
        when (item) {
            is PickerItem.DiyNoiseCombo -> {
                AudioMiniPlayerState.clear()
                AudioPlaybackController.pause()
                // Ids are parsed from a comma-separated string and unparsable parts are dropped.
                // For example, "3, 7,x" yields [3, 7].
                val ids = item.entity.noiseIds.split(",")
                    .mapNotNull { it.trim().toIntOrNull() }
                WhiteNoisePlaybackController.stop()
                ids.forEach { id ->
                    val noise = WhiteNoiseDbHelper.loadWhiteNoiseList(activity).find { it.id == id }
                    noise?.let { WhiteNoisePlaybackController.addNoise(it, 50) }
                }
                WhiteNoiseMiniPlayerState.isPlaying = true
                EventDispatcher.notifyRefreshMiniPlayer()
                // A combination is reported as white noise under the combination's name. The click
                // handler therefore skips its own notification for it.
                listener?.onNoiseSelected(item.entity.name, null, true)
            }
            is PickerItem.Audio -> {
                // Audio favorites use the localized category title as the section label.
                playAudio(
                    item.entity.audioUrl,
                    item.entity.title,
                    item.entity.cover,
                    getCategoryTitle(item.entity.category)
                )
            }
            is PickerItem.Video -> {
                // Video favorites play through the same audio path as everything else, using the
                // video URL.
                playAudio(
                    item.entity.videoUrl,
                    item.entity.title,
                    item.entity.cover,
                    item.entity.sectionTitle ?: getCategoryTitle(item.entity.category)
                )
            }
            is PickerItem.AssetAudio -> {
                playAudio(item.audioUrl, item.title, item.cover, item.section)
            }
            else -> {}
        }
    }

    /**
     * Starts list playback through the audio mini player after silencing white noise.
     */
    private fun playAudio(url: String?, title: String?, cover: String?, section: String?) {
        // A null URL returns before any state changes, so whatever is playing keeps playing. The
        // URL is sanitized first and then trimmed.
        val safeUrl = url?.sanitizeAssetUrl()?.trim() ?: return
        WhiteNoisePlaybackController.stop()
        WhiteNoiseMiniPlayerState.clear()
        AudioMiniPlayerState.title = title.orEmpty()
        // The cover is stored sanitized, unlike the raw cover that is passed to the listener.
        AudioMiniPlayerState.coverUrl = cover?.sanitizeAssetUrl()
        AudioMiniPlayerState.audioUrl = safeUrl
        AudioMiniPlayerState.sectionLabel = section.orEmpty()
        AudioMiniPlayerState.wasPlayingWhenLeft = true
        // All mini player fields are set before attach, so the bar can show title, cover and
        // section as soon as it is refreshed.
        AudioMiniPlayerState.showMiniBar = true
        // Nothing starts here. Playback and the listener call happen in the first callback passed
        // to attach.
        AudioPlaybackController.attach(
            safeUrl,
            { _, _ ->
                AudioPlaybackController.start()
                listener?.onNoiseSelected(title, cover, false)
            },
            {},
            { true }
        )
    }

    private fun loadData() {
        // Each load cancels the one before, so rows of a tab left meanwhile never reach the list.
        loadJob?.cancel()
        loadJob = activity.lifecycleScope.launch {
            // Database and asset reads run on the IO dispatcher. The results return to
            // lifecycleScope's main-thread context for the view updates below.
            val items = withContext(Dispatchers.IO) {
                when (currentCategory) {
                    "diy_noise" -> {
                        loadAllWhiteNoise()
                    }
                    DIY_NOISE_COMBO -> {
                        loadDiyNoiseFavorites()
                    }
                    "music" -> {
                        // Each list tab places bundled asset rows first and favorites from the
                        // database for the same category after them. For example, three assets and
                        // two favorites give five rows, with the assets on top.
                        val audioItems = loadAudioAsset("music") {
                            CustomAssetManager.loadMusicItems()
                        }
                        val fav = AppDatabase.getInstance(activity).audioFavoriteDao().getByCategory("music")
                            .map { PickerItem.Audio(it) }
                        audioItems + fav
                    }
                    "course" -> {
                        val audioItems = loadAudioAsset("course") {
                            CustomAssetManager.loadCourseItems()
                        }
                        val fav = AppDatabase.getInstance(activity).audioFavoriteDao().getByCategory("course")
                            .map { PickerItem.Audio(it) }
                        audioItems + fav
                    }
                    "brain" -> {
                        val audioItems = loadAudioAsset("brain") {
                            CustomAssetManager.loadBrainItems()
                        }
                        val fav = AppDatabase.getInstance(activity).audioFavoriteDao().getByCategory("brain")
                            .map { PickerItem.Audio(it) }
                        audioItems + fav
                    }
                    "story" -> {
                        val audioItems = loadAudioAsset("story") {
                            CustomAssetManager.loadStoryItems()
                        }
                        val fav = AppDatabase.getInstance(activity).audioFavoriteDao().getByCategory("story")
                            .map { PickerItem.Audio(it) }
                        audioItems + fav
                    }
                    "mindfulness" -> {
                        // Video tabs read child asset items, which loadVideoChildAsset turns into
                        // AssetAudio rows. The favorites of these tabs still become Video rows.
                        val videoItems = loadVideoChildAsset("mindfulness") {
                            CustomAssetManager.loadMindfulnessChildItems()
                        }
                        val fav = AppDatabase.getInstance(activity).videoFavoriteDao().getByCategory("mindfulness")
                            .map { PickerItem.Video(it) }
                        videoItems + fav
                    }
                    "relax" -> {
                        val videoItems = loadVideoChildAsset("relax") {
                            CustomAssetManager.loadRelaxChildItems()
                        }
                        val fav = AppDatabase.getInstance(activity).videoFavoriteDao().getByCategory("relax")
                            .map { PickerItem.Video(it) }
                        videoItems + fav
                    }
                    "twenty_one" -> {
                        val videoItems = loadVideoChildAsset("twenty_one") {
                            CustomAssetManager.loadTwentyOneChildItems()
                        }
                        val fav = AppDatabase.getInstance(activity).videoFavoriteDao().getByCategory("twenty_one")
                            .map { PickerItem.Video(it) }
                        videoItems + fav
                    }
                    else -> emptyList()
                }
            }
            // The empty state is decided before the list is handed over, so an empty tab never
            // shows the RecyclerView.
            showEmptyState(items.isEmpty())
            submitList(items)
        }
    }

    /**
     * The other adapter is emptied so that switching back does not briefly show rows from an
     * earlier category.
     */
    private fun submitList(items: List<PickerItem>) {
        if (currentCategory == "diy_noise") {
            listAdapter?.submitList(emptyList())
            // The cast holds because the "diy_noise" branch of loadData only produces WhiteNoise
            // items.
            val noises = items.map { it as PickerItem.WhiteNoise }
            gridAdapter?.submitList(noises)
        } else {
            gridAdapter?.submitList(emptyList())
            listAdapter?.submitList(items)
        }
    }

    /**
     * Wraps every noise from WhiteNoiseDbHelper for the grid; there is no filtering.
     */
    private fun loadAllWhiteNoise(): List<PickerItem> {
        return WhiteNoiseDbHelper.loadWhiteNoiseList(activity).map { PickerItem.WhiteNoise(it) }
    }

    /**
     * Every saved combination becomes a list row, in the order the DAO returns them.
     */
    private suspend fun loadDiyNoiseFavorites(): List<PickerItem> {
        val dao = AppDatabase.getInstance(activity).whiteNoiseFavoriteDao()
        return dao.getAll().map { PickerItem.DiyNoiseCombo(it) }
    }

    /**
     * A bundled item is kept only if its sanitized audio URL is neither null nor blank. For
     * example, four items where one lacks audio_url give three rows. The section is the localized
     * title of the category passed in.
     */
    private suspend fun loadAudioAsset(category: String, loader: () -> List<BilibiliFlatItem>): List<PickerItem> {
        return loader().mapNotNull {
            val url = it.audio_url?.sanitizeAssetUrl()
            if (url.isNullOrBlank()) null
            else PickerItem.AssetAudio(
                title = it.title.orEmpty(),
                section = getCategoryTitle(category),
                cover = it.cover,
                audioUrl = url
            )
        }
    }

    /**
     * Same mapping as loadAudioAsset, but for child items.
     */
    private suspend fun loadAudioChildAsset(category: String, loader: () -> List<BilibiliChildItem>): List<PickerItem> {
        return loader().mapNotNull {
            val url = it.audio_url?.sanitizeAssetUrl()
            if (url.isNullOrBlank()) null
            else PickerItem.AssetAudio(
                title = it.title.orEmpty(),
                section = getCategoryTitle(category),
                cover = it.cover,
                audioUrl = url
            )
        }
    }

    /**
     * Child items of the video categories become AssetAudio rows built from their audio_url. An
     * item without a usable URL is dropped.
     */
    private suspend fun loadVideoChildAsset(category: String, loader: () -> List<BilibiliChildItem>): List<PickerItem> {
        return loader().mapNotNull {
            val url = it.audio_url?.sanitizeAssetUrl()
            if (url.isNullOrBlank()) null
            else PickerItem.AssetAudio(
                title = it.title.orEmpty(),
                section = getCategoryTitle(category),
                cover = it.cover,
                audioUrl = url
            )
        }
    }


    /**
     * Shows exactly one of the empty layout and the list, never both.
     */
    private fun showEmptyState(show: Boolean) {
        binding?.layoutEmpty?.visibility = if (show) View.VISIBLE else View.GONE
        binding?.rvNoisePicker?.visibility = if (show) View.GONE else View.VISIBLE
    }

    /**
     * Maps a category key to its localized tab title. Any key not listed, including the
     * combination key, gives "".
     */
    private fun getCategoryTitle(category: String): String {
        return when (category) {
            "diy_noise" -> activity.getString(R.string.favorite_tab_diy_noise)
            "music" -> activity.getString(R.string.favorite_tab_music)
            "course" -> activity.getString(R.string.favorite_tab_course)
            "brain" -> activity.getString(R.string.favorite_tab_brain)
            "story" -> activity.getString(R.string.favorite_tab_story)
            "mindfulness" -> activity.getString(R.string.favorite_tab_mindfulness)
            "relax" -> activity.getString(R.string.favorite_tab_relax)
            "twenty_one" -> activity.getString(R.string.favorite_tab_21days)
            else -> ""
        }
    }

    /**
     * Each subclass is one row shape. WhiteNoise goes only to the grid, and the list code sends it
     * to its else branches.
     */
    sealed class PickerItem {
        data class DiyNoiseCombo(val entity: WhiteNoiseFavoriteEntity) : PickerItem()
        data class Audio(val entity: AudioFavoriteEntity) : PickerItem()
        data class Video(val entity: VideoFavoriteEntity) : PickerItem()
        data class WhiteNoise(val item: WhiteNoiseItem) : PickerItem()
        /**
         * Built only from bundled assets. The loader functions never put a null or blank audioUrl
         * here, although the type allows it.
         */
        data class AssetAudio(
            val title: String,
            val section: String,
            val cover: String?,
            val audioUrl: String?
        ) : PickerItem()
    }

    /**
     * Pairs a category key used by loadData with the string resource shown on its tab.
     */
    private data class TabInfo(val category: String, @StringRes val titleRes: Int)
}
