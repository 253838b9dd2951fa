/*
 * Exposes the views of the activity_pdf_to_long_pic layout as typed final fields. inflate builds
 * the tree and passes its root to bind, which finds the three required children by id and returns
 * a binding or throws naming the first one missing. The root RelativeLayout fills both rootView
 * and bg.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.ZoomRecyclerView;
import com.lornera.common.views.components.CommonActionBar;
import com.lornera.common.views.components.CommonPermissionPurpose;

public final class ActivityPdfToLongPicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind passes the cast root for both.
   */
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final CommonPermissionPurpose permissionPurpose;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final ZoomRecyclerView zoomRv;

  private ActivityPdfToLongPicBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull CommonPermissionPurpose permissionPurpose, @NonNull CommonActionBar titleBar,
      @NonNull ZoomRecyclerView zoomRv) {
    this.rootView = rootView;
    this.bg = bg;
    this.permissionPurpose = permissionPurpose;
    this.titleBar = titleBar;
    this.zoomRv = zoomRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfToLongPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfToLongPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the attach happens below when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_pdf_to_long_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfToLongPicBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // first.
      RelativeLayout onCreate = (RelativeLayout) rootView;

      id = R.id.permission_purpose;
      CommonPermissionPurpose permissionPurpose = ViewBindings.findChildViewById(rootView, id);
      if (permissionPurpose == null) {
        // The first null ends the lookups and id keeps that id, so for example a missing
        // permission_purpose is reported even if title_bar is also absent.
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.zoomRv;
      ZoomRecyclerView zoomRv = ViewBindings.findChildViewById(rootView, id);
      if (zoomRv == null) {
        break missingId;
      }

      return new ActivityPdfToLongPicBinding(onCreate, onCreate, permissionPurpose, titleBar,
          zoomRv);
    }
    // getResourceName turns the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
