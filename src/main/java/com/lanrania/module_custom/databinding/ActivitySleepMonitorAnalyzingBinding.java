/*
 * Binds the sleep-analysis layout. inflate builds activity_sleep_monitor_analyzing and passes the
 * root to bind. bind resolves thirteen views by ID, in alphabetical order of their names, and
 * hands them with the root to the private constructor. The views cover a noise-control card with
 * its thumbnail, play, menu, name and level views; a long-press quit control with its inner frame
 * and ring progress view; the status and time texts; and a Lottie background.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanrania.module_custom.R;
import com.lanrania.module_custom.ui.widget.LongPressRingProgressView;

/**
 * Typed view references for activity_sleep_monitor_analyzing, rooted in a ConstraintLayout. Every
 * field is non-null once bind returns.
 */
public final class ActivitySleepMonitorAnalyzingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cardNoiseControl;

  @NonNull
  public final FrameLayout flLongPressInner;

  @NonNull
  public final FrameLayout flLongPressQuit;

  @NonNull
  public final ImageView ivLongPressQuit;

  @NonNull
  public final ImageView ivNoiseMenu;

  @NonNull
  public final ImageView ivNoisePlay;

  @NonNull
  public final ImageView ivNoiseThumb;

  @NonNull
  public final LottieAnimationView lottieBackground;

  @NonNull
  public final LongPressRingProgressView ringLongPressProgress;

  @NonNull
  public final TextView tvAnalyzingStatus;

  @NonNull
  public final TextView tvAnalyzingTime;

  @NonNull
  public final TextView tvNoiseLevel;

  @NonNull
  public final TextView tvNoiseName;

  /**
   * Private, so instances come only from bind, after each lookup has succeeded.
   */
  private ActivitySleepMonitorAnalyzingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cardNoiseControl,
      @NonNull FrameLayout flLongPressInner,
      @NonNull FrameLayout flLongPressQuit,
      @NonNull ImageView ivLongPressQuit,
      @NonNull ImageView ivNoiseMenu,
      @NonNull ImageView ivNoisePlay,
      @NonNull ImageView ivNoiseThumb,
      @NonNull LottieAnimationView lottieBackground,
      @NonNull LongPressRingProgressView ringLongPressProgress,
      @NonNull TextView tvAnalyzingStatus,
      @NonNull TextView tvAnalyzingTime,
      @NonNull TextView tvNoiseLevel,
      @NonNull TextView tvNoiseName) {
    this.rootView = rootView;
    this.cardNoiseControl = cardNoiseControl;
    this.flLongPressInner = flLongPressInner;
    this.flLongPressQuit = flLongPressQuit;
    this.ivLongPressQuit = ivLongPressQuit;
    this.ivNoiseMenu = ivNoiseMenu;
    this.ivNoisePlay = ivNoisePlay;
    this.ivNoiseThumb = ivNoiseThumb;
    this.lottieBackground = lottieBackground;
    this.ringLongPressProgress = ringLongPressProgress;
    this.tvAnalyzingStatus = tvAnalyzingStatus;
    this.tvAnalyzingTime = tvAnalyzingTime;
    this.tvNoiseLevel = tvNoiseLevel;
    this.tvNoiseName = tvNoiseName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that was passed to bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivitySleepMonitorAnalyzingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySleepMonitorAnalyzingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached in every case. The addView call below runs only when attachToParent is
    // true, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sleep_monitor_analyzing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySleepMonitorAnalyzingBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block, so after a break it still holds the ID whose lookup
    // returned null.
    int id;
    // The NullPointerException below names the first view that is not found.
    missingId: {
      id = R.id.cardNoiseControl;
      // findChildViewById returns whatever view carries the ID. If that view is not a
      // LinearLayout, the assignment throws ClassCastException instead of reaching the
      // missing-view error.
      LinearLayout cardNoiseControl = ViewBindings.findChildViewById(rootView, id);
      if (cardNoiseControl == null) {
        break missingId;
      }

      id = R.id.flLongPressInner;
      FrameLayout flLongPressInner = ViewBindings.findChildViewById(rootView, id);
      if (flLongPressInner == null) {
        break missingId;
      }

      id = R.id.flLongPressQuit;
      FrameLayout flLongPressQuit = ViewBindings.findChildViewById(rootView, id);
      if (flLongPressQuit == null) {
        break missingId;
      }

      id = R.id.ivLongPressQuit;
      ImageView ivLongPressQuit = ViewBindings.findChildViewById(rootView, id);
      if (ivLongPressQuit == null) {
        break missingId;
      }

      id = R.id.ivNoiseMenu;
      ImageView ivNoiseMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivNoiseMenu == null) {
        break missingId;
      }

      id = R.id.ivNoisePlay;
      ImageView ivNoisePlay = ViewBindings.findChildViewById(rootView, id);
      if (ivNoisePlay == null) {
        break missingId;
      }

      id = R.id.ivNoiseThumb;
      ImageView ivNoiseThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivNoiseThumb == null) {
        break missingId;
      }

      id = R.id.lottieBackground;
      // The Lottie view is only found here. bind sets no animation on it and does not start it.
      LottieAnimationView lottieBackground = ViewBindings.findChildViewById(rootView, id);
      if (lottieBackground == null) {
        break missingId;
      }

      id = R.id.ringLongPressProgress;
      // The ring is the module's own LongPressRingProgressView. If the ID is on a view of another
      // type, the assignment throws ClassCastException.
      LongPressRingProgressView ringLongPressProgress = ViewBindings.findChildViewById(rootView,
          id);
      if (ringLongPressProgress == null) {
        break missingId;
      }

      id = R.id.tvAnalyzingStatus;
      TextView tvAnalyzingStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalyzingStatus == null) {
        break missingId;
      }

      id = R.id.tvAnalyzingTime;
      TextView tvAnalyzingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalyzingTime == null) {
        break missingId;
      }

      id = R.id.tvNoiseLevel;
      TextView tvNoiseLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvNoiseLevel == null) {
        break missingId;
      }

      id = R.id.tvNoiseName;
      TextView tvNoiseName = ViewBindings.findChildViewById(rootView, id);
      if (tvNoiseName == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups return non-null. The cast needs the root to be a
      // ConstraintLayout, or it throws ClassCastException.
      return new ActivitySleepMonitorAnalyzingBinding((ConstraintLayout) rootView,
          cardNoiseControl, flLongPressInner, flLongPressQuit, ivLongPressQuit, ivNoiseMenu,
          ivNoisePlay, ivNoiseThumb, lottieBackground, ringLongPressProgress, tvAnalyzingStatus,
          tvAnalyzingTime, tvNoiseLevel, tvNoiseName);
    }
    // For example, if every view up to lottieBackground is present and ringLongPressProgress is
    // absent, id equals R.id.ringLongPressProgress here. The message then carries that view's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
