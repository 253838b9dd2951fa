/*
 * Gives typed access to the views of the activity_card_compress layout, whose root is a
 * RelativeLayout. The inflate overloads build the view tree and pass its root to bind. bind looks
 * up eleven children by id in a fixed order and hands them to the private constructor, throwing on
 * the first one that is absent. No field other than rootView refers to the root, so bind casts it
 * only when it builds the result.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.views.cardfolder.view.CardSegmentedProgressBar;
import com.lornera.common.views.ZoomRecyclerView;
import com.lornera.common.views.components.CommonActionBar;
import com.lornera.common.views.components.CommonPermissionPurpose;

import soup.neumorphism.NeumorphButton;

public final class ActivityCardCompressBinding implements ViewBinding {
  /**
   * Root of the layout; the cast to RelativeLayout happens only after all lookups succeed, so a
   * root of another class fails only after every child has been found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout applyToAll;

  @NonNull
  public final ImageView applyToAllImg;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final ImageView bottomTop;

  @NonNull
  public final NeumorphButton btnComplete;

  @NonNull
  public final CommonPermissionPurpose permissionPurpose;

  /**
   * qualityProgressBar and sizeProgressBar share one type and differ only by id, so swapping their
   * ids in the layout would swap the two fields with no error.
   */
  @NonNull
  public final CardSegmentedProgressBar qualityProgressBar;

  @NonNull
  public final ZoomRecyclerView ry;

  @NonNull
  public final TextView size;

  @NonNull
  public final CardSegmentedProgressBar sizeProgressBar;

  @NonNull
  public final CommonActionBar titleBar;

  private ActivityCardCompressBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout applyToAll, @NonNull ImageView applyToAllImg,
      @NonNull LinearLayout bottom, @NonNull ImageView bottomTop,
      @NonNull NeumorphButton btnComplete, @NonNull CommonPermissionPurpose permissionPurpose,
      @NonNull CardSegmentedProgressBar qualityProgressBar, @NonNull ZoomRecyclerView ry,
      @NonNull TextView size, @NonNull CardSegmentedProgressBar sizeProgressBar,
      @NonNull CommonActionBar titleBar) {
    this.rootView = rootView;
    this.applyToAll = applyToAll;
    this.applyToAllImg = applyToAllImg;
    this.bottom = bottom;
    this.bottomTop = bottomTop;
    this.btnComplete = btnComplete;
    this.permissionPurpose = permissionPurpose;
    this.qualityProgressBar = qualityProgressBar;
    this.ry = ry;
    this.size = size;
    this.sizeProgressBar = sizeProgressBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardCompressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardCompressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters match it; attaching is done by
    // hand below, so the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_card_compress, parent, false);
    // attachToParent true with a null parent fails at addView, so it needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardCompressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in id.
    int id;
    // Lookups run from apply_to_all through title_bar, and the first null breaks out with its id;
    // a layout missing both bottom and ry reports only bottom.
    missingId: {
      id = R.id.apply_to_all;
      LinearLayout applyToAll = ViewBindings.findChildViewById(rootView, id);
      if (applyToAll == null) {
        break missingId;
      }

      id = R.id.apply_to_all_img;
      ImageView applyToAllImg = ViewBindings.findChildViewById(rootView, id);
      if (applyToAllImg == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottom_top;
      ImageView bottomTop = ViewBindings.findChildViewById(rootView, id);
      if (bottomTop == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      NeumorphButton btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.permission_purpose;
      CommonPermissionPurpose permissionPurpose = ViewBindings.findChildViewById(rootView, id);
      if (permissionPurpose == null) {
        break missingId;
      }

      // These two ids are camelCase in the layout, unlike the snake_case ids around them, so their
      // R.id constants keep that spelling.
      id = R.id.qualityProgressBar;
      CardSegmentedProgressBar qualityProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (qualityProgressBar == null) {
        break missingId;
      }

      id = R.id.ry;
      ZoomRecyclerView ry = ViewBindings.findChildViewById(rootView, id);
      if (ry == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.sizeProgressBar;
      CardSegmentedProgressBar sizeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (sizeProgressBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root cast here throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityCardCompressBinding((RelativeLayout) rootView, applyToAll, applyToAllImg,
          bottom, bottomTop, btnComplete, permissionPurpose, qualityProgressBar, ry, size,
          sizeProgressBar, titleBar);
    }
    // Builds the name for the message from the id left by the break, e.g. com.lornera.app:id/ry
    // when ry was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
