/*
 * Holds the file names of bundled JSON assets that are passed to HomeAssetLoader, set apart by
 * blank lines into three groups.
 */
package com.lanrania.module_custom.data

object HomeAssetFiles {
    const val VIDEO_21_DAYS = "21天冥想-B站视频.json"
    const val VIDEO_MINDFULNESS = "正念冥想指南-B站视频.json"
    const val VIDEO_RELAX = "解压放松.json"

    const val CLASSROOM = "课堂白噪音-B站视频.json"
    const val BEDTIME_STORY = "睡前故事-B站视频.json"
    const val BRAIN_WAVE = "深睡脑波.json"
    const val MUSIC_JINGXIN = "精心宁脑.json"

    const val SLEEP_WIKI = "晚安睡眠-微信文章.json"
    const val DREAM_WECHAT = "解梦-微信文章.json"
}
