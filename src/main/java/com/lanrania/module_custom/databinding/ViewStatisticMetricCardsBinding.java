/*
 * Binds the view_statistic_metric_cards layout: a LinearLayout root holding four card layouts
 * (duration, events, noise and score) and eight text views for their values, trends and labels.
 * inflate builds the tree, adds it to parent only when asked, and passes the new root to bind.
 * bind checks the twelve required children one by one and stops at the first one that is absent.
 * As a result, the error names a single id even when several are missing.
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

public final class ViewStatisticMetricCardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardMetricDuration;

  @NonNull
  public final LinearLayout cardMetricEvents;

  @NonNull
  public final LinearLayout cardMetricNoise;

  @NonNull
  public final LinearLayout cardMetricScore;

  /**
   * This is not a child: bind fills it with the root itself, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout layoutMetricCards;

  @NonNull
  public final TextView tvMetricDuration;

  @NonNull
  public final TextView tvMetricDurationTrend;

  @NonNull
  public final TextView tvMetricEvents;

  @NonNull
  public final TextView tvMetricEventsLabel;

  @NonNull
  public final TextView tvMetricNoiseLabel;

  @NonNull
  public final TextView tvMetricNoiseRating;

  @NonNull
  public final TextView tvMetricScore;

  @NonNull
  public final TextView tvMetricScoreTrend;

  private ViewStatisticMetricCardsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardMetricDuration, @NonNull LinearLayout cardMetricEvents,
      @NonNull LinearLayout cardMetricNoise, @NonNull LinearLayout cardMetricScore,
      @NonNull LinearLayout layoutMetricCards, @NonNull TextView tvMetricDuration,
      @NonNull TextView tvMetricDurationTrend, @NonNull TextView tvMetricEvents,
      @NonNull TextView tvMetricEventsLabel, @NonNull TextView tvMetricNoiseLabel,
      @NonNull TextView tvMetricNoiseRating, @NonNull TextView tvMetricScore,
      @NonNull TextView tvMetricScoreTrend) {
    this.rootView = rootView;
    this.cardMetricDuration = cardMetricDuration;
    this.cardMetricEvents = cardMetricEvents;
    this.cardMetricNoise = cardMetricNoise;
    this.cardMetricScore = cardMetricScore;
    this.layoutMetricCards = layoutMetricCards;
    this.tvMetricDuration = tvMetricDuration;
    this.tvMetricDurationTrend = tvMetricDurationTrend;
    this.tvMetricEvents = tvMetricEvents;
    this.tvMetricEventsLabel = tvMetricEventsLabel;
    this.tvMetricNoiseLabel = tvMetricNoiseLabel;
    this.tvMetricNoiseRating = tvMetricNoiseRating;
    this.tvMetricScore = tvMetricScore;
    this.tvMetricScoreTrend = tvMetricScoreTrend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatisticMetricCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller gets a detached tree and must add
    // it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStatisticMetricCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so parent only lends layout parameters. When the flag
    // is true, addView runs below, and a null parent would then fail with a NullPointerException.
    View root = inflater.inflate(R.layout.view_statistic_metric_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStatisticMetricCardsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order of the fields, which is alphabetical. Changing which id is
      // checked first changes which one the error reports when several are missing.
      id = R.id.cardMetricDuration;
      LinearLayout cardMetricDuration = ViewBindings.findChildViewById(rootView, id);
      if (cardMetricDuration == null) {
        break missingId;
      }

      id = R.id.cardMetricEvents;
      LinearLayout cardMetricEvents = ViewBindings.findChildViewById(rootView, id);
      if (cardMetricEvents == null) {
        break missingId;
      }

      id = R.id.cardMetricNoise;
      LinearLayout cardMetricNoise = ViewBindings.findChildViewById(rootView, id);
      if (cardMetricNoise == null) {
        break missingId;
      }

      id = R.id.cardMetricScore;
      LinearLayout cardMetricScore = ViewBindings.findChildViewById(rootView, id);
      if (cardMetricScore == null) {
        break missingId;
      }

      // The root cast sits between the lookups. A root that is not a LinearLayout therefore throws
      // ClassCastException only after the four cards were found; if a card is missing, the
      // missing-id error comes first.
      LinearLayout layoutMetricCards = (LinearLayout) rootView;

      id = R.id.tvMetricDuration;
      TextView tvMetricDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvMetricDuration == null) {
        break missingId;
      }

      id = R.id.tvMetricDurationTrend;
      TextView tvMetricDurationTrend = ViewBindings.findChildViewById(rootView, id);
      if (tvMetricDurationTrend == null) {
        break missingId;
      }

      id = R.id.tvMetricEvents;
      TextView tvMetricEvents = ViewBindings.findChildViewById(rootView, id);
      if (tvMetricEvents == null) {
        break missingId;
      }

      id = R.id.tvMetricEventsLabel;
      TextView tvMetricEventsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMetricEventsLabel == null) {
        break missingId;
      }

      id = R.id.tvMetricNoiseLabel;
      TextView tvMetricNoiseLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMetricNoiseLabel == null) {
        break missingId;
      }

      id = R.id.tvMetricNoiseRating;
      TextView tvMetricNoiseRating = ViewBindings.findChildViewById(rootView, id);
      if (tvMetricNoiseRating == null) {
        break missingId;
      }

      id = R.id.tvMetricScore;
      TextView tvMetricScore = ViewBindings.findChildViewById(rootView, id);
      if (tvMetricScore == null) {
        break missingId;
      }

      id = R.id.tvMetricScoreTrend;
      TextView tvMetricScoreTrend = ViewBindings.findChildViewById(rootView, id);
      if (tvMetricScoreTrend == null) {
        break missingId;
      }

      // The root reaches the binding twice: once as rootView and once, through layoutMetricCards,
      // as the outer layout field.
      return new ViewStatisticMetricCardsBinding((LinearLayout) rootView, cardMetricDuration,
          cardMetricEvents, cardMetricNoise, cardMetricScore, layoutMetricCards, tvMetricDuration,
          tvMetricDurationTrend, tvMetricEvents, tvMetricEventsLabel, tvMetricNoiseLabel,
          tvMetricNoiseRating, tvMetricScore, tvMetricScoreTrend);
    }
    // Example: if every view before tvMetricEvents is found but tvMetricEvents is not, id still
    // holds R.id.tvMetricEvents. The message then ends with its full resource name, of the form
    // package:id/tvMetricEvents.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
