/*
 * Builds the home screen: a time-of-day greeting, a two-row grid of noise tiles, horizontal audio
 * and article card rows and a vertical article list. Each row is a RecyclerView wired through
 * bindAdapter in initView, with the returned adapter kept in a lateinit field. initData then fills
 * every adapter in one pass from local asset loaders. Clicks go through an ad check first, then
 * either hand playback state to the shared audio or noise controllers and broadcast a mini-player
 * refresh, or open the article screen. The sleep-tracking button shows a dismissible charge hint,
 * then asks for the microphone before opening the monitor.
 */
package com.lanrania.module_custom.ui

import android.Manifest
import android.graphics.Rect
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanrania.lib_base.adapter.DefaultDiffCallback
import com.lanrania.lib_base.adapter.ViewBindAdapter
import com.lanrania.lib_base.adapter.bindAdapter
import com.lanrania.lib_base.common.event.EventDispatcher
import com.lanrania.lib_base.fragment.MVVMBaseFragment
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.lib_base.viewmodel.BaseViewModel
import com.lanrania.module_custom.R
import com.lanrania.module_custom.ad.AdSimpleUtils
import com.lanrania.module_custom.audio.AudioMiniPlayerState
import com.lanrania.module_custom.audio.AudioPlaybackController
import com.lanrania.module_custom.audio.WhiteNoiseMiniPlayerState
import com.lanrania.module_custom.audio.WhiteNoisePlaybackController
import com.lanrania.module_custom.data.BilibiliChildItem
import com.lanrania.module_custom.data.BilibiliFlatItem
import com.lanrania.module_custom.data.HomeAssetLoader
import com.lanrania.module_custom.data.WechatArticleItem
import com.lanrania.module_custom.data.WhiteNoiseDbHelper
import com.lanrania.module_custom.data.WhiteNoiseItem
import com.lanrania.module_custom.data.sanitizeAssetUrl
import com.lanrania.module_custom.databinding.FragmentHomeLayoutBinding
import com.lanrania.module_custom.databinding.ItemHomeCardDreamBinding
import com.lanrania.module_custom.databinding.ItemHomeCardMusicBinding
import com.lanrania.module_custom.databinding.ItemHomeCardStoryBinding
import com.lanrania.module_custom.databinding.ItemHomeNoiseGridBinding
import com.lanrania.module_custom.databinding.ItemHomeWikiRowBinding
import com.lanrania.module_custom.entity.ArticleEntityItem
import com.lanrania.module_custom.ui.activity.ArticleDetailsActivity
import com.lanrania.module_custom.ui.activity.SleepMonitorAnalyzingActivity
import com.lanrania.permission.AllowPermissionUseCase
import com.lanrania.permission.data.PermissionParis
import java.util.Calendar

/**
 * 首页：问候语、白噪音宫格、音频与文章卡片列表。
 */
class HomeFragment : MVVMBaseFragment<BaseViewModel, FragmentHomeLayoutBinding>() {

    /**
     * Uses the plain BaseViewModel scoped to this fragment; the screen keeps no state in it.
     */
    override fun createViewModel(): BaseViewModel =
        ViewModelProvider(this).get(BaseViewModel::class.java)

    override fun createViewBinding(): FragmentHomeLayoutBinding =
        FragmentHomeLayoutBinding.inflate(layoutInflater)

    /**
     * All seven adapters are assigned inside the init methods and read by loadHomeAssetLists, so
     * they must be set before any list is submitted.
     */
    private lateinit var diyNoiseAdapter: ViewBindAdapter<WhiteNoiseItem, ItemHomeNoiseGridBinding>
    private lateinit var musicAdapter: ViewBindAdapter<BilibiliFlatItem, ItemHomeCardMusicBinding>
    private lateinit var courseAdapter: ViewBindAdapter<BilibiliChildItem, ItemHomeCardMusicBinding>
    private lateinit var storyAdapter: ViewBindAdapter<BilibiliChildItem, ItemHomeCardStoryBinding>
    private lateinit var brainAdapter: ViewBindAdapter<BilibiliFlatItem, ItemHomeCardMusicBinding>
    private lateinit var dreamAdapter: ViewBindAdapter<WechatArticleItem, ItemHomeCardDreamBinding>
    private lateinit var wikiAdapter: ViewBindAdapter<WechatArticleItem, ItemHomeWikiRowBinding>

    /**
     * The init calls must run before loadHomeAssetLists touches the lateinit adapter fields, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    override fun initView(containerView: View) {
        updateGreeting()
        initDiyNoiseAdapter(binding)
        initMusicAdapter(binding)
        initCourseAdapter(binding)
        initBrainAdapter(binding)
        initStoryAdapter(binding)
        initDreamAdapter(binding)
        initWikiAdapter(binding)
        binding.flStartSleepTrack.setOnClickListener {
            // Once the don't-remind flag is saved, the charge hint is skipped and the permission
            // flow starts directly; it defaults to false, so the hint shows until the user opts
            // out.
            if (MMKVUtils.get(MMKV_KEY_SLEEP_CHARGE_HINT_DONT_REMIND, false)) {
                startSleepMonitorWithPermission()
            } else {
                showSleepMonitorChargeHint()
            }
        }
        binding.llFavorites.setOnClickListener {
            FavoriteActivity.start(requireActivity())
        }
    }

    /**
     * Chains three gates: the microphone request with its preview dialog, then the ad or pay
     * check, and only inside that check's callback does the monitor activity open.
     */
    private fun startSleepMonitorWithPermission() {
        AllowPermissionUseCase.requestWithPreviewDialog(
            this,
            PermissionParis(
                permissionGroup = "麦克风权限",
                permissionText = "用于声音录取或语音识别,需要访问您的麦克风权限，如若拒绝，将无法使用上述功能。",
                permissionDrawable = R.drawable.icon_microphone,
                permissions = listOf(Manifest.permission.RECORD_AUDIO),
                permissionTip = "麦克风权限：该功能需要麦克风权限才可以正常运行，用于声音录取或语音识别。"
            )
        ) {
            AdSimpleUtils.checkShowPayAndIncentiveVideoAdAfterDialog(
                requireActivity(),
                1,
                2
            ) {
                SleepMonitorAnalyzingActivity.start(requireActivity())
            }
        }
    }

    /**
     * Bottom sheet with a don't-remind toggle and a continue button; continuing is the only path
     * that can persist the flag and start monitoring.
     */
    private fun showSleepMonitorChargeHint() {
        val dialog = BottomSheetDialog(requireContext())
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_sleep_monitor_charge_hint, null)
        dialog.setContentView(view)
        // Clears the Material sheet container's own background so only the inflated layout's
        // background is drawn.
        dialog.window?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)
        val ivCheck = view.findViewById<ImageView>(R.id.ivDontRemindCheck)
        // Local to this dialog instance; it starts false on every showing and is written to MMKV
        // only when continue is tapped with it set.
        var dontRemind = false
        view.findViewById<View>(R.id.rowDontRemind).setOnClickListener {
            dontRemind = !dontRemind
            applyDontRemindIcon(ivCheck, dontRemind)
        }
        view.findViewById<View>(R.id.flContinue).setOnClickListener {
            if (dontRemind) {
                MMKVUtils.save(MMKV_KEY_SLEEP_CHARGE_HINT_DONT_REMIND, true)
            }
            // The sheet is dismissed before the permission flow starts, so the permission dialog
            // is not shown over it.
            dialog.dismiss()
            startSleepMonitorWithPermission()
        }
        dialog.show()
    }

    /**
     * Swaps between the selected and unselected mipmaps to mirror the toggle state.
     */
    private fun applyDontRemindIcon(view: ImageView, dontRemind: Boolean) {
        view.setImageResource(if (dontRemind) R.mipmap.icon_sel else R.mipmap.icon_unsel)
    }

    override fun initData() {
        loadHomeAssetLists()
    }

    /**
     * Picks a fixed headline and one random subline from the matching string array by the device's
     * current hour. For example, hour 13 fails the first three checks and matches hour < 14,
     * giving the noon pair; hour 20 falls through to the night pair.
     */
    private fun updateGreeting() {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val (mainRes, subArrayRes) = when {
            hour < 5 -> R.string.home_greeting_midnight to R.array.home_greeting_sub_midnight
            hour < 9 -> R.string.home_greeting_dawn to R.array.home_greeting_sub_dawn
            hour < 12 -> R.string.home_greeting_morning to R.array.home_greeting_sub_morning
            hour < 14 -> R.string.home_greeting_noon to R.array.home_greeting_sub_noon
            hour < 18 -> R.string.home_greeting_afternoon to R.array.home_greeting_sub_afternoon
            hour < 20 -> R.string.home_greeting_dusk to R.array.home_greeting_sub_dusk
            else -> R.string.home_greeting_night to R.array.home_greeting_sub_night
        }
        val subArray = resources.getStringArray(subArrayRes)
        binding.tv1.setText(mainRes)
        // random() throws on an empty array, so each greeting sub-array resource needs at least
        // one entry.
        binding.tv2.setText(subArray.random())
    }

    /**
     * Flat-item row: every card gets the same fixed cover image, and the item's own cover is
     * passed only to the player on click.
     */
    private fun initMusicAdapter(binding: FragmentHomeLayoutBinding) {
        binding.rvHomeMusic.bindAdapter<BilibiliFlatItem, ItemHomeCardMusicBinding>(
            diffUtil = DefaultDiffCallback()
        ) {
            layoutManger = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            onBindView { holder, item, _ ->
                holder.tvCardTitle.text = item.title ?: ""
                holder.viewCardTitleBar.setBackgroundResource(R.drawable.bg_home_card_title_bar_music)
                // Text size is set on every bind because the card layout is shared with the course
                // and brain rows, which set their own sizes.
                holder.tvCardTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                holder.ivCardCover.setImageResource(R.mipmap.img_music)
            }
            onItemClick { _, data, _ ->
                AdSimpleUtils.checkShowPayAndHalfInteractionAd(
                    requireActivity(),
                    1,
                    1
                ) {
                    // Null titles become empty strings; a missing or blank audio URL is caught
                    // inside openAudioPlayer, which shows a toast instead.
                    openAudioPlayer(data.title ?: "", data.cover, data.audio_url, getString(R.string.home_music_card_title))
                }
            }
        }.apply { musicAdapter = this }
    }

    /**
     * Same card layout as the music row, but fed child items and using the course title bar and
     * cover.
     */
    private fun initCourseAdapter(binding: FragmentHomeLayoutBinding) {
        binding.rvHomeCourse.bindAdapter<BilibiliChildItem, ItemHomeCardMusicBinding>(
            diffUtil = DefaultDiffCallback()
        ) {
            layoutManger = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            onBindView { holder, item, _ ->
                holder.tvCardTitle.text = item.title ?: ""
                holder.viewCardTitleBar.setBackgroundResource(R.drawable.bg_home_card_title_bar_course)
                holder.tvCardTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                holder.ivCardCover.setImageResource(R.mipmap.img_course)
            }
            onItemClick { _, data, _ ->
                AdSimpleUtils.checkShowPayAndHalfInteractionAd(
                    requireActivity(),
                    1,
                    1
                ) {
                    openAudioPlayer(data.title ?: "", data.cover, data.audio_url, getString(R.string.home_course_title))
                }
            }
        }.apply { courseAdapter = this }
    }

    /**
     * Brain row reuses the course title bar drawable and shrinks the title to 12sp against the
     * other rows' 14sp.
     */
    private fun initBrainAdapter(binding: FragmentHomeLayoutBinding) {
        binding.rvHomeBrain.bindAdapter<BilibiliFlatItem, ItemHomeCardMusicBinding>(
            diffUtil = DefaultDiffCallback()
        ) {
            layoutManger = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            onBindView { holder, item, _ ->
                holder.tvCardTitle.text = item.title ?: ""
                holder.viewCardTitleBar.setBackgroundResource(R.drawable.bg_home_card_title_bar_course)
                holder.tvCardTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                holder.ivCardCover.setImageResource(R.mipmap.img_brain)
            }
            onItemClick { _, data, _ ->
                AdSimpleUtils.checkShowPayAndHalfInteractionAd(
                    requireActivity(),
                    1,
                    1
                ) {
                    openAudioPlayer(data.title ?: "", data.cover, data.audio_url, getString(R.string.home_brain_title))
                }
            }
        }.apply { brainAdapter = this }
    }

    /**
     * Story row uses its own card layout, so only the title and fixed cover are bound.
     */
    private fun initStoryAdapter(binding: FragmentHomeLayoutBinding) {
        binding.rvHomeStory.bindAdapter<BilibiliChildItem, ItemHomeCardStoryBinding>(
            diffUtil = DefaultDiffCallback()
        ) {
            layoutManger = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            onBindView { holder, item, _ ->
                holder.tvCardTitle.text = item.title ?: ""
                holder.ivCardCover.setImageResource(R.mipmap.img_story)
            }
            onItemClick { _, data, _ ->
                AdSimpleUtils.checkShowPayAndHalfInteractionAd(
                    requireActivity(),
                    1,
                    1
                ) {
                    openAudioPlayer(data.title ?: "", data.cover, data.audio_url, getString(R.string.home_story_title))
                }
            }
        }.apply { storyAdapter = this }
    }

    /**
     * Article cards open the details screen instead of the audio player after the ad check.
     */
    private fun initDreamAdapter(binding: FragmentHomeLayoutBinding) {
        binding.rvHomeDream.bindAdapter<WechatArticleItem, ItemHomeCardDreamBinding>(
            diffUtil = DefaultDiffCallback()
        ) {
            layoutManger = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            onBindView { holder, item, _ ->
                holder.tvCardTitle.text = item.title ?: ""
                holder.ivCardCover.setImageResource(R.mipmap.img_dream)
            }
            onItemClick { _, data, _ ->
                AdSimpleUtils.checkShowPayAndHalfInteractionAd(
                    requireActivity(),
                    1,
                    1
                ) {
                    openArticleDetails(data)
                }
            }
        }.apply { dreamAdapter = this }
    }

    /**
     * Vertical list of articles with a remote cover image per row and a view count derived from
     * the item itself.
     */
    private fun initWikiAdapter(binding: FragmentHomeLayoutBinding) {
        val ctx = requireContext()
        // Both spacings are read once here and captured by the decoration below rather than
        // resolved on every layout pass.
        val firstTopPx = resources.getDimensionPixelSize(R.dimen.home_wiki_first_top)
        val itemTopPx = resources.getDimensionPixelSize(R.dimen.home_wiki_item_top)
        // Any position other than 0, including RecyclerView.NO_POSITION, receives the regular item
        // spacing.
        binding.rvHomeWiki.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // 首项与其余条目使用不同的顶部间距
                outRect.top = if (parent.getChildAdapterPosition(view) == 0) firstTopPx else itemTopPx
            }
        })
        binding.rvHomeWiki.bindAdapter<WechatArticleItem, ItemHomeWikiRowBinding>(
            diffUtil = DefaultDiffCallback()
        ) {
            layoutManger = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
            onBindView { holder, item, _ ->
                holder.tvWikiTitle.text = item.title ?: ""
                // Stable per item, so a row shows the same number every time it is rebound or
                // scrolled back into view.
                val views = wikiViewCountFor(item)
                holder.tvWikiMeta.text =
                    ctx.getString(R.string.home_wiki_views_format, views)
                // Glide is tied to this fragment's lifecycle; the cover URL goes through
                // sanitizeAssetUrl before loading.
                Glide.with(this@HomeFragment)
                    .load(item.cover?.sanitizeAssetUrl())
                    .centerCrop()
                    .into(holder.ivWikiCover)
            }
            onItemClick { _, data, _ ->
                AdSimpleUtils.checkShowPayAndHalfInteractionAd(
                    requireActivity(),
                    1,
                    1
                ) {
                    openArticleDetails(data)
                }
            }
        }.apply { wikiAdapter = this }
    }

    /**
     * Noise tiles are read from the database helper rather than asset JSON, and a tap plays them
     * through the noise controller.
     */
    private fun initDiyNoiseAdapter(binding: FragmentHomeLayoutBinding) {
        binding.rvHomeDiyNoise.bindAdapter<WhiteNoiseItem, ItemHomeNoiseGridBinding>(
            diffUtil = DefaultDiffCallback()
        ) {
            // With 8 spans in horizontal orientation and each item taking 4, every column holds
            // two items: positions 0 and 1 share the first column, 2 and 3 the second, giving two
            // rows.
            layoutManger = GridLayoutManager(requireContext(), 8, GridLayoutManager.HORIZONTAL, false).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // 每项占 4 格，横向排成两行
                    override fun getSpanSize(position: Int): Int = 4
                }
            }
            onBindView { holder, item, _ ->
                holder.tvNoiseName.text = item.name
                // The circle drawable is both placeholder and error image, so a tile keeps a
                // consistent shape while loading or if the icon fails.
                Glide.with(this@HomeFragment)
                    .load(item.icon)
                    .placeholder(R.drawable.bg_noise_item_circle)
                    .error(R.drawable.bg_noise_item_circle)
                    .into(holder.ivNoiseIcon)
            }
            onItemClick { _, data, _ ->
                AdSimpleUtils.checkShowPayAndHalfInteractionAd(
                    requireActivity(),
                    1,
                    1
                ) {
                    // Audio and noise playback exclude each other: the audio mini state is cleared
                    // and its player paused before the noise is added, the mirror image of
                    // openAudioPlayer.
                    AudioMiniPlayerState.clear()
                    AudioPlaybackController.pause()
                    WhiteNoisePlaybackController.addNoise(data, 50)
                    WhiteNoiseMiniPlayerState.isPlaying = true
                    // Listeners of the event dispatcher redraw the mini player from the state
                    // objects just updated.
                    EventDispatcher.notifyRefreshMiniPlayer()
                }
            }
        }.apply { diyNoiseAdapter = this }
    }

    /**
     * Resolves the URL, tears down noise playback, fills AudioMiniPlayerState for the mini bar,
     * then attaches the controller with a callback that starts playback and refreshes again.
     */
    private fun openAudioPlayer(title: String, coverUrl: String?, audioUrl: String?, sectionLabel: String) {
        // Sanitized first and then trimmed, so a URL holding only whitespace counts as missing.
        val url = audioUrl?.sanitizeAssetUrl()?.trim()
        if (url.isNullOrBlank()) {
            ToastUtils.showShort(getString(R.string.audio_play_no_url))
            return
        }
        // Noise state is stopped and cleared before audio state is written, so the mini bar never
        // shows both sources at once.
        WhiteNoisePlaybackController.stop()
        WhiteNoiseMiniPlayerState.clear()
        AudioMiniPlayerState.title = title
        AudioMiniPlayerState.coverUrl = coverUrl?.sanitizeAssetUrl()
        AudioMiniPlayerState.audioUrl = url
        AudioMiniPlayerState.sectionLabel = sectionLabel
        AudioMiniPlayerState.wasPlayingWhenLeft = true
        AudioMiniPlayerState.showMiniBar = true
        // The first callback starts playback and sends a second refresh; the immediate refresh
        // below lets the mini bar appear while the source is still being attached.
        AudioPlaybackController.attach(url, { _, _ ->
            AudioPlaybackController.start()
            EventDispatcher.notifyRefreshMiniPlayer()
        }, {}, { true })
        EventDispatcher.notifyRefreshMiniPlayer()
    }

    /**
     * Null cover, title or URL become empty strings before the entity is serialised to JSON, so
     * the details screen always receives all three keys.
     */
    private fun openArticleDetails(data: WechatArticleItem) {
        ArticleDetailsActivity.start(
            requireActivity(),
            GsonUtils.toJson(
                ArticleEntityItem(
                    cover = data.cover ?: "",
                    title = data.title ?: "",
                    url = data.url ?: ""
                )
            )
        )
    }

    /** 6000–9999，根据条目固定（非随机） */
    private fun wikiViewCountFor(item: WechatArticleItem): Int {
        // A null title or URL is concatenated as the text "null", so it still yields a fixed seed;
        // identical title and URL pairs always map to the same count.
        val seed = (item.title + "|" + item.url).hashCode().toLong()
        val r = java.util.Random(seed)
        // nextInt(4000) returns 0 to 3999, so the result spans 6000 to 9999; the same seed always
        // produces the same first value.
        return 6000 + r.nextInt(4000)
    }

    /** 加载首页各卡片列表并提交到适配器 */
    private fun loadHomeAssetLists() {
        // Each list is submitted in turn; an exception from any loader skips the remaining
        // submits, and lists already submitted stay as they are.
        val ctx = requireContext()
        try {
            diyNoiseAdapter.submitList(WhiteNoiseDbHelper.loadWhiteNoiseList(ctx))
            // Horizontal rows take only the first HORIZONTAL_CARD_LIMIT entries; a file with fewer
            // entries is shown in full.
            musicAdapter.submitList(
                HomeAssetLoader.loadBilibiliFlat(ctx, "精心宁脑.json")
                    .take(HORIZONTAL_CARD_LIMIT)
            )
            courseAdapter.submitList(
                HomeAssetLoader.loadBilibiliChildren(ctx, "课堂白噪音-B站视频.json")
                    .take(HORIZONTAL_CARD_LIMIT)
            )
            brainAdapter.submitList(
                HomeAssetLoader.loadBilibiliFlat(ctx, "深睡脑波.json")
                    .take(HORIZONTAL_CARD_LIMIT)
            )
            storyAdapter.submitList(
                HomeAssetLoader.loadBilibiliChildren(ctx, "睡前故事-B站视频.json")
                    .take(HORIZONTAL_CARD_LIMIT)
            )
            dreamAdapter.submitList(
                HomeAssetLoader.loadWechatArticles(ctx, "解梦-微信文章.json")
                    .take(HORIZONTAL_CARD_LIMIT)
            )
            // The vertical list has no take() limit and shows every article in the file.
            wikiAdapter.submitList(
                HomeAssetLoader.loadWechatArticles(ctx, "晚安睡眠-微信文章.json")
            )
        } catch (e: Exception) {
            // 加载失败时忽略
        }
    }

    /**
     * The limit applies only to the horizontal card rows: a JSON list of 100 entries shows 40
     * cards, while one of 25 shows all 25.
     */
    companion object {
        /** 横向卡片列表各取 Json 前 N 条 */
        private const val HORIZONTAL_CARD_LIMIT = 40

        /** 睡眠监测充电说明框「不再提醒」的 MMKV Key */
        private const val MMKV_KEY_SLEEP_CHARGE_HINT_DONT_REMIND =
            "sleep_charge_hint_dont_remind"
    }
}
