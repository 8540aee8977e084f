package com.lanrania.module_custom.ui.activity

import com.blankj.utilcode.util.Utils
import com.lanrania.module_custom.data.BilibiliChildItem
import com.lanrania.module_custom.data.BilibiliFlatItem
import com.lanrania.module_custom.data.HomeAssetFiles
import com.lanrania.module_custom.data.HomeAssetLoader

/**
 * The home and video asset lists, read for the sleep monitor's noise picker. Files holding a series
 * are read as its children; the picker's audio rows take flat items and its video rows child items,
 * so each list is given in the form its row asks for.
 */
object CustomAssetManager {

    fun loadMusicItems(): List<BilibiliFlatItem> =
        HomeAssetLoader.loadBilibiliFlat(Utils.getApp(), HomeAssetFiles.MUSIC_JINGXIN)

    fun loadCourseItems(): List<BilibiliFlatItem> =
        HomeAssetLoader.loadBilibiliChildren(Utils.getApp(), HomeAssetFiles.CLASSROOM).map { it.toFlat() }

    fun loadBrainItems(): List<BilibiliFlatItem> =
        HomeAssetLoader.loadBilibiliFlat(Utils.getApp(), HomeAssetFiles.BRAIN_WAVE)

    fun loadStoryItems(): List<BilibiliFlatItem> =
        HomeAssetLoader.loadBilibiliChildren(Utils.getApp(), HomeAssetFiles.BEDTIME_STORY).map { it.toFlat() }

    fun loadMindfulnessChildItems(): List<BilibiliChildItem> =
        HomeAssetLoader.loadBilibiliChildren(Utils.getApp(), HomeAssetFiles.VIDEO_MINDFULNESS)

    fun loadRelaxChildItems(): List<BilibiliChildItem> =
        HomeAssetLoader.loadBilibiliFlat(Utils.getApp(), HomeAssetFiles.VIDEO_RELAX).map { it.toChild() }

    fun loadTwentyOneChildItems(): List<BilibiliChildItem> =
        HomeAssetLoader.loadBilibiliChildren(Utils.getApp(), HomeAssetFiles.VIDEO_21_DAYS)

    private fun BilibiliChildItem.toFlat() =
        BilibiliFlatItem(title, cover, url, audio_url, oss_url, duration, vid)

    private fun BilibiliFlatItem.toChild() =
        BilibiliChildItem(title, cover, url, audio_url, oss_url, duration, vid = bvid)
}
