/*
 * Holds typed references to the views of the dialog_new_apk_update layout, so callers can reach
 * each view without looking it up again. The inflate overloads build the view tree and hand its
 * top view to bind. bind looks up seventeen child views by id and passes them to the private
 * constructor, together with the top view cast to ConstraintLayout. If any lookup returns null,
 * bind throws rather than return a partly filled object, so every public field of a returned
 * binding is non-null.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphButton;

public final class DialogNewApkUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottom;

  @NonNull
  public final LinearLayout btnLy;

  @NonNull
  public final NeumorphButton cancel;

  @NonNull
  public final RelativeLayout headerLy;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View ivCloseSpace;

  @NonNull
  public final TextView progress;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RelativeLayout progressly;

  /**
   * Child RelativeLayout with id root, found inside the top view; it is not the object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final NeumorphButton tvTestUpdate;

  @NonNull
  public final NeumorphButton tvUpdateNow;

  @NonNull
  public final NeumorphButton tvUpdateUnclick;

  @NonNull
  public final TextView tvVersionCode;

  /**
   * Typed as EditText despite its tv prefix, so a view of another class under tv_version_details
   * makes bind throw ClassCastException at the assignment.
   */
  @NonNull
  public final EditText tvVersionDetails;

  @NonNull
  public final TextView tvVersionTitle;

  /**
   * Reached only through bind, which has already checked every argument for null, so the
   * constructor stores them without checks.
   */
  private DialogNewApkUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull View bottom,
      @NonNull LinearLayout btnLy, @NonNull NeumorphButton cancel,
      @NonNull RelativeLayout headerLy, @NonNull ImageView imageHeader, @NonNull ImageView ivClose,
      @NonNull View ivCloseSpace, @NonNull TextView progress, @NonNull ProgressBar progressbar,
      @NonNull RelativeLayout progressly, @NonNull RelativeLayout root,
      @NonNull NeumorphButton tvTestUpdate, @NonNull NeumorphButton tvUpdateNow,
      @NonNull NeumorphButton tvUpdateUnclick, @NonNull TextView tvVersionCode,
      @NonNull EditText tvVersionDetails, @NonNull TextView tvVersionTitle) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnLy = btnLy;
    this.cancel = cancel;
    this.headerLy = headerLy;
    this.imageHeader = imageHeader;
    this.ivClose = ivClose;
    this.ivCloseSpace = ivCloseSpace;
    this.progress = progress;
    this.progressbar = progressbar;
    this.progressly = progressly;
    this.root = root;
    this.tvTestUpdate = tvTestUpdate;
    this.tvUpdateNow = tvUpdateNow;
    this.tvUpdateUnclick = tvUpdateUnclick;
    this.tvVersionCode = tvVersionCode;
    this.tvVersionDetails = tvVersionDetails;
    this.tvVersionTitle = tvVersionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewApkUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent. The top view gets no layout params from a parent and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewApkUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the new layout rather than parent.
    // Passing parent still lets its layout params apply to the top view. Attaching, if asked for,
    // is done by the next step.
    View root = inflater.inflate(R.layout.dialog_new_apk_update, parent, false);
    // When attachToParent is true, parent must be non-null, or this call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child view is missing the exception is thrown after the
    // view has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogNewApkUpdateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // A break from anywhere in this block skips the return and falls through to the throw below.
    // At that point id still holds the id whose lookup failed.
    missingId: {
      // Lookups run in this fixed order, starting with bottom. If several views are missing, the
      // error names the first one in this order.
      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btnLy;
      LinearLayout btnLy = ViewBindings.findChildViewById(rootView, id);
      if (btnLy == null) {
        break missingId;
      }

      id = R.id.cancel;
      NeumorphButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.headerLy;
      RelativeLayout headerLy = ViewBindings.findChildViewById(rootView, id);
      if (headerLy == null) {
        break missingId;
      }

      id = R.id.image_header;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_close_space;
      View ivCloseSpace = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseSpace == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.progressly;
      RelativeLayout progressly = ViewBindings.findChildViewById(rootView, id);
      if (progressly == null) {
        break missingId;
      }

      id = R.id.root;
      RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tv_test_update;
      NeumorphButton tvTestUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvTestUpdate == null) {
        break missingId;
      }

      id = R.id.tv_update_now;
      NeumorphButton tvUpdateNow = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateNow == null) {
        break missingId;
      }

      id = R.id.tv_update_unclick;
      NeumorphButton tvUpdateUnclick = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateUnclick == null) {
        break missingId;
      }

      id = R.id.tv_version_code;
      TextView tvVersionCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionCode == null) {
        break missingId;
      }

      id = R.id.tv_version_details;
      EditText tvVersionDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionDetails == null) {
        break missingId;
      }

      id = R.id.tv_version_title;
      TextView tvVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionTitle == null) {
        break missingId;
      }

      // The cast comes only after every lookup succeeds, so a missing view is reported before a
      // wrong root type would raise ClassCastException.
      return new DialogNewApkUpdateBinding((ConstraintLayout) rootView, bottom, btnLy, cancel,
          headerLy, imageHeader, ivClose, ivCloseSpace, progress, progressbar, progressly, root,
          tvTestUpdate, tvUpdateNow, tvUpdateUnclick, tvVersionCode, tvVersionDetails,
          tvVersionTitle);
    }
    // getResourceName returns the full name. For a missing progressbar the message ends in
    // "com.lornera.app:id/progressbar".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return of bind and of both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
