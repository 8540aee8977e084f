/*
 * Holds typed references to the video screen's scroll container and three lists, created either by
 * inflating the video layout or by binding an existing root. inflate optionally adds the new root
 * to a parent and then calls bind. bind looks up the four ids in order and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;

public final class FragmentVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView nsvVideo;

  @NonNull
  public final RecyclerView rvVideoMindfulness;

  @NonNull
  public final RecyclerView rvVideoRelax;

  @NonNull
  public final RecyclerView rvVideoTwentyOne;

  /**
   * Private; bind is its only caller and passes the root cast to FrameLayout.
   */
  private FragmentVideoLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView nsvVideo, @NonNull RecyclerView rvVideoMindfulness,
      @NonNull RecyclerView rvVideoRelax, @NonNull RecyclerView rvVideoTwentyOne) {
    this.rootView = rootView;
    this.nsvVideo = nsvVideo;
    this.rvVideoMindfulness = rvVideoMindfulness;
    this.rvVideoRelax = rvVideoRelax;
    this.rvVideoTwentyOne = rvVideoTwentyOne;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root. The parent, when
    // given, only supplies LayoutParams, and addView attaches the root afterwards.
    View root = inflater.inflate(R.layout.fragment_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.nsvVideo;
      NestedScrollView nsvVideo = ViewBindings.findChildViewById(rootView, id);
      if (nsvVideo == null) {
        break missingId;
      }

      id = R.id.rvVideoMindfulness;
      RecyclerView rvVideoMindfulness = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoMindfulness == null) {
        break missingId;
      }

      id = R.id.rvVideoRelax;
      RecyclerView rvVideoRelax = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoRelax == null) {
        break missingId;
      }

      id = R.id.rvVideoTwentyOne;
      RecyclerView rvVideoTwentyOne = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoTwentyOne == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view; the cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new FragmentVideoLayoutBinding((FrameLayout) rootView, nsvVideo, rvVideoMindfulness,
          rvVideoRelax, rvVideoTwentyOne);
    }
    // Runs only after a break, with id set to the first missing id, which getResourceName converts
    // to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
