/*
 * Binds the item_favorite_diy_noise layout, whose root is a LinearLayout, to two images
 * (ivFavorite and ivNoiseIcon) and two text views (the noise name and count). inflate builds the
 * tree from the layout and optionally adds it to a parent. bind then resolves all four children by
 * id and fails with the first missing one, so every public field of a constructed binding refers
 * to a found view. getRoot returns the same LinearLayout that was passed to bind.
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

public final class ItemFavoriteDiyNoiseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivNoiseIcon;

  @NonNull
  public final TextView tvNoiseCount;

  @NonNull
  public final TextView tvNoiseName;

  private ItemFavoriteDiyNoiseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFavorite, @NonNull ImageView ivNoiseIcon,
      @NonNull TextView tvNoiseCount, @NonNull TextView tvNoiseName) {
    this.rootView = rootView;
    this.ivFavorite = ivFavorite;
    this.ivNoiseIcon = ivNoiseIcon;
    this.tvNoiseCount = tvNoiseCount;
    this.tvNoiseName = tvNoiseName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteDiyNoiseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped by the inflater. The caller must
    // give the row LayoutParams when placing it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteDiyNoiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent is used for LayoutParams only, which keeps bind
    // working on the row itself.
    View root = inflater.inflate(R.layout.item_favorite_diy_noise, parent, false);
    // A true flag with a null parent ends in a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteDiyNoiseBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivNoiseIcon;
      ImageView ivNoiseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNoiseIcon == null) {
        break missingId;
      }

      id = R.id.tvNoiseCount;
      TextView tvNoiseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNoiseCount == null) {
        break missingId;
      }

      id = R.id.tvNoiseName;
      TextView tvNoiseName = ViewBindings.findChildViewById(rootView, id);
      if (tvNoiseName == null) {
        break missingId;
      }

      // The cast requires the row's root element to be a LinearLayout, or a ClassCastException is
      // thrown.
      return new ItemFavoriteDiyNoiseBinding((LinearLayout) rootView, ivFavorite, ivNoiseIcon,
          tvNoiseCount, tvNoiseName);
    }
    // The lookups run in the order ivFavorite, ivNoiseIcon, tvNoiseCount, tvNoiseName. If only
    // tvNoiseCount is absent, id equals R.id.tvNoiseCount here and tvNoiseName is never searched.
    // getResourceName turns that id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
