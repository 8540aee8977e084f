/*
 * Gives typed access to the six views of the layout_rotate_note_view_mini layout: a frame, an info
 * image and four note images. inflate puts the layout's views straight into a caller's parent and
 * then binds that parent, so the binding's root is the parent itself and not a new view. bind
 * looks up each required id under the root in turn. It either builds the binding or throws, naming
 * the first id it could not find. The constructor is private, so bind is the only way to get an
 * instance.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;

public final class LayoutRotateNoteViewMiniBinding implements ViewBinding {
  /**
   * Holds the view that bind was given. After inflate this is the caller's parent, so getRoot
   * returns a view this binding did not create.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout musicButtonMbRl;

  @NonNull
  public final AppCompatImageView musicInfoIv;

  @NonNull
  public final AppCompatImageView noteQuaver1;

  @NonNull
  public final AppCompatImageView noteQuaver2;

  @NonNull
  public final AppCompatImageView noteQuaver3;

  @NonNull
  public final AppCompatImageView noteQuaver4;

  private LayoutRotateNoteViewMiniBinding(@NonNull View rootView, @NonNull FrameLayout musicButtonMbRl,
      @NonNull AppCompatImageView musicInfoIv, @NonNull AppCompatImageView noteQuaver1,
      @NonNull AppCompatImageView noteQuaver2, @NonNull AppCompatImageView noteQuaver3,
      @NonNull AppCompatImageView noteQuaver4) {
    this.rootView = rootView;
    this.musicButtonMbRl = musicButtonMbRl;
    this.musicInfoIv = musicInfoIv;
    this.noteQuaver1 = noteQuaver1;
    this.noteQuaver2 = noteQuaver2;
    this.noteQuaver3 = noteQuaver3;
    this.noteQuaver4 = noteQuaver4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRotateNoteViewMiniBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so this test makes a null parent fail
    // here, with the argument's name, rather than later inside bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind can then
    // find them under parent.
    inflater.inflate(R.layout.layout_rotate_note_view_mini, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutRotateNoteViewMiniBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a lookup fails and breaks out of the block, it still
    // holds the id that failed.
    int id;
    missingId: {
      id = R.id.music_button_mb_rl;
      FrameLayout musicButtonMbRl = ViewBindings.findChildViewById(rootView, id);
      if (musicButtonMbRl == null) {
        break missingId;
      }

      id = R.id.music_info_iv;
      AppCompatImageView musicInfoIv = ViewBindings.findChildViewById(rootView, id);
      if (musicInfoIv == null) {
        break missingId;
      }

      id = R.id.note_quaver_1;
      AppCompatImageView noteQuaver1 = ViewBindings.findChildViewById(rootView, id);
      if (noteQuaver1 == null) {
        break missingId;
      }

      id = R.id.note_quaver_2;
      AppCompatImageView noteQuaver2 = ViewBindings.findChildViewById(rootView, id);
      if (noteQuaver2 == null) {
        break missingId;
      }

      id = R.id.note_quaver_3;
      AppCompatImageView noteQuaver3 = ViewBindings.findChildViewById(rootView, id);
      if (noteQuaver3 == null) {
        break missingId;
      }

      id = R.id.note_quaver_4;
      AppCompatImageView noteQuaver4 = ViewBindings.findChildViewById(rootView, id);
      if (noteQuaver4 == null) {
        break missingId;
      }

      return new LayoutRotateNoteViewMiniBinding(rootView, musicButtonMbRl, musicInfoIv,
          noteQuaver1, noteQuaver2, noteQuaver3, noteQuaver4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
