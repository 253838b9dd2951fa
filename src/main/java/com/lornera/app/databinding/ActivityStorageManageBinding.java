/*
 * Holds typed references to the views of the storage management layout, so callers use fields
 * instead of repeated id lookups. Both inflate overloads build the view tree from
 * R.layout.activity_storage_manage and pass it to bind. bind is the single place where each
 * required view is found by id and checked, and it either returns a fully populated instance or
 * throws. Every field is final and set once in the private constructor, so an instance never holds
 * a missing view. The layout root must be a ConstraintLayout because bind casts it.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

public final class ActivityStorageManageBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is kept private and exposed only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCleanDocCache;

  @NonNull
  public final Button btnCleanTempCache;

  @NonNull
  public final ImageView ivAppUsed;

  @NonNull
  public final ImageView ivAvailable;

  @NonNull
  public final ImageView ivSystemUsed;

  @NonNull
  public final ProgressBar loadingCleanDocCache;

  @NonNull
  public final ProgressBar loadingCleanTempCache;

  @NonNull
  public final ProgressBar loadingDocCache;

  @NonNull
  public final ProgressBar loadingDocFile;

  @NonNull
  public final ProgressBar loadingNecessary;

  @NonNull
  public final ProgressBar loadingTempCache;

  @NonNull
  public final ProgressBar pbSpace;

  @NonNull
  public final TextView tcDocCacheTitle;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView tvAppUsed;

  @NonNull
  public final TextView tvAppUsedDetail;

  @NonNull
  public final TextView tvAppUsedDetailSub;

  @NonNull
  public final TextView tvAppUsedSpace;

  @NonNull
  public final TextView tvAvailable;

  @NonNull
  public final TextView tvDocCacheDescription;

  @NonNull
  public final TextView tvDocCacheSpace;

  @NonNull
  public final TextView tvDocFileDescription;

  @NonNull
  public final TextView tvDocFileSpace;

  @NonNull
  public final TextView tvDocFileTitle;

  @NonNull
  public final TextView tvNecessaryDescription;

  @NonNull
  public final TextView tvNecessarySpace;

  @NonNull
  public final TextView tvNecessaryTitle;

  @NonNull
  public final TextView tvSystemUsed;

  @NonNull
  public final TextView tvTempCacheSpace;

  @NonNull
  public final TextView tvTempCacheTitle;

  @NonNull
  public final TextView vtTempCacheDescription;

  /**
   * Private so that instances come only from bind, after every view has been found non-null. The
   * parameter order must match the call at the end of bind: many parameters share a type, so a
   * swapped pair of TextViews would still compile but bind the wrong views.
   */
  private ActivityStorageManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCleanDocCache, @NonNull Button btnCleanTempCache,
      @NonNull ImageView ivAppUsed, @NonNull ImageView ivAvailable,
      @NonNull ImageView ivSystemUsed, @NonNull ProgressBar loadingCleanDocCache,
      @NonNull ProgressBar loadingCleanTempCache, @NonNull ProgressBar loadingDocCache,
      @NonNull ProgressBar loadingDocFile, @NonNull ProgressBar loadingNecessary,
      @NonNull ProgressBar loadingTempCache, @NonNull ProgressBar pbSpace,
      @NonNull TextView tcDocCacheTitle, @NonNull CommonActionBar titleBar,
      @NonNull TextView tvAppUsed, @NonNull TextView tvAppUsedDetail,
      @NonNull TextView tvAppUsedDetailSub, @NonNull TextView tvAppUsedSpace,
      @NonNull TextView tvAvailable, @NonNull TextView tvDocCacheDescription,
      @NonNull TextView tvDocCacheSpace, @NonNull TextView tvDocFileDescription,
      @NonNull TextView tvDocFileSpace, @NonNull TextView tvDocFileTitle,
      @NonNull TextView tvNecessaryDescription, @NonNull TextView tvNecessarySpace,
      @NonNull TextView tvNecessaryTitle, @NonNull TextView tvSystemUsed,
      @NonNull TextView tvTempCacheSpace, @NonNull TextView tvTempCacheTitle,
      @NonNull TextView vtTempCacheDescription) {
    this.rootView = rootView;
    this.btnCleanDocCache = btnCleanDocCache;
    this.btnCleanTempCache = btnCleanTempCache;
    this.ivAppUsed = ivAppUsed;
    this.ivAvailable = ivAvailable;
    this.ivSystemUsed = ivSystemUsed;
    this.loadingCleanDocCache = loadingCleanDocCache;
    this.loadingCleanTempCache = loadingCleanTempCache;
    this.loadingDocCache = loadingDocCache;
    this.loadingDocFile = loadingDocFile;
    this.loadingNecessary = loadingNecessary;
    this.loadingTempCache = loadingTempCache;
    this.pbSpace = pbSpace;
    this.tcDocCacheTitle = tcDocCacheTitle;
    this.titleBar = titleBar;
    this.tvAppUsed = tvAppUsed;
    this.tvAppUsedDetail = tvAppUsedDetail;
    this.tvAppUsedDetailSub = tvAppUsedDetailSub;
    this.tvAppUsedSpace = tvAppUsedSpace;
    this.tvAvailable = tvAvailable;
    this.tvDocCacheDescription = tvDocCacheDescription;
    this.tvDocCacheSpace = tvDocCacheSpace;
    this.tvDocFileDescription = tvDocFileDescription;
    this.tvDocFileSpace = tvDocFileSpace;
    this.tvDocFileTitle = tvDocFileTitle;
    this.tvNecessaryDescription = tvNecessaryDescription;
    this.tvNecessarySpace = tvNecessarySpace;
    this.tvNecessaryTitle = tvNecessaryTitle;
    this.tvSystemUsed = tvSystemUsed;
    this.tvTempCacheSpace = tvTempCacheSpace;
    this.tvTempCacheTitle = tvTempCacheTitle;
    this.vtTempCacheDescription = vtTempCacheDescription;
  }

  /**
   * Returns the view that bind received, already cast to ConstraintLayout; this is the view
   * callers display or attach.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from the XML are not resolved against any
   * container, and the caller must attach the returned root itself.
   */
  @NonNull
  public static ActivityStorageManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStorageManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attachToParent is true. parent is used here only to build the
    // root's layout params. Attaching is done separately below, because inflating with attach set
    // would return parent instead of the inflated layout.
    View root = inflater.inflate(R.layout.activity_storage_manage, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a layout with a missing view still throws, but only after
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityStorageManageBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, which the exception message reports.
    int id;
    // The labeled block acts as a forward jump: each break skips every later lookup and the
    // constructor call and lands on the throw below. Only running through to the end returns a
    // binding.
    missingId: {
      // Lookups run in this fixed order and stop at the first null. For example, if both
      // btnCleanDocCache and pbSpace were absent, only btnCleanDocCache would be named in the
      // exception.
      id = R.id.btnCleanDocCache;
      Button btnCleanDocCache = ViewBindings.findChildViewById(rootView, id);
      if (btnCleanDocCache == null) {
        break missingId;
      }

      id = R.id.btnCleanTempCache;
      Button btnCleanTempCache = ViewBindings.findChildViewById(rootView, id);
      if (btnCleanTempCache == null) {
        break missingId;
      }

      id = R.id.ivAppUsed;
      ImageView ivAppUsed = ViewBindings.findChildViewById(rootView, id);
      if (ivAppUsed == null) {
        break missingId;
      }

      id = R.id.ivAvailable;
      ImageView ivAvailable = ViewBindings.findChildViewById(rootView, id);
      if (ivAvailable == null) {
        break missingId;
      }

      id = R.id.ivSystemUsed;
      ImageView ivSystemUsed = ViewBindings.findChildViewById(rootView, id);
      if (ivSystemUsed == null) {
        break missingId;
      }

      id = R.id.loadingCleanDocCache;
      ProgressBar loadingCleanDocCache = ViewBindings.findChildViewById(rootView, id);
      if (loadingCleanDocCache == null) {
        break missingId;
      }

      id = R.id.loadingCleanTempCache;
      ProgressBar loadingCleanTempCache = ViewBindings.findChildViewById(rootView, id);
      if (loadingCleanTempCache == null) {
        break missingId;
      }

      id = R.id.loadingDocCache;
      ProgressBar loadingDocCache = ViewBindings.findChildViewById(rootView, id);
      if (loadingDocCache == null) {
        break missingId;
      }

      id = R.id.loadingDocFile;
      ProgressBar loadingDocFile = ViewBindings.findChildViewById(rootView, id);
      if (loadingDocFile == null) {
        break missingId;
      }

      id = R.id.loadingNecessary;
      ProgressBar loadingNecessary = ViewBindings.findChildViewById(rootView, id);
      if (loadingNecessary == null) {
        break missingId;
      }

      id = R.id.loadingTempCache;
      ProgressBar loadingTempCache = ViewBindings.findChildViewById(rootView, id);
      if (loadingTempCache == null) {
        break missingId;
      }

      id = R.id.pbSpace;
      ProgressBar pbSpace = ViewBindings.findChildViewById(rootView, id);
      if (pbSpace == null) {
        break missingId;
      }

      id = R.id.tcDocCacheTitle;
      TextView tcDocCacheTitle = ViewBindings.findChildViewById(rootView, id);
      if (tcDocCacheTitle == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // The result type is inferred from the assignment. A view with this id that is not a
      // CommonActionBar therefore fails with ClassCastException here, not with the missing-view
      // error.
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAppUsed;
      TextView tvAppUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvAppUsed == null) {
        break missingId;
      }

      id = R.id.tvAppUsedDetail;
      TextView tvAppUsedDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvAppUsedDetail == null) {
        break missingId;
      }

      id = R.id.tvAppUsedDetailSub;
      TextView tvAppUsedDetailSub = ViewBindings.findChildViewById(rootView, id);
      if (tvAppUsedDetailSub == null) {
        break missingId;
      }

      id = R.id.tvAppUsedSpace;
      TextView tvAppUsedSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvAppUsedSpace == null) {
        break missingId;
      }

      id = R.id.tvAvailable;
      TextView tvAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailable == null) {
        break missingId;
      }

      id = R.id.tvDocCacheDescription;
      TextView tvDocCacheDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDocCacheDescription == null) {
        break missingId;
      }

      id = R.id.tvDocCacheSpace;
      TextView tvDocCacheSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvDocCacheSpace == null) {
        break missingId;
      }

      id = R.id.tvDocFileDescription;
      TextView tvDocFileDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDocFileDescription == null) {
        break missingId;
      }

      id = R.id.tvDocFileSpace;
      TextView tvDocFileSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvDocFileSpace == null) {
        break missingId;
      }

      id = R.id.tvDocFileTitle;
      TextView tvDocFileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDocFileTitle == null) {
        break missingId;
      }

      id = R.id.tvNecessaryDescription;
      TextView tvNecessaryDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvNecessaryDescription == null) {
        break missingId;
      }

      id = R.id.tvNecessarySpace;
      TextView tvNecessarySpace = ViewBindings.findChildViewById(rootView, id);
      if (tvNecessarySpace == null) {
        break missingId;
      }

      id = R.id.tvNecessaryTitle;
      TextView tvNecessaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNecessaryTitle == null) {
        break missingId;
      }

      id = R.id.tvSystemUsed;
      TextView tvSystemUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemUsed == null) {
        break missingId;
      }

      id = R.id.tvTempCacheSpace;
      TextView tvTempCacheSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvTempCacheSpace == null) {
        break missingId;
      }

      id = R.id.tvTempCacheTitle;
      TextView tvTempCacheTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTempCacheTitle == null) {
        break missingId;
      }

      id = R.id.vtTempCacheDescription;
      TextView vtTempCacheDescription = ViewBindings.findChildViewById(rootView, id);
      if (vtTempCacheDescription == null) {
        break missingId;
      }

      // Reached only when all 31 lookups succeeded. The cast throws ClassCastException if the
      // layout root is some other type, and that check happens only after every child lookup.
      return new ActivityStorageManageBinding((ConstraintLayout) rootView, btnCleanDocCache,
          btnCleanTempCache, ivAppUsed, ivAvailable, ivSystemUsed, loadingCleanDocCache,
          loadingCleanTempCache, loadingDocCache, loadingDocFile, loadingNecessary, loadingTempCache,
          pbSpace, tcDocCacheTitle, titleBar, tvAppUsed, tvAppUsedDetail, tvAppUsedDetailSub,
          tvAppUsedSpace, tvAvailable, tvDocCacheDescription, tvDocCacheSpace, tvDocFileDescription,
          tvDocFileSpace, tvDocFileTitle, tvNecessaryDescription, tvNecessarySpace, tvNecessaryTitle,
          tvSystemUsed, tvTempCacheSpace, tvTempCacheTitle, vtTempCacheDescription);
    }
    // Runs only after a break. getResourceName turns the int id into its full name in
    // package:type/entry form, so the message is readable; it throws Resources.NotFoundException
    // if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
