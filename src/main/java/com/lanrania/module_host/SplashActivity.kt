/*
 * Starts the app only when this activity is the root of its task: it initializes the third-party
 * SDKs, opens the main screen and finishes itself, so back does not return here. In any other
 * launch it finishes at once.
 */
package com.lanrania.module_host

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * 启动页：初始化第三方 SDK 后进入 [MainActivity]。
 * 热启动时由 [MsApplication] 打开，此时盖在已运行的页面之上，没有开屏广告可显示，直接关闭回到原页面。
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isTaskRoot) {
            finish()
            return
        }
        (application as MsApplication).initThirdSdk()
        MainActivity.start(this)
        finish()
    }
}
