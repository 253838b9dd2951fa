/*
 * Binds the bottom_sheet_save_assemble_images_doc layout, rooted in a ConstraintLayout, to nine
 * children: two NeumorphButtons, an image view, a title edit field, an inner ConstraintLayout and
 * four text views. Either inflate overload produces the view tree and passes it to bind. bind
 * looks the children up in declaration order and throws a NullPointerException naming the first
 * one it cannot find. The private constructor is reached only with all nine views resolved, so
 * callers can use every field without null checks.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphButton;

public final class BottomSheetSaveAssembleImagesDocBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NeumorphButton btnCancel;

  @NonNull
  public final ImageView btnClearTitle;

  @NonNull
  public final NeumorphButton btnConfirm;

  @NonNull
  public final EditText etTitle;

  /**
   * A nested ConstraintLayout found by ID inside the root, distinct from rootView even though both
   * share a type.
   */
  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final TextView tvSaveLocation;

  @NonNull
  public final TextView tvSaveTo;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  private BottomSheetSaveAssembleImagesDocBinding(@NonNull ConstraintLayout rootView,
      @NonNull NeumorphButton btnCancel, @NonNull ImageView btnClearTitle,
      @NonNull NeumorphButton btnConfirm, @NonNull EditText etTitle,
      @NonNull ConstraintLayout layoutContent, @NonNull TextView tvSaveLocation,
      @NonNull TextView tvSaveTo, @NonNull TextView tvTag, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClearTitle = btnClearTitle;
    this.btnConfirm = btnConfirm;
    this.etTitle = etTitle;
    this.layoutContent = layoutContent;
    this.tvSaveLocation = tvSaveLocation;
    this.tvSaveTo = tvSaveTo;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSaveAssembleImagesDocBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root has no container and no layout params
    // taken from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSaveAssembleImagesDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent only informs layout params. The addView
    // below attaches when requested and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.bottom_sheet_save_assemble_images_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSaveAssembleImagesDocBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from btnCancel first to tvTitle last, and id is reassigned before each search. A
    // break therefore leaves id naming the first missing view, and the message reports only that
    // one.
    missingId: {
      id = R.id.btnCancel;
      NeumorphButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClearTitle;
      ImageView btnClearTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnClearTitle == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      NeumorphButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.etTitle;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tvSaveLocation;
      TextView tvSaveLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveLocation == null) {
        break missingId;
      }

      id = R.id.tvSaveTo;
      TextView tvSaveTo = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveTo == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, so a root of any other type fails with
      // ClassCastException after all nine children were found.
      return new BottomSheetSaveAssembleImagesDocBinding((ConstraintLayout) rootView, btnCancel,
          btnClearTitle, btnConfirm, etTitle, layoutContent, tvSaveLocation, tvSaveTo, tvTag,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
