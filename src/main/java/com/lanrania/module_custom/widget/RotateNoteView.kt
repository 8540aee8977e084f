/*
 * Spins a cover image inside a container while four note images drift out along curved paths,
 * growing and fading as they go. The constructor reads the variant attribute and inflates either
 * the full or the mini layout; both supply the same container, cover and four notes. initAnimator
 * must run before startAnim, because start, pause and stop act only on the animators it created.
 * startAnim starts or resumes them, pauseAnim holds them, and stopAnim cancels them and resets the
 * views, which also happens on detach. Note paths are in units of the container's width, applied
 * on every frame.
 */
package com.lanrania.module_custom.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.lanrania.module_custom.R
import com.lanrania.module_custom.databinding.LayoutRotateNoteViewBinding
import com.lanrania.module_custom.databinding.LayoutRotateNoteViewMiniBinding
import com.lanrania.module_custom.widget.animatorpath.PathEvaluator
import com.lanrania.module_custom.widget.animatorpath.PathPoint

/**
 * 旋转封面 + 飘出的音符：封面匀速旋转，四个音符沿贝塞尔路径（[PathEvaluator]）飘出并淡出。
 * app:rotateNoteVariant = full（播放页大封面）/ mini（迷你播放条小封面）。
 */
class RotateNoteView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val coverContainer: FrameLayout
    private val coverImage: AppCompatImageView
    private val notes: List<AppCompatImageView>

    private var rotateAnimator: ObjectAnimator? = null
    /**
     * Filled once by initAnimator, with one animator per note in the same order as notes.
     */
    private val noteAnimators = mutableListOf<ValueAnimator>()

    init {
        // attr 的 id 无法固定，只能通过宿主生成的 R 读取
        val a = context.obtainStyledAttributes(
            attrs, com.lanrania.module_host.R.styleable.RotateNoteView, defStyleAttr, 0
        )
        // Any value other than mini, including a missing attribute, gives the full layout.
        val variant = a.getInt(com.lanrania.module_host.R.styleable.RotateNoteView_rotateNoteVariant, VARIANT_FULL)
        a.recycle()
        val inflater = LayoutInflater.from(context)
        if (variant == VARIANT_MINI) {
            val b = LayoutRotateNoteViewMiniBinding.inflate(inflater, this)
            coverContainer = b.musicButtonMbRl
            coverImage = b.musicInfoIv
            notes = listOf(b.noteQuaver1, b.noteQuaver2, b.noteQuaver3, b.noteQuaver4)
        } else {
            val b = LayoutRotateNoteViewBinding.inflate(inflater, this)
            coverContainer = b.musicButtonMbRl
            coverImage = b.musicInfoIv
            notes = listOf(b.noteQuaver1, b.noteQuaver2, b.noteQuaver3, b.noteQuaver4)
        }
        // Notes start invisible, and only the note update listener raises their alpha, so they
        // stay hidden until those animators run.
        notes.forEach { it.alpha = 0f }
    }

    /** 创建封面旋转与音符飘动动画；已创建时不重复创建。 */
    fun initAnimator() {
        // Without this check a second call would add a second set of note animators to the list.
        if (rotateAnimator != null) return
        // Linear and repeated forever: one 360 degree turn every ROTATE_DURATION, 12 s.
        rotateAnimator = ObjectAnimator.ofFloat(coverContainer, View.ROTATION, 0f, 360f).apply {
            duration = ROTATE_DURATION
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
        // 路径以封面边长为单位，运行时乘以实际尺寸，布局前创建也不受影响
        val paths = listOf(
            PathPoint.curveTo(-0.1f, -0.2f, 0.15f, -0.35f, 0.05f, -0.5f),
            PathPoint.quadTo(0.25f, -0.15f, 0.2f, -0.45f),
            PathPoint.curveTo(0.1f, -0.1f, -0.15f, -0.3f, -0.05f, -0.55f),
            PathPoint.quadTo(-0.2f, -0.2f, -0.1f, -0.4f),
        )
        // paths[index] pairs each note with one path, so the notes list and the paths list must
        // have the same length.
        notes.forEachIndexed { index, note ->
            val animator = ValueAnimator.ofObject(PathEvaluator(), PathPoint.moveTo(0f, 0f), paths[index])
            animator.duration = NOTE_DURATION
            // Spreads the note starts over one cycle: 3000 / 4 = 750 ms, so the four notes begin
            // at 0, 750, 1500 and 2250 ms.
            animator.startDelay = NOTE_DURATION / notes.size * index
            animator.repeatCount = ValueAnimator.INFINITE
            animator.interpolator = LinearInterpolator()
            animator.addUpdateListener {
                val point = it.animatedValue as PathPoint
                // Read on every frame, so a size change applies at once. Before layout the width
                // is 0 and every note stays at its origin.
                val size = coverContainer.width.toFloat()
                val fraction = it.animatedFraction
                note.translationX = point.mX * size
                note.translationY = point.mY * size
                // Over one cycle alpha falls from 1 to 0 while scale grows from 0.6 to 1.2.
                // Halfway through, alpha is 0.5 and scale is 0.9.
                note.alpha = 1f - fraction
                note.scaleX = 0.6f + 0.6f * fraction
                note.scaleY = note.scaleX
            }
            noteAnimators.add(animator)
        }
    }

    /** 加载封面图；无地址或加载失败时显示默认封面。 */
    fun setMusicInfoAvatar(url: String?) {
        // circleCrop delivers a round image, so the spinning container shows a turning disc.
        Glide.with(this)
            .load(url)
            .placeholder(R.mipmap.icon_music_cover_bg)
            .error(R.mipmap.icon_music_cover_bg)
            .circleCrop()
            .into(coverImage)
    }

    /** 开始或从暂停处继续。 */
    fun startAnim() {
        // isStarted stays true for a started animator that is paused, so pause then start resumes
        // from the same angle instead of starting over. Before initAnimator the rotate animator is
        // null and this does nothing.
        rotateAnimator?.let { if (it.isStarted) it.resume() else it.start() }
        noteAnimators.forEach { if (it.isStarted) it.resume() else it.start() }
    }

    /** 停在当前角度。 */
    fun pauseAnim() {
        // Paused animators keep their current fraction, so the notes also stay where they are.
        rotateAnimator?.pause()
        noteAnimators.forEach { it.pause() }
    }

    /** 停止并回到初始状态。 */
    fun stopAnim() {
        // Cancelling leaves the views at their last frame, so rotation, alpha and translation are
        // put back by hand below.
        rotateAnimator?.cancel()
        noteAnimators.forEach { it.cancel() }
        coverContainer.rotation = 0f
        notes.forEach {
            it.alpha = 0f
            it.translationX = 0f
            it.translationY = 0f
        }
    }

    /**
     * Because cancel clears isStarted, a later startAnim starts the animators from the beginning
     * rather than resuming.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 无限循环的动画会一直持有视图（以及页面），离开窗口时停止
        stopAnim()
    }

    private companion object {
        /** 与 attrs 中 rotateNoteVariant 的 enum 值一致 */
        const val VARIANT_FULL = 0
        const val VARIANT_MINI = 1
        /**
         * One full turn of the cover takes 12 s; one note cycle takes 3 s.
         */
        const val ROTATE_DURATION = 12_000L
        const val NOTE_DURATION = 3_000L
    }
}
