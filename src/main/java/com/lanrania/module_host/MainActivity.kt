/*
 * Hosts the main screen, a ViewPager of home, video, statistics and mine fragments driven by a
 * MagicIndicator tab bar, above a bottom mini player bar. The bar mirrors shared state in
 * AudioMiniPlayerState, WhiteNoiseMiniPlayerState and the two playback controllers.
 * refreshMiniPlayer rebuilds it on create, on every resume and on each EventBus refresh event.
 * Intents carrying the sleep data-page action, at launch or later, switch to the statistics tab.
 */
package com.lanrania.module_host

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.lanrania.lib_base.activity.BaseActivity
import com.lanrania.lib_base.common.event.Event
import com.lanrania.lib_base.common.event.EventDispatcher
import com.lanrania.lib_base.upload.GuiYinUploadUtils
import com.lanrania.lib_base.utils.AppExit
import com.lanrania.module_ad_switch_manager.AdShowHelper
import com.lanrania.module_ad_switch_manager.control.AdControlManager
import com.lanrania.module_ad_switch_manager.control.utils.UserDeviceUtils
import com.lanrania.module_custom.audio.AudioMiniPlayerState
import com.lanrania.module_custom.audio.AudioPlaybackController
import com.lanrania.module_custom.audio.WhiteNoiseMiniPlayerState
import com.lanrania.module_custom.audio.WhiteNoisePlaybackController
import com.lanrania.module_custom.sleep.ext.ACTION_SLEEP_TO_DATA_PAGE
import com.lanrania.module_custom.ui.HomeFragment
import com.lanrania.module_custom.ui.StatisticFragment
import com.lanrania.module_custom.ui.VideoFragment
import com.lanrania.module_custom.ui.activity.AudioPlayActivity
import com.lanrania.module_custom.ui.activity.WhiteNoisePlayActivity
import com.lanrania.module_host.adapter.DefaultViewPagerAdapter
import com.lanrania.module_host.adapter.MainTabAdapter
import com.lanrania.module_host.databinding.ActivityMainBinding
import com.lanrania.module_host.entity.TabInfoEntity
import com.rz.lib_user.UserInfoManger
import com.rz.lib_user.ui.MineFragment
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity<ActivityMainBinding>() {

    companion object {

        /**
         * Uses a plain explicit intent with no action, so the activity opens on the home page.
         */
        fun start(context: Activity) {
            val intent = Intent(context, MainActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun createViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)

    }

    /**
     * Order matters: showDataPageIfAsked must run after initNavAdapter, which installs the adapter
     * and selects page 0; called earlier it would hit an empty pager or be reset to home.
     */
    override fun initView() {
        val barConfig = ImmersionBar.with(this, false)
        barConfig.statusBarDarkFont(false)
        barConfig.init()

        initNavAdapter(binding)
        refreshMiniPlayer()
        showDataPageIfAsked(intent)


    }

    /**
     * Handles intents delivered to an instance that is already running; getIntent() is not updated
     * here, so the new intent is passed on directly.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        showDataPageIfAsked(intent)
    }

    /** The sleep monitor's report leads here with ACTION_SLEEP_TO_DATA_PAGE: the statistics tab. */
    private fun showDataPageIfAsked(intent: Intent?) {
        // Index 2 is StatisticFragment in the list built by initNavAdapter, so reordering that
        // list means changing this index; false skips the scroll animation.
        if (intent?.action == ACTION_SLEEP_TO_DATA_PAGE) binding.viewPager.setCurrentItem(2, false)
    }

    override fun initData() {
        GuiYinUploadUtils.openAction(this, application)
        AdControlManager.setHomeActivityExist(true)
        // Pairs with the unregister in onDestroy; onEvent receives events only after this call.
        EventBus.getDefault().register(this)
    }


    private fun initNavAdapter(viewBind: ActivityMainBinding) {
        // This order fixes page indices 0 to 3, such as 2 for statistics. ViewPagerHelper ties
        // indicator positions to page positions, so TabInfoEntity.data must list its tabs in the
        // same order.
        val fragments = mutableListOf<Fragment>()
        fragments.add(HomeFragment())
        fragments.add(VideoFragment())
        fragments.add(StatisticFragment())
        fragments.add(MineFragment())
        val mainTabAdapter = MainTabAdapter(
            this,
            viewBind.viewPager,
            TabInfoEntity.data
        )
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter= mainTabAdapter
        commonNavigator.isAdjustMode = true
        viewBind.magicIndicator.setNavigator(commonNavigator)
        val defaultViewPagerAdapter =
            DefaultViewPagerAdapter(supportFragmentManager, fragments, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        viewBind.viewPager.adapter = defaultViewPagerAdapter
        // A limit equal to the page count keeps every fragment's view alive instead of destroying
        // off-screen pages.
        viewBind.viewPager.setOffscreenPageLimit(fragments.size)
        ViewPagerHelper.bind(viewBind.magicIndicator, viewBind.viewPager)
        viewBind.viewPager.setCurrentItem(0, false)
    }


    override fun onBackPressed() {
        // The lambda shows a short toast from a string resource; when it is called is up to
        // AppExit.
        AppExit.onBackPressed(this, { ToastUtils.showShort(getString(com.mingzhi.lib_base.R.string.base_app_exit_one_more_press)) })
    }

    override fun onResume() {
        super.onResume()

        //判断是否开通
        AdShowHelper.loadHalfInteractionAd(this,UserInfoManger.checkVip(),"home_half_interaction")
        // Runs on every return, for example after leaving AudioPlayActivity or
        // WhiteNoisePlayActivity, so the bar picks up playback changes.
        refreshMiniPlayer()
    }

    /**
     * 根据播放状态刷新底部迷你播放条显示状态
     */
    private fun refreshMiniPlayer() {
        val audioState = AudioMiniPlayerState
        val wnState = WhiteNoiseMiniPlayerState

        // Audio needs a set URL and either the bar flag or a live controller session for that URL;
        // white noise needs its flag and at least one sound. If both qualify, the audio branch
        // below wins.
        val showAudioMini = audioState.audioUrl.isNotBlank() &&
                (audioState.showMiniBar || AudioPlaybackController.isSameSession(audioState.audioUrl))
        val showWhiteNoiseMini = wnState.showMiniBar && wnState.noiseList.isNotEmpty()
        val showMini = showAudioMini || showWhiteNoiseMini

        // ConstraintLayout 通过 ConstraintSet 在运行时修改约束
        val parentConstraintLayout = binding.root
        // Cloning copies the parent's current constraints, so applyTo changes only the ViewPager's
        // bottom anchor and the bar's visibility.
        val constraintSet = ConstraintSet()
        constraintSet.clone(parentConstraintLayout)

        val viewPagerId = R.id.viewPager
        val miniPlayerId = R.id.layoutMiniAudioPlayer
        val magicIndicatorId = R.id.magicIndicator

        if (showMini) {
            // 让 ViewPager 的底部约束到 LayoutMiniAudioPlayer 的顶部
            constraintSet.connect(
                viewPagerId,
                ConstraintSet.BOTTOM,
                miniPlayerId,
                ConstraintSet.TOP
            )
            constraintSet.setVisibility(miniPlayerId, View.VISIBLE)
        } else {
            // 让 ViewPager 的底部约束到 MagicIndicator 的顶部
            constraintSet.connect(
                viewPagerId,
                ConstraintSet.BOTTOM,
                magicIndicatorId,
                ConstraintSet.TOP
            )
            constraintSet.setVisibility(miniPlayerId, View.GONE)
        }

        constraintSet.applyTo(parentConstraintLayout)

        binding.layoutMiniAudioPlayer.root.visibility = if (showMini) View.VISIBLE else View.GONE

        if (!showMini) return

        val miniBinding = binding.layoutMiniAudioPlayer

        if (showAudioMini) {
            // ---- 显示音频迷你播放条 ----
            miniBinding.tvMiniTitle.text = audioState.title
            miniBinding.tvMiniSection.text = audioState.sectionLabel

            // 显示封面图，隐藏白噪音图标
            miniBinding.rotateMiniCover.visibility = View.VISIBLE
            miniBinding.flNoiseIcon.visibility = View.GONE

            // 恢复播放状态：如果之前在播放，就继续旋转
            val audioUrl = audioState.audioUrl
            // Counts as playing only when the controller's session is this URL; if another session
            // is playing, the bar still shows the play icon and a stopped cover.
            val isPlayingThis = AudioPlaybackController.isSameSession(audioUrl)
                    && AudioPlaybackController.isPlaying()
            audioState.wasPlayingWhenLeft = isPlayingThis

            // The animator is set up before startAnim or stopAnim use it.
            miniBinding.rotateMiniCover.initAnimator()
            miniBinding.rotateMiniCover.setMusicInfoAvatar(audioState.coverUrl)
            if (isPlayingThis) miniBinding.rotateMiniCover.startAnim()
            else miniBinding.rotateMiniCover.stopAnim()
            miniBinding.ivMiniPlayPause.setImageResource(
                if (isPlayingThis) com.lanrania.module_custom.R.mipmap.icon_pause
                else com.lanrania.module_custom.R.mipmap.icon_play
            )

            // 点击播放条进入播放页；播放/暂停按钮直接控制当前会话，非当前会话时进入播放页
            val clickMini = View.OnClickListener {
                AudioPlayActivity.start(
                    this,
                    audioState.title,
                    audioState.coverUrl,
                    audioState.audioUrl,
                    audioState.sectionLabel
                )
            }
            miniBinding.root.setOnClickListener(clickMini)
            miniBinding.ivMiniPlayPause.setOnClickListener {
                // audioUrl was captured at refresh time, so the button acts on that URL even if
                // audioState changes before the next refresh.
                if (audioUrl.isBlank()) return@setOnClickListener
                if (AudioPlaybackController.isSameSession(audioUrl)) {
                    if (AudioPlaybackController.isPlaying()) {
                        AudioPlaybackController.pause()
                        miniBinding.rotateMiniCover.pauseAnim()
                    } else {
                        AudioPlaybackController.start()
                        miniBinding.rotateMiniCover.startAnim()
                    }
                    // Reads the state back from the controller instead of assuming it from the
                    // branch taken, so a start that does not take effect leaves the play icon.
                    val nowPlaying = AudioPlaybackController.isPlaying()
                    audioState.wasPlayingWhenLeft = nowPlaying
                    miniBinding.ivMiniPlayPause.setImageResource(
                        if (nowPlaying) com.lanrania.module_custom.R.mipmap.icon_pause else com.lanrania.module_custom.R.mipmap.icon_play
                    )
                } else {
                    // When another session owns the controller, the button opens the play page
                    // just as a tap on the bar does.
                    clickMini.onClick(it)
                }
            }
        } else {
            // ---- 显示白噪音迷你播放条 ----
            miniBinding.tvMiniTitle.text = wnState.getDisplayTitle()
            miniBinding.tvMiniSection.text = wnState.getDisplaySubtitle()

            // 显示白噪音图标，隐藏抽象封面图
            miniBinding.rotateMiniCover.visibility = View.GONE
            miniBinding.flNoiseIcon.visibility = View.VISIBLE

            // 白噪音数量标签
            val count = wnState.noiseList.size
            if (count > 0) {
                miniBinding.tvNoiseCount.visibility = View.VISIBLE
                miniBinding.tvNoiseCount.text = count.toString()
            } else {
                miniBinding.tvNoiseCount.visibility = View.GONE
            }

            val playing = WhiteNoisePlaybackController.isPlaying
            wnState.isPlaying = playing
            miniBinding.ivMiniPlayPause.setImageResource(
                if (playing) com.lanrania.module_custom.R.mipmap.icon_pause
                else com.lanrania.module_custom.R.mipmap.icon_play
            )

            val clickMini = View.OnClickListener {
                WhiteNoisePlayActivity.start(this)
            }
            miniBinding.root.setOnClickListener(clickMini)
            miniBinding.ivMiniPlayPause.setOnClickListener {
                if (WhiteNoisePlaybackController.isPlaying) {
                    WhiteNoisePlaybackController.pause()
                    miniBinding.ivMiniPlayPause.setImageResource(com.lanrania.module_custom.R.mipmap.icon_play)
                } else {
                    // A count of zero means the controller holds no loaded sounds, so playback is
                    // rebuilt from the saved state instead of resumed.
                    if (WhiteNoisePlaybackController.getNoiseCount() == 0) {
                        WhiteNoisePlaybackController.restoreFromState()
                    } else {
                        WhiteNoisePlaybackController.resume()
                    }
                    // The icon follows the branch taken, while wnState.isPlaying below is read
                    // back from the controller.
                    miniBinding.ivMiniPlayPause.setImageResource(com.lanrania.module_custom.R.mipmap.icon_pause)
                }
                // 同步更新状态
                wnState.isPlaying = WhiteNoisePlaybackController.isPlaying
            }
        }
    }

    /**
     * Delivered on the main thread because refreshMiniPlayer changes views and constraints.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event) {
        when (event.type) {
            // Only the mini player refresh is handled; other event types are ignored.
            EventDispatcher.TYPE_REFRESH_MINI_PLAYER -> refreshMiniPlayer()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in initData, so no events reach the destroyed activity.
        EventBus.getDefault().unregister(this)
        UserDeviceUtils.unRegisterBatteryChangeListener()
    }


}
