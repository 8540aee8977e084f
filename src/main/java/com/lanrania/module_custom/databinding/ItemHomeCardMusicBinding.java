/*
 * Binds the item_home_card_music layout to a MaterialCardView root holding a cover image, a title
 * text and a title bar view. Either inflate overload inflates the layout and defers to bind. bind
 * resolves the three children by id in a fixed order and constructs the binding only when every
 * one is present. getRoot returns that same card.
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

public final class ItemHomeCardMusicBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivCardCover;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final View viewCardTitleBar;

  private ItemHomeCardMusicBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivCardCover, @NonNull TextView tvCardTitle,
      @NonNull View viewCardTitleBar) {
    this.rootView = rootView;
    this.ivCardCover = ivCardCover;
    this.tvCardTitle = tvCardTitle;
    this.viewCardTitleBar = viewCardTitleBar;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCardMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater cannot build LayoutParams from the card's layout_ attributes,
    // and the card is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCardMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. Attachment happens through addView below, so the
    // value passed to bind is the card and not the parent.
    View root = inflater.inflate(R.layout.item_home_card_music, parent, false);
    // Requires a non-null parent. Otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCardMusicBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ivCardCover;
      ImageView ivCardCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCardCover == null) {
        break missingId;
      }

      id = R.id.tvCardTitle;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.viewCardTitleBar;
      View viewCardTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewCardTitleBar == null) {
        break missingId;
      }

      // The root must be a MaterialCardView for this cast to succeed.
      return new ItemHomeCardMusicBinding((MaterialCardView) rootView, ivCardCover, tvCardTitle,
          viewCardTitleBar);
    }
    // On a missing child, id holds the id last tried. For example, a layout with ivCardCover but
    // no tvCardTitle reports tvCardTitle and skips viewCardTitleBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
