/*
 * Provides typed handles to R.layout.dialog_sleep_monitor_charge_hint, whose ConstraintLayout root
 * holds a FrameLayout, two ImageViews, a LinearLayout row and a TextView. The inflate overloads
 * build the view tree and hand its root to bind. bind looks up all five IDs in order and builds
 * the binding only if none is missing; otherwise it throws a NullPointerException naming the first
 * absent ID. Instances carry no state beyond the views they found.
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

import com.lanrania.module_custom.R;

public final class DialogSleepMonitorChargeHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only these five IDs get fields. Other views in the layout, including any children of
   * flContinue or rowDontRemind, can be reached only through getRoot or these containers.
   */
  @NonNull
  public final FrameLayout flContinue;

  @NonNull
  public final ImageView ivChargeIllustration;

  @NonNull
  public final ImageView ivDontRemindCheck;

  @NonNull
  public final LinearLayout rowDontRemind;

  @NonNull
  public final TextView tvChargeHint;

  private DialogSleepMonitorChargeHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContinue, @NonNull ImageView ivChargeIllustration,
      @NonNull ImageView ivDontRemindCheck, @NonNull LinearLayout rowDontRemind,
      @NonNull TextView tvChargeHint) {
    this.rootView = rootView;
    this.flContinue = flContinue;
    this.ivChargeIllustration = ivChargeIllustration;
    this.ivDontRemindCheck = ivDontRemindCheck;
    this.rowDontRemind = rowDontRemind;
    this.tvChargeHint = tvChargeHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSleepMonitorChargeHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSleepMonitorChargeHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root. A parent, if given, only
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_sleep_monitor_charge_hint, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSleepMonitorChargeHintBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.flContinue;
      FrameLayout flContinue = ViewBindings.findChildViewById(rootView, id);
      if (flContinue == null) {
        break missingId;
      }

      id = R.id.ivChargeIllustration;
      ImageView ivChargeIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivChargeIllustration == null) {
        break missingId;
      }

      id = R.id.ivDontRemindCheck;
      ImageView ivDontRemindCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivDontRemindCheck == null) {
        break missingId;
      }

      id = R.id.rowDontRemind;
      LinearLayout rowDontRemind = ViewBindings.findChildViewById(rootView, id);
      if (rowDontRemind == null) {
        break missingId;
      }

      id = R.id.tvChargeHint;
      TextView tvChargeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeHint == null) {
        break missingId;
      }

      // Needs the root to be a ConstraintLayout; otherwise the cast throws ClassCastException.
      return new DialogSleepMonitorChargeHintBinding((ConstraintLayout) rootView, flContinue,
          ivChargeIllustration, ivDontRemindCheck, rowDontRemind, tvChargeHint);
    }
    // Example: if ivDontRemindCheck is absent, flContinue and ivChargeIllustration are found and
    // id stops at R.id.ivDontRemindCheck. The message ends with id/ivDontRemindCheck, and the
    // later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
