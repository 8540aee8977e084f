/*
 * Holds typed references to the views of R.layout.activity_white_noise_play so callers reach them
 * by field instead of by ID lookup. Both inflate overloads inflate the layout and hand its root to
 * bind. bind looks up every required ID under that root and only then calls the private
 * constructor, so an instance exists only when all 26 child views were found. The root itself must
 * be a ConstraintLayout, because bind casts it. The binding keeps no other state, and every field
 * is final and set once.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;

/**
 * The fields match bind's lookups one to one. Adding a view means adding a field, a constructor
 * parameter, a lookup in bind and an argument in bind's constructor call, all in the same order.
 */
public final class ActivityWhiteNoisePlayBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFavorite;

  /**
   * ivNoiseIcon1 to ivNoiseIcon4 share their numbers with layoutVolumeBar1-4, tvVolume1-4 and
   * viewVolumeBar1-4. This class only looks each one up by its own ID and does not link them.
   */
  @NonNull
  public final ImageView ivNoiseIcon1;

  @NonNull
  public final ImageView ivNoiseIcon2;

  @NonNull
  public final ImageView ivNoiseIcon3;

  @NonNull
  public final ImageView ivNoiseIcon4;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ImageView ivTimer;

  @NonNull
  public final LinearLayout layoutBottomControls;

  @NonNull
  public final LinearLayout layoutEdit;

  /**
   * A ConstraintLayout nested inside the ConstraintLayout root. bind finds it by ID like any other
   * child, not as the root.
   */
  @NonNull
  public final ConstraintLayout layoutNavigation;

  @NonNull
  public final LinearLayout layoutVolumeBar1;

  @NonNull
  public final LinearLayout layoutVolumeBar2;

  @NonNull
  public final LinearLayout layoutVolumeBar3;

  @NonNull
  public final LinearLayout layoutVolumeBar4;

  /**
   * Looked up on its own, apart from layoutVolumeBar1-4. bind requires it and each numbered bar,
   * whatever their nesting in the layout.
   */
  @NonNull
  public final LinearLayout layoutVolumeBars;

  @NonNull
  public final RecyclerView rvWhiteNoiseList;

  @NonNull
  public final TextView tvNoiseName;

  @NonNull
  public final TextView tvVolume1;

  @NonNull
  public final TextView tvVolume2;

  @NonNull
  public final TextView tvVolume3;

  @NonNull
  public final TextView tvVolume4;

  /**
   * Typed as plain View, so callers get only View methods here and must cast for anything more
   * specific.
   */
  @NonNull
  public final View viewVolumeBar1;

  @NonNull
  public final View viewVolumeBar2;

  @NonNull
  public final View viewVolumeBar3;

  @NonNull
  public final View viewVolumeBar4;

  /**
   * Private, so instances come only from bind after every lookup has returned non-null. Parameters
   * are positional and must keep the exact order of bind's return statement, because many share a
   * type and a swap would still compile.
   */
  private ActivityWhiteNoisePlayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivFavorite, @NonNull ImageView ivNoiseIcon1,
      @NonNull ImageView ivNoiseIcon2, @NonNull ImageView ivNoiseIcon3,
      @NonNull ImageView ivNoiseIcon4, @NonNull ImageView ivPlayPause,
      @NonNull ImageView ivTimer, @NonNull LinearLayout layoutBottomControls,
      @NonNull LinearLayout layoutEdit, @NonNull ConstraintLayout layoutNavigation,
      @NonNull LinearLayout layoutVolumeBar1, @NonNull LinearLayout layoutVolumeBar2,
      @NonNull LinearLayout layoutVolumeBar3, @NonNull LinearLayout layoutVolumeBar4,
      @NonNull LinearLayout layoutVolumeBars, @NonNull RecyclerView rvWhiteNoiseList,
      @NonNull TextView tvNoiseName, @NonNull TextView tvVolume1, @NonNull TextView tvVolume2,
      @NonNull TextView tvVolume3, @NonNull TextView tvVolume4, @NonNull View viewVolumeBar1,
      @NonNull View viewVolumeBar2, @NonNull View viewVolumeBar3, @NonNull View viewVolumeBar4) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFavorite = ivFavorite;
    this.ivNoiseIcon1 = ivNoiseIcon1;
    this.ivNoiseIcon2 = ivNoiseIcon2;
    this.ivNoiseIcon3 = ivNoiseIcon3;
    this.ivNoiseIcon4 = ivNoiseIcon4;
    this.ivPlayPause = ivPlayPause;
    this.ivTimer = ivTimer;
    this.layoutBottomControls = layoutBottomControls;
    this.layoutEdit = layoutEdit;
    this.layoutNavigation = layoutNavigation;
    this.layoutVolumeBar1 = layoutVolumeBar1;
    this.layoutVolumeBar2 = layoutVolumeBar2;
    this.layoutVolumeBar3 = layoutVolumeBar3;
    this.layoutVolumeBar4 = layoutVolumeBar4;
    this.layoutVolumeBars = layoutVolumeBars;
    this.rvWhiteNoiseList = rvWhiteNoiseList;
    this.tvNoiseName = tvNoiseName;
    this.tvVolume1 = tvVolume1;
    this.tvVolume2 = tvVolume2;
    this.tvVolume3 = tvVolume3;
    this.tvVolume4 = tvVolume4;
    this.viewVolumeBar1 = viewVolumeBar1;
    this.viewVolumeBar2 = viewVolumeBar2;
    this.viewVolumeBar3 = viewVolumeBar3;
    this.viewVolumeBar4 = viewVolumeBar4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and attachToParent false, so the root gets
   * no parent layout params and is not added to any view.
   */
  @NonNull
  public static ActivityWhiteNoisePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhiteNoisePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. The parent only supplies
    // layout params, and attaching is done by hand below, so bind receives this layout's root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_white_noise_play, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhiteNoisePlayBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block and set before each lookup. When a lookup fails and
    // the code breaks out, id still holds the ID of the missing view.
    int id;
    // Each break missingId jumps past the return to the error path below. The label does not clash
    // with the String local of the same name, because labels have their own namespace.
    missingId: {
      id = R.id.ivBack;
      // ViewBindings.findChildViewById searches the views under rootView for the ID and returns
      // null when none matches. A view of a different class under this ID fails at this assignment
      // with ClassCastException, not with the missing-view error.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivNoiseIcon1;
      ImageView ivNoiseIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivNoiseIcon1 == null) {
        break missingId;
      }

      id = R.id.ivNoiseIcon2;
      ImageView ivNoiseIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivNoiseIcon2 == null) {
        break missingId;
      }

      id = R.id.ivNoiseIcon3;
      ImageView ivNoiseIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivNoiseIcon3 == null) {
        break missingId;
      }

      id = R.id.ivNoiseIcon4;
      ImageView ivNoiseIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (ivNoiseIcon4 == null) {
        break missingId;
      }

      id = R.id.ivPlayPause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.ivTimer;
      ImageView ivTimer = ViewBindings.findChildViewById(rootView, id);
      if (ivTimer == null) {
        break missingId;
      }

      id = R.id.layoutBottomControls;
      LinearLayout layoutBottomControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomControls == null) {
        break missingId;
      }

      id = R.id.layoutEdit;
      LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.layoutNavigation;
      ConstraintLayout layoutNavigation = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavigation == null) {
        break missingId;
      }

      id = R.id.layoutVolumeBar1;
      LinearLayout layoutVolumeBar1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutVolumeBar1 == null) {
        break missingId;
      }

      id = R.id.layoutVolumeBar2;
      LinearLayout layoutVolumeBar2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutVolumeBar2 == null) {
        break missingId;
      }

      id = R.id.layoutVolumeBar3;
      LinearLayout layoutVolumeBar3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutVolumeBar3 == null) {
        break missingId;
      }

      id = R.id.layoutVolumeBar4;
      LinearLayout layoutVolumeBar4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutVolumeBar4 == null) {
        break missingId;
      }

      id = R.id.layoutVolumeBars;
      LinearLayout layoutVolumeBars = ViewBindings.findChildViewById(rootView, id);
      if (layoutVolumeBars == null) {
        break missingId;
      }

      id = R.id.rvWhiteNoiseList;
      RecyclerView rvWhiteNoiseList = ViewBindings.findChildViewById(rootView, id);
      if (rvWhiteNoiseList == null) {
        break missingId;
      }

      id = R.id.tvNoiseName;
      TextView tvNoiseName = ViewBindings.findChildViewById(rootView, id);
      if (tvNoiseName == null) {
        break missingId;
      }

      id = R.id.tvVolume1;
      TextView tvVolume1 = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume1 == null) {
        break missingId;
      }

      id = R.id.tvVolume2;
      TextView tvVolume2 = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume2 == null) {
        break missingId;
      }

      id = R.id.tvVolume3;
      TextView tvVolume3 = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume3 == null) {
        break missingId;
      }

      id = R.id.tvVolume4;
      TextView tvVolume4 = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume4 == null) {
        break missingId;
      }

      id = R.id.viewVolumeBar1;
      View viewVolumeBar1 = ViewBindings.findChildViewById(rootView, id);
      if (viewVolumeBar1 == null) {
        break missingId;
      }

      id = R.id.viewVolumeBar2;
      View viewVolumeBar2 = ViewBindings.findChildViewById(rootView, id);
      if (viewVolumeBar2 == null) {
        break missingId;
      }

      id = R.id.viewVolumeBar3;
      View viewVolumeBar3 = ViewBindings.findChildViewById(rootView, id);
      if (viewVolumeBar3 == null) {
        break missingId;
      }

      id = R.id.viewVolumeBar4;
      View viewVolumeBar4 = ViewBindings.findChildViewById(rootView, id);
      if (viewVolumeBar4 == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded. The cast requires the inflated root to be a
      // ConstraintLayout, and any other root type throws ClassCastException here.
      return new ActivityWhiteNoisePlayBinding((ConstraintLayout) rootView, ivBack, ivFavorite,
          ivNoiseIcon1, ivNoiseIcon2, ivNoiseIcon3, ivNoiseIcon4, ivPlayPause, ivTimer,
          layoutBottomControls, layoutEdit, layoutNavigation, layoutVolumeBar1, layoutVolumeBar2,
          layoutVolumeBar3, layoutVolumeBar4, layoutVolumeBars, rvWhiteNoiseList, tvNoiseName,
          tvVolume1, tvVolume2, tvVolume3, tvVolume4, viewVolumeBar1, viewVolumeBar2, viewVolumeBar3,
          viewVolumeBar4);
    }
    // Turns the failing ID into its full package:id/name resource name for the message. Example:
    // if ivBack and ivFavorite exist but ivNoiseIcon1 does not, the third check breaks with id
    // equal to R.id.ivNoiseIcon1, and the message ends in id/ivNoiseIcon1. Only the first missing
    // view is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
