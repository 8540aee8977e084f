/*
 * Binds the view_statistic_noise_rating_card layout, a LinearLayout card holding a rating text and
 * its label. inflate builds a fresh tree, adds it to parent only when asked, and hands the root to
 * bind. bind casts the root and requires both text views.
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

import com.lanrania.module_custom.R;

public final class ViewStatisticNoiseRatingCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is not a separate child: it is the cast root, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout cardNoiseRating;

  @NonNull
  public final TextView tvMetricNoiseRating;

  @NonNull
  public final TextView tvMetricNoiseRatingLabel;

  private ViewStatisticNoiseRatingCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardNoiseRating, @NonNull TextView tvMetricNoiseRating,
      @NonNull TextView tvMetricNoiseRatingLabel) {
    this.rootView = rootView;
    this.cardNoiseRating = cardNoiseRating;
    this.tvMetricNoiseRating = tvMetricNoiseRating;
    this.tvMetricNoiseRatingLabel = tvMetricNoiseRatingLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatisticNoiseRatingCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller gets a detached card and must add it to a view
    // tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStatisticNoiseRatingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_statistic_noise_rating_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStatisticNoiseRatingCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout cardNoiseRating = (LinearLayout) rootView;
      // ViewStatisticMetricCardsBinding looks up the same id. Since each lookup starts from its
      // own root, the two bindings find different views.
      id = R.id.tvMetricNoiseRating;
      TextView tvMetricNoiseRating = ViewBindings.findChildViewById(rootView, id);
      if (tvMetricNoiseRating == null) {
        break missingId;
      }

      id = R.id.tvMetricNoiseRatingLabel;
      TextView tvMetricNoiseRatingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMetricNoiseRatingLabel == null) {
        break missingId;
      }

      return new ViewStatisticNoiseRatingCardBinding((LinearLayout) rootView, cardNoiseRating,
          tvMetricNoiseRating, tvMetricNoiseRatingLabel);
    }
    // This line is reached only through a break, so id is the id whose lookup returned null.
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
