/*
 * Binds one white noise selection item: a LinearLayout root with a check box, an icon and a name
 * label. Both inflate overloads create item_white_noise_select and hand it to bind. bind fetches
 * cbSelected, ivNoiseIcon and tvNoiseName in that order, throws a NullPointerException naming the
 * first one missing, and otherwise wraps them in a new instance.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;

/**
 * 白噪声选择项视图绑定类。
 * 负责管理{@code item_white_noise_select}布局，用于展示单个白噪声的图标、名称和选择状态。
 */
public final class ItemWhiteNoiseSelectBinding implements ViewBinding {
    /** 根视图，线性布局，包含图标、名称和选择框。 */
    @NonNull
    private final LinearLayout rootView;

    /** 选择状态复选框。 */
    @NonNull
    public final CheckBox cbSelected;

    /** 白噪声图标。 */
    @NonNull
    public final ImageView ivNoiseIcon;

    /** 白噪声名称文本。 */
    @NonNull
    public final TextView tvNoiseName;

    /**
     * Private so the non-null guarantee that bind sets up holds for every field.
     */
    private ItemWhiteNoiseSelectBinding(
        @NonNull LinearLayout rootView,
        @NonNull CheckBox cbSelected,
        @NonNull ImageView ivNoiseIcon,
        @NonNull TextView tvNoiseName
    ) {
        this.rootView = rootView;
        this.cbSelected = cbSelected;
        this.ivNoiseIcon = ivNoiseIcon;
        this.tvNoiseName = tvNoiseName;
    }

    /**返回根视图。*/
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** 使用给定的{@code layoutInflater}创建{@code ItemWhiteNoiseSelectBinding}实例。 */
    @NonNull
    public static ItemWhiteNoiseSelectBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent nothing is attached; the caller adds getRoot() to a container itself.
        return inflate(layoutInflater, null, false);
    }

    /**
     * 使用给定的{@code layoutInflater}和{@code parent}创建{@code ItemWhiteNoiseSelectBinding}实例。
     * 如果{@code attachToParent}为true，则将其附加到父视图。
     */
    @NonNull
    public static ItemWhiteNoiseSelectBinding inflate(
        @NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Attaching is never left to the inflater; addView is called only when attachToParent is
        // true, so root stays the item view in both cases.
        View root = layoutInflater.inflate(R.layout.item_white_noise_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** 将给定的视图绑定到{@code ItemWhiteNoiseSelectBinding}实例。 */
    @NonNull
    public static ItemWhiteNoiseSelectBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cbSelected;
            // The generic lookup result is cast to CheckBox on assignment; a different view type
            // under this id throws ClassCastException rather than being reported as missing.
            CheckBox cbSelected = ViewBindings.findChildViewById(rootView, id);
            if (cbSelected == null) {
                break missingId;
            }

            id = R.id.ivNoiseIcon;
            ImageView ivNoiseIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivNoiseIcon == null) {
                break missingId;
            }

            id = R.id.tvNoiseName;
            TextView tvNoiseName = ViewBindings.findChildViewById(rootView, id);
            if (tvNoiseName == null) {
                break missingId;
            }

            // A root other than a LinearLayout fails this cast with ClassCastException.
            return new ItemWhiteNoiseSelectBinding((LinearLayout) rootView, cbSelected, ivNoiseIcon, tvNoiseName);
        }
        // Turns the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
