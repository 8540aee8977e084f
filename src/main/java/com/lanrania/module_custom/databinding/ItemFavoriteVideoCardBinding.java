/*
 * Binds the item_favorite_video_card layout to a MaterialCardView root with a cover image, a title
 * and a title bar view. Creation always runs through bind, whether it is reached from inflate or
 * called on an existing view. bind checks all three children in a fixed order and builds the
 * binding only when none is missing.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lanrania.module_custom.R;

public final class ItemFavoriteVideoCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewTitleBar;

  private ItemFavoriteVideoCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivCover, @NonNull TextView tvTitle, @NonNull View viewTitleBar) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteVideoCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card's layout_ attributes are ignored and the card stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteVideoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only lets the inflater create proper LayoutParams. Attachment is left to
    // the addView below so the inflated card is what reaches bind.
    View root = inflater.inflate(R.layout.item_favorite_video_card, parent, false);
    // attachToParent with a null parent throws a NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteVideoCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewTitleBar;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }

      // The root cast succeeds only if the layout's root element is a MaterialCardView.
      return new ItemFavoriteVideoCardBinding((MaterialCardView) rootView, ivCover, tvTitle,
          viewTitleBar);
    }
    // id names the failed lookup. For a card lacking only viewTitleBar, ivCover and tvTitle are
    // found first and the message reports viewTitleBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
