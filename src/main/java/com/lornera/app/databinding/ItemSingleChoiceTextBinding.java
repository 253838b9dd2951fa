/*
 * Binds the item_single_choice_text layout. inflate builds the tree and bind finds an image and a
 * text view by id, throwing with the name of the first one missing. The root ConstraintLayout is
 * stored twice, as rootView and as clContent, so both fields refer to the same object.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemSingleChoiceTextBinding implements ViewBinding {
  /**
   * Held for getRoot; it is the same object as clContent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind assigns the root view itself here, so it is identical to rootView.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivCk;

  @NonNull
  public final TextView tvText;

  private ItemSingleChoiceTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivCk, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivCk = ivCk;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleChoiceTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingleChoiceTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the root bind expects; parent must be non-null
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.item_single_choice_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleChoiceTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Only iv_ck and tv_text are looked up, in that order; if both are missing, id is R.id.iv_ck
    // at the break.
    missingId: {
      // Casting the root here throws ClassCastException, not the missing-view exception, when the
      // top element is not a ConstraintLayout.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.iv_ck;
      ImageView ivCk = ViewBindings.findChildViewById(rootView, id);
      if (ivCk == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ItemSingleChoiceTextBinding((ConstraintLayout) rootView, clContent, ivCk, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
