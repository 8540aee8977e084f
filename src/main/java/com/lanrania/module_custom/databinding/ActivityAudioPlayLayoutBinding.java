/*
 * Binds the audio-player layout to typed fields. inflate builds activity_audio_play_layout and
 * passes the root to bind. bind finds each control by ID under that root and hands them to the
 * private constructor. A caller can inflate a fresh tree or bind one that already exists; both
 * paths run the same lookups. A layout that lacks a control therefore fails when bind runs, not
 * later when the field is first read.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.module_custom.R;
import com.lanrania.module_custom.widget.RotateNoteView;

/**
 * Holds the views of the activity_audio_play_layout layout. The root must be a ConstraintLayout,
 * and all nine views with IDs are required.
 */
public final class ActivityAudioPlayLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCountdown;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final RotateNoteView rotateNoteCover;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind, which has already checked each reference for null.
   */
  private ActivityAudioPlayLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivCountdown, @NonNull ImageView ivFavorite,
      @NonNull ImageView ivPlayPause, @NonNull RotateNoteView rotateNoteCover,
      @NonNull SeekBar seekBar, @NonNull TextView tvCurrent, @NonNull TextView tvDuration,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCountdown = ivCountdown;
    this.ivFavorite = ivFavorite;
    this.ivPlayPause = ivPlayPause;
    this.rotateNoteCover = rotateNoteCover;
    this.seekBar = seekBar;
    this.tvCurrent = tvCurrent;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that was passed to bind, typed as ConstraintLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityAudioPlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's layout_ attributes are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true. The view is added only by the addView
    // call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_audio_play_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioPlayLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCountdown;
      ImageView ivCountdown = ViewBindings.findChildViewById(rootView, id);
      if (ivCountdown == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivPlayPause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      // The cover is the module's RotateNoteView. If the ID is on a view of another type, this
      // assignment throws ClassCastException.
      id = R.id.rotateNoteCover;
      RotateNoteView rotateNoteCover = ViewBindings.findChildViewById(rootView, id);
      if (rotateNoteCover == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvCurrent;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after the last lookup succeeds, so every argument is non-null. A root that is
      // not a ConstraintLayout throws ClassCastException here.
      return new ActivityAudioPlayLayoutBinding((ConstraintLayout) rootView, ivBack, ivCountdown,
          ivFavorite, ivPlayPause, rotateNoteCover, seekBar, tvCurrent, tvDuration, tvTitle);
    }
    // id keeps the value of the failing lookup. For example, if the first five controls exist and
    // the seek bar does not, id is R.id.seekBar, and the message gives that view's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
