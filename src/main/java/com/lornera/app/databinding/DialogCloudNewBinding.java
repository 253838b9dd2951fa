/*
 * Gives typed access to the dialog_cloud_new layout: a nested ConstraintLayout box, two
 * NeumorphButtons, a cloud image, two Space views and two text views. Creation goes through
 * inflate or bind, and both end in bind's chain of eight lookups. Every lookup must succeed before
 * the constructor runs, so callers can read any public field without null checks. The Space fields
 * are required like the others, so removing one from the layout makes bind throw.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphButton;

public final class DialogCloudNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout box;

  @NonNull
  public final NeumorphButton btnOk;

  @NonNull
  public final NeumorphButton btnToLogin;

  @NonNull
  public final ImageView ivCloud;

  @NonNull
  public final Space spaceButton;

  @NonNull
  public final Space spaceCloud;

  @NonNull
  public final TextView tvBenefit;

  @NonNull
  public final TextView tvOnline;

  /**
   * Takes the root and all eight children in the same order that bind finds them.
   */
  private DialogCloudNewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout box,
      @NonNull NeumorphButton btnOk, @NonNull NeumorphButton btnToLogin, @NonNull ImageView ivCloud,
      @NonNull Space spaceButton, @NonNull Space spaceCloud, @NonNull TextView tvBenefit,
      @NonNull TextView tvOnline) {
    this.rootView = rootView;
    this.box = box;
    this.btnOk = btnOk;
    this.btnToLogin = btnToLogin;
    this.ivCloud = ivCloud;
    this.spaceButton = spaceButton;
    this.spaceCloud = spaceCloud;
    this.tvBenefit = tvBenefit;
    this.tvOnline = tvOnline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloudNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloudNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; the manual addView keeps the layout's own root as
    // the value passed to bind.
    View root = inflater.inflate(R.layout.dialog_cloud_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloudNewBinding bind(@NonNull View rootView) {
    int id;
    // The checks run box, btnOk, btnToLogin, ivCloud, spaceButton, spaceCloud, tvBenefit,
    // tvOnline, and the first null one ends the block. For example, with only spaceCloud absent,
    // five lookups pass, the sixth breaks, and the exception names spaceCloud; tvBenefit and
    // tvOnline are never searched.
    missingId: {
      id = R.id.box;
      // findChildViewById searches only the descendants of rootView, so box is a separate view
      // nested inside the root, not the root itself.
      ConstraintLayout box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.btnOk;
      NeumorphButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnToLogin;
      NeumorphButton btnToLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnToLogin == null) {
        break missingId;
      }

      id = R.id.ivCloud;
      ImageView ivCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivCloud == null) {
        break missingId;
      }

      id = R.id.spaceButton;
      Space spaceButton = ViewBindings.findChildViewById(rootView, id);
      if (spaceButton == null) {
        break missingId;
      }

      id = R.id.spaceCloud;
      Space spaceCloud = ViewBindings.findChildViewById(rootView, id);
      if (spaceCloud == null) {
        break missingId;
      }

      id = R.id.tvBenefit;
      TextView tvBenefit = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefit == null) {
        break missingId;
      }

      id = R.id.tvOnline;
      TextView tvOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvOnline == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, distinct from box; any other type fails this
      // cast.
      return new DialogCloudNewBinding(((ConstraintLayout) rootView), box, btnOk, btnToLogin,
          ivCloud, spaceButton, spaceCloud, tvBenefit, tvOnline);
    }
    // id still holds the failed lookup here, so the message names exactly one view even if several
    // are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
