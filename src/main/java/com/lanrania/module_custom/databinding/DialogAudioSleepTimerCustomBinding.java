/*
 * Binds R.layout.dialog_audio_sleep_timer_custom, a LinearLayout root holding two NumberPickers
 * and two TextViews, to typed final fields. inflate builds the view tree without letting the
 * inflater attach it, optionally adds it to a parent, and then calls bind. bind requires npHour,
 * npMinute, tv_custom_cancel and tv_custom_confirm and throws a NullPointerException naming the
 * first ID it cannot find.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;

public final class DialogAudioSleepTimerCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This class sets no range or value on either picker; it only stores the instances it found.
   */
  @NonNull
  public final NumberPicker npHour;

  @NonNull
  public final NumberPicker npMinute;

  @NonNull
  public final TextView tvCustomCancel;

  @NonNull
  public final TextView tvCustomConfirm;

  private DialogAudioSleepTimerCustomBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker npHour, @NonNull NumberPicker npMinute,
      @NonNull TextView tvCustomCancel, @NonNull TextView tvCustomConfirm) {
    this.rootView = rootView;
    this.npHour = npHour;
    this.npMinute = npMinute;
    this.tvCustomCancel = tvCustomCancel;
    this.tvCustomConfirm = tvCustomConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioSleepTimerCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioSleepTimerCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params that suit the parent.
    // The returned view stays the layout root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.dialog_audio_sleep_timer_custom, parent, false);
    // Requires parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioSleepTimerCustomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.npHour;
      NumberPicker npHour = ViewBindings.findChildViewById(rootView, id);
      if (npHour == null) {
        break missingId;
      }

      id = R.id.npMinute;
      NumberPicker npMinute = ViewBindings.findChildViewById(rootView, id);
      if (npMinute == null) {
        break missingId;
      }

      id = R.id.tv_custom_cancel;
      TextView tvCustomCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomCancel == null) {
        break missingId;
      }

      id = R.id.tv_custom_confirm;
      TextView tvCustomConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomConfirm == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null. The cast needs the root to be a
      // LinearLayout.
      return new DialogAudioSleepTimerCustomBinding((LinearLayout) rootView, npHour, npMinute,
          tvCustomCancel, tvCustomConfirm);
    }
    // Example: if npMinute is absent, the npHour check passes and id is left at R.id.npMinute, so
    // the thrown message ends with id/npMinute.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
