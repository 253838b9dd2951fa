/*
 * Binds the dialog_add_page layout to typed fields: a ConstraintLayout root with ten children,
 * namely four plain views, three AppCompatImageView and three TextView. inflate produces the tree
 * and defers to bind. bind looks the ten children up one by one and stops at the first gap with a
 * NullPointerException carrying that view's resource name. A successful bind therefore sets all
 * ten fields, and getRoot returns the root for a dialog or container to show.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class DialogAddPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, like clickAdd, clickInsert and clickReplace, so only View methods such
   * as setOnClickListener are available without a cast.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final AppCompatImageView bgSegmentation1;

  @NonNull
  public final AppCompatImageView bgSegmentation2;

  @NonNull
  public final AppCompatImageView btnCancel;

  @NonNull
  public final View clickAdd;

  @NonNull
  public final View clickInsert;

  @NonNull
  public final View clickReplace;

  @NonNull
  public final TextView txtAddPage;

  @NonNull
  public final TextView txtInsertPage;

  @NonNull
  public final TextView txtReplacePage;

  /**
   * Takes rootView plus the ten children in declaration order, and only bind calls it.
   */
  private DialogAddPageBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull AppCompatImageView bgSegmentation1, @NonNull AppCompatImageView bgSegmentation2,
      @NonNull AppCompatImageView btnCancel, @NonNull View clickAdd, @NonNull View clickInsert,
      @NonNull View clickReplace, @NonNull TextView txtAddPage, @NonNull TextView txtInsertPage,
      @NonNull TextView txtReplacePage) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgSegmentation1 = bgSegmentation1;
    this.bgSegmentation2 = bgSegmentation2;
    this.btnCancel = btnCancel;
    this.clickAdd = clickAdd;
    this.clickInsert = clickInsert;
    this.clickReplace = clickReplace;
    this.txtAddPage = txtAddPage;
    this.txtInsertPage = txtInsertPage;
    this.txtReplacePage = txtReplacePage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form of inflate(inflater, null, false): the result is detached and its root's layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_page, parent, false);
    if (attachToParent) {
      // Attaching after inflation, rather than inside inflate, keeps the returned root equal to
      // the inflated view and not the parent. On this path parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, which names its resource id.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so after a break id names exactly the view that
      // failed. For example, with bg and bg_segmentation_1 found but bg_segmentation_2 missing,
      // the message names bg_segmentation_2.
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bg_segmentation_1;
      AppCompatImageView bgSegmentation1 = ViewBindings.findChildViewById(rootView, id);
      if (bgSegmentation1 == null) {
        break missingId;
      }

      id = R.id.bg_segmentation_2;
      AppCompatImageView bgSegmentation2 = ViewBindings.findChildViewById(rootView, id);
      if (bgSegmentation2 == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      AppCompatImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.click_add;
      View clickAdd = ViewBindings.findChildViewById(rootView, id);
      if (clickAdd == null) {
        break missingId;
      }

      id = R.id.click_insert;
      View clickInsert = ViewBindings.findChildViewById(rootView, id);
      if (clickInsert == null) {
        break missingId;
      }

      id = R.id.click_replace;
      View clickReplace = ViewBindings.findChildViewById(rootView, id);
      if (clickReplace == null) {
        break missingId;
      }

      id = R.id.txt_add_page;
      TextView txtAddPage = ViewBindings.findChildViewById(rootView, id);
      if (txtAddPage == null) {
        break missingId;
      }

      id = R.id.txt_insert_page;
      TextView txtInsertPage = ViewBindings.findChildViewById(rootView, id);
      if (txtInsertPage == null) {
        break missingId;
      }

      id = R.id.txt_replace_page;
      TextView txtReplacePage = ViewBindings.findChildViewById(rootView, id);
      if (txtReplacePage == null) {
        break missingId;
      }

      // Reached only if all ten lookups succeeded, so every argument here is non-null.
      return new DialogAddPageBinding((ConstraintLayout) rootView, bg, bgSegmentation1,
          bgSegmentation2, btnCancel, clickAdd, clickInsert, clickReplace, txtAddPage, txtInsertPage,
          txtReplacePage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
