/*
 * Binds the views of the dialog_sleep_monitor_report_tips layout to typed fields so callers reach
 * them without their own lookups. Either inflate overload inflates the layout and hands its root
 * to bind. bind finds the seven child views by id and passes them to the private constructor. bind
 * can also be called on a view tree inflated elsewhere. Every field is final and set once, so an
 * instance only refers to the view tree it was built from.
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

public final class DialogSleepMonitorReportTipsBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout; getRoot returns it under that type rather than as
   * a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flCancel;

  @NonNull
  public final FrameLayout flContinue;

  @NonNull
  public final ImageView ivPopDecor;

  @NonNull
  public final LinearLayout layoutReportTipsActions;

  @NonNull
  public final LinearLayout layoutReportTipsBody;

  @NonNull
  public final TextView tvReportTipsLine1;

  @NonNull
  public final TextView tvReportTipsLine2;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private DialogSleepMonitorReportTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flCancel, @NonNull FrameLayout flContinue,
      @NonNull ImageView ivPopDecor, @NonNull LinearLayout layoutReportTipsActions,
      @NonNull LinearLayout layoutReportTipsBody, @NonNull TextView tvReportTipsLine1,
      @NonNull TextView tvReportTipsLine2) {
    this.rootView = rootView;
    this.flCancel = flCancel;
    this.flContinue = flContinue;
    this.ivPopDecor = ivPopDecor;
    this.layoutReportTipsActions = layoutReportTipsActions;
    this.layoutReportTipsBody = layoutReportTipsBody;
    this.tvReportTipsLine1 = tvReportTipsLine1;
    this.tvReportTipsLine2 = tvReportTipsLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSleepMonitorReportTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the inflated root is not added to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSleepMonitorReportTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent to the inflater but never lets it attach, so parent only shapes the root's
    // layout params. Attaching is done in the next step, and attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_sleep_monitor_report_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSleepMonitorReportTipsBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // A break out of this labeled block skips the return and lands on the throw, with id still
    // holding the lookup that failed. For example, if flContinue and tvReportTipsLine2 are both
    // absent, flContinue is reached first, so it is the one named.
    missingId: {
      id = R.id.flCancel;
      FrameLayout flCancel = ViewBindings.findChildViewById(rootView, id);
      if (flCancel == null) {
        break missingId;
      }

      id = R.id.flContinue;
      FrameLayout flContinue = ViewBindings.findChildViewById(rootView, id);
      if (flContinue == null) {
        break missingId;
      }

      id = R.id.ivPopDecor;
      ImageView ivPopDecor = ViewBindings.findChildViewById(rootView, id);
      if (ivPopDecor == null) {
        break missingId;
      }

      id = R.id.layoutReportTipsActions;
      LinearLayout layoutReportTipsActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutReportTipsActions == null) {
        break missingId;
      }

      id = R.id.layoutReportTipsBody;
      LinearLayout layoutReportTipsBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutReportTipsBody == null) {
        break missingId;
      }

      id = R.id.tvReportTipsLine1;
      TextView tvReportTipsLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvReportTipsLine1 == null) {
        break missingId;
      }

      id = R.id.tvReportTipsLine2;
      TextView tvReportTipsLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvReportTipsLine2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a root of another type
      // throws ClassCastException here.
      return new DialogSleepMonitorReportTipsBinding((ConstraintLayout) rootView, flCancel,
          flContinue, ivPopDecor, layoutReportTipsActions, layoutReportTipsBody,
          tvReportTipsLine1, tvReportTipsLine2);
    }
    // Turns the numeric id into its package:type/entry resource name, so the exception says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
