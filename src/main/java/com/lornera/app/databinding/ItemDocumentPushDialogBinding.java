/*
 * Wraps the item_document_push_dialog layout: a RelativeLayout root with four repeated groups
 * numbered 1 to 4, each made of a LinearLayout, an ImageView and a TextView. bind resolves all
 * twelve ids, first the four containers, then the four images, then the four labels, and builds
 * the instance only if every one is present. The inflate overloads reach bind after inflating.
 * Fields are final and set once, so a binding always refers to the views it was built from.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemDocumentPushDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * body1 to body4, img1 to img4 and tv1 to tv4 are separate fields with no array or index linking
   * them, so code that handles the groups by number must pick the field for each number itself.
   */
  @NonNull
  public final LinearLayout body1;

  @NonNull
  public final LinearLayout body2;

  @NonNull
  public final LinearLayout body3;

  @NonNull
  public final LinearLayout body4;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView img4;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  private ItemDocumentPushDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout body1, @NonNull LinearLayout body2, @NonNull LinearLayout body3,
      @NonNull LinearLayout body4, @NonNull ImageView img1, @NonNull ImageView img2,
      @NonNull ImageView img3, @NonNull ImageView img4, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4) {
    this.rootView = rootView;
    this.body1 = body1;
    this.body2 = body2;
    this.body3 = body3;
    this.body4 = body4;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentPushDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and is not added anywhere; the caller must
    // place getRoot() in a hierarchy before it can show.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentPushDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_document_push_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentPushDialogBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for which id is reported. For example, if both img3 and tv1 are missing,
    // img3 is looked up first, so the exception names img3 and tv1 is never checked.
    missingId: {
      id = R.id.body1;
      LinearLayout body1 = ViewBindings.findChildViewById(rootView, id);
      if (body1 == null) {
        break missingId;
      }

      id = R.id.body2;
      LinearLayout body2 = ViewBindings.findChildViewById(rootView, id);
      if (body2 == null) {
        break missingId;
      }

      id = R.id.body3;
      LinearLayout body3 = ViewBindings.findChildViewById(rootView, id);
      if (body3 == null) {
        break missingId;
      }

      id = R.id.body4;
      LinearLayout body4 = ViewBindings.findChildViewById(rootView, id);
      if (body4 == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img4;
      ImageView img4 = ViewBindings.findChildViewById(rootView, id);
      if (img4 == null) {
        break missingId;
      }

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

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout passes every child lookup and only then fails on this
      // cast.
      return new ItemDocumentPushDialogBinding((RelativeLayout) rootView, body1, body2, body3,
          body4, img1, img2, img3, img4, tv1, tv2, tv3, tv4);
    }
    // id is definitely assigned here because every path out of the block by break sets it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
