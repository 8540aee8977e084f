/*
 * Gives typed access to the five TextViews of R.layout.bottom_sheet_audio_sleep_timer, which sit
 * under a LinearLayout root. The inflate overloads inflate the layout detached and pass the root
 * to bind. bind checks tv_timer_15, tv_timer_30, tv_timer_60, tv_timer_custom and tv_timer_off in
 * that order and throws on the first one absent, so a returned binding has all five set.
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

public final class BottomSheetAudioSleepTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names differ from the underscored IDs used in bind: tvTimer15 is found through
   * R.id.tv_timer_15.
   */
  @NonNull
  public final TextView tvTimer15;

  @NonNull
  public final TextView tvTimer30;

  @NonNull
  public final TextView tvTimer60;

  @NonNull
  public final TextView tvTimerCustom;

  @NonNull
  public final TextView tvTimerOff;

  private BottomSheetAudioSleepTimerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTimer15, @NonNull TextView tvTimer30, @NonNull TextView tvTimer60,
      @NonNull TextView tvTimerCustom, @NonNull TextView tvTimerOff) {
    this.rootView = rootView;
    this.tvTimer15 = tvTimer15;
    this.tvTimer30 = tvTimer30;
    this.tvTimer60 = tvTimer60;
    this.tvTimerCustom = tvTimerCustom;
    this.tvTimerOff = tvTimerOff;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAudioSleepTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAudioSleepTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is this layout's own root. A non-null parent only
    // supplies layout params, and attaching happens below, which then requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_audio_sleep_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAudioSleepTimerBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the error path can name whichever view was missing.
    int id;
    missingId: {
      id = R.id.tv_timer_15;
      TextView tvTimer15 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer15 == null) {
        break missingId;
      }

      id = R.id.tv_timer_30;
      TextView tvTimer30 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer30 == null) {
        break missingId;
      }

      id = R.id.tv_timer_60;
      TextView tvTimer60 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer60 == null) {
        break missingId;
      }

      id = R.id.tv_timer_custom;
      TextView tvTimerCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerCustom == null) {
        break missingId;
      }

      id = R.id.tv_timer_off;
      TextView tvTimerOff = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerOff == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout, and any other root type
      // throws ClassCastException.
      return new BottomSheetAudioSleepTimerBinding((LinearLayout) rootView, tvTimer15, tvTimer30,
          tvTimer60, tvTimerCustom, tvTimerOff);
    }
    // For instance, with tv_timer_custom missing, the first three checks pass and id is
    // R.id.tv_timer_custom. getResourceName then yields its package:id/tv_timer_custom name for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
