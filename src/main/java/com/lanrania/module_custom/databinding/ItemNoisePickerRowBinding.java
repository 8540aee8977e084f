/*
 * Wraps one inflated noise picker row, a LinearLayout with a cover image, a playing-state overlay
 * and two text views, so callers reach those children through fields instead of repeated lookups.
 * Both inflate paths build the row from item_noise_picker_row and pass it to bind. bind looks up
 * the four children by id and throws a NullPointerException naming the first missing id; otherwise
 * it passes them all to the private constructor.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanrania.module_custom.R;

/**
 * 噪声选择行视图绑定类。
 * 负责管理{@code item_noise_picker_row}布局，用于在噪声选择器列表中展示噪声项的封面、分类和标题。
 */
public final class ItemNoisePickerRowBinding implements ViewBinding {
    /** 根视图，线性布局，包含图标和文本。 */
    @NonNull
    private final LinearLayout rootView;
    /** 噪声项封面图。 */
    @NonNull
    public final ShapeableImageView ivCover;
    /** 噪声项播放状态图标覆盖层。 */
    @NonNull
    public final ImageView ivPlaying;
    /** 噪声分类名称文本。 */
    @NonNull
    public final TextView tvSection;
    /** 噪声项标题文本。 */
    @NonNull
    public final TextView tvTitle;

    /**
     * Private so every instance comes through bind, which has already made sure no argument is
     * null.
     */
    private ItemNoisePickerRowBinding(
        @NonNull LinearLayout rootView,
        @NonNull ShapeableImageView ivCover,
        @NonNull ImageView ivPlaying,
        @NonNull TextView tvSection,
        @NonNull TextView tvTitle
    ) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivPlaying = ivPlaying;
        this.tvSection = tvSection;
        this.tvTitle = tvTitle;
    }

    /** 返回根视图。 */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** 使用给定的{@code layoutInflater}创建{@code ItemNoisePickerRowBinding}实例。 */
    @NonNull
    public static ItemNoisePickerRowBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with a null parent and attachToParent false, so the caller must add getRoot()
        // to a container itself.
        return inflate(layoutInflater, null, false);
    }

    /**
     * 使用给定的{@code layoutInflater}和{@code parent}创建{@code ItemNoisePickerRowBinding}实例。
     * 如果{@code attachToParent}为true，则将其附加到父视图。
     */
    @NonNull
    public static ItemNoisePickerRowBinding inflate(
        @NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
        // params and the explicit addView below does the attaching; the returned view is the row
        // root, not the parent.
        View root = layoutInflater.inflate(R.layout.item_noise_picker_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** 将给定的视图绑定到{@code ItemNoisePickerRowBinding}实例。 */
    @NonNull
    public static ItemNoisePickerRowBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so a break leaves id holding the id that failed; the
        // lookups run in the order below, which decides which id is reported when several are
        // missing.
        missingId: {
            id = R.id.ivCover;
            ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ivPlaying;
            ImageView ivPlaying = ViewBindings.findChildViewById(rootView, id);
            if (ivPlaying == null) {
                break missingId;
            }

            id = R.id.tvSection;
            TextView tvSection = ViewBindings.findChildViewById(rootView, id);
            if (tvSection == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other kind of root throws
            // ClassCastException here.
            return new ItemNoisePickerRowBinding((LinearLayout) rootView, ivCover, ivPlaying, tvSection, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
