/*
 * Binds the item_noise_picker_grid layout, whose root is a LinearLayout, to two images (the noise
 * icon and ivPlaying) and a noise name text. Inflating goes through bind. bind looks up the three
 * children by id and only then constructs the binding, so all public fields refer to found views.
 * getRoot hands back the LinearLayout given to bind.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;

public final class ItemNoisePickerGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNoiseIcon;

  @NonNull
  public final ImageView ivPlaying;

  @NonNull
  public final TextView tvNoiseName;

  private ItemNoisePickerGridBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNoiseIcon, @NonNull ImageView ivPlaying,
      @NonNull TextView tvNoiseName) {
    this.rootView = rootView;
    this.ivNoiseIcon = ivNoiseIcon;
    this.ivPlaying = ivPlaying;
    this.tvNoiseName = tvNoiseName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoisePickerGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent ignores the root's layout_ attributes and leaves the view
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoisePickerGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only helps the inflater build LayoutParams. Attaching is done explicitly below so
    // the inflated LinearLayout reaches bind.
    View root = inflater.inflate(R.layout.item_noise_picker_grid, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoisePickerGridBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ivNoiseIcon;
      ImageView ivNoiseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNoiseIcon == null) {
        break missingId;
      }

      id = R.id.ivPlaying;
      ImageView ivPlaying = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaying == null) {
        break missingId;
      }

      id = R.id.tvNoiseName;
      TextView tvNoiseName = ViewBindings.findChildViewById(rootView, id);
      if (tvNoiseName == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ItemNoisePickerGridBinding((LinearLayout) rootView, ivNoiseIcon, ivPlaying,
          tvNoiseName);
    }
    // The lookup order is ivNoiseIcon, ivPlaying, tvNoiseName. A layout lacking ivPlaying reports
    // ivPlaying, and tvNoiseName is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
