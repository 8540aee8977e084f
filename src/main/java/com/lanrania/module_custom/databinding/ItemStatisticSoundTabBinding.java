/*
 * Binds one statistic sound tab, a FrameLayout root holding a pointer icon and a label. The two
 * inflate overloads build item_statistic_sound_tab and pass the new view to bind. bind resolves
 * ivTabPointer and then tvTabLabel by id and throws a NullPointerException naming whichever is
 * missing first.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;

/**
 * 声音标签页视图绑定类。
 * 负责管理{@code item_statistic_sound_tab}布局，用于在统计页面展示声音标签页项。
 */
public final class ItemStatisticSoundTabBinding implements ViewBinding {
    /** 根视图，帧布局。 */
    @NonNull
    private final FrameLayout rootView;

    /** 标签指示器图标。 */
    @NonNull
    public final ImageView ivTabPointer;

    /** 标签名称文本。 */
    @NonNull
    public final TextView tvTabLabel;

    /**
     * Reachable only from bind, after both child lookups have returned non-null views.
     */
    private ItemStatisticSoundTabBinding(
        @NonNull FrameLayout rootView,
        @NonNull ImageView ivTabPointer,
        @NonNull TextView tvTabLabel
    ) {
        this.rootView = rootView;
        this.ivTabPointer = ivTabPointer;
        this.tvTabLabel = tvTabLabel;
    }

    /** 返回根视图。 */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /** 使用给定的{@code layoutInflater}创建{@code ItemStatisticSoundTabBinding}实例。 */
    @NonNull
    public static ItemStatisticSoundTabBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes a null parent and false, so nothing is attached and the tab's root view is
        // returned with no parent.
        return inflate(layoutInflater, null, false);
    }

    /**
     * 使用给定的{@code layoutInflater}和{@code parent}创建{@code item_statistic_sound_tab}布局的绑定实例。
     * 如果{@code attachToParent}为true，则将其附加到父视图。
     */
    @NonNull
    public static ItemStatisticSoundTabBinding inflate(
        @NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The third argument is false regardless of attachToParent; this makes the inflater return
        // the tab root rather than parent, and the addView below does any attaching.
        View root = layoutInflater.inflate(R.layout.item_statistic_sound_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** 将给定的视图绑定到{@code item_statistic_sound_tab}布局并返回相应的绑定实例。 */
    @NonNull
    public static ItemStatisticSoundTabBinding bind(@NonNull View rootView) {
        int id;
        // If both views are missing, only ivTabPointer is reported, since it is looked up first
        // and the break skips the rest.
        missingId: {
            id = R.id.ivTabPointer;
            ImageView ivTabPointer = ViewBindings.findChildViewById(rootView, id);
            if (ivTabPointer == null) {
                break missingId;
            }

            id = R.id.tvTabLabel;
            TextView tvTabLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvTabLabel == null) {
                break missingId;
            }

            // Casting to FrameLayout assumes the layout's root is a FrameLayout; any other root
            // type throws ClassCastException here.
            return new ItemStatisticSoundTabBinding((FrameLayout) rootView, ivTabPointer, tvTabLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
