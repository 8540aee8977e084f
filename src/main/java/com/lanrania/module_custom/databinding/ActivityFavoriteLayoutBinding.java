/*
 * Binds the favourites layout. inflate builds activity_favorite_layout and passes the root to
 * bind. bind looks up the back button, the empty-state container, the list and the tab strip by ID
 * and stores them with the root. bind only finds views: it sets no visibility, adapter or tabs.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.lanrania.module_custom.R;

/**
 * Holds the views of the activity_favorite_layout layout. The root must be a LinearLayout, and
 * ivBack, layoutEmpty, rvFavorite and tabLayout are required.
 */
public final class ActivityFavoriteLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView rvFavorite;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Private; bind is its only caller, and bind has already checked each argument for null.
   */
  private ActivityFavoriteLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout layoutEmpty, @NonNull RecyclerView rvFavorite,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutEmpty = layoutEmpty;
    this.rvFavorite = rvFavorite;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoriteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoriteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. The view is added by hand only when attachToParent is true, and
    // that case requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_favorite_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoriteLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      // Requested as a LinearLayout. If the ID belongs to a view of another type, this assignment
      // throws ClassCastException.
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.rvFavorite;
      RecyclerView rvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (rvFavorite == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // Looked up last. For example, if a layout lacks both rvFavorite and tabLayout, the error
      // names rvFavorite, because that lookup breaks out first.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new ActivityFavoriteLayoutBinding((LinearLayout) rootView, ivBack, layoutEmpty,
          rvFavorite, tabLayout);
    }
    // id still holds the ID of the lookup that broke out, and getResourceName gives its full name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
