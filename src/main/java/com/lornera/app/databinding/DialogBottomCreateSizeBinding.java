/*
 * Binds the views of the dialog_bottom_create_size layout into final fields that callers read
 * directly. The root is a ConstraintLayout holding one NeumorphButton, one CheckBox, four
 * EditTexts, two ImageViews and eleven TextViews. Both inflate overloads build the view tree and
 * pass it to bind. bind looks up each required child by id and either returns a fully populated
 * instance or throws. Once constructed, the fields never change, and getRoot returns the top view
 * that the caller shows.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class DialogBottomCreateSizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NeumorphButton btnConfirm;

  @NonNull
  public final CheckBox cbSave;

  @NonNull
  public final EditText etDocSize;

  @NonNull
  public final EditText etHeight;

  @NonNull
  public final EditText etResolution;

  @NonNull
  public final EditText etWidth;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivSwitchUnits;

  @NonNull
  public final TextView tvCustomSize;

  @NonNull
  public final TextView tvDocSize;

  @NonNull
  public final TextView tvDocSizeLimit;

  @NonNull
  public final TextView tvDpi;

  @NonNull
  public final TextView tvKb;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvResolutionLimit;

  @NonNull
  public final TextView tvSizeLimit;

  @NonNull
  public final TextView tvSpecifications;

  @NonNull
  public final TextView tvUnits;

  @NonNull
  public final TextView tvX;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found; the constructor stores the references without checking them again.
   */
  private DialogBottomCreateSizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull NeumorphButton btnConfirm, @NonNull CheckBox cbSave, @NonNull EditText etDocSize,
      @NonNull EditText etHeight, @NonNull EditText etResolution, @NonNull EditText etWidth,
      @NonNull ImageView ivHelp, @NonNull ImageView ivSwitchUnits, @NonNull TextView tvCustomSize,
      @NonNull TextView tvDocSize, @NonNull TextView tvDocSizeLimit, @NonNull TextView tvDpi,
      @NonNull TextView tvKb, @NonNull TextView tvResolution, @NonNull TextView tvResolutionLimit,
      @NonNull TextView tvSizeLimit, @NonNull TextView tvSpecifications, @NonNull TextView tvUnits,
      @NonNull TextView tvX) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cbSave = cbSave;
    this.etDocSize = etDocSize;
    this.etHeight = etHeight;
    this.etResolution = etResolution;
    this.etWidth = etWidth;
    this.ivHelp = ivHelp;
    this.ivSwitchUnits = ivSwitchUnits;
    this.tvCustomSize = tvCustomSize;
    this.tvDocSize = tvDocSize;
    this.tvDocSizeLimit = tvDocSizeLimit;
    this.tvDpi = tvDpi;
    this.tvKb = tvKb;
    this.tvResolution = tvResolution;
    this.tvResolutionLimit = tvResolutionLimit;
    this.tvSizeLimit = tvSizeLimit;
    this.tvSpecifications = tvSpecifications;
    this.tvUnits = tvUnits;
    this.tvX = tvX;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomCreateSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without layout params from a container and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomCreateSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand below, so parent only supplies
    // layout params, and the view returned here is the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.dialog_bottom_create_size, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is missing, the root has already been added
    // to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static DialogBottomCreateSizeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that a break leaves it naming the view that
      // failed; checks run in this order, so if et_height and tv_x were both absent, the message
      // would name only et_height.
      id = R.id.btn_confirm;
      // findChildViewById searches the views below rootView, so a match on the root's own id does
      // not count here.
      NeumorphButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cb_save;
      CheckBox cbSave = ViewBindings.findChildViewById(rootView, id);
      if (cbSave == null) {
        break missingId;
      }

      id = R.id.et_doc_size;
      EditText etDocSize = ViewBindings.findChildViewById(rootView, id);
      if (etDocSize == null) {
        break missingId;
      }

      id = R.id.et_height;
      EditText etHeight = ViewBindings.findChildViewById(rootView, id);
      if (etHeight == null) {
        break missingId;
      }

      id = R.id.et_resolution;
      EditText etResolution = ViewBindings.findChildViewById(rootView, id);
      if (etResolution == null) {
        break missingId;
      }

      id = R.id.et_width;
      EditText etWidth = ViewBindings.findChildViewById(rootView, id);
      if (etWidth == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.iv_switch_units;
      ImageView ivSwitchUnits = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchUnits == null) {
        break missingId;
      }

      id = R.id.tv_custom_size;
      TextView tvCustomSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomSize == null) {
        break missingId;
      }

      id = R.id.tv_doc_size;
      TextView tvDocSize = ViewBindings.findChildViewById(rootView, id);
      if (tvDocSize == null) {
        break missingId;
      }

      id = R.id.tv_doc_size_limit;
      TextView tvDocSizeLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvDocSizeLimit == null) {
        break missingId;
      }

      id = R.id.tv_dpi;
      TextView tvDpi = ViewBindings.findChildViewById(rootView, id);
      if (tvDpi == null) {
        break missingId;
      }

      id = R.id.tv_kb;
      TextView tvKb = ViewBindings.findChildViewById(rootView, id);
      if (tvKb == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tv_resolution_limit;
      TextView tvResolutionLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionLimit == null) {
        break missingId;
      }

      id = R.id.tv_size_limit;
      TextView tvSizeLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeLimit == null) {
        break missingId;
      }

      id = R.id.tv_specifications;
      TextView tvSpecifications = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecifications == null) {
        break missingId;
      }

      id = R.id.tv_units;
      TextView tvUnits = ViewBindings.findChildViewById(rootView, id);
      if (tvUnits == null) {
        break missingId;
      }

      id = R.id.tv_x;
      TextView tvX = ViewBindings.findChildViewById(rootView, id);
      if (tvX == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new DialogBottomCreateSizeBinding((ConstraintLayout) rootView, btnConfirm, cbSave,
          etDocSize, etHeight, etResolution, etWidth, ivHelp, ivSwitchUnits, tvCustomSize, tvDocSize,
          tvDocSizeLimit, tvDpi, tvKb, tvResolution, tvResolutionLimit, tvSizeLimit,
          tvSpecifications, tvUnits, tvX);
    }
    // Converts the failing int id into its full resource name in package:type/entry form, ending
    // in id/tv_x when tv_x is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException instead of leaving a null field, so
    // callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
