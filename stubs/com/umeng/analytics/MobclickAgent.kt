// Stand-in for UMeng's MobclickAgent (UMeng's analytics SDK). No UMeng artifact is served
// to this build, and the analytics service cannot be reached here, so this stand-in collects and
// sends nothing; it only keeps the members MsApplication calls.
package com.umeng.analytics

object MobclickAgent {

    enum class PageMode { AUTO }

    fun setPageCollectionMode(mode: PageMode) {
    }
}
