/*
 * Holds the two children of one statistic insight row, an icon and a text view, beside the
 * LinearLayout that contains them. The inflate methods create the row from item_statistic_insight
 * and route it through bind. bind finds both children by id, throws a NullPointerException naming
 * the first missing one, and only then builds the instance.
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

import com.lanrania.module_custom.R;

/**
 * 统计洞察项视图绑定类。
 * 负责管理{@code item_statistic_insight}布局，用于在统计页面展示某一项洞察的图标和文本。
 */
public final class ItemStatisticInsightBinding implements ViewBinding {
    /** 根视图，线性布局，包含图标和文本。 */
    @NonNull
    private final LinearLayout rootView;

    /** 洞察项图标。 */
    @NonNull
    public final ImageView ivInsightIcon;

    /** 洞察项文本描述。 */
    @NonNull
    public final TextView tvInsightText;

    private ItemStatisticInsightBinding(
        @NonNull LinearLayout rootView,
        @NonNull ImageView ivInsightIcon,
        @NonNull TextView tvInsightText
    ) {
        this.rootView = rootView;
        this.ivInsightIcon = ivInsightIcon;
        this.tvInsightText = tvInsightText;
    }

    /** 返回根视图。 */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** 使用给定的{@code layoutInflater}创建{@code ItemStatisticInsightBinding}实例。 */
    @NonNull
    public static ItemStatisticInsightBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * 使用给定的{@code layoutInflater}和{@code parent}创建{@code ItemStatisticInsightBinding}实例。
     * 如果{@code attachToParent}为true，则将其附加到父视图。
     */
    @NonNull
    public static ItemStatisticInsightBinding inflate(
        @NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // parent, when given, only supplies layout params; attaching happens through addView when
        // attachToParent is true, so the view passed to bind is always the inflated row.
        View root = layoutInflater.inflate(R.layout.item_statistic_insight, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** 将给定的视图绑定到{@code ItemStatisticInsightBinding}实例。 */
    @NonNull
    public static ItemStatisticInsightBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivInsightIcon;
            // The generic return is cast to ImageView on assignment, so a view of another type
            // under this id throws ClassCastException instead of reaching the null check.
            ImageView ivInsightIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivInsightIcon == null) {
                break missingId;
            }

            id = R.id.tvInsightText;
            TextView tvInsightText = ViewBindings.findChildViewById(rootView, id);
            if (tvInsightText == null) {
                break missingId;
            }

            return new ItemStatisticInsightBinding((LinearLayout) rootView, ivInsightIcon, tvInsightText);
        }
        // Reached only by a break, with id still set to the lookup that returned null, so the
        // message names that resource rather than a generic field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
