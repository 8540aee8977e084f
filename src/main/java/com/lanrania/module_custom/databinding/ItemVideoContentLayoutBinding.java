/*
 * Binds one video content item: a ConstraintLayout root with a cover image, a category label, a
 * title and a row layout that holds a view-count text. inflate builds item_video_content_layout
 * and calls bind. bind resolves the five children by id in order, throws a NullPointerException
 * naming the first absent id, and otherwise constructs the binding with the root cast to
 * ConstraintLayout. rowViews and tvViews are held as separate fields, so the count text and the
 * row around it can be reached independently.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanrania.module_custom.R;

/**
 * 视频内容布局视图绑定类。
 * 负责管理{@code item_video_content_layout}布局，用于展示单个视频的封面、分类、标题和观看次数。
 */
public final class ItemVideoContentLayoutBinding implements ViewBinding {
    /** 根视图，约束布局。 */
    @NonNull
    private final ConstraintLayout rootView;
    /** 视频封面图。 */
    @NonNull
    public final ShapeableImageView ivContent;
    /** 观看次数所在的行布局。 */
    @NonNull
    public final LinearLayout rowViews;
    /** 分类名称文本。 */
    @NonNull
    public final TextView tvCategoryLabel;
    /** 视频标题文本。 */
    @NonNull
    public final TextView tvTitle;
    /** 观看次数文本。 */
    @NonNull
    public final TextView tvViews;

    /**
     * Receives only non-null views already checked in bind; private access keeps that check from
     * being bypassed.
     */
    private ItemVideoContentLayoutBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ShapeableImageView ivContent,
        @NonNull LinearLayout rowViews,
        @NonNull TextView tvCategoryLabel,
        @NonNull TextView tvTitle,
        @NonNull TextView tvViews
    ) {
        this.rootView = rootView;
        this.ivContent = ivContent;
        this.rowViews = rowViews;
        this.tvCategoryLabel = tvCategoryLabel;
        this.tvTitle = tvTitle;
        this.tvViews = tvViews;
    }

    /** 返回根视图。 */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** 使用给定的{@code layoutInflater}创建{@code ItemVideoContentLayoutBinding}实例。 */
    @NonNull
    public static ItemVideoContentLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Equivalent to inflate(layoutInflater, null, false): no parent and nothing attached.
        return inflate(layoutInflater, null, false);
    }

    /**
     * 使用给定的{@code layoutInflater}和{@code parent}创建{@code ItemVideoContentLayoutBinding}实例。
     * 如果{@code attachToParent}为true，则将其附加到父视图。
     */
    @NonNull
    public static ItemVideoContentLayoutBinding inflate(
        @NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is fixed at false so root is the item itself; when attachToParent is true,
        // addView appends it as the parent's last child.
        View root = layoutInflater.inflate(R.layout.item_video_content_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** 将给定的视图绑定到{@code ItemVideoContentLayoutBinding}实例。 */
    @NonNull
    public static ItemVideoContentLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup and is the only value carried out of this labeled
        // block on a break, so it always names the view whose lookup failed.
        missingId: {
            id = R.id.ivContent;
            ShapeableImageView ivContent = ViewBindings.findChildViewById(rootView, id);
            if (ivContent == null) {
                break missingId;
            }

            // tvViews is looked up below on its own, so its search is not limited to rowViews;
            // both are searched from rootView.
            id = R.id.rowViews;
            LinearLayout rowViews = ViewBindings.findChildViewById(rootView, id);
            if (rowViews == null) {
                break missingId;
            }

            id = R.id.tvCategoryLabel;
            TextView tvCategoryLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvCategoryLabel == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvViews;
            TextView tvViews = ViewBindings.findChildViewById(rootView, id);
            if (tvViews == null) {
                break missingId;
            }

            // Runs only after all five lookups succeed; a root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new ItemVideoContentLayoutBinding((ConstraintLayout) rootView, ivContent, rowViews,
                    tvCategoryLabel, tvTitle, tvViews);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
