/*
 * Runs a white-noise mixer screen with two modes: an edit mode with a two-column grid where the
 * user picks noises, and a play mode with up to four touch volume bars plus play/pause, favorite,
 * rename and sleep-timer controls. The noise catalog comes from WhiteNoiseDbHelper. The user's
 * picks live in selectedNoiseList and are only applied to WhiteNoisePlaybackController when edit
 * mode is left, by diffing the picks against what the controller is already playing. After each
 * change the controller's list is copied into the shared WhiteNoiseMiniPlayerState, and the screen
 * reads that state back in initView and onResume. The sleep timer is a single Runnable posted to a
 * main-looper Handler and cancelled in onDestroy.
 */
package com.lanrania.module_custom.ui.activity

import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gyf.immersionbar.ImmersionBar
import com.lanrania.lib_base.activity.BaseActivity
import com.lanrania.lib_base.adapter.BindViewAdapterConfig
import com.lanrania.lib_base.adapter.ViewBindAdapter
import com.lanrania.lib_base.adapter.bindAdapter
import com.lanrania.lib_base.common.event.EventDispatcher
import com.lanrania.module_custom.R
import com.lanrania.module_custom.audio.WhiteNoiseMiniPlayerState
import com.lanrania.module_custom.audio.WhiteNoisePlaybackController
import com.lanrania.module_custom.data.WhiteNoiseDbHelper
import com.lanrania.module_custom.data.WhiteNoiseItem
import com.lanrania.module_custom.databinding.ActivityWhiteNoisePlayBinding
import com.lanrania.module_custom.databinding.ItemWhiteNoiseSelectBinding
import com.lanrania.module_custom.db.AppDatabase
import com.lanrania.module_custom.db.entity.WhiteNoiseFavoriteEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * selectedNoiseList is the user's pick. The controller's list is what is actually audible, and the
 * two are only reconciled by syncSelectedToPlayback or restoreFromMiniPlayerState.
 */
class WhiteNoisePlayActivity : BaseActivity<ActivityWhiteNoisePlayBinding>() {
    
    /**
     * The full catalog, filled once by loadNoiseData and resubmitted to the grid each time edit
     * mode opens.
     */
    private val allNoiseList: MutableList<WhiteNoiseItem> = mutableListOf()
    /**
     * Keeps click order and is capped at the controller's max count by toggleNoiseSelection. This
     * order is the one saveWhiteNoiseCombination writes to the database.
     */
    private val selectedNoiseList: MutableList<WhiteNoiseItem> = mutableListOf()
    /**
     * Only the rename dialog sets this; it starts empty, so the first rename opens with an empty
     * field.
     */
    private var currentNoiseName: String = ""
    /**
     * This page's view of playback; each toggle also writes it to
     * WhiteNoiseMiniPlayerState.isPlaying.
     */
    private var isPlaying = false
    private var isEditMode = false
    /**
     * Mirrors the heart icon: set by the database check, and set to true right after a save.
     */
    private var isCurrentFavorited = false
    /**
     * Created in setupViews, which runs before any path that can call updateEditModeUI.
     */
    private lateinit var noiseSelectAdapter: ViewBindAdapter<WhiteNoiseItem, ItemWhiteNoiseSelectBinding>
    /** 定时关闭（到点仅暂停播放） */
    private var sleepStopRunnable: Runnable? = null
    /**
     * Remembers which sleep-timer row to highlight when the sheet reopens. Preset holds 15, 30 or
     * 60 from the fixed rows, and Custom holds the picker total in minutes.
     */
    private sealed class SleepTimerChoice {
        data object Off : SleepTimerChoice()
        data class Preset(val minutes: Int) : SleepTimerChoice()
        data class Custom(val totalMinutes: Int) : SleepTimerChoice()
    }

    /**
     * Goes back to Off when the timer fires or is cleared.
     */
    private var sleepTimerChoice: SleepTimerChoice = SleepTimerChoice.Off

    /**
     * Bound to the main looper so the sleep Runnable runs on the UI thread and may touch views.
     */
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        @JvmStatic
        fun start(activity: FragmentActivity) {
            val intent = Intent(activity, WhiteNoisePlayActivity::class.java)
            activity.startActivity(intent)
        }
    }
    
    override fun createViewBinding(): ActivityWhiteNoisePlayBinding {
        return ActivityWhiteNoisePlayBinding.inflate(layoutInflater)
    }
    
    /**
     * Order matters here: the catalog is loaded first, then the click handlers and adapter are
     * built, and only then is state restored, because restoring may call syncSelectedToPlayback
     * and updateVolumeBars, which touch binding views. The status bar uses light icons.
     */
    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(false).init()
        loadNoiseData()
        setupViews()
        // Restore state from shared state
        restoreFromMiniPlayerState()
    }
    
    /**
     * The check reads selectedNoiseList, so its result reflects whatever restore has put into the
     * list by the time it runs.
     */
    override fun initData() {
        // Check current combination favorite status
        checkCurrentFavoriteStatus()
    }
    
    /**
     * Matches the selection against saved favorites as sorted id lists. For example, selection ids
     * [7, 3] become [3, 7], and a stored "3, 7" is split, trimmed, parsed and sorted to [3, 7], so
     * it matches. Tokens that are not numbers are dropped by mapNotNull. Because lists are
     * compared, not sets, a repeated id counts. An empty selection turns the heart off without
     * touching the database.
     */
    private fun checkCurrentFavoriteStatus() {
        if (selectedNoiseList.isEmpty()) {
            isCurrentFavorited = false
            applyFavoriteIcon(false)
            return
        }
        
        val currentNoiseIds = selectedNoiseList.map { it.id }.sorted()
        // Tied to lifecycleScope, so the query is cancelled with the activity. The icon is updated
        // back on the main thread once the IO block returns.
        lifecycleScope.launch {
            // Whether a saved combination has the same set of noises
            val exists = withContext(Dispatchers.IO) {
                // Loads every favorite on the IO dispatcher and scans them linearly; any() stops
                // at the first match.
                AppDatabase.getInstance(this@WhiteNoisePlayActivity).whiteNoiseFavoriteDao().getAll().any { favorite ->
                    favorite.noiseIds.split(",").mapNotNull { it.trim().toIntOrNull() }.sorted() == currentNoiseIds
                }
            }
            isCurrentFavorited = exists
            applyFavoriteIcon(exists)
        }
    }
    
    /**
     * Clearing first keeps a repeated call from duplicating entries.
     */
    private fun loadNoiseData() {
        allNoiseList.clear()
        allNoiseList.addAll(WhiteNoiseDbHelper.loadWhiteNoiseList(this))
    }
    
    /**
     * Rebuilds this page from the shared state. When that state has noises, the selection is
     * replaced by them, so any unsynced picks from edit mode are dropped; this also happens on
     * every onResume. When the state is empty, any leftover playback is stopped.
     */
    private fun restoreFromMiniPlayerState() {
        val state = WhiteNoiseMiniPlayerState
        if (state.noiseList.isNotEmpty()) {
            // Always restore from state when entering white noise page
            selectedNoiseList.clear()
            // The state stores (item, volume) pairs; only the items go into the selection.
            selectedNoiseList.addAll(state.noiseList.map { it.first })
            
            // Check actual playback state from WhiteNoisePlaybackController
            isPlaying = WhiteNoisePlaybackController.isPlaying || state.isPlaying
            
            // If no noise is currently playing but we have state, restore it
            if (WhiteNoisePlaybackController.getNoiseCount() == 0) {
                // The controller is empty (nothing loaded) but the state is not, so the controller
                // rebuilds its players from the shared state; otherwise the selection is diffed
                // into the existing players.
                WhiteNoisePlaybackController.restoreFromState()
            } else {
                // Sync selectedNoiseList with actual playback state
                syncSelectedToPlayback()
            }
        } else {
            // If state is empty, stop playback
            if (WhiteNoisePlaybackController.getNoiseCount() > 0) {
                // The state is empty, so players still held by the controller are torn down to
                // match it.
                WhiteNoisePlaybackController.stop(true)
            }
        }
        // Runs after both branches so the button and the bars always reflect the outcome.
        updatePlayPauseButton()
        updateVolumeBars()
    }
    
    
    /**
     * Wires the header and footer controls, then builds the grid adapter.
     */
    private fun setupViews() {
        binding.apply {
            // Back button
            ivBack.setOnClickListener {
                finish()
            }
            
            // Click title to rename
            tvNoiseName.setOnClickListener {
                showRenameDialog()
            }
            
            // Favorite button
            ivFavorite.setOnClickListener {
                // Saves under the current title text, which is either a name from the rename
                // dialog or the " + "-joined noise names set by updateVolumeBars.
                saveWhiteNoiseCombination(tvNoiseName.text.toString())
            }
            
            // Timer button
            ivTimer.setOnClickListener {
                showSleepTimerBottomSheet()
            }
            
            // Edit mode toggle button
            layoutEdit.setOnClickListener {
                toggleEditMode()
            }
            
            // Play/Pause button
            ivPlayPause.setOnClickListener {
                togglePlayPause()
            }
        }
        
        // Setup adapter
        initNoiseSelectAdapter()
    }
    
    /**
     * Leaving edit mode through this toggle is the point where the new selection takes effect.
     */
    private fun toggleEditMode() {
        isEditMode = !isEditMode
        updateEditModeUI()
    }
    
    /**
     * Entering edit mode only changes visibility and refreshes the grid. Leaving it applies the
     * selection to playback and then rechecks the heart, because the combination may have changed.
     */
    private fun updateEditModeUI() {
        binding.apply {
            if (isEditMode) {
                // Show noise list, hide volume bars and bottom controls
                rvWhiteNoiseList.visibility = View.VISIBLE
                // The volume bars and footer are hidden while editing, so play/pause is not
                // reachable in this mode.
                layoutVolumeBars.visibility = View.GONE
                layoutBottomControls.visibility = View.GONE
                // Refresh list to show current selection
                noiseSelectAdapter.submitList(allNoiseList)
            } else {
                // Show volume bars and bottom controls, hide noise list
                rvWhiteNoiseList.visibility = View.GONE
                layoutVolumeBars.visibility = View.VISIBLE
                // The diff below makes the newly picked noises audible and refreshes the bars.
                layoutBottomControls.visibility = View.VISIBLE
                // Sync selected items to playback and update volume bars
                syncSelectedToPlayback()
                // The heart follows the edited combination
                checkCurrentFavoriteStatus()
            }
        }
    }
    
    /**
     * Builds a two-column grid whose checkboxes are always derived from selectedNoiseList, not
     * stored per item.
     */
    private fun initNoiseSelectAdapter() {
        val recyclerView = binding.rvWhiteNoiseList
        
        val bindConfig = BindViewAdapterConfig<ItemWhiteNoiseSelectBinding, WhiteNoiseItem>()
        bindConfig.layoutManger = GridLayoutManager(this, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Every item takes one of the two spans, so each row holds two items.
                override fun getSpanSize(position: Int): Int = 1
            }
        }
        
        // Add ItemDecoration for spacing
        binding.rvWhiteNoiseList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Insets all four sides by the same amount, so the gap between neighbours is twice the
            // gap at the list edges. The dimension is read on every call.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val space = resources.getDimensionPixelSize(R.dimen.white_noise_item_spacing)
                outRect.set(space, space, space, space)
            }
        })
        
        // The default circle is set before anything else so a recycled row whose item has an empty
        // icon does not keep the previous item's picture, since Glide is skipped in that case.
        bindConfig.onBindView { binding, data, position ->
            // 先直接设置默认/错误图标，确保能看到
            binding.ivNoiseIcon.setImageResource(R.drawable.bg_noise_item_circle)
            // 使用 Glide 异步加载网络图片
            if (data.icon.isNotEmpty()) {
                Glide.with(this@WhiteNoisePlayActivity)
                    .load(data.icon)
                    .placeholder(R.drawable.bg_noise_item_circle)
                    .error(R.drawable.bg_noise_item_circle)
                    .into(binding.ivNoiseIcon)
            }
            // The checkbox state is recomputed from selectedNoiseList on each bind.
            binding.tvNoiseName.text = data.name
            // Check if currently selected
            binding.cbSelected.isChecked = selectedNoiseList.any { it.id == data.id }
        }
        
        // The checkbox is reread from the list after the toggle, so a click ignored at the cap
        // leaves it unchecked.
        bindConfig.onItemClick { binding, data, position ->
            // Toggle selection immediately
            toggleNoiseSelection(data)
            // Update checkbox state
            binding.cbSelected.isChecked = selectedNoiseList.any { it.id == data.id }
            // Will be synced when switching to play mode
        }
        
        noiseSelectAdapter = recyclerView.bindAdapter(bindConfig)
    }
    
    /**
     * Matches by id, not by object identity. A second click removes the item. If
     * getMaxNoiseCount() returns N and N items are already picked, the new pick is ignored
     * silently.
     */
    private fun toggleNoiseSelection(noise: WhiteNoiseItem) {
        val existing = selectedNoiseList.find { it.id == noise.id }
        if (existing != null) {
            selectedNoiseList.remove(existing)
        } else {
            if (selectedNoiseList.size < WhiteNoisePlaybackController.getMaxNoiseCount()) {
                selectedNoiseList.add(noise)
            }
            // If max reached, do nothing
        }
    }
    
    /**
     * 将选中的噪音与播放状态同步
     */
    private fun syncSelectedToPlayback() {
        // Reconciles the controller with the selection. If the selection is empty, all playback
        // stops and the shared state is cleared; otherwise players whose ids are no longer picked
        // are removed, newly picked ids are added, and the controller's resulting list is written
        // back to the shared state.
        Log.d("WhiteNoise", "=== syncSelectedToPlayback called ===")
        Log.d("WhiteNoise", "selectedNoiseList size: ${selectedNoiseList.size}")
        Log.d("WhiteNoise", "selectedNoiseList items: ${selectedNoiseList.map { "${it.id}:${it.name}" }}")

        // An empty selection also clears the shared state, so a later restore finds nothing and
        // leaves the controller stopped.
        if (selectedNoiseList.isEmpty()) {
            // If no noises selected, stop playback
            Log.d("WhiteNoise", "selectedNoiseList is empty, stopping")
            WhiteNoisePlaybackController.stop(true)
            WhiteNoiseMiniPlayerState.clear()
            isPlaying = false
            updatePlayPauseButton()
            updateVolumeBars() // Update volume bars (will set all to GONE)
            return
        }
        
        // 计算需要添加和删除的噪音
        val currentPlayingIds = WhiteNoisePlaybackController.getCurrentNoiseList().map { it.first.id }.toSet()
        Log.d("WhiteNoise", "currentPlayingIds size: ${currentPlayingIds.size}, values: $currentPlayingIds")
        val selectedIds = selectedNoiseList.map { it.id }.toSet()
        Log.d("WhiteNoise", "selectedIds: $selectedIds")
        
        // Worked example: if {1, 2, 3} are playing and {2, 4} are selected, ids 1 and 3 are
        // removed, 4 is added, and 2 keeps its existing player and volume.
        val idsToRemove = currentPlayingIds - selectedIds
        Log.d("WhiteNoise", "idsToRemove: $idsToRemove")
        
        // 移除不再选中的噪音
        for (id in idsToRemove) {
            Log.d("WhiteNoise", "Removing noise id: $id")
            WhiteNoisePlaybackController.removeNoiseById(id)
        }
        
        // Computed after the removals, but from the same snapshot of playing ids taken before
        // them.
        val idsToAdd = selectedIds - currentPlayingIds
        Log.d("WhiteNoise", "idsToAdd: $idsToAdd")
        
        // 添加新选中的噪音
        for (id in idsToAdd) {
            // A noise that is still in the shared state gets its saved volume back; a fresh pick
            // starts at 50.
            val noise = selectedNoiseList.find { it.id == id }
            if (noise != null) {
                // Get volume from state if available, otherwise default to 50
                val volume = WhiteNoiseMiniPlayerState.noiseList.find { it.first.id == id }?.second ?: 50
                Log.d("WhiteNoise", "Adding noise: ${noise.name}, volume: $volume")
                // The result is only logged. The bars and title below are built from the
                // controller's list, so a noise the controller refuses stays selected but gets no
                // bar.
                val added = WhiteNoisePlaybackController.addNoise(noise, volume)
                Log.d("WhiteNoise", "addNoise result: $added, current count: ${WhiteNoisePlaybackController.getNoiseCount()}")
            }
        }
        
        val currentList = WhiteNoisePlaybackController.getCurrentNoiseList()
        Log.d("WhiteNoise", "After sync, currentNoiseList size: ${currentList.size}")
        Log.d("WhiteNoise", "After sync, currentNoiseList: ${currentList.map { it.first.name }}")
        // The shared state is rebuilt from the controller's actual list, not from the selection.
        WhiteNoiseMiniPlayerState.updateNoiseList(currentList)
        WhiteNoiseMiniPlayerState.isPlaying = isPlaying
        updateVolumeBars()
    }
    
    /**
     * With nothing selected, the play button opens edit mode instead of starting playback.
     */
    private fun togglePlayPause() {
        if (selectedNoiseList.isEmpty()) {
            // If no noises selected, go to edit mode to select
            toggleEditMode()
            return
        }
        
        isPlaying = !isPlaying
        updatePlayPauseButton()
        WhiteNoiseMiniPlayerState.isPlaying = isPlaying
        
        if (isPlaying) {
            // If the controller holds no players (for example after everything was stopped), they
            // are created by the diff; otherwise the paused players are resumed.
            if (WhiteNoisePlaybackController.getNoiseCount() == 0) {
                syncSelectedToPlayback()
            } else {
                WhiteNoisePlaybackController.resume()
            }
        } else {
            WhiteNoisePlaybackController.pause()
        }
    }
    
    /**
     * The icon shows the action the button stands for in the current state: pause while playing,
     * play otherwise.
     */
    private fun updatePlayPauseButton() {
        binding.ivPlayPause.setImageResource(
            if (isPlaying) R.mipmap.icon_pause else R.mipmap.icon_play
        )
    }

    /**
     * Only sets the drawable; the favorite state itself is kept in isCurrentFavorited.
     */
    private fun applyFavoriteIcon(liked: Boolean) {
        binding.ivFavorite.setImageResource(
            if (liked) R.mipmap.icon_like_on else R.mipmap.icon_like_off
        )
    }
    
    /**
     * Slot i of four fixed rows shows entry i of the controller's list, and unused slots are
     * hidden. The title is rebuilt here too, so two playing noises named Rain and Wind show "Rain
     * + Wind". This also replaces any name set through rename.
     */
    private fun updateVolumeBars() {
        val volumeBars = listOf(
            Triple(binding.layoutVolumeBar1, binding.viewVolumeBar1, binding.ivNoiseIcon1),
            Triple(binding.layoutVolumeBar2, binding.viewVolumeBar2, binding.ivNoiseIcon2),
            Triple(binding.layoutVolumeBar3, binding.viewVolumeBar3, binding.ivNoiseIcon3),
            Triple(binding.layoutVolumeBar4, binding.viewVolumeBar4, binding.ivNoiseIcon4)
        )
        // The name labels sit outside the slot layouts, so they are hidden separately from them.
        val volumeTexts = listOf(binding.tvVolume1, binding.tvVolume2, binding.tvVolume3, binding.tvVolume4)
        
        // Get current playing noises
        val currentPlayingNoises = WhiteNoisePlaybackController.getCurrentNoiseList()
        
        // Update noise name based on currently playing noises (not selectedNoiseList)
        if (currentPlayingNoises.isNotEmpty()) {
            binding.tvNoiseName.text = currentPlayingNoises.joinToString(" + ") { it.first.name }
        } else {
            binding.tvNoiseName.text = getString(R.string.white_noise_page_title)
        }
        
        // Destructures each Triple into the slot container, the bar placeholder and the icon.
        volumeBars.forEachIndexed { index, (layout, volumeBarView, icon) ->
            if (index < currentPlayingNoises.size) {
                // Show this volume bar
                val (noise, volume) = currentPlayingNoises[index]
                layout.visibility = View.VISIBLE
                icon.visibility = View.VISIBLE
                
                // Load icon via Glide
                if (noise.icon.isNotEmpty()) {
                    Glide.with(this@WhiteNoisePlayActivity)
                        .load(noise.icon)
                        .placeholder(R.drawable.bg_noise_item_circle)
                        .error(R.drawable.bg_noise_item_circle)
                        .into(icon)
                } else {
                    icon.setImageResource(R.drawable.bg_noise_item_circle)
                }
                
                // Setup touch volume bar
                val parent = volumeBarView.parent as? FrameLayout
                parent?.let {
                    setupVolumeBar(it, index, volume)
                }
                
                volumeTexts[index].visibility = View.VISIBLE
                volumeTexts[index].text = noise.name
            } else {
                // Hide this volume bar completely
                layout.visibility = View.GONE
                volumeTexts[index].visibility = View.GONE
            }
        }
    }
    
    /**
     * Reuses the existing touch bar when it already shows the same volume, so a bar the user has
     * just dragged is not rebuilt. Otherwise it clears the container (which also drops the
     * original placeholder child) and adds a fresh full-size bar.
     */
    private fun setupVolumeBar(parent: FrameLayout, index: Int, initialVolume: Int) {
        // 如果已存在 TouchVolumeBarView 且 volume 相同，直接返回（避免滑动后重建）
        val existingView = if (parent.childCount > 0) parent.getChildAt(0) else null
        if (existingView is TouchVolumeBarView && existingView.volume == initialVolume) {
            return
        }
        parent.removeAllViews()
        val touchView = TouchVolumeBarView(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            volume = initialVolume
            setOnVolumeChangeListener(object : TouchVolumeBarView.OnVolumeChangeListener {
                // The slot index is looked up in the controller's list at drag time, so after
                // removals it targets whichever noise now occupies that slot; an index past the
                // end is ignored.
                override fun onVolumeChange(percent: Int) {
                    val currentList = WhiteNoisePlaybackController.getCurrentNoiseList()
                    if (index >= currentList.size) return
                    WhiteNoisePlaybackController.setVolumeById(currentList[index].first.id, percent)
                }

                // Live drags only change the controller. The shared state is written once, when
                // the drag ends.
                override fun onVolumeChangeFinished() {
                    // 音量调节完成，同步到共享状态
                    WhiteNoiseMiniPlayerState.updateNoiseList(WhiteNoisePlaybackController.getCurrentNoiseList())
                }
            })
        }
        parent.addView(touchView)
    }

    /**
     * 定时关闭弹层，透明底
     */
    private fun showSleepTimerBottomSheet() {
        // Clearing the sheet container's background lets only the inflated layout's own background
        // show.
        val dialog = BottomSheetDialog(this)
        val view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_audio_sleep_timer, null)
        dialog.setContentView(view)
        dialog.window?.findViewById<View?>(
            com.google.android.material.R.id.design_bottom_sheet
        )?.setBackgroundResource(android.R.color.transparent)

        val tvOff = view.findViewById<TextView>(R.id.tv_timer_off)
        val tv15 = view.findViewById<TextView>(R.id.tv_timer_15)
        val tv30 = view.findViewById<TextView>(R.id.tv_timer_30)
        val tv60 = view.findViewById<TextView>(R.id.tv_timer_60)
        val tvCustom = view.findViewById<TextView>(R.id.tv_timer_custom)

        // Highlights the row matching sleepTimerChoice, so reopening the sheet shows the active
        // choice.
        applyTimerHighlight(tvOff, tv15, tv30, tv60, tvCustom)

        tvOff.setOnClickListener {
            clearSleepTimerCompletely()
            ToastUtils.showShort(R.string.audio_sleep_timer_cleared)
            dialog.dismiss()
        }
        tv15.setOnClickListener {
            // 15 × 60,000 = 900,000 ms.
            scheduleSleepStop(15L * 60_000L, SleepTimerChoice.Preset(15))
            ToastUtils.showShort(getString(R.string.audio_sleep_timer_set_toast, 15))
            dialog.dismiss()
        }
        tv30.setOnClickListener {
            scheduleSleepStop(30L * 60_000L, SleepTimerChoice.Preset(30))
            ToastUtils.showShort(getString(R.string.audio_sleep_timer_set_toast, 30))
            dialog.dismiss()
        }
        tv60.setOnClickListener {
            scheduleSleepStop(60L * 60_000L, SleepTimerChoice.Preset(60))
            ToastUtils.showShort(getString(R.string.audio_sleep_timer_set_toast, 60))
            dialog.dismiss()
        }
        // The preset sheet is dismissed before the picker sheet opens, so only one sheet is
        // visible at a time.
        tvCustom.setOnClickListener {
            dialog.dismiss()
            showCustomSleepTimerDialog()
        }
        dialog.show()
    }

    /**
     * Resets all five rows first so only one can look selected. A Preset whose minutes value is
     * not 15, 30 or 60 would highlight no row.
     */
    private fun applyTimerHighlight(
        tvOff: TextView,
        tv15: TextView,
        tv30: TextView,
        tv60: TextView,
        tvCustom: TextView
    ) {
        resetTimerOptionStyle(tvOff, tv15, tv30, tv60, tvCustom)
        when (val choice = sleepTimerChoice) {
            SleepTimerChoice.Off -> selectOptionStyle(tvOff)
            is SleepTimerChoice.Preset -> {
                when (choice.minutes) {
                    15 -> selectOptionStyle(tv15)
                    30 -> selectOptionStyle(tv30)
                    60 -> selectOptionStyle(tv60)
                }
            }
            is SleepTimerChoice.Custom -> selectOptionStyle(tvCustom)
        }
    }

    /**
     * The hour picker ranges from 0 to 23 and the minute picker from 0 to 59, with a default of 0
     * h 15 min. For example, 1 h 30 min becomes 90 minutes and 5,400,000 ms. A total of 0:00 is
     * rejected and the sheet stays open.
     */
    private fun showCustomSleepTimerDialog() {
        val dialog = BottomSheetDialog(this)
        val customView = LayoutInflater.from(this).inflate(R.layout.dialog_audio_sleep_timer_custom, null)
        dialog.setContentView(customView)
        dialog.window?.findViewById<View?>(
            com.google.android.material.R.id.design_bottom_sheet
        )?.setBackgroundResource(android.R.color.transparent)

        val hourPicker = customView.findViewById<NumberPicker>(R.id.npHour)
        val minutePicker = customView.findViewById<NumberPicker>(R.id.npMinute)
        hourPicker.minValue = 0
        hourPicker.maxValue = 23
        hourPicker.value = 0
        minutePicker.minValue = 0
        minutePicker.maxValue = 59
        minutePicker.value = 15

        customView.findViewById<TextView>(R.id.tv_custom_cancel).setOnClickListener { dialog.dismiss() }
        customView.findViewById<TextView>(R.id.tv_custom_confirm).setOnClickListener {
            val totalMinutes = hourPicker.value * 60 + minutePicker.value
            if (totalMinutes <= 0) {
                ToastUtils.showShort(R.string.audio_sleep_timer_custom_invalid)
                return@setOnClickListener
            }
            scheduleSleepStop(totalMinutes * 60_000L, SleepTimerChoice.Custom(totalMinutes))
            ToastUtils.showShort(getString(R.string.audio_sleep_timer_set_toast, totalMinutes))
            dialog.dismiss()
        }
        dialog.show()
    }

    /** 取消选中样式：恢复初始外观 */
    private fun resetTimerOptionStyle(vararg tvs: TextView) {
        // The cast requires each option to be a direct child of a LinearLayout; any other parent
        // throws ClassCastException.
        tvs.forEach { tv ->
            // 重置 margin
            val lp = tv.layoutParams as LinearLayout.LayoutParams
            lp.marginStart = 0
            lp.marginEnd = 0
            tv.layoutParams = lp
            // 重置背景
            tv.background = null
            // 重置文字样式
            tv.setTextColor(ContextCompat.getColor(this, R.color.home_text_secondary))
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            tv.setTypeface(null, Typeface.NORMAL)
        }
    }

    /** 选中样式：左右边距、圆角背景、放大文字 */
    private fun selectOptionStyle(tv: TextView) {
        // 16 dp converted to pixels, for example 48 px at density 3.0.
        val lp = tv.layoutParams as LinearLayout.LayoutParams
        val margin = (16 * resources.displayMetrics.density).toInt()
        lp.marginStart = margin
        lp.marginEnd = margin
        tv.layoutParams = lp
        tv.setBackgroundResource(R.drawable.bg_audio_timer_option_selected)
        tv.setTextColor(ContextCompat.getColor(this, R.color.audio_time_text))
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        tv.setTypeface(null, Typeface.BOLD)
    }

    /**
     * Cancels any pending timer first, so at most one Runnable is queued. The choice is recorded
     * immediately, so the sheet highlights it before it fires.
     */
    private fun scheduleSleepStop(delayMs: Long, choice: SleepTimerChoice) {
        cancelSleepStopRunnableOnly()
        sleepTimerChoice = choice
        // When it fires, the Runnable clears its own reference and resets the choice before
        // pausing, leaving nothing to cancel later.
        val r = Runnable {
            sleepStopRunnable = null
            sleepTimerChoice = SleepTimerChoice.Off
            stopPlaybackForSleepTimer()
        }
        sleepStopRunnable = r
        handler.postDelayed(r, delayMs)
    }

    private fun cancelSleepStopRunnableOnly() {
        // removeCallbacks only drops this Runnable if it is still queued; one that has already run
        // is unaffected.
        sleepStopRunnable?.let { handler.removeCallbacks(it) }
        sleepStopRunnable = null
    }

    /**
     * Used both by the Off row and by onDestroy.
     */
    private fun clearSleepTimerCompletely() {
        cancelSleepStopRunnableOnly()
        sleepTimerChoice = SleepTimerChoice.Off
    }

    /**
     * Only pauses playback, without releasing players. When the page already shows paused, only
     * the toast appears.
     */
    private fun stopPlaybackForSleepTimer() {
        if (isPlaying) {
            isPlaying = false
            updatePlayPauseButton()
            WhiteNoiseMiniPlayerState.isPlaying = false
            WhiteNoisePlaybackController.pause()
        }
        ToastUtils.showShort(R.string.audio_sleep_timer_done)
    }

    /**
     * Prefills the last rename. A name that is empty after trimming is rejected and the sheet
     * stays open. A valid name only changes the title text and currentNoiseName; nothing is stored
     * until the heart is tapped.
     */
    private fun showRenameDialog() {
        val dialog = BottomSheetDialog(this)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_white_noise_save, null)
        dialog.setContentView(dialogView)
        dialog.window?.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)?.setBackgroundResource(android.R.color.transparent)
        
        val etName = dialogView.findViewById<EditText>(R.id.etName)
        val tvTitle = dialogView.findViewById<TextView>(R.id.tvTitle)
        val tvConfirm = dialogView.findViewById<TextView>(R.id.tvConfirm)
        
        tvTitle.text = getString(R.string.white_noise_rename_title)
        etName.setText(currentNoiseName)
        // Puts the cursor at the end of the prefilled text.
        etName.setSelection(etName.text.length)
        tvConfirm.text = getString(R.string.white_noise_rename_confirm)
        
        dialogView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dialog.dismiss()
        }
        
        tvConfirm.setOnClickListener {
            val newName = etName.text.toString().trim()
            if (newName.isEmpty()) {
                ToastUtils.showShort(R.string.white_noise_save_empty_error)
                return@setOnClickListener
            }
            currentNoiseName = newName
            binding.tvNoiseName.text = newName
            dialog.dismiss()
        }
        
        dialog.show()
    }
    
    /**
     * Writes a new favorite row on each tap; it does not look for an existing row with the same
     * noises first.
     */
    private fun saveWhiteNoiseCombination(name: String) {
        if (selectedNoiseList.isEmpty()) {
            ToastUtils.showShort(R.string.white_noise_save_no_selection)
            return
        }
        
        val database = AppDatabase.getInstance(this)
        val dao = database.whiteNoiseFavoriteDao()
        // Ids are stored comma-joined in selection order. The favorite check sorts them, so order
        // doesn't matter.
        val noiseIds = selectedNoiseList.joinToString(",") { it.id.toString() }
        // Names are comma-joined in the same order as the ids.
        val noiseNames = selectedNoiseList.joinToString(",") { it.name }
        
        // The insert runs on IO, and the heart and toast are updated on the main thread once the
        // insert returns.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Create favorite entity
                val favorite = WhiteNoiseFavoriteEntity(
                    name = name,
                    noiseIds = noiseIds,
                    noiseNames = noiseNames,
                    createdAt = System.currentTimeMillis()
                )
                dao.insert(favorite)
            }
            // Update favorite status
            isCurrentFavorited = true
            applyFavoriteIcon(true)
            ToastUtils.showShort(R.string.white_noise_save_success)
        }
    }

    /**
     * Coming back to the page re-reads the shared state; if that says playing but the controller
     * is not, the controller is resumed.
     */
    override fun onResume() {
        super.onResume()
        // Restore state when returning to the page
        restoreFromMiniPlayerState()
        // 返回页面时，如果 isPlaying 为 true 但播放器未在播放，恢复播放
        if (isPlaying && !WhiteNoisePlaybackController.isPlaying) {
            WhiteNoisePlaybackController.resume()
        }
    }
    
    /**
     * The mini player refresh is only sent when the page closes through finish, not on other ways
     * the activity is destroyed.
     */
    override fun finish() {
        super.finish()
        // 通知更新mini播放器
        EventDispatcher.notifyRefreshMiniPlayer()
    }

    override fun onDestroy() {
        // The sleep timer lives on this activity's Handler, so it is cancelled here and does not
        // outlive the page.
        clearSleepTimerCompletely()
        super.onDestroy()
    }
}
