/*
 * Binds the item_bottom_list_normal layout: a ConstraintLayout root, exposed both through getRoot
 * and as the field cl, with a View line and a TextView tvText beneath it. inflate creates the tree
 * and passes it to bind. bind checks line, then tv_text, and throws a NullPointerException naming
 * the first id it cannot find.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemBottomListNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvText;

  private ItemBottomListNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cl, @NonNull View line, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.cl = cl;
    this.line = line;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomListNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomListNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps a single path for attaching. If
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.item_bottom_list_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomListNormalBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one jumps to the error below.
    int id;
    missingId: {
      // The root cast comes before any lookup and sits outside the missing-id handling. A root of
      // the wrong type therefore surfaces as ClassCastException, not as the missing-view message.
      ConstraintLayout cl = (ConstraintLayout) rootView;

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ItemBottomListNormalBinding((ConstraintLayout) rootView, cl, line, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
