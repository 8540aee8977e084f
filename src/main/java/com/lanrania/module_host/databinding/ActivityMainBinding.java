/*
 * Binds the main screen layout: the page ViewPager, the bottom navigation indicator and the
 * included mini player. inflate always inflates without attaching, adds the root to the parent
 * only when asked, and then binds through bind. bind looks up each required view by id and binds
 * the included mini player with its own binding class. It builds the object only when all three
 * views are found. A missing view throws a NullPointerException naming the resource name of its
 * id.
 */
package com.lanrania.module_host.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lanrania.module_custom.databinding.LayoutMiniAudioPlayerBinding;
import com.lanrania.module_host.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 主页面布局视图绑定类。
 * 负责管理{@code activity_main}布局：页面容器、底部迷你播放条和底部导航。
 */
public final class ActivityMainBinding implements ViewBinding {
  /** 根视图，约束布局。 */
  @NonNull
  private final ConstraintLayout rootView;

  /** 底部迷你播放条（include 的 layout_mini_audio_player）。 */
  @NonNull
  public final LayoutMiniAudioPlayerBinding layoutMiniAudioPlayer;

  /** 底部导航。 */
  @NonNull
  public final MagicIndicator magicIndicator;

  /** 四个标签页的页面容器。 */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so every instance comes from bind, which has already found each view.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutMiniAudioPlayerBinding layoutMiniAudioPlayer,
      @NonNull MagicIndicator magicIndicator, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.layoutMiniAudioPlayer = layoutMiniAudioPlayer;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from XML are not generated, since there is no
    // parent to build them from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding by hand returns the layout's own root, which bind needs,
    // rather than the parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // id is set before each lookup so the error after the block names the view that was not
      // found.
      id = R.id.layoutMiniAudioPlayer;
      // The include's id replaces the id of the included layout's root, so the included root is
      // found under this id and bound by its own binding class.
      View layoutMiniAudioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (layoutMiniAudioPlayer == null) {
        break missingId;
      }
      LayoutMiniAudioPlayerBinding binding_layoutMiniAudioPlayer = LayoutMiniAudioPlayerBinding.bind(layoutMiniAudioPlayer);

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; bind on any other view throws
      // ClassCastException here.
      return new ActivityMainBinding((ConstraintLayout) rootView, binding_layoutMiniAudioPlayer,
          magicIndicator, viewPager);
    }
    // Reached only through a break. A missing viewPager, for example, leaves id at R.id.viewPager,
    // and the message ends with its name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
