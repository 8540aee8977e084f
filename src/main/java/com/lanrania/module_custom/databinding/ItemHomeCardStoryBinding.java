/*
 * Binds the item_home_card_story layout to a MaterialCardView root and three children: a cover
 * image, a title text and a title bar view. The path runs from inflate through bind to the private
 * constructor. bind resolves each child by id first and throws instead of returning a binding with
 * an absent view.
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

public final class ItemHomeCardStoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivCardCover;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final View viewCardTitleBar;

  private ItemHomeCardStoryBinding(@NonNull MaterialCardView rootView,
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
  public static ItemHomeCardStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCardStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to create LayoutParams. Attaching is explicit below, which keeps bind
    // working on the inflated card.
    View root = inflater.inflate(R.layout.item_home_card_story, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCardStoryBinding bind(@NonNull View rootView) {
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

      // The cast needs the layout's root element to be a MaterialCardView and throws a
      // ClassCastException otherwise.
      return new ItemHomeCardStoryBinding((MaterialCardView) rootView, ivCardCover, tvCardTitle,
          viewCardTitleBar);
    }
    // id is the id of the failed lookup. If only viewCardTitleBar is absent, the first two lookups
    // succeed and the message reports viewCardTitleBar's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
