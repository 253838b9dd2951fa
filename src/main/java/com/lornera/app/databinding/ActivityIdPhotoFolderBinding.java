/*
 * Binds the activity_id_photo_folder layout, keeping sixteen child views as final fields beside
 * the root, among them a RecyclerView, a CommonActionBar, a NeumorphButton and a
 * VipTagConstraintLayout. inflate builds the tree without attaching it by default and delegates to
 * bind. bind resolves the ids one after another and hands the results to the private constructor
 * only when none is null. Otherwise it throws with the name of the first missing id. Callers that
 * already hold an inflated tree can call bind directly.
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
import com.lornera.app.vip.widget.VipTagConstraintLayout;
import com.lornera.common.views.components.CommonActionBar;

import soup.neumorphism.NeumorphButton;

public final class ActivityIdPhotoFolderBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to RelativeLayout only at its final step, so a root
   * of another type fails with ClassCastException after all lookups have passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final ImageView bottomYy;

  @NonNull
  public final RelativeLayout bottomview;

  @NonNull
  public final NeumorphButton btnComplete;

  @NonNull
  public final LinearLayout btnDel;

  @NonNull
  public final LinearLayout btnRename;

  @NonNull
  public final RelativeLayout empty;

  @NonNull
  public final ImageView iconCardPrivacy;

  @NonNull
  public final ImageView imgDel;

  @NonNull
  public final ImageView imgRename;

  @NonNull
  public final RecyclerView ry;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvRename;

  /**
   * Declared as a plain View, so callers must cast it themselves to use any subclass methods.
   */
  @NonNull
  public final View vRename;

  @NonNull
  public final VipTagConstraintLayout vtComplete;

  private ActivityIdPhotoFolderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottom, @NonNull ImageView bottomYy,
      @NonNull RelativeLayout bottomview, @NonNull NeumorphButton btnComplete,
      @NonNull LinearLayout btnDel, @NonNull LinearLayout btnRename, @NonNull RelativeLayout empty,
      @NonNull ImageView iconCardPrivacy, @NonNull ImageView imgDel,
      @NonNull ImageView imgRename, @NonNull RecyclerView ry, @NonNull CommonActionBar titleBar,
      @NonNull TextView tvDel, @NonNull TextView tvRename, @NonNull View vRename,
      @NonNull VipTagConstraintLayout vtComplete) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.bottomYy = bottomYy;
    this.bottomview = bottomview;
    this.btnComplete = btnComplete;
    this.btnDel = btnDel;
    this.btnRename = btnRename;
    this.empty = empty;
    this.iconCardPrivacy = iconCardPrivacy;
    this.imgDel = imgDel;
    this.imgRename = imgRename;
    this.ry = ry;
    this.titleBar = titleBar;
    this.tvDel = tvDel;
    this.tvRename = tvRename;
    this.vRename = vRename;
    this.vtComplete = vtComplete;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdPhotoFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): with no parent, no container applies the
    // root's XML layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdPhotoFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so the returned view is always the layout root,
    // whichever branch follows.
    View root = inflater.inflate(R.layout.activity_id_photo_folder, parent, false);
    if (attachToParent) {
      // Throws when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdPhotoFolderBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out, and its resource name is reported.
    int id;
    missingId: {
      // First of sixteen lookups in field order; with both empty and ry absent, empty is reported
      // because it is checked earlier.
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

      id = R.id.bottomview;
      RelativeLayout bottomview = ViewBindings.findChildViewById(rootView, id);
      if (bottomview == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      // Typed lookups cast their result, so a view of another class under this id throws
      // ClassCastException here rather than the missing-view exception.
      NeumorphButton btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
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

      id = R.id.empty;
      RelativeLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.icon_card_privacy;
      ImageView iconCardPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (iconCardPrivacy == null) {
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

      id = R.id.v_rename;
      // A plain View lookup, so a view of any type carrying this id passes.
      View vRename = ViewBindings.findChildViewById(rootView, id);
      if (vRename == null) {
        break missingId;
      }

      id = R.id.vt_complete;
      VipTagConstraintLayout vtComplete = ViewBindings.findChildViewById(rootView, id);
      if (vtComplete == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups found a view.
      return new ActivityIdPhotoFolderBinding((RelativeLayout) rootView, bottom, bottomYy,
          bottomview, btnComplete, btnDel, btnRename, empty, iconCardPrivacy, imgDel, imgRename, ry,
          titleBar, tvDel, tvRename, vRename, vtComplete);
    }
    // For example, a missing vt_complete gives "Missing required view with ID:
    // com.lornera.app:id/vt_complete".
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName is called only on this failure path, so a successful bind does no name
    // lookups.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
