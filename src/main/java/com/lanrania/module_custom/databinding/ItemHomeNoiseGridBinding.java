/*
 * Binds the item_home_noise_grid layout, whose root is a LinearLayout, to a noise icon image and a
 * noise name text. inflate creates the tree, optionally adds it to a parent, and passes its root
 * to bind. bind resolves both children by id before constructing, so neither public field can
 * refer to a missing view.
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

public final class ItemHomeNoiseGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNoiseIcon;

  @NonNull
  public final TextView tvNoiseName;

  private ItemHomeNoiseGridBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNoiseIcon, @NonNull TextView tvNoiseName) {
    this.rootView = rootView;
    this.ivNoiseIcon = ivNoiseIcon;
    this.tvNoiseName = tvNoiseName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeNoiseGridBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout_ attributes on the root LinearLayout are ignored and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeNoiseGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams. Attaching happens in the addView below so bind
    // receives the inflated LinearLayout.
    View root = inflater.inflate(R.layout.item_home_noise_grid, parent, false);
    // Needs a non-null parent. A null one makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeNoiseGridBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ivNoiseIcon;
      ImageView ivNoiseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNoiseIcon == null) {
        break missingId;
      }

      id = R.id.tvNoiseName;
      TextView tvNoiseName = ViewBindings.findChildViewById(rootView, id);
      if (tvNoiseName == null) {
        break missingId;
      }

      // The cast requires the root element to be a LinearLayout.
      return new ItemHomeNoiseGridBinding((LinearLayout) rootView, ivNoiseIcon, tvNoiseName);
    }
    // If ivNoiseIcon is missing, id is R.id.ivNoiseIcon and tvNoiseName is never searched. If only
    // tvNoiseName is missing, id names that view instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
