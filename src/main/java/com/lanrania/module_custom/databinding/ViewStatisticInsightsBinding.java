/*
 * Binds the view_statistic_insights layout, whose root is a LinearLayout holding a RecyclerView.
 * inflate creates the tree, adds it to a parent only when asked, and hands the new root to bind.
 * bind casts the root and looks up the RecyclerView, or throws naming its id.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;

public final class ViewStatisticInsightsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the cast root in for both.
   */
  @NonNull
  public final LinearLayout layoutInsights;

  @NonNull
  public final RecyclerView rvInsightItems;

  private ViewStatisticInsightsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutInsights, @NonNull RecyclerView rvInsightItems) {
    this.rootView = rootView;
    this.layoutInsights = layoutInsights;
    this.rvInsightItems = rvInsightItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatisticInsightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStatisticInsightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters without adding the
    // view. Adding happens below only when asked, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.view_statistic_insights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStatisticInsightsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Throws ClassCastException if the given root is not a LinearLayout.
      LinearLayout layoutInsights = (LinearLayout) rootView;
      id = R.id.rvInsightItems;
      RecyclerView rvInsightItems = ViewBindings.findChildViewById(rootView, id);
      if (rvInsightItems == null) {
        break missingId;
      }

      return new ViewStatisticInsightsBinding((LinearLayout) rootView, layoutInsights,
          rvInsightItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
