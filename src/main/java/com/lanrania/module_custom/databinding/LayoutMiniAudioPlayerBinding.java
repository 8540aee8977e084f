/*
 * Binds the mini audio player layout, a ConstraintLayout root whose children include a noise icon
 * frame, a guideline, a play/pause icon, a text column with section and title, a RotateNoteView
 * cover and a noise count label. Both inflate overloads produce layout_mini_audio_player and pass
 * it to bind, which looks up all eight children by id in a fixed order. The first missing child
 * stops the lookups and raises a NullPointerException carrying its resource name; otherwise every
 * view goes to the private constructor. The guideline is bound as a view like the others, so it
 * must also exist in the layout.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;
import com.lanrania.module_custom.widget.RotateNoteView;

/**
 * 迷你音频播放器布局视图绑定类。
 * 负责管理{@code layout_mini_audio_player}布局，用于显示当前播放内容和播放控制按钮。
 */
public final class LayoutMiniAudioPlayerBinding implements ViewBinding {
    /** 根视图，约束布局。 */
    @NonNull
    private final ConstraintLayout rootView;

    /** 噪声图标容器。 */
    @NonNull
    public final FrameLayout flNoiseIcon;

    /** 图标区域结束位置的辅助线。 */
    @NonNull
    public final Guideline glIconEnd;

    /** 播放/暂停按钮图标。 */
    @NonNull
    public final ImageView ivMiniPlayPause;

    /** 包含标题和分类名称的文本布局。 */
    @NonNull
    public final LinearLayout layoutMiniTexts;

    /** 旋转音符视图。 */
    @NonNull
    public final RotateNoteView rotateMiniCover;

    /** 分类名称文本。 */
    @NonNull
    public final TextView tvMiniSection;

    /** 标题文本。 */
    @NonNull
    public final TextView tvMiniTitle;

    /** 噪声数量文本。 */
    @NonNull
    public final TextView tvNoiseCount;

    /**
     * Takes eight child views plus the root; every one has passed bind's null checks before
     * arriving here.
     */
    private LayoutMiniAudioPlayerBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull FrameLayout flNoiseIcon,
        @NonNull Guideline glIconEnd,
        @NonNull ImageView ivMiniPlayPause,
        @NonNull LinearLayout layoutMiniTexts,
        @NonNull RotateNoteView rotateMiniCover,
        @NonNull TextView tvMiniSection,
        @NonNull TextView tvMiniTitle,
        @NonNull TextView tvNoiseCount
    ) {
        this.rootView = rootView;
        this.flNoiseIcon = flNoiseIcon;
        this.glIconEnd = glIconEnd;
        this.ivMiniPlayPause = ivMiniPlayPause;
        this.layoutMiniTexts = layoutMiniTexts;
        this.rotateMiniCover = rotateMiniCover;
        this.tvMiniSection = tvMiniSection;
        this.tvMiniTitle = tvMiniTitle;
        this.tvNoiseCount = tvNoiseCount;
    }

    /**返回根视图。*/
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** 使用给定的{@code layoutInflater}创建{@code LayoutMiniAudioPlayerBinding}实例。 */
    @NonNull
    public static LayoutMiniAudioPlayerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with parent null and attachToParent false, so the returned player is not
        // attached to anything.
        return inflate(layoutInflater, null, false);
    }

    /**
     * 使用给定的{@code layoutInflater}和{@code parent}创建{@code LayoutMiniAudioPlayerBinding}实例。
     * 如果{@code attachToParent}为true，则将其附加到父视图。
     */
    @NonNull
    public static LayoutMiniAudioPlayerBinding inflate(
        @NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating with attachToRoot false always returns the player root itself; attaching, when
        // asked for, is done by the addView that follows.
        View root = layoutInflater.inflate(R.layout.layout_mini_audio_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** 将给定的视图绑定到{@code LayoutMiniAudioPlayerBinding}实例。 */
    @NonNull
    public static LayoutMiniAudioPlayerBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order: if both tvMiniTitle and tvNoiseCount are absent, the break
        // after tvMiniTitle leaves id at R.id.tvMiniTitle and tvNoiseCount is never checked.
        missingId: {
            id = R.id.flNoiseIcon;
            FrameLayout flNoiseIcon = ViewBindings.findChildViewById(rootView, id);
            if (flNoiseIcon == null) {
                break missingId;
            }

            id = R.id.glIconEnd;
            // Guideline is a View subclass from ConstraintLayout, so it is found by id the same
            // way as the visible children.
            Guideline glIconEnd = ViewBindings.findChildViewById(rootView, id);
            if (glIconEnd == null) {
                break missingId;
            }

            id = R.id.ivMiniPlayPause;
            ImageView ivMiniPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (ivMiniPlayPause == null) {
                break missingId;
            }

            id = R.id.layoutMiniTexts;
            LinearLayout layoutMiniTexts = ViewBindings.findChildViewById(rootView, id);
            if (layoutMiniTexts == null) {
                break missingId;
            }

            id = R.id.rotateMiniCover;
            // The lookup returns the custom RotateNoteView type directly; the view under this id
            // must be that class or a subclass, or the assignment throws ClassCastException.
            RotateNoteView rotateMiniCover = ViewBindings.findChildViewById(rootView, id);
            if (rotateMiniCover == null) {
                break missingId;
            }

            id = R.id.tvMiniSection;
            TextView tvMiniSection = ViewBindings.findChildViewById(rootView, id);
            if (tvMiniSection == null) {
                break missingId;
            }

            id = R.id.tvMiniTitle;
            TextView tvMiniTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMiniTitle == null) {
                break missingId;
            }

            id = R.id.tvNoiseCount;
            TextView tvNoiseCount = ViewBindings.findChildViewById(rootView, id);
            if (tvNoiseCount == null) {
                break missingId;
            }

            // Runs only after all eight lookups succeed; the root must be a ConstraintLayout or
            // the cast throws ClassCastException.
            return new LayoutMiniAudioPlayerBinding(
                (ConstraintLayout) rootView,
                flNoiseIcon,
                glIconEnd,
                ivMiniPlayPause,
                layoutMiniTexts,
                rotateMiniCover,
                tvMiniSection,
                tvMiniTitle,
                tvNoiseCount
            );
        }
        // Translates the last assigned id into a resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
