/*
 * Binds the item_home_card_dream layout to its MaterialCardView root and three children: a cover
 * image, a title text and a title bar view. The inflate overloads create the tree and hand its
 * root to bind. bind looks the children up by id and throws on the first one that is absent, so a
 * constructed binding never has a missing field.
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

public final class ItemHomeCardDreamBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivCardCover;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final View viewCardTitleBar;

  private ItemHomeCardDreamBinding(@NonNull MaterialCardView rootView,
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
  public static ItemHomeCardDreamBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the card's layout_ attributes unapplied and the card unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCardDreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for LayoutParams generation. Attaching is done separately below, so
    // bind always receives the card's own root.
    View root = inflater.inflate(R.layout.item_home_card_dream, parent, false);
    // This branch needs a non-null parent. With null it throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCardDreamBinding bind(@NonNull View rootView) {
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

      // The cast requires the root element of item_home_card_dream to be a MaterialCardView, or a
      // ClassCastException follows.
      return new ItemHomeCardDreamBinding((MaterialCardView) rootView, ivCardCover, tvCardTitle,
          viewCardTitleBar);
    }
    // The lookup order is ivCardCover, tvCardTitle, viewCardTitleBar. If tvCardTitle is missing,
    // id was last set to R.id.tvCardTitle, so that name is reported and viewCardTitleBar is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
