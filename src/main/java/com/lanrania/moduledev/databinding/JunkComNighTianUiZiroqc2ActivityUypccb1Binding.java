/*
 * Holds one layout's inflated tree behind typed fields. Both inflate paths end in bind, which
 * requires a single text view child found by ID. Bind returns the root and that view together, or
 * throws when the child is absent.
 */
package com.lanrania.moduledev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrania.moduledev.R;

public final class JunkComNighTianUiZiroqc2ActivityUypccb1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextGxaoje;

  private JunkComNighTianUiZiroqc2ActivityUypccb1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextGxaoje) {
    this.rootView = rootView;
    this.tvTextGxaoje = tvTextGxaoje;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JunkComNighTianUiZiroqc2ActivityUypccb1Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JunkComNighTianUiZiroqc2ActivityUypccb1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.junk_com_nigh_tian_ui_ziroqc2_activity_uypccb1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JunkComNighTianUiZiroqc2ActivityUypccb1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigned before the lookup so that the error path after the block knows which ID failed.
      id = R.id.tv_text_gxaoje;
      TextView tvTextGxaoje = ViewBindings.findChildViewById(rootView, id);
      if (tvTextGxaoje == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the bound root is not a LinearLayout.
      return new JunkComNighTianUiZiroqc2ActivityUypccb1Binding((LinearLayout) rootView,
          tvTextGxaoje);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException carrying its full resource name, which
    // ends in id/tv_text_gxaoje.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
