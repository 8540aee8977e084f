/*
 * Binds the view_statistic_noise_chart layout: a LinearLayout root that holds a line chart, an
 * empty-state layout and an average text view. inflate builds a new tree, optionally adds it to
 * parent, and passes its root to bind. bind casts the root and looks up the three children in
 * order, throwing with the name of the first missing id.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.lanrania.module_custom.R;

public final class ViewStatisticNoiseChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind fills both from the one cast.
   */
  @NonNull
  public final LinearLayout layoutNoiseChart;

  /**
   * Required like the chart: bind throws if the empty-state layout is absent from the tree.
   */
  @NonNull
  public final LinearLayout layoutNoiseChartEmpty;

  @NonNull
  public final LineChart lineChartNoise;

  @NonNull
  public final TextView tvNoiseChartAvg;

  private ViewStatisticNoiseChartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutNoiseChart, @NonNull LinearLayout layoutNoiseChartEmpty,
      @NonNull LineChart lineChartNoise, @NonNull TextView tvNoiseChartAvg) {
    this.rootView = rootView;
    this.layoutNoiseChart = layoutNoiseChart;
    this.layoutNoiseChartEmpty = layoutNoiseChartEmpty;
    this.lineChartNoise = lineChartNoise;
    this.tvNoiseChartAvg = tvNoiseChartAvg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatisticNoiseChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStatisticNoiseChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this step parent is used only for layout parameters. It must be non-null when
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.view_statistic_noise_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStatisticNoiseChartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout layoutNoiseChart = (LinearLayout) rootView;
      id = R.id.layoutNoiseChartEmpty;
      LinearLayout layoutNoiseChartEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoiseChartEmpty == null) {
        break missingId;
      }

      id = R.id.lineChartNoise;
      // findChildViewById is generic, so the LineChart type comes from the assignment. A view with
      // this id of another type would fail here with ClassCastException.
      LineChart lineChartNoise = ViewBindings.findChildViewById(rootView, id);
      if (lineChartNoise == null) {
        break missingId;
      }

      id = R.id.tvNoiseChartAvg;
      TextView tvNoiseChartAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvNoiseChartAvg == null) {
        break missingId;
      }

      return new ViewStatisticNoiseChartBinding((LinearLayout) rootView, layoutNoiseChart,
          layoutNoiseChartEmpty, lineChartNoise, tvNoiseChartAvg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
