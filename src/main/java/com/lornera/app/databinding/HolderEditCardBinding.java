/*
 * Gives typed access to the holder_edit_card layout, a ConstraintLayout root with a
 * CardExChangePositionView, a DeleteZoomImageView, an ImageView and a ReLoadView. Callers inflate
 * through either overload or bind an existing root. bind checks the four children by ID in order
 * and throws on the first absent one; otherwise it stores them in public final fields.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.views.views.CardExChangePositionView;
import com.lornera.app.views.views.DeleteZoomImageView;
import com.lornera.common.views.ReLoadView;

public final class HolderEditCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardExChangePositionView exChangeView;

  @NonNull
  public final DeleteZoomImageView image;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ReLoadView reload;

  private HolderEditCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardExChangePositionView exChangeView, @NonNull DeleteZoomImageView image,
      @NonNull ImageView ivDelete, @NonNull ReLoadView reload) {
    this.rootView = rootView;
    this.exChangeView = exChangeView;
    this.image = image;
    this.ivDelete = ivDelete;
    this.reload = reload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderEditCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderEditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so the returned view is its root; the attach flag
    // is applied afterwards.
    View root = inflater.inflate(R.layout.holder_edit_card, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderEditCardBinding bind(@NonNull View rootView) {
    // The first required child that is missing leaves the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.exChangeView;
      CardExChangePositionView exChangeView = ViewBindings.findChildViewById(rootView, id);
      if (exChangeView == null) {
        break missingId;
      }

      id = R.id.image;
      DeleteZoomImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The field is ivDelete but the layout ID is iv_delete, so a missing view is reported by the
      // resource name iv_delete, not by the field name.
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.reload;
      ReLoadView reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      // The cast succeeds only for a ConstraintLayout root; otherwise ClassCastException follows
      // even after all four lookups pass.
      return new HolderEditCardBinding((ConstraintLayout) rootView, exChangeView, image, ivDelete,
          reload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
