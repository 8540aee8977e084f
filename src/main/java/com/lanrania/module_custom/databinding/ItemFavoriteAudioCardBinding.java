/*
 * Binds the item_favorite_audio_card layout to typed references: a MaterialCardView root holding a
 * cover image, a section label, a title and a title bar view. Both inflate overloads build the
 * view tree and pass its root to bind. bind finds every child by id before the constructor runs,
 * so a binding either holds all four children or is never created. Callers use the public fields
 * for the children and getRoot for the card.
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

public final class ItemFavoriteAudioCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvSection;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewTitleBar;

  private ItemFavoriteAudioCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivCover, @NonNull TextView tvSection, @NonNull TextView tvTitle,
      @NonNull View viewTitleBar) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvSection = tvSection;
    this.tvTitle = tvTitle;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteAudioCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout_ attributes on the card's root element are not turned into
    // LayoutParams, so whoever adds the card to a container has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteAudioCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build matching LayoutParams. Attaching is
    // deferred to the explicit addView below, so the returned view is always the inflated card and
    // not the parent.
    View root = inflater.inflate(R.layout.item_favorite_audio_card, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteAudioCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvSection;
      TextView tvSection = ViewBindings.findChildViewById(rootView, id);
      if (tvSection == null) {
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

      // Reached only after all four lookups succeed. The cast requires the layout's root element
      // to be a MaterialCardView and fails with a ClassCastException otherwise.
      return new ItemFavoriteAudioCardBinding((MaterialCardView) rootView, ivCover, tvSection,
          tvTitle, viewTitleBar);
    }
    // id still holds the id of the lookup that failed. If ivCover is found but tvSection is not,
    // the block exits with id = R.id.tvSection, so the message names tvSection and the tvTitle and
    // viewTitleBar lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
