/*
 * Shows three horizontal rows of video cards, each filled from a JSON asset through
 * HomeAssetLoader and capped at HORIZONTAL_CARD_LIMIT items. initView binds one adapter per
 * RecyclerView, and initData then submits lists to those adapters, so the adapters must exist
 * first. Tapping a card passes through AdSimpleUtils.checkShowPayAndHalfInteractionAd, whose
 * callback opens VideoPlayActivity with the tapped position, a row title and the asset file the
 * row was loaded from.
 */
package com.lanrania.module_custom.ui

import android.util.TypedValue
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrania.lib_base.adapter.ViewBindAdapter
import com.lanrania.lib_base.adapter.bindAdapter
import com.lanrania.lib_base.fragment.MVVMBaseFragment
import com.lanrania.lib_base.viewmodel.BaseViewModel
import com.lanrania.module_custom.R
import com.lanrania.module_custom.ad.AdSimpleUtils
import com.lanrania.module_custom.data.BilibiliChildItem
import com.lanrania.module_custom.data.BilibiliFlatItem
import com.lanrania.module_custom.data.HomeAssetLoader
import com.lanrania.module_custom.databinding.FragmentVideoLayoutBinding
import com.lanrania.module_custom.databinding.ItemHomeCardMusicBinding
import com.lanrania.module_custom.ui.activity.VideoPlayActivity

class VideoFragment : MVVMBaseFragment<BaseViewModel, FragmentVideoLayoutBinding>() {

    /**
     * Assigned in initView and read in loadVideoLists; reading one before assignment throws.
     */
    private lateinit var mindfulnessAdapter: ViewBindAdapter<BilibiliChildItem, ItemHomeCardMusicBinding>
    /**
     * Uses BilibiliFlatItem because its asset is read with loadBilibiliFlat rather than
     * loadBilibiliChildren.
     */
    private lateinit var relaxAdapter: ViewBindAdapter<BilibiliFlatItem, ItemHomeCardMusicBinding>
    private lateinit var twentyOneAdapter: ViewBindAdapter<BilibiliChildItem, ItemHomeCardMusicBinding>

    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this).get(BaseViewModel::class.java)
    }

    override fun createViewBinding(): FragmentVideoLayoutBinding {
        return FragmentVideoLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Must run before initData, which submits lists to the adapters created here.
     */
    override fun initView(containerView: View) {
        val binding = getBinding()
        initMindfulnessAdapter(binding)
        initRelaxAdapter(binding)
        initTwentyOneAdapter(binding)
    }

    override fun initData() {
        loadVideoLists()
    }

    private fun initMindfulnessAdapter(binding: FragmentVideoLayoutBinding) {
        mindfulnessAdapter = binding.rvVideoMindfulness.bindAdapter<BilibiliChildItem, ItemHomeCardMusicBinding> {
            // A horizontal layout makes each row a sideways-scrolling strip of cards.
            layoutManger = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            onBindView { holder, data, _ ->
                holder.tvCardTitle.text = data.title ?: ""
                holder.viewCardTitleBar.setBackgroundResource(R.drawable.bg_home_card_title_bar_course)
                holder.tvCardTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                // Every card in this row shares one fixed cover image, whatever the item.
                holder.ivCardCover.setImageResource(R.mipmap.bg_meditation_guideline)
            }
            onItemClick { _, _, i ->
                AdSimpleUtils.checkShowPayAndHalfInteractionAd(requireActivity(), 1, 1) {
                    // The position i indexes the list VideoPlayActivity reads from this asset
                    // name, which matches the one used in loadVideoLists; the two names must stay
                    // in step.
                    VideoPlayActivity.start(
                        requireActivity(), i, getString(R.string.video_mindfulness_title),
                        "正念冥想指南-B站视频.json"
                    )
                }
            }
        }
    }

    private fun initRelaxAdapter(binding: FragmentVideoLayoutBinding) {
        relaxAdapter = binding.rvVideoRelax.bindAdapter<BilibiliFlatItem, ItemHomeCardMusicBinding> {
            layoutManger = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            onBindView { holder, data, _ ->
                holder.tvCardTitle.text = data.title ?: ""
                holder.viewCardTitleBar.setBackgroundResource(R.drawable.bg_home_card_title_bar_course)
                holder.tvCardTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                holder.ivCardCover.setImageResource(R.mipmap.img_pressure)
            }
            onItemClick { _, _, i ->
                AdSimpleUtils.checkShowPayAndHalfInteractionAd(requireActivity(), 1, 1) {
                    VideoPlayActivity.start(
                        requireActivity(), i, getString(R.string.video_relax_title),
                        "解压放松.json"
                    )
                }
            }
        }
    }

    private fun initTwentyOneAdapter(binding: FragmentVideoLayoutBinding) {
        // Reads the same child item type as the mindfulness row, only from another asset.
        twentyOneAdapter = binding.rvVideoTwentyOne.bindAdapter<BilibiliChildItem, ItemHomeCardMusicBinding> {
            layoutManger = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            onBindView { holder, data, _ ->
                holder.tvCardTitle.text = data.title ?: ""
                holder.viewCardTitleBar.setBackgroundResource(R.drawable.bg_home_card_title_bar_course)
                holder.tvCardTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                holder.ivCardCover.setImageResource(R.mipmap.img_meditation_21)
            }
            onItemClick { _, _, i ->
                AdSimpleUtils.checkShowPayAndHalfInteractionAd(requireActivity(), 1, 1) {
                    VideoPlayActivity.start(
                        requireActivity(), i, getString(R.string.video_21_title),
                        "21天冥想-B站视频.json"
                    )
                }
            }
        }
    }

    /**
     * All three loads share one try block, so if the relax file fails, the mindfulness row keeps
     * its cards while the twenty-one-day row is never filled.
     */
    private fun loadVideoLists() {
        val ctx = requireContext()
        try {
            // take keeps only the first HORIZONTAL_CARD_LIMIT entries; an asset with 55 items
            // shows 40 cards, and one with 12 shows all 12.
            mindfulnessAdapter.submitList(
                HomeAssetLoader.loadBilibiliChildren(ctx, "正念冥想指南-B站视频.json").take(HORIZONTAL_CARD_LIMIT)
            )
            relaxAdapter.submitList(
                HomeAssetLoader.loadBilibiliFlat(ctx, "解压放松.json").take(HORIZONTAL_CARD_LIMIT)
            )
            twentyOneAdapter.submitList(
                HomeAssetLoader.loadBilibiliChildren(ctx, "21天冥想-B站视频.json").take(HORIZONTAL_CARD_LIMIT)
            )
        } catch (e: Exception) {
            // 加载失败时忽略
        }
    }

    companion object {
        /**
         * Maximum number of cards in each row; a clicked position is therefore always below 40.
         */
        private const val HORIZONTAL_CARD_LIMIT = 40
    }
}
