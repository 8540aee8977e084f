/*
 * Keeps one MediaPlayer and the trimmed URL it was built for, so attaching the same URL again
 * reuses that player instead of rebuilding it. attach either rebinds callbacks on a prepared
 * player, or releases the old player and builds a new one that prepares asynchronously;
 * onPrepared's Boolean is true only on reuse. clearUiListeners replaces the UI callbacks with ones
 * that only reset AudioMiniPlayerState.wasPlayingWhenLeft. releaseInternal calls it before
 * releasing the player and emptying the session.
 */
package com.lanrania.module_custom.audio

import android.media.AudioAttributes
import android.media.MediaPlayer

/**
 * 全局单例 MediaPlayer：与 UI 生命周期解耦，迷你条与播放器页共享同一会话。
 */
object AudioPlaybackController {
    private var mediaPlayer: MediaPlayer? = null

    @Volatile
    var sessionUrl: String = ""
        private set

    val player: MediaPlayer? get() = mediaPlayer

    /**
     * True only when the trimmed URL is non-blank, equals the session URL and a player exists;
     * attach stores sessionUrl already trimmed, so padded input still matches.
     */
    fun isSameSession(url: String): Boolean {
        val u = url.trim()
        return u.isNotBlank() && u == sessionUrl && mediaPlayer != null
    }

    /** 安全读取当前播放状态；[MediaPlayer] 非法状态下 [MediaPlayer.isPlaying] 可能抛错。 */
    fun isPlaying(): Boolean = try {
        mediaPlayer?.isPlaying == true
    } catch (_: Exception) {
        false
    }

    /** 安全暂停。 */
    fun pause() {
        try {
            mediaPlayer?.pause()
        } catch (_: Exception) {
        }
    }

    /** 安全从当前位置继续；[pause] 后一般仍可 [start]。 */
    fun start() {
        try {
            mediaPlayer?.start()
        } catch (_: Exception) {
        }
    }

    /** 安全拖动进度。 */
    fun seekTo(ms: Int) {
        try {
            mediaPlayer?.seekTo(ms)
        } catch (_: Exception) {
        }
    }

    fun attach(
        url: String,
        onPrepared: (MediaPlayer, Boolean) -> Unit,
        onCompletion: () -> Unit,
        onError: () -> Boolean,
    ) {
        val u = url.trim()
        if (u.isEmpty()) return
        if (isSameSession(u)) {
            val mp = mediaPlayer!!
            try {
                // A positive duration is taken to mean the player is prepared, so only the
                // completion and error callbacks are rebound and onPrepared is called at once with
                // true.
                if (mp.duration > 0) {
                    mp.setOnCompletionListener { onCompletion() }
                    mp.setOnErrorListener { _, _, _ -> onError() }
                    onPrepared(mp, true)
                    return
                }
                // Still preparing: released, so the new player built below replaces it.
                releaseInternal()
            } catch (_: Exception) {
                releaseInternal()
            }
        } else if (sessionUrl.isNotEmpty()) {
            releaseInternal()
        }
        // The session is recorded before preparation finishes, so isSameSession already matches
        // while this player prepares; the duration check above then decides whether it is reused.
        sessionUrl = u
        val mp = MediaPlayer()
        mediaPlayer = mp
        try {
            mp.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build(),
            )
            mp.setDataSource(u)
            mp.setOnPreparedListener { m -> onPrepared(m, false) }
            mp.setOnCompletionListener { onCompletion() }
            mp.setOnErrorListener { _, _, _ -> onError() }
            mp.prepareAsync()
        } catch (_: Exception) {
            // A setup failure drops the half-built player and clears the session, then reports
            // through onError, whose return value is ignored here.
            releaseInternal()
            onError()
        }
    }

    /** 卸载 Compose 回调时避免持有已失效的 lambda。 */
    fun clearUiListeners() {
        try {
            mediaPlayer?.setOnPreparedListener(null)
            mediaPlayer?.setOnCompletionListener { AudioMiniPlayerState.wasPlayingWhenLeft = false }
            mediaPlayer?.setOnErrorListener { _, _, _ -> true }
        } catch (_: Exception) {
        }
    }

    private fun releaseInternal() {
        clearUiListeners()
        try {
            mediaPlayer?.release()
        } catch (_: Exception) {
        }
        mediaPlayer = null
        sessionUrl = ""
    }

    fun release() {
        releaseInternal()
    }
}
