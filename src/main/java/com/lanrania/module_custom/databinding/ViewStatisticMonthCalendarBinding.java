/*
 * Binds the view_statistic_month_calendar layout: next and previous arrow images, a grid container
 * and a go-to-today text. Like LayoutRotateNoteViewMiniBinding, inflate adds the layout's views
 * straight into a required parent and binds that parent, so the root view belongs to the caller.
 * bind finds the four children under the root in order and throws, naming the first missing id.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;

public final class ViewStatisticMonthCalendarBinding implements ViewBinding {
  /**
   * Typed as a plain View because bind accepts any view as root and never casts it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivCalendarNext;

  @NonNull
  public final ImageView ivCalendarPrev;

  @NonNull
  public final LinearLayout layoutCalendarGrid;

  @NonNull
  public final TextView tvCalendarGoToday;

  private ViewStatisticMonthCalendarBinding(@NonNull View rootView,
      @NonNull ImageView ivCalendarNext, @NonNull ImageView ivCalendarPrev,
      @NonNull LinearLayout layoutCalendarGrid, @NonNull TextView tvCalendarGoToday) {
    this.rootView = rootView;
    this.ivCalendarNext = ivCalendarNext;
    this.ivCalendarPrev = ivCalendarPrev;
    this.layoutCalendarGrid = layoutCalendarGrid;
    this.tvCalendarGoToday = tvCalendarGoToday;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatisticMonthCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected up front because the views must be attached to parent for bind to find them
    // there.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_statistic_month_calendar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewStatisticMonthCalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivCalendarNext;
      ImageView ivCalendarNext = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendarNext == null) {
        break missingId;
      }

      id = R.id.ivCalendarPrev;
      ImageView ivCalendarPrev = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendarPrev == null) {
        break missingId;
      }

      // Unlike the root-layout fields of the LinearLayout-rooted bindings, this grid is a child
      // looked up by id, so it must exist under the root.
      id = R.id.layoutCalendarGrid;
      LinearLayout layoutCalendarGrid = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalendarGrid == null) {
        break missingId;
      }

      id = R.id.tvCalendarGoToday;
      TextView tvCalendarGoToday = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarGoToday == null) {
        break missingId;
      }

      return new ViewStatisticMonthCalendarBinding(rootView, ivCalendarNext, ivCalendarPrev,
          layoutCalendarGrid, tvCalendarGoToday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
