/*
 * Loads and removes favorites for FavoriteActivity. loadItems runs one DAO query chosen by the
 * activity's current category. Each long-press handler first suspends on a confirmation dialog,
 * then deletes on the IO dispatcher and asks the activity to reload its list. White-noise entries
 * are removed by ID; audio and video entries are removed by their media URL.
 */
package com.lanrania.module_custom.ui

import android.app.AlertDialog
import com.lanrania.module_custom.db.AppDatabase
import com.lanrania.module_custom.db.entity.AudioFavoriteEntity
import com.lanrania.module_custom.db.entity.VideoFavoriteEntity
import com.lanrania.module_custom.db.entity.WhiteNoiseFavoriteEntity
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * 当前分类的收藏：白噪音组合、按分类的音频、按分类的视频。
 */
internal suspend fun FavoriteActivity.loadItems(): List<Any> {
    val db = AppDatabase.getInstance(this)
    // A category key not listed here gives an empty list rather than an error.
    return when (currentCategory) {
        "diy_noise" -> db.whiteNoiseFavoriteDao().getAll()
        "music", "course", "brain", "story" -> db.audioFavoriteDao().getByCategory(currentCategory)
        "mindfulness", "relax", "twenty_one" -> db.videoFavoriteDao().getByCategory(currentCategory)
        else -> emptyList()
    }
}

internal suspend fun onNoiseLongPress(activity: FavoriteActivity, data: WhiteNoiseFavoriteEntity) {
    // A declined or dismissed dialog returns early, leaving the database and the list untouched.
    if (!confirmRemoval(activity, data.name)) return
    withContext(Dispatchers.IO) {
        AppDatabase.getInstance(activity).whiteNoiseFavoriteDao().deleteById(data.id)
    }
    // The reload runs after the IO block returns, so the list is built from the database after the
    // delete.
    activity.loadFavorites()
}

internal suspend fun onAudioLongPress(activity: FavoriteActivity, data: AudioFavoriteEntity) {
    if (!confirmRemoval(activity, data.title)) return
    withContext(Dispatchers.IO) {
        AppDatabase.getInstance(activity).audioFavoriteDao().deleteByUrl(data.audioUrl)
    }
    activity.loadFavorites()
}

internal suspend fun onVideoLongPress(activity: FavoriteActivity, data: VideoFavoriteEntity) {
    if (!confirmRemoval(activity, data.title)) return
    withContext(Dispatchers.IO) {
        AppDatabase.getInstance(activity).videoFavoriteDao().deleteByUrl(data.videoUrl)
    }
    activity.loadFavorites()
}

/**
 * 取消收藏前确认；确定返回 true，取消或关闭返回 false。
 */
private suspend fun confirmRemoval(activity: FavoriteActivity, title: String): Boolean =
    suspendCancellableCoroutine { cont ->
        val dialog = AlertDialog.Builder(activity)
            .setMessage("确定取消收藏「$title」吗？")
            .setPositiveButton(android.R.string.ok) { _, _ -> if (cont.isActive) cont.resume(true) }
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener { if (cont.isActive) cont.resume(false) }
            .create()
        // Cancelling the waiting coroutine closes the dialog; the dismiss listener then finds the
        // continuation inactive and does not resume it.
        cont.invokeOnCancellation { dialog.dismiss() }
        // OK resumes with true before the dialog closes, so the isActive check stops the dismiss
        // listener from resuming a second time. Cancel, back or an outside tap only dismiss the
        // dialog, which gives false.
        dialog.show()
    }
