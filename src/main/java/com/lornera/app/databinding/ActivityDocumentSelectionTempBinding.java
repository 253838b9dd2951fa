/*
 * Wraps the activity_document_selection_temp layout so callers reach its views through typed final
 * fields instead of repeated id lookups. Either inflate builds the tree and passes its root to
 * bind, or bind is called directly on an existing tree. bind resolves every required id and calls
 * the private constructor only when all of them are found. A missing id stops binding with a
 * NullPointerException that names the id, so any constructed instance holds only non-null
 * references.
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

public final class ActivityDocumentSelectionTempBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Its type matches the cast in bind, so a layout whose
   * top element is not a RelativeLayout fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the descendant whose resource id matches its name in snake_case, for
   * example bottomYy for bottom_yy. The fields are set once in the constructor, so pointing one at
   * a different view means binding again.
   */
  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final ImageView bottomYy;

  /**
   * The btn, img and tv fields come in sets for Del, Merge, Move, Rename and Share, and each one
   * is looked up separately by its own id.
   */
  @NonNull
  public final LinearLayout btnDel;

  @NonNull
  public final LinearLayout btnMerge;

  @NonNull
  public final LinearLayout btnMove;

  @NonNull
  public final LinearLayout btnRename;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final ImageView imgDel;

  @NonNull
  public final ImageView imgMerge;

  @NonNull
  public final ImageView imgMove;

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
  public final TextView tvMerge;

  @NonNull
  public final TextView tvMove;

  @NonNull
  public final TextView tvRename;

  @NonNull
  public final TextView tvShare;

  /**
   * The v fields are typed as plain View, so only View methods are available on them. There are
   * four of them, for Merge, Move, Rename and Share, and none for Del.
   */
  @NonNull
  public final View vMerge;

  @NonNull
  public final View vMove;

  @NonNull
  public final View vRename;

  @NonNull
  public final View vShare;

  /**
   * Private, so instances come only from bind. It does no checks of its own, and its arguments
   * must stay in the same order that bind passes them.
   */
  private ActivityDocumentSelectionTempBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottom, @NonNull ImageView bottomYy, @NonNull LinearLayout btnDel,
      @NonNull LinearLayout btnMerge, @NonNull LinearLayout btnMove,
      @NonNull LinearLayout btnRename, @NonNull LinearLayout btnShare, @NonNull ImageView imgDel,
      @NonNull ImageView imgMerge, @NonNull ImageView imgMove, @NonNull ImageView imgRename,
      @NonNull ImageView imgShare, @NonNull CommonPermissionPurpose permissionPurpose,
      @NonNull RecyclerView ry, @NonNull CommonActionBar titleBar, @NonNull TextView tvDel,
      @NonNull TextView tvMerge, @NonNull TextView tvMove, @NonNull TextView tvRename,
      @NonNull TextView tvShare, @NonNull View vMerge, @NonNull View vMove, @NonNull View vRename,
      @NonNull View vShare) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.bottomYy = bottomYy;
    this.btnDel = btnDel;
    this.btnMerge = btnMerge;
    this.btnMove = btnMove;
    this.btnRename = btnRename;
    this.btnShare = btnShare;
    this.imgDel = imgDel;
    this.imgMerge = imgMerge;
    this.imgMove = imgMove;
    this.imgRename = imgRename;
    this.imgShare = imgShare;
    this.permissionPurpose = permissionPurpose;
    this.ry = ry;
    this.titleBar = titleBar;
    this.tvDel = tvDel;
    this.tvMerge = tvMerge;
    this.tvMove = tvMove;
    this.tvRename = tvRename;
    this.tvShare = tvShare;
    this.vMerge = vMerge;
    this.vMove = vMove;
    this.vRename = vRename;
    this.vShare = vShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentSelectionTempBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created detached, with no layout params
    // generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentSelectionTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can build matching layout params for the
    // root. Attaching is left to the explicit addView below, so the inflater returns the new root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_document_selection_temp, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing id throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentSelectionTempBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break out of the block, id still holds the resource id
    // that was not found.
    int id;
    // Each null check breaks out of this labelled block to the error path below, and only the
    // final return leaves it normally. Lookups run in the order written, so when several views are
    // missing only the first is reported.
    missingId: {
      id = R.id.bottom;
      // A view with this id but of a different class throws ClassCastException on assignment
      // instead of yielding null.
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

      id = R.id.btn_merge;
      LinearLayout btnMerge = ViewBindings.findChildViewById(rootView, id);
      if (btnMerge == null) {
        break missingId;
      }

      id = R.id.btn_move;
      LinearLayout btnMove = ViewBindings.findChildViewById(rootView, id);
      if (btnMove == null) {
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

      id = R.id.img_merge;
      ImageView imgMerge = ViewBindings.findChildViewById(rootView, id);
      if (imgMerge == null) {
        break missingId;
      }

      id = R.id.img_move;
      ImageView imgMove = ViewBindings.findChildViewById(rootView, id);
      if (imgMove == null) {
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

      id = R.id.tv_merge;
      TextView tvMerge = ViewBindings.findChildViewById(rootView, id);
      if (tvMerge == null) {
        break missingId;
      }

      id = R.id.tv_move;
      TextView tvMove = ViewBindings.findChildViewById(rootView, id);
      if (tvMove == null) {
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

      id = R.id.v_merge;
      View vMerge = ViewBindings.findChildViewById(rootView, id);
      if (vMerge == null) {
        break missingId;
      }

      id = R.id.v_move;
      View vMove = ViewBindings.findChildViewById(rootView, id);
      if (vMove == null) {
        break missingId;
      }

      id = R.id.v_rename;
      View vRename = ViewBindings.findChildViewById(rootView, id);
      if (vRename == null) {
        break missingId;
      }

      // Last lookup. Binding another view means adding a lookup here, a field, and a constructor
      // argument in the matching position.
      id = R.id.v_share;
      View vShare = ViewBindings.findChildViewById(rootView, id);
      if (vShare == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null.
      return new ActivityDocumentSelectionTempBinding((RelativeLayout) rootView, bottom, bottomYy,
          btnDel, btnMerge, btnMove, btnRename, btnShare, imgDel, imgMerge, imgMove, imgRename,
          imgShare, permissionPurpose, ry, titleBar, tvDel, tvMerge, tvMove, tvRename, tvShare,
          vMerge, vMove, vRename, vShare);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The constructor never ran, so nothing is partially stored when this is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
