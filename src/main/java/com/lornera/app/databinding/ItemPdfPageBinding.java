/*
 * Binds the item_pdf_page layout, whose top ConstraintLayout doubles as the content field, to
 * seven further child views found by id. inflate creates the tree and passes its root to bind,
 * which either returns a holder of final references or throws a NullPointerException naming the
 * first absent id. The shadow view is typed as a NeumorphImageView from the soup.neumorphism
 * library, so the layout must place that class under R.id.shadow.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphImageView;

public final class ItemPdfPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind casts the root rather than searching for a child with this id.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public final ImageView ivNum;

  @NonNull
  public final RelativeLayout lyNum;

  @NonNull
  public final View mask;

  @NonNull
  public final NeumorphImageView shadow;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView txtIndex;

  private ItemPdfPageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
      @NonNull AppCompatImageView img, @NonNull ImageView ivNum, @NonNull RelativeLayout lyNum,
      @NonNull View mask, @NonNull NeumorphImageView shadow, @NonNull TextView tvNum,
      @NonNull TextView txtIndex) {
    this.rootView = rootView;
    this.content = content;
    this.img = img;
    this.ivNum = ivNum;
    this.lyNum = lyNum;
    this.mask = mask;
    this.shadow = shadow;
    this.tvNum = tvNum;
    this.txtIndex = txtIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPdfPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPdfPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; when attachToParent is true, addView
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pdf_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPdfPageBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast throws ClassCastException if the root is not a ConstraintLayout, before any
      // lookup runs.
      ConstraintLayout content = (ConstraintLayout) rootView;
      // A missing view anywhere in the order img, ivNum, lyNum, mask, shadow, tvNum, txt_index
      // stops the search there; for example, if mask is absent, shadow and the later ids are never
      // looked up and the message names mask.
      id = R.id.img;
      AppCompatImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.ivNum;
      ImageView ivNum = ViewBindings.findChildViewById(rootView, id);
      if (ivNum == null) {
        break missingId;
      }

      id = R.id.lyNum;
      RelativeLayout lyNum = ViewBindings.findChildViewById(rootView, id);
      if (lyNum == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.shadow;
      // The found view is cast to NeumorphImageView at this assignment, so a plain ImageView under
      // R.id.shadow throws ClassCastException instead of taking the missing-id path.
      NeumorphImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.txt_index;
      TextView txtIndex = ViewBindings.findChildViewById(rootView, id);
      if (txtIndex == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as content.
      return new ItemPdfPageBinding((ConstraintLayout) rootView, content, img, ivNum, lyNum, mask,
          shadow, tvNum, txtIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
