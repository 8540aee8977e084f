/*
 * Renders recorded sound rows, each with a play/pause button, a share button and a seek bar, and
 * keeps one shared playback state in the adapter: the index of the player's row, whether audio is
 * playing, and the position and duration. The caller drives that state. setPlayingState rebinds
 * the old and new playing rows in full. setPlaybackProgress sends a progress payload, so only the
 * playing row's bar moves. patchDuration resubmits a copy of the latest list with one row's
 * duration filled in. Taps and seek gestures leave through the four constructor callbacks as
 * adapter positions.
 */
package com.lanrania.module_custom.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanrania.module_custom.R
import com.lanrania.module_custom.databinding.ItemStatisticSoundRowBinding
import java.util.Locale

class StatisticSoundEventAdapter(
    private val onPlayClick: (position: Int) -> Unit,
    private val onShareClick: (position: Int) -> Unit,
    private val onSeekStart: (position: Int) -> Unit,
    private val onSeekStop: (position: Int, progressMs: Int) -> Unit
) : ListAdapter<StatisticSoundRowUi, StatisticSoundEventAdapter.VH>(Diff) {

    /**
     * Row tied to the player, or -1 for none; that row may be paused, which isPlayingAudio tells
     * apart.
     */
    private var playingIndex: Int = -1
    private var isPlayingAudio: Boolean = false
    private var playbackPositionMs: Int = 0
    private var playbackDurationMs: Int = 0

    fun setPlayingState(index: Int, isPlaying: Boolean) {
        val oldIndex = playingIndex
        playingIndex = index
        // A negative index forces the flag false, so setPlayingState(-1, true) still shows no row
        // as playing.
        isPlayingAudio = isPlaying && index >= 0
        // Both rows rebind fully so the old row loses its highlight and pause icon; indices
        // outside the current item count are skipped.
        if (oldIndex in 0 until itemCount) {
            notifyItemChanged(oldIndex)
        }
        if (playingIndex in 0 until itemCount) {
            notifyItemChanged(playingIndex)
        }
    }

    fun setPlaybackProgress(positionMs: Int, durationMs: Int) {
        // Progress that arrives while no row is playing is dropped without being stored.
        if (playingIndex < 0) return
        playbackPositionMs = positionMs
        playbackDurationMs = durationMs
        // The payload sends onBindViewHolder down the bar-only path, so icons, background and
        // listeners are not rebuilt on every tick.
        notifyItemChanged(playingIndex, PAYLOAD_PROGRESS)
    }

    /**
     * The list last submitted. currentList lags behind it until that submit's diff commits, and a
     * newer submit drops the pending one, so patches start from this list.
     */
    private var latestList: List<StatisticSoundRowUi> = emptyList()

    /**
     * Routes the one-argument overload through the two-argument one, so latestList is updated
     * whichever overload is called.
     */
    override fun submitList(list: List<StatisticSoundRowUi>?) = submitList(list, null)

    override fun submitList(list: List<StatisticSoundRowUi>?, commitCallback: Runnable?) {
        latestList = list.orEmpty()
        super.submitList(list, commitCallback)
    }

    fun patchDuration(position: Int, durationMs: Int) {
        // The position indexes latestList, not currentList; out-of-range positions and
        // non-positive durations are ignored.
        if (position !in latestList.indices || durationMs <= 0) return
        val item = latestList[position]
        // An unchanged duration causes no submit and no diff.
        if (item.durationMs == durationMs) return
        val list = latestList.toMutableList()
        // The copy keeps the event id, so the diff sees a content change of the same item and
        // rebinds only that row.
        list[position] = item.copy(durationMs = durationMs)
        submitList(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemStatisticSoundRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // An empty payload list always takes the full-bind branch.
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        // The bar-only path runs only when every payload is the progress marker; a merged mix with
        // any other change rebinds in full.
        if (payloads.isNotEmpty() && payloads.all { it === PAYLOAD_PROGRESS }) {
            holder.bindProgressOnly(position)
        } else {
            holder.bindFull(getItem(position), position)
        }
    }

    inner class VH(
        private val binding: ItemStatisticSoundRowBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindFull(ui: StatisticSoundRowUi, position: Int) {
            val context = binding.root.context
            // isPlaying marks the player's row even when it is paused; showPlaying also needs
            // audio to be running.
            val isPlaying = playingIndex == position
            val durationMs = resolveDurationMs(ui, position)
            val showPlaying = isPlaying && isPlayingAudio

            binding.flSoundRow.background = ContextCompat.getDrawable(
                context,
                if (showPlaying) {
                    R.drawable.bg_statistic_sound_track_playing
                } else {
                    R.drawable.bg_statistic_sound_track
                }
            )
            binding.tvStatisticSoundTime.text = formatDurationMs(durationMs)
            binding.ivStatisticSoundPlay.setImageResource(
                if (showPlaying) R.mipmap.icon_pause else R.mipmap.icon_play_sound
            )

            // Rows other than the player's show 0. With a position of 45000 and a duration of
            // 30000, the bar clamps to 30000.
            val currentPos = if (isPlaying) playbackPositionMs else 0
            binding.sbSoundProgress.isEnabled = durationMs > 0
            if (durationMs > 0) {
                binding.sbSoundProgress.max = durationMs
                binding.sbSoundProgress.progress = currentPos.coerceIn(0, durationMs)
            } else {
                // With no known duration, the bar is disabled and parked at 0 of 1000.
                binding.sbSoundProgress.max = 1000
                binding.sbSoundProgress.progress = 0
            }

            val adapter = this@StatisticSoundEventAdapter
            binding.ivStatisticSoundPlay.setOnClickListener {
                // The position is read at tap time because the one from bind can go stale after
                // list changes; it is NO_POSITION while the row is being removed or layout is
                // pending.
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    adapter.onPlayClick(pos)
                }
            }
            binding.ivStatisticSoundShare.setOnClickListener {
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    adapter.onShareClick(pos)
                }
            }
            binding.sbSoundProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // While dragging, the label shows the dragged time instead of the total;
                    // durationMs is the value captured at bind.
                    if (fromUser && durationMs > 0) {
                        binding.tvStatisticSoundTime.text =
                            formatDurationMs(progress.coerceIn(0, durationMs))
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    val pos = bindingAdapterPosition
                    if (pos != RecyclerView.NO_POSITION) {
                        adapter.onSeekStart(pos)
                    }
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    val pos = bindingAdapterPosition
                    // On release the label goes back to the total duration and the clamped
                    // progress is reported.
                    if (pos != RecyclerView.NO_POSITION && seekBar != null && durationMs > 0) {
                        binding.tvStatisticSoundTime.text = formatDurationMs(durationMs)
                        adapter.onSeekStop(pos, seekBar.progress.coerceIn(0, durationMs))
                    }
                }
            })
        }

        fun bindProgressOnly(position: Int) {
            // A progress payload reaching a row that is no longer the player's leaves it
            // untouched.
            if (position != playingIndex) return
            val ui = getItem(position)
            val durationMs = when {
                // The row's own duration wins when it is positive, as in resolveDurationMs. With
                // neither duration known, the bar is left unchanged.
                ui.durationMs > 0 -> ui.durationMs
                playbackDurationMs > 0 -> playbackDurationMs
                else -> return
            }
            binding.sbSoundProgress.max = durationMs
            binding.sbSoundProgress.progress =
                playbackPositionMs.coerceIn(0, durationMs)
        }

        // Falls back to the player's duration only when the row has no known duration.
        private fun resolveDurationMs(ui: StatisticSoundRowUi, position: Int): Int {
            var durationMs = ui.durationMs
            // For example, a row with 0 ms on the player's row with a player duration of 12000
            // gives 12000; the same row elsewhere gives -1, shown as "--:--".
            val playerDurationMs = if (position == playingIndex) playbackDurationMs else 0
            if (durationMs <= 0) {
                durationMs = if (playerDurationMs > 0) playerDurationMs else -1
            }
            return durationMs
        }
    }

    /**
     * For example, 125500 ms becomes 125 s, shown as "2:05"; minutes never roll into hours.
     */
    private fun formatDurationMs(ms: Int): String {
        if (ms < 0) return "--:--"
        val totalSec = ms / 1000
        val min = totalSec / 60
        val sec = totalSec % 60
        return String.format(Locale.getDefault(), "%d:%02d", min, sec)
    }

    companion object {
        /**
         * Compared by identity with ===, so no other object counts as a progress payload.
         */
        private val PAYLOAD_PROGRESS = Any()

        private val Diff = object : DiffUtil.ItemCallback<StatisticSoundRowUi>() {
            // Rows are matched by event id; contents use data-class equality over the event and
            // durationMs.
            override fun areItemsTheSame(
                oldItem: StatisticSoundRowUi,
                newItem: StatisticSoundRowUi
            ): Boolean = oldItem.event.id == newItem.event.id

            override fun areContentsTheSame(
                oldItem: StatisticSoundRowUi,
                newItem: StatisticSoundRowUi
            ): Boolean = oldItem == newItem
        }
    }
}
