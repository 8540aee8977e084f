/*
 * Runs process-wide setup when the app process starts and detects when the app comes back from the
 * background. On each such return it can show a "hot" splash ad by starting SplashActivity.
 * onCreate stores the singleton, then runs init() for WebView, dialog, storage, channel, logging
 * and ad pre-configuration, and then registers the lifecycle callbacks. The callbacks share
 * isBackground, activityCount and currentActivity: a stop that brings the count to zero marks the
 * app as backgrounded, and the next start acts on that mark. Analytics, user and OAID setup are
 * left to the public initThirdSdk(). Memory-pressure callbacks are forwarded to Glide.
 */
package com.lanrania.module_host

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.kongzue.dialogx.DialogX
import com.lanrania.lib_base.SwitchConfigUtils
import com.lanrania.lib_base.channel.ChannelUtils
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.lib_base.upload.GuiYinUploadUtils
import com.lanrania.lib_base.utils.AppConstantUtils
import com.lanrania.module_ad_switch_manager.AdShowHelper
import com.lanrania.module_ad_switch_manager.control.AdControlManager
import com.rz.lib_user.UserInfoManger
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

class MsApplication : Application() {
    // 应用是否在后台
    private var isBackground = false

    // 当前活跃Activity计数器
    private var activityCount = 0

    // 当前活跃的Activity
    private var currentActivity: Activity? = null

    companion object {
        /**
         * Stays null until onCreate runs.
         */
        private var instance: MsApplication? = null
        fun getContext(): MsApplication? {
            return instance
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before init(), so getContext() already returns this instance while the SDK
        // setup below runs.
        instance = this
        init()
        initLifecycleCallbacks()
    }

    private fun init() {
        // 初始化WebView的目录
        initWebView()
        DialogX.init(this)
        //初始化MMKV
        MMKV.initialize(this)
        AppConstantUtils.init(this)
        // Initialised here because ChannelUtils.netChannel is read a few lines below for the
        // config pre-request.
        ChannelUtils.init(this)
        Utils.init(this)
        //初始化日志工具
        if (AppUtils.isAppDebug()) {
            LogUtils.getConfig().setLogSwitch(true)
        } else
            LogUtils.getConfig().setLogSwitch(false)
        // 预请求配置接口
        SwitchConfigUtils.preRequestConfig(ChannelUtils.netChannel.toString())

        // The pre-risk-config flag becomes true only when this completion callback runs, not when
        // preInit returns.
        AdControlManager.preInit(this) {
            AdControlManager.setIsRequestPreRiskConfigFinished(true)

        }
    }

    private fun initLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            }

            override fun onActivityStarted(activity: Activity) {

                // The count goes up on each start and down on each stop, so zero means no activity
                // is visible.
                activityCount++
                currentActivity = activity
                // SplashActivity is excluded, so the splash screen coming to the front never
                // launches another SplashActivity on top of itself.
                if (isBackground && activity !is SplashActivity) {
                    if (AdControlManager.isInitAdSdk && AdShowHelper.checkShowAd(
                            "open_screen", "splash_hot_page_splash_ad")
                    ) {
                        // The launch is posted to run after this callback returns, so the activity
                        // is checked again because it may have finished in the meantime.
                        Handler(Looper.getMainLooper()).post {
                            if (!activity.isFinishing && !activity.isDestroyed) {
                                jumpHotSplashAd(activity)
                            }
                        }
                    }

                }
                // Cleared on every start, so only the first start after going to the background
                // can show the ad. For example, the count drops from 1 to 0 and the app is marked
                // backgrounded; on return it rises from 0 to 1, the ad is shown and the flag is
                // cleared.
                isBackground = false

            }

            override fun onActivityResumed(activity: Activity) {

            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {

                activityCount--
                // A configuration change (rotation) stops the activity only to recreate it.
                if (activityCount <= 0 && !activity.isChangingConfigurations) {
                    // 应用退到后台
                    isBackground = true
                    // Clamps the count to zero so the next start counts from 1, even if stops
                    // outnumbered starts.
                    activityCount = 0
                }

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {

            }
        })
    }

    /**
     * 跳转热启动广告Activity（无动画）
     */
    private fun jumpHotSplashAd(currentActivity: Activity) {
        // An explicit intent with no flags, so SplashActivity is placed on top of the current
        // activity in its task.
        val intent = Intent(currentActivity, SplashActivity::class.java)
        // overridePendingTransition(0, 0) must follow startActivity to cancel the transition of
        // that launch.
        currentActivity.startActivity(intent)

        // 取消跳转动画
        currentActivity.overridePendingTransition(0, 0)
    }

    /**
     * Per its log message, meant to run after the user accepts the privacy policy; Umeng is set up
     * first.
     */
    fun initThirdSdk() {
        initUm()
        //初始化用户信息
        UserInfoManger.init()
        //同意隐私策略后获取oAID
        GuiYinUploadUtils.initOAidAction(this)
        //记录首次打开app时间
        if (MMKVUtils.get(
                "FIRST_OPEN_TIME", 0L
            ) == 0L
        ) {
            // Written only while the stored value is still the 0 default, so the timestamp from
            // the first call is kept.
            MMKVUtils.save(
                "FIRST_OPEN_TIME", System.currentTimeMillis()
            )
        }
        LogUtils.d("同意隐私政策后初始化第三方sdk")
    }

    private fun initWebView() {
        // setDataDirectorySuffix exists from API 28 on and must run before any WebView is created
        // in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 多进程同时使用WebView时需为非主进程设置不同的数据目录
            val processName = getProcessName()
            // The main process is named after the package and keeps the default WebView directory;
            // other processes get their own suffix.
            if (packageName != processName) { // 判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }

    //初始化友盟
    private fun initUm() {
        val umKey = AppConstantUtils.umKey
        val appChannel = ChannelUtils.appChannel
        // preInit runs before init, and both use the same key and channel.
        UMConfigure.preInit(this, umKey, appChannel)
        UMConfigure.init(
            this, umKey, appChannel, UMConfigure.DEVICE_TYPE_PHONE, ""
        )
        //关闭SDK日志输出
        UMConfigure.setLogEnabled(false)
        //页面数据统计模式，自动生成页面数据
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        //提交用户授权结果
        UMConfigure.submitPolicyGrantResult(this, true)
    }


    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Glide trims its caches according to the same level the system passes in.
        Glide.get(this).trimMemory(level)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).onLowMemory()
    }

}
