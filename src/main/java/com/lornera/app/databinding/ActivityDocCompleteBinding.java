/*
 * Binds the activity_doc_complete layout, whose root is a LinearLayout, to typed fields for ten
 * required child views, among them a NeumorphButton, an ImageTextButton and a RecyclerView. The
 * two inflate overloads lead into bind, or bind can be called on an existing root. Each path
 * returns a fully populated binding or throws. bind checks the ids one after another, stops at the
 * first one missing and reports its resource name. The fields are final and set only in the
 * private constructor, so a binding keeps the single view tree it was built from.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.ImageTextButton;

import soup.neumorphism.NeumorphButton;

/**
 * Typed views for activity_doc_complete. Its ids are camelCase, so each R.id constant has the
 * same spelling as its field.
 */
public final class ActivityDocCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final NeumorphButton btnComplete;

  /**
   * Of the shared ImageTextButton class; the generic lookup casts at the assignment in bind, so a
   * different class under btnHome throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ImageTextButton btnHome;

  @NonNull
  public final ConstraintLayout layoutDir;

  @NonNull
  public final ConstraintLayout layoutTip;

  @NonNull
  public final RecyclerView rvShare;

  /**
   * Here titleBar is a plain ConstraintLayout, not the CommonActionBar that other bindings use
   * under the same field name.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final ImageView titleUnderline;

  @NonNull
  public final TextView tvDirName;

  @NonNull
  public final TextView tvTitle;

  private ActivityDocCompleteBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull NeumorphButton btnComplete, @NonNull ImageTextButton btnHome,
      @NonNull ConstraintLayout layoutDir, @NonNull ConstraintLayout layoutTip,
      @NonNull RecyclerView rvShare, @NonNull ConstraintLayout titleBar,
      @NonNull ImageView titleUnderline, @NonNull TextView tvDirName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnComplete = btnComplete;
    this.btnHome = btnHome;
    this.layoutDir = layoutDir;
    this.layoutTip = layoutTip;
    this.rvShare = rvShare;
    this.titleBar = titleBar;
    this.titleUnderline = titleUnderline;
    this.tvDirName = tvDirName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's root, which bind and its
    // LinearLayout cast require; a parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_doc_complete, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocCompleteBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so the error path knows which view was missing.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnComplete;
      NeumorphButton btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btnHome;
      ImageTextButton btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.layoutDir;
      ConstraintLayout layoutDir = ViewBindings.findChildViewById(rootView, id);
      if (layoutDir == null) {
        break missingId;
      }

      id = R.id.layoutTip;
      ConstraintLayout layoutTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutTip == null) {
        break missingId;
      }

      id = R.id.rvShare;
      // The RecyclerView is looked up like any other child; this binding sets neither its adapter
      // nor its layout manager.
      RecyclerView rvShare = ViewBindings.findChildViewById(rootView, id);
      if (rvShare == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.titleUnderline;
      ImageView titleUnderline = ViewBindings.findChildViewById(rootView, id);
      if (titleUnderline == null) {
        break missingId;
      }

      id = R.id.tvDirName;
      TextView tvDirName = ViewBindings.findChildViewById(rootView, id);
      if (tvDirName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all ten lookups succeed, so a wrong root class shows
      // up as ClassCastException, not as a missing id.
      return new ActivityDocCompleteBinding((LinearLayout) rootView, btnBack, btnComplete, btnHome,
          layoutDir, layoutTip, rvShare, titleBar, titleUnderline, tvDirName, tvTitle);
    }
    // Example: if only tvTitle is absent, nine lookups pass, id is R.id.tvTitle, and the message
    // ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
