/*
 * Binds the activity_card_detail layout to typed fields. inflate builds the view tree from that
 * layout and passes its root to bind. bind looks up thirty-six child views by id in a fixed order,
 * and only when every lookup succeeds does it pass them with the root to the private constructor.
 * Callers then read views straight from the final fields, or take the whole tree from getRoot. A
 * layout lacking any required id makes bind throw rather than return a partly filled binding, and
 * the root must be a RelativeLayout for the final cast to succeed.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.vip.widget.VipTagConstraintLayout;
import com.lornera.common.views.ZoomRecyclerView;
import com.lornera.common.views.components.CommonActionBar;
import com.lornera.common.views.components.CommonPermissionPurpose;

import soup.neumorphism.NeumorphCardView;

/**
 * Every public field is final and non-null once built, because the only path to an instance runs
 * through bind after all lookups have found their views. rootView stays private and is reached
 * through getRoot, which satisfies the ViewBinding contract.
 */
public final class ActivityCardDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final VipTagConstraintLayout clCompress;

  @NonNull
  public final VipTagConstraintLayout clSave;

  @NonNull
  public final TextView compile;

  @NonNull
  public final TextView compress;

  @NonNull
  public final TextView content1;

  @NonNull
  public final TextView content1Copy;

  @NonNull
  public final EditText content1Edit;

  @NonNull
  public final ImageView content1EditCross;

  @NonNull
  public final RelativeLayout content1EditLy;

  @NonNull
  public final RelativeLayout content1Ly;

  @NonNull
  public final TextView content1Title;

  @NonNull
  public final TextView content2;

  @NonNull
  public final TextView content2Copy;

  @NonNull
  public final EditText content2Edit;

  @NonNull
  public final ImageView content2EditCross;

  @NonNull
  public final RelativeLayout content2EditLy;

  @NonNull
  public final RelativeLayout content2Ly;

  @NonNull
  public final TextView content2Title;

  @NonNull
  public final ImageView dotted;

  @NonNull
  public final TextView explain;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView imgHidden;

  @NonNull
  public final ImageView imgNew;

  @NonNull
  public final NeumorphCardView ncCompress;

  @NonNull
  public final NeumorphCardView ncSave;

  /**
   * Typed as a plain View, so bind accepts a widget of any class under null_view and applies no
   * narrower cast to it.
   */
  @NonNull
  public final View nullView;

  @NonNull
  public final CommonPermissionPurpose permissionPurpose;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView scan;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TextView title;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final NeumorphCardView top;

  @NonNull
  public final ZoomRecyclerView zoomRv;

  /**
   * Private, so instances come only from bind; it stores each reference as given and does no null
   * checks of its own, relying on bind to have stopped on any missing view first.
   */
  private ActivityCardDetailBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottom,
      @NonNull TextView cancel, @NonNull VipTagConstraintLayout clCompress,
      @NonNull VipTagConstraintLayout clSave, @NonNull TextView compile, @NonNull TextView compress,
      @NonNull TextView content1, @NonNull TextView content1Copy, @NonNull EditText content1Edit,
      @NonNull ImageView content1EditCross, @NonNull RelativeLayout content1EditLy,
      @NonNull RelativeLayout content1Ly, @NonNull TextView content1Title,
      @NonNull TextView content2, @NonNull TextView content2Copy, @NonNull EditText content2Edit,
      @NonNull ImageView content2EditCross, @NonNull RelativeLayout content2EditLy,
      @NonNull RelativeLayout content2Ly, @NonNull TextView content2Title,
      @NonNull ImageView dotted, @NonNull TextView explain, @NonNull ImageView icon,
      @NonNull ImageView imgHidden, @NonNull ImageView imgNew,
      @NonNull NeumorphCardView ncCompress, @NonNull NeumorphCardView ncSave,
      @NonNull View nullView, @NonNull CommonPermissionPurpose permissionPurpose,
      @NonNull TextView save, @NonNull TextView scan, @NonNull TextView sure, @NonNull TextView title,
      @NonNull CommonActionBar titleBar, @NonNull NeumorphCardView top,
      @NonNull ZoomRecyclerView zoomRv) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.cancel = cancel;
    this.clCompress = clCompress;
    this.clSave = clSave;
    this.compile = compile;
    this.compress = compress;
    this.content1 = content1;
    this.content1Copy = content1Copy;
    this.content1Edit = content1Edit;
    this.content1EditCross = content1EditCross;
    this.content1EditLy = content1EditLy;
    this.content1Ly = content1Ly;
    this.content1Title = content1Title;
    this.content2 = content2;
    this.content2Copy = content2Copy;
    this.content2Edit = content2Edit;
    this.content2EditCross = content2EditCross;
    this.content2EditLy = content2EditLy;
    this.content2Ly = content2Ly;
    this.content2Title = content2Title;
    this.dotted = dotted;
    this.explain = explain;
    this.icon = icon;
    this.imgHidden = imgHidden;
    this.imgNew = imgNew;
    this.ncCompress = ncCompress;
    this.ncSave = ncSave;
    this.nullView = nullView;
    this.permissionPurpose = permissionPurpose;
    this.save = save;
    this.scan = scan;
    this.sure = sure;
    this.title = title;
    this.titleBar = titleBar;
    this.top = top;
    this.zoomRv = zoomRv;
  }

  /**
   * Returns the same RelativeLayout that bind received; when the binding came from inflate, that
   * is the inflated layout root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. With no parent, LayoutInflater
   * cannot turn the root's layout attributes into LayoutParams, so the root has none until a
   * container adds it.
   */
  @NonNull
  public static ActivityCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Hands parent to LayoutInflater only so the root's layout attributes become LayoutParams suited
   * to that parent type. It always inflates with attachToRoot false, so the returned view is the
   * layout root itself and not the parent.
   */
  @NonNull
  public static ActivityCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_card_detail, parent, false);
    // Attaching is done by hand after inflating. parent must be non-null whenever attachToParent
    // is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the same way whether or not the root was attached. So when attachToParent is true,
    // a missing id throws after the root is already inside parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a RelativeLayout and has every required id beneath it, not
   * only one made by inflate.
   */
  @NonNull
  public static ActivityCardDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is written before each lookup, so when a break leaves the block it still holds the id
    // that was not found. For example, if cancel is absent, the block exits at the second lookup
    // with id equal to R.id.cancel, and the later views are never searched.
    missingId: {
      id = R.id.bottom;
      // findChildViewById searches the views under rootView. The result is narrowed to the
      // declared widget type at this assignment, so a view of another class under the same id
      // fails here with a ClassCastException, not with the missing-view error.
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cl_compress;
      VipTagConstraintLayout clCompress = ViewBindings.findChildViewById(rootView, id);
      if (clCompress == null) {
        break missingId;
      }

      id = R.id.cl_save;
      VipTagConstraintLayout clSave = ViewBindings.findChildViewById(rootView, id);
      if (clSave == null) {
        break missingId;
      }

      id = R.id.compile;
      TextView compile = ViewBindings.findChildViewById(rootView, id);
      if (compile == null) {
        break missingId;
      }

      id = R.id.compress;
      TextView compress = ViewBindings.findChildViewById(rootView, id);
      if (compress == null) {
        break missingId;
      }

      id = R.id.content1;
      TextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content1_copy;
      TextView content1Copy = ViewBindings.findChildViewById(rootView, id);
      if (content1Copy == null) {
        break missingId;
      }

      id = R.id.content1_edit;
      EditText content1Edit = ViewBindings.findChildViewById(rootView, id);
      if (content1Edit == null) {
        break missingId;
      }

      id = R.id.content1_edit_cross;
      ImageView content1EditCross = ViewBindings.findChildViewById(rootView, id);
      if (content1EditCross == null) {
        break missingId;
      }

      id = R.id.content1_edit_ly;
      RelativeLayout content1EditLy = ViewBindings.findChildViewById(rootView, id);
      if (content1EditLy == null) {
        break missingId;
      }

      id = R.id.content1_ly;
      RelativeLayout content1Ly = ViewBindings.findChildViewById(rootView, id);
      if (content1Ly == null) {
        break missingId;
      }

      id = R.id.content1_title;
      TextView content1Title = ViewBindings.findChildViewById(rootView, id);
      if (content1Title == null) {
        break missingId;
      }

      id = R.id.content2;
      TextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.content2_copy;
      TextView content2Copy = ViewBindings.findChildViewById(rootView, id);
      if (content2Copy == null) {
        break missingId;
      }

      id = R.id.content2_edit;
      EditText content2Edit = ViewBindings.findChildViewById(rootView, id);
      if (content2Edit == null) {
        break missingId;
      }

      id = R.id.content2_edit_cross;
      ImageView content2EditCross = ViewBindings.findChildViewById(rootView, id);
      if (content2EditCross == null) {
        break missingId;
      }

      id = R.id.content2_edit_ly;
      RelativeLayout content2EditLy = ViewBindings.findChildViewById(rootView, id);
      if (content2EditLy == null) {
        break missingId;
      }

      id = R.id.content2_ly;
      RelativeLayout content2Ly = ViewBindings.findChildViewById(rootView, id);
      if (content2Ly == null) {
        break missingId;
      }

      id = R.id.content2_title;
      TextView content2Title = ViewBindings.findChildViewById(rootView, id);
      if (content2Title == null) {
        break missingId;
      }

      id = R.id.dotted;
      ImageView dotted = ViewBindings.findChildViewById(rootView, id);
      if (dotted == null) {
        break missingId;
      }

      id = R.id.explain;
      TextView explain = ViewBindings.findChildViewById(rootView, id);
      if (explain == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.img_hidden;
      ImageView imgHidden = ViewBindings.findChildViewById(rootView, id);
      if (imgHidden == null) {
        break missingId;
      }

      id = R.id.imgNew;
      ImageView imgNew = ViewBindings.findChildViewById(rootView, id);
      if (imgNew == null) {
        break missingId;
      }

      id = R.id.nc_compress;
      NeumorphCardView ncCompress = ViewBindings.findChildViewById(rootView, id);
      if (ncCompress == null) {
        break missingId;
      }

      id = R.id.nc_save;
      NeumorphCardView ncSave = ViewBindings.findChildViewById(rootView, id);
      if (ncSave == null) {
        break missingId;
      }

      id = R.id.null_view;
      View nullView = ViewBindings.findChildViewById(rootView, id);
      if (nullView == null) {
        break missingId;
      }

      id = R.id.permission_purpose;
      CommonPermissionPurpose permissionPurpose = ViewBindings.findChildViewById(rootView, id);
      if (permissionPurpose == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.scan;
      TextView scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.top;
      NeumorphCardView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.zoomRv;
      ZoomRecyclerView zoomRv = ViewBindings.findChildViewById(rootView, id);
      if (zoomRv == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. If rootView is not a RelativeLayout,
      // this cast throws ClassCastException even though all the children were found.
      return new ActivityCardDetailBinding((RelativeLayout) rootView, bottom, cancel, clCompress,
          clSave, compile, compress, content1, content1Copy, content1Edit, content1EditCross,
          content1EditLy, content1Ly, content1Title, content2, content2Copy, content2Edit,
          content2EditCross, content2EditLy, content2Ly, content2Title, dotted, explain, icon,
          imgHidden, imgNew, ncCompress, ncSave, nullView, permissionPurpose, save, scan, sure,
          title, titleBar, top, zoomRv);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message, and it throws Resources.NotFoundException itself if
    // the id is not in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The layout fails at bind time, not later when a field would be read. The message names only
    // the first missing id, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
