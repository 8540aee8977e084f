/*
 * Holds the music mini player's display fields as volatile, process-wide values, so a write on one
 * thread is seen by others; clear resets every field to its empty default and hides the bar.
 */
package com.lanrania.module_custom.audio

/**
 * 音乐迷你播放器状态；播放实例由 [AudioPlaybackController] 持有。
 */
object AudioMiniPlayerState {
    @Volatile
    var title: String = ""

    @Volatile
    var coverUrl: String? = null

    @Volatile
    var audioUrl: String = ""

    /** 当前音频所属分区的标签。 */
    @Volatile
    var sectionLabel: String = ""

    /** 是否显示底部迷你播放器条 */
    @Volatile
    var showMiniBar: Boolean = false

    /**
     * 离开播放器页时是否正在播放；播放结束后由 [AudioPlaybackController.clearUiListeners] 设置的回调重置为 false。
     */
    @Volatile
    var wasPlayingWhenLeft: Boolean = false

    fun clear() {
        title = ""
        coverUrl = null
        audioUrl = ""
        sectionLabel = ""
        showMiniBar = false
        wasPlayingWhenLeft = false
    }
}
