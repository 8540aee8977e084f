/*
 * String keys stored in the category column of audio and video favorites, grouping saved items
 * into lists.
 */
package com.lanrania.module_custom.db.entity

object FavoriteCategory {
    /**
     * Equals AudioFavoriteEntity's literal default category; changing one without the other splits
     * rows between two keys.
     */
    const val MUSIC = "music"
    const val STORY = "story"
    /** 课程 */
    const val COURSE = "course"
    /** 放松 */
    const val RELAX = "relax"
    /** 正念冥想（视频） */
    const val MINDFULNESS = "mindfulness"
    /** 脑力训练 */
    const val BRAIN = "brain"
    const val TWENTY_ONE = "twenty_one"
    const val DIY_NOISE = "diy_noise"
}
