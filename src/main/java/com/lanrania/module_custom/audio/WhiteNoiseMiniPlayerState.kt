/*
 * Mirrors the white-noise mix for the mini player as a volatile list of (item, volume percent)
 * pairs capped at four entries. Every list change recomputes showMiniBar from whether the list is
 * empty, while callers set isPlaying directly.
 */
package com.lanrania.module_custom.audio

import com.lanrania.module_custom.data.WhiteNoiseItem

/**
 * 白噪音迷你播放器状态；播放实例由 [WhiteNoisePlaybackController] 持有。
 * 支持最多 4 个白噪音同时播放
 */
object WhiteNoiseMiniPlayerState {
    /** 当前播放的白噪音列表（1-4个） */
    @Volatile
    var noiseList: List<Pair<WhiteNoiseItem, Int>> = emptyList()
        private set

    /** 是否显示迷你播放器 */
    @Volatile
    var showMiniBar: Boolean = false
        private set

    /** 是否正在播放 */
    @Volatile
    var isPlaying: Boolean = false

    /**
     * 更新播放列表
     * @param noises 白噪音列表 (音频资源, 音量百分比)
     */
    fun updateNoiseList(noises: List<Pair<WhiteNoiseItem, Int>>) {
        noiseList = noises.take(4) // 最多4个
        showMiniBar = noiseList.isNotEmpty()
    }

    /**
     * 添加白噪音到播放队列
     * @return 是否成功添加（队列满则返回false，已存在视为成功）
     */
    fun addNoise(noise: WhiteNoiseItem, volume: Int): Boolean {
        // The capacity check runs before the duplicate check, so with four entries even an item
        // already in the list returns false.
        if (noiseList.size >= 4) return false
        if (noiseList.any { it.first.id == noise.id }) return true // 已存在，视为成功

        noiseList = noiseList + (noise to volume.coerceIn(0, 100))
        showMiniBar = true
        return true
    }

    /**
     * 从播放队列移除白噪音
     */
    fun removeNoise(noiseId: Int) {
        noiseList = noiseList.filter { it.first.id != noiseId }
        showMiniBar = noiseList.isNotEmpty()
    }

    /**
     * 清空状态
     */
    fun clear() {
        noiseList = emptyList()
        showMiniBar = false
        isPlaying = false
    }

    /**
     * 获取显示标题（如多个白噪音则显示"白噪音 × N"）
     */
    fun getDisplayTitle(): String {
        return when {
            noiseList.isEmpty() -> ""
            // One item shows its own name; three items give "白噪音 × 3".
            noiseList.size == 1 -> noiseList[0].first.name
            else -> "白噪音 × ${noiseList.size}"
        }
    }

    /**
     * 获取显示副标题（显示所有音效名称）
     */
    fun getDisplaySubtitle(): String {
        return noiseList.joinToString(" + ") { it.first.name }
    }
}
