/*
 * Binds the fragment_home_layout layout to thirteen typed fields. Its FrameLayout root holds a
 * NestedScrollView, a Lottie animation view, seven RecyclerViews and other views. inflate produces
 * the root and delegates to bind, which resolves each child by id in declaration order. Only then
 * does bind call the private constructor, so a returned binding never holds a null view. A layout
 * lacking any of these ids fails in bind with a NullPointerException naming the first id not
 * found, rather than failing later when that view is first used.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanrania.module_custom.R;

public final class FragmentHomeLayoutBinding implements ViewBinding {
  /**
   * Private root typed as FrameLayout and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flStartSleepTrack;

  @NonNull
  public final LinearLayout llFavorites;

  @NonNull
  public final LottieAnimationView lottieSheep;

  @NonNull
  public final NestedScrollView nsvHome;

  @NonNull
  public final RecyclerView rvHomeBrain;

  @NonNull
  public final RecyclerView rvHomeCourse;

  @NonNull
  public final RecyclerView rvHomeDiyNoise;

  @NonNull
  public final RecyclerView rvHomeDream;

  @NonNull
  public final RecyclerView rvHomeMusic;

  @NonNull
  public final RecyclerView rvHomeStory;

  @NonNull
  public final RecyclerView rvHomeWiki;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  /**
   * Reached only from bind once all thirteen lookups have succeeded; it stores the references and
   * does not change any view.
   */
  private FragmentHomeLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flStartSleepTrack, @NonNull LinearLayout llFavorites,
      @NonNull LottieAnimationView lottieSheep, @NonNull NestedScrollView nsvHome,
      @NonNull RecyclerView rvHomeBrain, @NonNull RecyclerView rvHomeCourse,
      @NonNull RecyclerView rvHomeDiyNoise, @NonNull RecyclerView rvHomeDream,
      @NonNull RecyclerView rvHomeMusic, @NonNull RecyclerView rvHomeStory,
      @NonNull RecyclerView rvHomeWiki, @NonNull TextView tv1, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.flStartSleepTrack = flStartSleepTrack;
    this.llFavorites = llFavorites;
    this.lottieSheep = lottieSheep;
    this.nsvHome = nsvHome;
    this.rvHomeBrain = rvHomeBrain;
    this.rvHomeCourse = rvHomeCourse;
    this.rvHomeDiyNoise = rvHomeDiyNoise;
    this.rvHomeDream = rvHomeDream;
    this.rvHomeMusic = rvHomeMusic;
    this.rvHomeStory = rvHomeStory;
    this.rvHomeWiki = rvHomeWiki;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when parent is given, so parent only supplies layout
    // params. The root is added in the next step only when attachToParent is true, which then
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_home_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeLayoutBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order, from flStartSleepTrack to tv2, and each null check breaks out of
    // this block with id left on the failed lookup. For example, if rvHomeMusic is absent, the
    // eight earlier views were found, rvHomeStory onward is never searched, and the message names
    // rvHomeMusic.
    missingId: {
      id = R.id.flStartSleepTrack;
      FrameLayout flStartSleepTrack = ViewBindings.findChildViewById(rootView, id);
      if (flStartSleepTrack == null) {
        break missingId;
      }

      id = R.id.llFavorites;
      LinearLayout llFavorites = ViewBindings.findChildViewById(rootView, id);
      if (llFavorites == null) {
        break missingId;
      }

      id = R.id.lottieSheep;
      LottieAnimationView lottieSheep = ViewBindings.findChildViewById(rootView, id);
      if (lottieSheep == null) {
        break missingId;
      }

      id = R.id.nsvHome;
      NestedScrollView nsvHome = ViewBindings.findChildViewById(rootView, id);
      if (nsvHome == null) {
        break missingId;
      }

      id = R.id.rvHomeBrain;
      RecyclerView rvHomeBrain = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeBrain == null) {
        break missingId;
      }

      id = R.id.rvHomeCourse;
      RecyclerView rvHomeCourse = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeCourse == null) {
        break missingId;
      }

      id = R.id.rvHomeDiyNoise;
      RecyclerView rvHomeDiyNoise = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeDiyNoise == null) {
        break missingId;
      }

      id = R.id.rvHomeDream;
      RecyclerView rvHomeDream = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeDream == null) {
        break missingId;
      }

      id = R.id.rvHomeMusic;
      RecyclerView rvHomeMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeMusic == null) {
        break missingId;
      }

      id = R.id.rvHomeStory;
      RecyclerView rvHomeStory = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeStory == null) {
        break missingId;
      }

      id = R.id.rvHomeWiki;
      RecyclerView rvHomeWiki = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeWiki == null) {
        break missingId;
      }

      // tv1 and tv2 are required like the rest; a layout without either one makes every bind of it
      // throw.
      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; a root of another type throws
      // ClassCastException here.
      return new FragmentHomeLayoutBinding((FrameLayout) rootView, flStartSleepTrack, llFavorites,
          lottieSheep, nsvHome, rvHomeBrain, rvHomeCourse, rvHomeDiyNoise, rvHomeDream, rvHomeMusic,
          rvHomeStory, rvHomeWiki, tv1, tv2);
    }
    // getResourceName gives the full package:type/entry form of the id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
