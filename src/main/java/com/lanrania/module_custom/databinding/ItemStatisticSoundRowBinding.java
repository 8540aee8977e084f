/*
 * Binds one statistic sound row: a LinearLayout root whose children include a frame container,
 * play and share icons, a SeekBar for progress and a time label. Inflation from
 * item_statistic_sound_row and direct calls to bind both end in bind. It fetches the five children
 * in a fixed order, stops at the first one that is absent and throws with its resource name, and
 * otherwise constructs the binding. Callers then reach the views directly through the public final
 * fields, with no further lookups.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;

/**
 * 声音列表行视图绑定类。
 * 负责管理{@code item_statistic_sound_row}布局，用于在统计页面展示单个音频的时间、播放进度和播放、分享按钮。
 */
public final class ItemStatisticSoundRowBinding implements ViewBinding {
    /** 根视图，线性布局。 */
    @NonNull
    private final LinearLayout rootView;

    /** 音频行背景容器。 */
    @NonNull
    public final FrameLayout flSoundRow;

    /** 播放/暂停按钮图标。 */
    @NonNull
    public final ImageView ivStatisticSoundPlay;

    /** 分享按钮图标。 */
    @NonNull
    public final ImageView ivStatisticSoundShare;

    /** 播放进度拖动条。 */
    @NonNull
    public final SeekBar sbSoundProgress;

    /** 音频时间文本。 */
    @NonNull
    public final TextView tvStatisticSoundTime;

    /**
     * All six arguments come from a bind call that has already rejected null, so the fields never
     * hold null.
     */
    private ItemStatisticSoundRowBinding(
        @NonNull LinearLayout rootView,
        @NonNull FrameLayout flSoundRow,
        @NonNull ImageView ivStatisticSoundPlay,
        @NonNull ImageView ivStatisticSoundShare,
        @NonNull SeekBar sbSoundProgress,
        @NonNull TextView tvStatisticSoundTime
    ) {
        this.rootView = rootView;
        this.flSoundRow = flSoundRow;
        this.ivStatisticSoundPlay = ivStatisticSoundPlay;
        this.ivStatisticSoundShare = ivStatisticSoundShare;
        this.sbSoundProgress = sbSoundProgress;
        this.tvStatisticSoundTime = tvStatisticSoundTime;
    }

    /** 返回根视图。 */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** 使用给定的{@code layoutInflater}创建{@code ItemStatisticSoundRowBinding}实例。 */
    @NonNull
    public static ItemStatisticSoundRowBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Without a parent, the inflated row gets no parent-generated layout params; add getRoot()
        // to a container before it is shown.
        return inflate(layoutInflater, null, false);
    }

    /**
     * 使用给定的{@code layoutInflater}和{@code parent}创建{@code ItemStatisticSoundRowBinding}实例。
     * 如果{@code attachToParent}为true，则将其附加到父视图。
     */
    @NonNull
    public static ItemStatisticSoundRowBinding inflate(
        @NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating with attachToRoot false and then calling addView keeps root pointing at the
        // row itself, which bind needs because it casts root to LinearLayout.
        View root = layoutInflater.inflate(R.layout.item_statistic_sound_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** 将给定的视图绑定到{@code ItemStatisticSoundRowBinding}实例。 */
    @NonNull
    public static ItemStatisticSoundRowBinding bind(@NonNull View rootView) {
        int id;
        // Worked case: if flSoundRow and ivStatisticSoundPlay are found but ivStatisticSoundShare
        // is null, the break leaves id equal to R.id.ivStatisticSoundShare and the later lookups
        // never run.
        missingId: {
            id = R.id.flSoundRow;
            FrameLayout flSoundRow = ViewBindings.findChildViewById(rootView, id);
            if (flSoundRow == null) {
                break missingId;
            }

            id = R.id.ivStatisticSoundPlay;
            ImageView ivStatisticSoundPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivStatisticSoundPlay == null) {
                break missingId;
            }

            id = R.id.ivStatisticSoundShare;
            ImageView ivStatisticSoundShare = ViewBindings.findChildViewById(rootView, id);
            if (ivStatisticSoundShare == null) {
                break missingId;
            }

            id = R.id.sbSoundProgress;
            SeekBar sbSoundProgress = ViewBindings.findChildViewById(rootView, id);
            if (sbSoundProgress == null) {
                break missingId;
            }

            id = R.id.tvStatisticSoundTime;
            TextView tvStatisticSoundTime = ViewBindings.findChildViewById(rootView, id);
            if (tvStatisticSoundTime == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed; rootView is cast to LinearLayout and
            // would throw ClassCastException for any other root type.
            return new ItemStatisticSoundRowBinding(
                (LinearLayout) rootView,
                flSoundRow,
                ivStatisticSoundPlay,
                ivStatisticSoundShare,
                sbSoundProgress,
                tvStatisticSoundTime
            );
        }
        // Converts the failed integer id into its resource name so the exception message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
