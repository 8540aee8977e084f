/*
 * Plays up to four looping noise tracks at once, one MediaPlayer each. The tracks are kept in
 * three parallel lists of players, items and volumes that share an index. play and addNoise build
 * players that apply their volume and start themselves once asynchronous preparation finishes.
 * Removal, stop and volume changes act on the same index in all three lists. After most changes,
 * syncStateToMiniPlayer copies the items and volumes into WhiteNoiseMiniPlayerState, which
 * restoreFromState later uses to rebuild playback.
 */
package com.lanrania.module_custom.audio

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.util.Log

import com.lanrania.module_custom.data.WhiteNoiseItem

/**
 * 白噪音播放控制器，支持同时播放多个音效叠加
 */
object WhiteNoisePlaybackController {
    /** 最大同时播放音效数（强制限制） */
    private const val MAX_NOISE_COUNT = 4

    /**
     * Each add and remove touches all three lists at the same index, so entry i in each describes
     * the same track.
     */
    private val mediaPlayers = mutableListOf<MediaPlayer>()
    private val noiseItems = mutableListOf<WhiteNoiseItem>()
    private val volumes = mutableListOf<Int>()

    /**
     * 是否正在播放任意一个白噪音
     */
    val isPlaying: Boolean
        get() = mediaPlayers.any {
            try {
                it.isPlaying
            } catch (_: Exception) {
                false
            }
        }

    /**
     * 检查指定白噪音是否正在播放
     */
    fun isNoisePlaying(noiseId: Int): Boolean {
        val index = noiseItems.indexOfFirst { it.id == noiseId }
        if (index < 0) return false
        return try {
            mediaPlayers.getOrNull(index)?.isPlaying ?: false
        } catch (_: Exception) {
            false
        }
    }

    /**
     * 开始播放多个白噪音
     * @param append 是否追加到现有列表（true=追加，false=替换所有）
     */
    fun play(noisesWithVolumes: List<Pair<WhiteNoiseItem, Int>>, append: Boolean = false) {
        if (!append) {
            stopInternal()
        }

        // 计算还能添加多少个
        val slotsAvailable = MAX_NOISE_COUNT - mediaPlayers.size
        // With append and all four slots taken, nothing is added, and this early return also skips
        // the mini-player sync.
        if (slotsAvailable <= 0) return

        // Requests past the free slots are dropped silently; with two tracks playing and three
        // requested with append, only the first two are added.
        val toAdd = noisesWithVolumes.take(slotsAvailable)

        toAdd.forEach { (noise, volumePercent) ->
            val normalizedVolume = volumePercent.coerceIn(0, 100)
            // Percent becomes the 0.0–1.0 gain MediaPlayer takes; 150 clamps to 100 and gives 1.0,
            // and 35 gives 0.35.
            val volumeFloat = normalizedVolume / 100f
            val mp = MediaPlayer()
            try {
                mp.setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                )
                mp.isLooping = true
                mp.setDataSource(noise.audioUrl)
                // Volume is applied and playback starts only when asynchronous preparation
                // completes, so a track stays silent until then.
                mp.setOnPreparedListener {
                    mp.setVolume(volumeFloat, volumeFloat)
                    mp.start()
                }
                mp.setOnErrorListener { _, _, _ ->
                    Log.e("WhiteNoise", "MediaPlayer error for: ${noise.audioUrl}")
                    true
                }
                mp.prepareAsync()
                // A track is recorded only after setup reaches prepareAsync without throwing,
                // which keeps the three lists aligned.
                mediaPlayers.add(mp)
                noiseItems.add(noise)
                volumes.add(normalizedVolume)
            } catch (e: Exception) {
                // 单个音效失败不影响其他
                Log.e("WhiteNoise", "MediaPlayer setup failed for: ${noise.audioUrl}", e)
                mp.release()
            }
        }

        // New players have not started yet here, so the synced isPlaying reflects only tracks that
        // were already running.
        syncStateToMiniPlayer()
    }

    /**
     * 添加一个白噪音到播放队列（最多4个，包括已播放的）
     * 如果已达上限，自动替换最旧的音效
     * @return 是否成功添加
     */
    fun addNoise(noise: WhiteNoiseItem, volume: Int): Boolean {
        // 检查是否已存在
        if (noiseItems.any { it.id == noise.id }) {
            return true // 已存在，视为成功
        }

        // 如果已达上限，自动移除最旧的（队列顶部）
        if (mediaPlayers.size >= MAX_NOISE_COUNT) {
            // When the set is full, the oldest track at index 0 is stopped and dropped first, so a
            // fifth noise replaces the first one added.
            Log.d("WhiteNoise", "Queue full, removing oldest noise: ${noiseItems.first().name}")
            removeNoise(0)
        }

        val normalizedVolume = volume.coerceIn(0, 100)
        val volumeFloat = normalizedVolume / 100f
        val mp = MediaPlayer()
        return try {
            mp.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            mp.isLooping = true
            mp.setDataSource(noise.audioUrl)
            mp.setOnPreparedListener {
                mp.setVolume(volumeFloat, volumeFloat)
                mp.start()
            }
            mp.setOnErrorListener { _, _, _ ->
                Log.e("WhiteNoise", "MediaPlayer error for: ${noise.audioUrl}")
                true
            }
            mp.prepareAsync()

            mediaPlayers.add(mp)
            noiseItems.add(noise)
            volumes.add(normalizedVolume)
            syncStateToMiniPlayer()
            Log.d("WhiteNoise", "Added noise: ${noise.name}, current count: ${noiseItems.size}")
            true
        } catch (_: Exception) {
            // A setup failure releases the new player and returns false; if the set was full, the
            // oldest track has already been removed and is not put back.
            mp.release()
            false
        }
    }

    /**
     * 移除指定索引的白噪音
     */
    fun removeNoise(index: Int) {
        // An out-of-range index does nothing; otherwise removal goes through the item's id.
        noiseItems.getOrNull(index)?.let { removeNoiseById(it.id) }
    }

    /**
     * 根据ID移除白噪音
     */
    fun removeNoiseById(noiseId: Int) {
        val index = noiseItems.indexOfFirst { it.id == noiseId }
        if (index < 0) return

        // Stop and release errors are ignored, so the entry is still removed from all three lists.
        try {
            mediaPlayers[index].stop()
            mediaPlayers[index].release()
        } catch (_: Exception) {
        }

        mediaPlayers.removeAt(index)
        noiseItems.removeAt(index)
        volumes.removeAt(index)
        syncStateToMiniPlayer()
    }

    /**
     * 停止所有播放
     * @param clearState 是否清空状态
     */
    fun stop(clearState: Boolean = true) {
        stopInternal()
        // true wipes the shared mini-player state; false keeps its noises and volumes, not
        // playing, for restoreFromState.
        if (clearState) {
            WhiteNoiseMiniPlayerState.clear()
        } else {
            WhiteNoiseMiniPlayerState.isPlaying = false
        }
    }

    private fun stopInternal() {
        mediaPlayers.forEach { mp ->
            try {
                mp.stop()
                mp.release()
            } catch (_: Exception) {
            }
        }
        // The three lists are cleared together, so they stay parallel.
        mediaPlayers.clear()
        noiseItems.clear()
        volumes.clear()
    }

    /**
     * 调整指定音效的音量
     * @param index 音效索引
     * @param volume 音量 0-100
     */
    fun setVolume(index: Int, volume: Int) {
        // Out-of-range indexes are ignored, including the -1 that setVolumeById passes for an
        // unknown id.
        if (index < 0 || index >= mediaPlayers.size) return
        val volumeFloat = volume.coerceIn(0, 100) / 100f
        mediaPlayers[index].setVolume(volumeFloat, volumeFloat)
        volumes[index] = volume
        syncStateToMiniPlayer()
    }

    /** 按白噪音 id 调整音量（0-100） */
    fun setVolumeById(noiseId: Int, volume: Int) = setVolume(noiseItems.indexOfFirst { it.id == noiseId }, volume)

    /**
     * 暂停所有播放
     */
    fun pause() {
        mediaPlayers.forEach {
            try {
                // Each player is checked on its own, and its exceptions are swallowed, so one
                // failing player does not keep the others from pausing.
                if (it.isPlaying) it.pause()
            } catch (_: Exception) {
            }
        }
        WhiteNoiseMiniPlayerState.isPlaying = false
    }

    /**
     * 恢复播放
     */
    fun resume() {
        mediaPlayers.forEach {
            try {
                if (!it.isPlaying) it.start()
            } catch (_: Exception) {
            }
        }
        WhiteNoiseMiniPlayerState.isPlaying = true
    }

    /**
     * 获取当前播放列表快照（用于保存到迷你播放器状态）
     */
    fun getCurrentNoiseList(): List<Pair<WhiteNoiseItem, Int>> {
        // A missing volume entry defaults to 50 percent.
        return noiseItems.mapIndexed { index, noise ->
            noise to (volumes.getOrElse(index) { 50 })
        }
    }

    /**
     * 获取播放音效数量
     */
    fun getNoiseCount(): Int = noiseItems.size

    /**
     * 获取最大支持音效数
     */
    fun getMaxNoiseCount(): Int = MAX_NOISE_COUNT

    /**
     * 同步状态到迷你播放器
     */
    private fun syncStateToMiniPlayer() {
        val currentList = getCurrentNoiseList()
        WhiteNoiseMiniPlayerState.updateNoiseList(currentList)
        WhiteNoiseMiniPlayerState.isPlaying = isPlaying
    }

    /**
     * 从迷你播放器状态恢复播放
     */
    fun restoreFromState() {
        val state = WhiteNoiseMiniPlayerState
        // Restoration runs only when the saved list has entries and nothing is loaded, so a call
        // while tracks are playing does not duplicate them.
        if (state.noiseList.isNotEmpty() && mediaPlayers.isEmpty()) {
            stopInternal()
            // play syncs at the end, so the mini-player list is overwritten with only the tracks
            // whose setup succeeded.
            play(state.noiseList, append = false)
        }
    }
}
