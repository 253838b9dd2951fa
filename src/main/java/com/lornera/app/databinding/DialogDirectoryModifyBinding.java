/*
 * Inflates or wraps the dialog_directory_modify layout and exposes its views, including several
 * plain View fields and library card and image views, as final fields. Control runs from inflate
 * through bind, which looks up each child by ID and builds the binding only when all are present.
 * A missing view aborts with an exception naming its ID. The constructor is private, so bind is
 * the single place that decides whether a binding can exist.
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

import soup.neumorphism.NeumorphCardView;

public final class DialogDirectoryModifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so using a more specific API needs a cast by the caller.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final AppCompatImageView bgSegmentation;

  @NonNull
  public final NeumorphCardView btnCancel;

  @NonNull
  public final TextView clickCancel;

  /**
   * Held as a plain View; only View methods, such as setting click listeners, are available
   * without a cast.
   */
  @NonNull
  public final View clickDel;

  @NonNull
  public final View clickModify;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final AppCompatImageView iconDel;

  @NonNull
  public final AppCompatImageView iconModify;

  /**
   * Stores the already-validated views; it performs no checks itself.
   */
  private DialogDirectoryModifyBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull AppCompatImageView bgSegmentation, @NonNull NeumorphCardView btnCancel,
      @NonNull TextView clickCancel, @NonNull View clickDel, @NonNull View clickModify,
      @NonNull TextView folderName, @NonNull AppCompatImageView iconDel,
      @NonNull AppCompatImageView iconModify) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgSegmentation = bgSegmentation;
    this.btnCancel = btnCancel;
    this.clickCancel = clickCancel;
    this.clickDel = clickDel;
    this.clickModify = clickModify;
    this.folderName = folderName;
    this.iconDel = iconDel;
    this.iconModify = iconModify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDirectoryModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDirectoryModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets the root take layout params from it, while attaching
    // stays under this method's control. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_directory_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after an attach, the root stays in the parent.
    return bind(root);
  }

  @NonNull
  public static DialogDirectoryModifyBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      // The current ID is recorded before every lookup, so the error after the block names the
      // first one that failed.
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bg_segmentation;
      // The generic lookup's result is cast to AppCompatImageView on assignment, so a wrong view
      // class here throws ClassCastException rather than reaching the null check.
      AppCompatImageView bgSegmentation = ViewBindings.findChildViewById(rootView, id);
      if (bgSegmentation == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      NeumorphCardView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.click_cancel;
      TextView clickCancel = ViewBindings.findChildViewById(rootView, id);
      if (clickCancel == null) {
        break missingId;
      }

      id = R.id.click_del;
      View clickDel = ViewBindings.findChildViewById(rootView, id);
      if (clickDel == null) {
        break missingId;
      }

      id = R.id.click_modify;
      View clickModify = ViewBindings.findChildViewById(rootView, id);
      if (clickModify == null) {
        break missingId;
      }

      id = R.id.folderName;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.icon_del;
      AppCompatImageView iconDel = ViewBindings.findChildViewById(rootView, id);
      if (iconDel == null) {
        break missingId;
      }

      id = R.id.icon_modify;
      AppCompatImageView iconModify = ViewBindings.findChildViewById(rootView, id);
      if (iconModify == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new DialogDirectoryModifyBinding((ConstraintLayout) rootView, bg, bgSegmentation,
          btnCancel, clickCancel, clickDel, clickModify, folderName, iconDel, iconModify);
    }
    // Turns the numeric ID into a package:type/entry name for the message, e.g. one ending in
    // id/folderName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
