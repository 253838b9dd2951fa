/*
 * Binds the views of the minutes-of-meeting selection layout to typed fields so callers can reach
 * each view directly. Either inflate overload inflates
 * R.layout.activity_minutes_of_meeting_selection and passes the root to bind. bind finds all
 * sixteen child views by ID and builds the object through the private constructor. It can also be
 * called directly on a view inflated elsewhere. Every field is final and non-null, so a built
 * instance always holds every view, and the root must be a RelativeLayout.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;
import com.lornera.common.views.components.CommonPermissionPurpose;

public final class ActivityMinutesOfMeetingSelectionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its concrete type; it is the view passed to bind
   * itself, not one of its children.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final ImageView bottomYy;

  @NonNull
  public final LinearLayout btnDel;

  @NonNull
  public final LinearLayout btnRename;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final ImageView imgDel;

  @NonNull
  public final ImageView imgRename;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final CommonPermissionPurpose permissionPurpose;

  @NonNull
  public final RecyclerView ry;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvRename;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final View vRename;

  @NonNull
  public final View vShare;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling here.
   */
  private ActivityMinutesOfMeetingSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottom, @NonNull ImageView bottomYy, @NonNull LinearLayout btnDel,
      @NonNull LinearLayout btnRename, @NonNull LinearLayout btnShare, @NonNull ImageView imgDel,
      @NonNull ImageView imgRename, @NonNull ImageView imgShare,
      @NonNull CommonPermissionPurpose permissionPurpose, @NonNull RecyclerView ry,
      @NonNull CommonActionBar titleBar, @NonNull TextView tvDel, @NonNull TextView tvRename,
      @NonNull TextView tvShare, @NonNull View vRename, @NonNull View vShare) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.bottomYy = bottomYy;
    this.btnDel = btnDel;
    this.btnRename = btnRename;
    this.btnShare = btnShare;
    this.imgDel = imgDel;
    this.imgRename = imgRename;
    this.imgShare = imgShare;
    this.permissionPurpose = permissionPurpose;
    this.ry = ry;
    this.titleBar = titleBar;
    this.tvDel = tvDel;
    this.tvRename = tvRename;
    this.tvShare = tvShare;
    this.vRename = vRename;
    this.vShare = vShare;
  }

  /**
   * The return type is narrowed from View to RelativeLayout so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMinutesOfMeetingSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no layout params from a parent
    // and the addView branch is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMinutesOfMeetingSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params. Attaching is
    // left false and done by hand below, so bind always receives the layout root itself.
    View root = inflater.inflate(R.layout.activity_minutes_of_meeting_selection, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMinutesOfMeetingSelectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break jumps past the return to the error path with id still holding the ID that failed;
    // reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.bottom;
      // findChildViewById searches the views under rootView, so a match anywhere in that subtree
      // counts.
      RelativeLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottom_yy;
      ImageView bottomYy = ViewBindings.findChildViewById(rootView, id);
      if (bottomYy == null) {
        break missingId;
      }

      id = R.id.btn_del;
      LinearLayout btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.btn_rename;
      LinearLayout btnRename = ViewBindings.findChildViewById(rootView, id);
      if (btnRename == null) {
        break missingId;
      }

      id = R.id.btn_share;
      LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.img_del;
      ImageView imgDel = ViewBindings.findChildViewById(rootView, id);
      if (imgDel == null) {
        break missingId;
      }

      id = R.id.img_rename;
      ImageView imgRename = ViewBindings.findChildViewById(rootView, id);
      if (imgRename == null) {
        break missingId;
      }

      id = R.id.img_share;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.permission_purpose;
      CommonPermissionPurpose permissionPurpose = ViewBindings.findChildViewById(rootView, id);
      if (permissionPurpose == null) {
        break missingId;
      }

      id = R.id.ry;
      RecyclerView ry = ViewBindings.findChildViewById(rootView, id);
      if (ry == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_del;
      TextView tvDel = ViewBindings.findChildViewById(rootView, id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tv_rename;
      TextView tvRename = ViewBindings.findChildViewById(rootView, id);
      if (tvRename == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.v_rename;
      View vRename = ViewBindings.findChildViewById(rootView, id);
      if (vRename == null) {
        break missingId;
      }

      id = R.id.v_share;
      View vShare = ViewBindings.findChildViewById(rootView, id);
      if (vShare == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; bind on another view type
      // throws ClassCastException here even when every child was found.
      return new ActivityMinutesOfMeetingSelectionBinding((RelativeLayout) rootView, bottom,
          bottomYy, btnDel, btnRename, btnShare, imgDel, imgRename, imgShare, permissionPurpose, ry,
          titleBar, tvDel, tvRename, tvShare, vRename, vShare);
    }
    // Example: if bottom and bottom_yy are found but btn_del is not, id still holds R.id.btn_del,
    // so the message names an entry ending in id/btn_del. getResourceName throws
    // Resources.NotFoundException for an ID it cannot resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
