/*
 * Binds the item_home_wiki_row layout to its LinearLayout root and four children: a cover image, a
 * LinearLayout found as llWikiMeta, a meta text and a title text. Both inflate overloads create
 * the row and call bind. bind finds the four children by id in a fixed order and throws on the
 * first missing one, so a binding exists only when all four are present.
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

public final class ItemHomeWikiRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWikiCover;

  @NonNull
  public final LinearLayout llWikiMeta;

  @NonNull
  public final TextView tvWikiMeta;

  @NonNull
  public final TextView tvWikiTitle;

  private ItemHomeWikiRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivWikiCover,
      @NonNull LinearLayout llWikiMeta, @NonNull TextView tvWikiMeta,
      @NonNull TextView tvWikiTitle) {
    this.rootView = rootView;
    this.ivWikiCover = ivWikiCover;
    this.llWikiMeta = llWikiMeta;
    this.tvWikiMeta = tvWikiMeta;
    this.tvWikiTitle = tvWikiTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeWikiRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the row's layout_ attributes produce no LayoutParams and the row is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeWikiRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams. Attachment is deferred to addView below, so bind
    // always gets the row's own root.
    View root = inflater.inflate(R.layout.item_home_wiki_row, parent, false);
    // attachToParent requires a non-null parent. Otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeWikiRowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ivWikiCover;
      ImageView ivWikiCover = ViewBindings.findChildViewById(rootView, id);
      if (ivWikiCover == null) {
        break missingId;
      }

      id = R.id.llWikiMeta;
      // llWikiMeta is itself a required view, so a layout missing this LinearLayout fails here
      // even if tvWikiMeta and tvWikiTitle exist.
      LinearLayout llWikiMeta = ViewBindings.findChildViewById(rootView, id);
      if (llWikiMeta == null) {
        break missingId;
      }

      id = R.id.tvWikiMeta;
      TextView tvWikiMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvWikiMeta == null) {
        break missingId;
      }

      id = R.id.tvWikiTitle;
      TextView tvWikiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWikiTitle == null) {
        break missingId;
      }

      // The row's root element must be a LinearLayout for this cast to succeed.
      return new ItemHomeWikiRowBinding((LinearLayout) rootView, ivWikiCover, llWikiMeta, tvWikiMeta,
          tvWikiTitle);
    }
    // id holds the lookup that failed. If llWikiMeta is missing, the message names llWikiMeta and
    // neither tvWikiMeta nor tvWikiTitle is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
