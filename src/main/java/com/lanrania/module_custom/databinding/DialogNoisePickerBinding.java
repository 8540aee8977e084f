/*
 * Wraps R.layout.dialog_noise_picker in a binding with one final field per view; its LinearLayout
 * root holds an empty-state container, a RecyclerView and a TabLayout. Either inflate overload
 * ends in bind, which searches the root for the three IDs in declaration order and only then
 * constructs the instance.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.lanrania.module_custom.R;

/**
 * Handles to the ID'd views of R.layout.dialog_noise_picker. layoutEmpty, rvNoisePicker and
 * tabLayout are all required, so a layout that drops any one of them fails in bind.
 */
public final class DialogNoisePickerBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView rvNoisePicker;

  /**
   * A Material Components TabLayout, so this binding needs the Material library on the module's
   * classpath to compile.
   */
  @NonNull
  public final TabLayout tabLayout;

  private DialogNoisePickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutEmpty, @NonNull RecyclerView rvNoisePicker,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.layoutEmpty = layoutEmpty;
    this.rvNoisePicker = rvNoisePicker;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoisePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoisePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given, so bind receives the dialog layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.dialog_noise_picker, parent, false);
    // When true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoisePickerBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves it holding the ID that was not found.
    int id;
    missingId: {
      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.rvNoisePicker;
      RecyclerView rvNoisePicker = ViewBindings.findChildViewById(rootView, id);
      if (rvNoisePicker == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if bind is handed a root that is not a
      // LinearLayout.
      return new DialogNoisePickerBinding((LinearLayout) rootView, layoutEmpty, rvNoisePicker,
          tabLayout);
    }
    // Example: with layoutEmpty and rvNoisePicker present but tabLayout missing, id is
    // R.id.tabLayout and the message names id/tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
