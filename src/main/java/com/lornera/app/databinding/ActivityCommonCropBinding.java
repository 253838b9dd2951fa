/*
 * Holds typed references to the views of the activity_common_crop layout so callers use fields
 * instead of repeated id lookups. A caller gets an instance through inflate, which inflates the
 * layout and hands its root to bind, or by calling bind directly on a root inflated elsewhere.
 * bind looks up each of the 26 child views by id in a fixed order and builds the binding only when
 * every one is found; otherwise it throws, naming the first missing id. The root itself is kept
 * privately, must be a ConstraintLayout, and is exposed through getRoot.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lornera.app.R;
import com.lornera.app.views.views.AttentionView;
import com.lornera.app.vip.widget.VipTagConstraintLayout;

import soup.neumorphism.NeumorphCardView;
import soup.neumorphism.NeumorphImageView;

/**
 * Instances are immutable: every field is final and assigned once in the private constructor, so a
 * binding reflects the view tree as it was at bind time, and views added or replaced later are not
 * reflected in it.
 */
public final class ActivityCommonCropBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the same view object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AttentionView attention;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ImageView bottomYy;

  /**
   * Typed as a plain View, so only View members such as click listeners are available without a
   * cast.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final AppCompatImageView btnComplete;

  @NonNull
  public final AppCompatImageView btnCropAll;

  @NonNull
  public final AppCompatImageView btnCropAuto;

  @NonNull
  public final NeumorphCardView btnCutState;

  @NonNull
  public final NeumorphImageView btnNextPage;

  @NonNull
  public final NeumorphImageView btnPrePage;

  @NonNull
  public final RelativeLayout btnRotate;

  @NonNull
  public final VipTagConstraintLayout clComplete;

  @NonNull
  public final AppCompatImageView clickCutAll;

  @NonNull
  public final AppCompatImageView clickCutAuto;

  @NonNull
  public final AppCompatImageView imgRorate;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBottomMid;

  @NonNull
  public final TextView pageCount;

  @NonNull
  public final RelativeLayout pageLayout;

  @NonNull
  public final LinearLayout pageNumLayout;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvA4;

  @NonNull
  public final TextView tvCropAll;

  @NonNull
  public final TextView tvCropAuto;

  @NonNull
  public final TextView tvCustom;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, which passes an argument here only after it was
   * found in the view tree and is non-null.
   */
  private ActivityCommonCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull AttentionView attention, @NonNull ConstraintLayout bottomBar,
      @NonNull ImageView bottomYy, @NonNull View btnBack,
      @NonNull AppCompatImageView btnComplete, @NonNull AppCompatImageView btnCropAll,
      @NonNull AppCompatImageView btnCropAuto, @NonNull NeumorphCardView btnCutState,
      @NonNull NeumorphImageView btnNextPage, @NonNull NeumorphImageView btnPrePage,
      @NonNull RelativeLayout btnRotate, @NonNull VipTagConstraintLayout clComplete,
      @NonNull AppCompatImageView clickCutAll, @NonNull AppCompatImageView clickCutAuto,
      @NonNull AppCompatImageView imgRorate, @NonNull ImageView ivBack,
      @NonNull LinearLayout llBottomMid, @NonNull TextView pageCount,
      @NonNull RelativeLayout pageLayout, @NonNull LinearLayout pageNumLayout,
      @NonNull ConstraintLayout titleBar, @NonNull TextView tvA4, @NonNull TextView tvCropAll,
      @NonNull TextView tvCropAuto, @NonNull TextView tvCustom, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.attention = attention;
    this.bottomBar = bottomBar;
    this.bottomYy = bottomYy;
    this.btnBack = btnBack;
    this.btnComplete = btnComplete;
    this.btnCropAll = btnCropAll;
    this.btnCropAuto = btnCropAuto;
    this.btnCutState = btnCutState;
    this.btnNextPage = btnNextPage;
    this.btnPrePage = btnPrePage;
    this.btnRotate = btnRotate;
    this.clComplete = clComplete;
    this.clickCutAll = clickCutAll;
    this.clickCutAuto = clickCutAuto;
    this.imgRorate = imgRorate;
    this.ivBack = ivBack;
    this.llBottomMid = llBottomMid;
    this.pageCount = pageCount;
    this.pageLayout = pageLayout;
    this.pageNumLayout = pageNumLayout;
    this.titleBar = titleBar;
    this.tvA4 = tvA4;
    this.tvCropAll = tvCropAll;
    this.tvCropAuto = tvCropAuto;
    this.tvCustom = tvCustom;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it, for example through setContentView.
   */
  @NonNull
  public static ActivityCommonCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root itself rather than the parent;
    // the parent, when given, still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_common_crop, parent, false);
    // Attaching is done by hand here, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCommonCropBinding bind(@NonNull View rootView) {
    // Set just before each lookup so that, when the block is left early, it holds the id of the
    // view that was not found.
    int id;
    // Labelled block used as a single failure exit: any null lookup breaks out to the error code
    // after the block, while success returns from inside it.
    missingId: {
      id = R.id.attention;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none has the id; the result is cast to the variable's type, so a view of another
      // class with this id throws ClassCastException here.
      AttentionView attention = ViewBindings.findChildViewById(rootView, id);
      if (attention == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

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

      id = R.id.btnCropAll;
      AppCompatImageView btnCropAll = ViewBindings.findChildViewById(rootView, id);
      if (btnCropAll == null) {
        break missingId;
      }

      id = R.id.btnCropAuto;
      AppCompatImageView btnCropAuto = ViewBindings.findChildViewById(rootView, id);
      if (btnCropAuto == null) {
        break missingId;
      }

      id = R.id.btnCutState;
      NeumorphCardView btnCutState = ViewBindings.findChildViewById(rootView, id);
      if (btnCutState == null) {
        break missingId;
      }

      id = R.id.btnNextPage;
      NeumorphImageView btnNextPage = ViewBindings.findChildViewById(rootView, id);
      if (btnNextPage == null) {
        break missingId;
      }

      id = R.id.btnPrePage;
      NeumorphImageView btnPrePage = ViewBindings.findChildViewById(rootView, id);
      if (btnPrePage == null) {
        break missingId;
      }

      id = R.id.btnRotate;
      RelativeLayout btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.clComplete;
      VipTagConstraintLayout clComplete = ViewBindings.findChildViewById(rootView, id);
      if (clComplete == null) {
        break missingId;
      }

      id = R.id.click_cut_all;
      AppCompatImageView clickCutAll = ViewBindings.findChildViewById(rootView, id);
      if (clickCutAll == null) {
        break missingId;
      }

      id = R.id.click_cut_auto;
      AppCompatImageView clickCutAuto = ViewBindings.findChildViewById(rootView, id);
      if (clickCutAuto == null) {
        break missingId;
      }

      id = R.id.img_rorate;
      AppCompatImageView imgRorate = ViewBindings.findChildViewById(rootView, id);
      if (imgRorate == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_bottom_mid;
      LinearLayout llBottomMid = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMid == null) {
        break missingId;
      }

      id = R.id.pageCount;
      TextView pageCount = ViewBindings.findChildViewById(rootView, id);
      if (pageCount == null) {
        break missingId;
      }

      id = R.id.page_layout;
      RelativeLayout pageLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageLayout == null) {
        break missingId;
      }

      id = R.id.pageNum_layout;
      LinearLayout pageNumLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageNumLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_a4;
      TextView tvA4 = ViewBindings.findChildViewById(rootView, id);
      if (tvA4 == null) {
        break missingId;
      }

      id = R.id.tvCropAll;
      TextView tvCropAll = ViewBindings.findChildViewById(rootView, id);
      if (tvCropAll == null) {
        break missingId;
      }

      id = R.id.tvCropAuto;
      TextView tvCropAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvCropAuto == null) {
        break missingId;
      }

      id = R.id.tv_custom;
      TextView tvCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvCustom == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded; the root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new ActivityCommonCropBinding((ConstraintLayout) rootView, attention, bottomBar,
          bottomYy, btnBack, btnComplete, btnCropAll, btnCropAuto, btnCutState, btnNextPage,
          btnPrePage, btnRotate, clComplete, clickCutAll, clickCutAuto, imgRorate, ivBack,
          llBottomMid, pageCount, pageLayout, pageNumLayout, titleBar, tvA4, tvCropAll, tvCropAuto,
          tvCustom, viewPager);
    }
    // Turns the numeric id into its resource name in package:type/entry form so the message names
    // the view; lookups run in field order, so with both attention and bottomBar missing only
    // attention is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so callers receive either a complete binding or an
    // exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
