/*
 * Holds direct references to the views of the activity_document_page_rotate layout. These include
 * a ZoomRecyclerView and left and right panels, each with an image and a text. inflate builds the
 * tree and hands it to bind, which resolves eleven required children in a fixed order. The holder
 * is built only when all eleven are present. A missing view stops the lookup at once and raises an
 * exception that names its resource id.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.ZoomRecyclerView;
import com.lornera.common.views.components.CommonActionBar;

public final class ActivityDocumentPageRotateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final ImageView bottomYy;

  @NonNull
  public final ImageView btnComplete;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final RelativeLayout leftLy;

  @NonNull
  public final RelativeLayout rightLy;

  @NonNull
  public final ZoomRecyclerView ry;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  /**
   * Private, so instances only come from bind, which ensures every argument was found. The fields
   * are final and never reassigned.
   */
  private ActivityDocumentPageRotateBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottom, @NonNull ImageView bottomYy, @NonNull ImageView btnComplete,
      @NonNull ImageView imgLeft, @NonNull ImageView imgRight, @NonNull RelativeLayout leftLy,
      @NonNull RelativeLayout rightLy, @NonNull ZoomRecyclerView ry,
      @NonNull CommonActionBar titleBar, @NonNull TextView tvLeft, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.bottomYy = bottomYy;
    this.btnComplete = btnComplete;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.leftLy = leftLy;
    this.rightLy = rightLy;
    this.ry = ry;
    this.titleBar = titleBar;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentPageRotateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentPageRotateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the inflated root itself rather than the
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_document_page_rotate, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentPageRotateBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so on a break id holds the first id whose view
    // is absent. Later ids are never checked.
    missingId: {
      id = R.id.bottom;
      RelativeLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottom_yy;
      ImageView bottomYy = ViewBindings.findChildViewById(rootView, id);
      if (bottomYy == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      ImageView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.img_left;
      ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.img_right;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.leftLy;
      RelativeLayout leftLy = ViewBindings.findChildViewById(rootView, id);
      if (leftLy == null) {
        break missingId;
      }

      id = R.id.rightLy;
      RelativeLayout rightLy = ViewBindings.findChildViewById(rootView, id);
      if (rightLy == null) {
        break missingId;
      }

      id = R.id.ry;
      // This lookup is typed as ZoomRecyclerView, so the view with this id must be of that class
      // or the assignment fails with ClassCastException.
      ZoomRecyclerView ry = ViewBindings.findChildViewById(rootView, id);
      if (ry == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // The root itself is cast to RelativeLayout, matching the type of the rootView field.
      return new ActivityDocumentPageRotateBinding((RelativeLayout) rootView, bottom, bottomYy,
          btnComplete, imgLeft, imgRight, leftLy, rightLy, ry, titleBar, tvLeft, tvRight);
    }
    // Example: if every view up to ry exists but title_bar does not, id is R.id.title_bar.
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
