/*
 * Gives typed access to the twelve views of the activity_scan_code_login layout. Both inflate
 * overloads build the tree and pass it to bind. bind resolves every child by ID in a fixed order
 * and builds the instance only when all are found. If any lookup returns null, it throws a
 * NullPointerException naming the missing resource. The fields are final and set once by the
 * private constructor, and getRoot returns the RelativeLayout root.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ActivityScanCodeLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class for btn_back; the same holds for
   * top.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView finderView;

  @NonNull
  public final LinearLayout flash;

  @NonNull
  public final TextView flashlight;

  @NonNull
  public final ImageView flashlightOff;

  @NonNull
  public final ImageView imgBtn;

  @NonNull
  public final ImageView navibarBack;

  @NonNull
  public final FrameLayout rim;

  @NonNull
  public final LinearLayout title;

  @NonNull
  public final View top;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked all
   * twelve views.
   */
  private ActivityScanCodeLoginBinding(@NonNull RelativeLayout rootView, @NonNull View btnBack,
      @NonNull TextView description, @NonNull ImageView finderView, @NonNull LinearLayout flash,
      @NonNull TextView flashlight, @NonNull ImageView flashlightOff, @NonNull ImageView imgBtn,
      @NonNull ImageView navibarBack, @NonNull FrameLayout rim, @NonNull LinearLayout title,
      @NonNull View top, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.description = description;
    this.finderView = finderView;
    this.flash = flash;
    this.flashlight = flashlight;
    this.flashlightOff = flashlightOff;
    this.imgBtn = imgBtn;
    this.navibarBack = navibarBack;
    this.rim = rim;
    this.title = title;
    this.top = top;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view is detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching is done separately. Calling with
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scan_code_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanCodeLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // Every failed check breaks to the code after this block, with id naming the view that was not
    // found. Each view after that point is never looked up.
    missingId: {
      id = R.id.btn_back;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.finderView;
      ImageView finderView = ViewBindings.findChildViewById(rootView, id);
      if (finderView == null) {
        break missingId;
      }

      id = R.id.flash;
      LinearLayout flash = ViewBindings.findChildViewById(rootView, id);
      if (flash == null) {
        break missingId;
      }

      id = R.id.flashlight;
      TextView flashlight = ViewBindings.findChildViewById(rootView, id);
      if (flashlight == null) {
        break missingId;
      }

      id = R.id.flashlight_off;
      ImageView flashlightOff = ViewBindings.findChildViewById(rootView, id);
      if (flashlightOff == null) {
        break missingId;
      }

      id = R.id.img_btn;
      ImageView imgBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgBtn == null) {
        break missingId;
      }

      id = R.id.navibar_back;
      ImageView navibarBack = ViewBindings.findChildViewById(rootView, id);
      if (navibarBack == null) {
        break missingId;
      }

      id = R.id.rim;
      FrameLayout rim = ViewBindings.findChildViewById(rootView, id);
      if (rim == null) {
        break missingId;
      }

      id = R.id.title;
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout. A different root type fails here
      // even when all twelve children were found.
      return new ActivityScanCodeLoginBinding((RelativeLayout) rootView, btnBack, description,
          finderView, flash, flashlight, flashlightOff, imgBtn, navibarBack, rim, title, top,
          txtTitle);
    }
    // Builds the message from the last ID tried. If flash and rim are both absent, flash is
    // checked first, so the message names flash in the form package:id/flash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
