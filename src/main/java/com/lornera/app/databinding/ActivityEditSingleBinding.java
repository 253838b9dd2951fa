/*
 * Binds the views of the activity_edit_single layout into one object of final fields, so callers
 * reach each child without their own ID lookups. The inflate overloads turn the layout resource
 * into a view tree and hand its root to bind. bind looks up every required child by ID in a fixed
 * order and wraps two included sub-layouts in their own binding objects. If any child is absent,
 * bind stops at the first one and throws a NullPointerException naming that ID, so a returned
 * binding has every field set.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.views.views.FastReportView;
import com.lornera.common.views.ReLoadView;
import com.lornera.common.views.imageview.ZoomImageView;

/**
 * View Binding 类。
 */
public final class ActivityEditSingleBinding implements ViewBinding {
  /**
   * The root of the inflated tree, returned by getRoot; it is the same object passed to bind, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomYy;

  /**
   * Held as a plain View, so whatever view type carries this ID in the layout is accepted by the
   * lookup.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final AppCompatImageView btnComplete;

  @NonNull
  public final FastReportView btnReport;

  @NonNull
  public final ConstraintLayout completeLayout;

  @NonNull
  public final ConstraintLayout contentArea;

  /**
   * Holds the binding built from the included sub-layout's view, not the view itself.
   */
  @NonNull
  public final LayoutFilterOptionBarBinding filterBarLayout;

  @NonNull
  public final ZoomImageView imageView;

  @NonNull
  public final LayoutIndexWrapperBinding indexWrapper;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ReLoadView reload;

  @NonNull
  public final RecyclerView rvFunc;

  @NonNull
  public final ImageView scrollEndSide;

  @NonNull
  public final ConstraintLayout tabLayout;

  @NonNull
  public final ConstraintLayout titleBar;

  /**
   * Private, so bind is the only way to create an instance; every argument has already been
   * checked for null there and is stored as given.
   */
  private ActivityEditSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomYy, @NonNull View btnBack, @NonNull AppCompatImageView btnComplete,
      @NonNull FastReportView btnReport, @NonNull ConstraintLayout completeLayout,
      @NonNull ConstraintLayout contentArea, @NonNull LayoutFilterOptionBarBinding filterBarLayout,
      @NonNull ZoomImageView imageView, @NonNull LayoutIndexWrapperBinding indexWrapper,
      @NonNull ImageView ivBack, @NonNull ReLoadView reload, @NonNull RecyclerView rvFunc,
      @NonNull ImageView scrollEndSide, @NonNull ConstraintLayout tabLayout,
      @NonNull ConstraintLayout titleBar) {
    this.rootView = rootView;
    this.bottomYy = bottomYy;
    this.btnBack = btnBack;
    this.btnComplete = btnComplete;
    this.btnReport = btnReport;
    this.completeLayout = completeLayout;
    this.contentArea = contentArea;
    this.filterBarLayout = filterBarLayout;
    this.imageView = imageView;
    this.indexWrapper = indexWrapper;
    this.ivBack = ivBack;
    this.reload = reload;
    this.rvFunc = rvFunc;
    this.scrollEndSide = scrollEndSide;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and its layout_ attributes have no container
    // to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand below, so the root handed
    // to bind is the layout's own root rather than the parent; passing parent still lets the
    // inflater build layout params from it.
    View root = inflater.inflate(R.layout.activity_edit_single, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditSingleBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    // Each lookup sets id before searching, so on a break id holds the first missing ID; e.g. if
    // bottom_yy is found but btnBack is not, id is R.id.btnBack and the message names it.
    missingId: {
      id = R.id.bottom_yy;
      ImageView bottomYy = ViewBindings.findChildViewById(rootView, id);
      if (bottomYy == null) {
        break missingId;
      }

      id = R.id.btnBack;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnComplete;
      AppCompatImageView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_report;
      FastReportView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.completeLayout;
      ConstraintLayout completeLayout = ViewBindings.findChildViewById(rootView, id);
      if (completeLayout == null) {
        break missingId;
      }

      id = R.id.contentArea;
      ConstraintLayout contentArea = ViewBindings.findChildViewById(rootView, id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.filterBarLayout;
      View filterBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterBarLayout == null) {
        break missingId;
      }
      // Binding the included layout here can throw its own missing-view exception for a child
      // inside it, before the remaining IDs of this layout are checked.
      LayoutFilterOptionBarBinding binding_filterBarLayout = LayoutFilterOptionBarBinding.bind(filterBarLayout);

      id = R.id.imageView;
      ZoomImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.indexWrapper;
      View indexWrapper = ViewBindings.findChildViewById(rootView, id);
      if (indexWrapper == null) {
        break missingId;
      }
      LayoutIndexWrapperBinding binding_indexWrapper = LayoutIndexWrapperBinding.bind(indexWrapper);

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.reload;
      ReLoadView reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      id = R.id.rvFunc;
      RecyclerView rvFunc = ViewBindings.findChildViewById(rootView, id);
      if (rvFunc == null) {
        break missingId;
      }

      id = R.id.scroll_end_side;
      ImageView scrollEndSide = ViewBindings.findChildViewById(rootView, id);
      if (scrollEndSide == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      ConstraintLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new ActivityEditSingleBinding((ConstraintLayout) rootView, bottomYy, btnBack,
          btnComplete, btnReport, completeLayout, contentArea, binding_filterBarLayout, imageView,
          binding_indexWrapper, ivBack, reload, rvFunc, scrollEndSide, tabLayout, titleBar);
    }
    // getResourceName gives the full package:type/entry name, so the message shows the ID by name
    // rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
