/*
 * Holds typed references to the views of the activity_edit_crop layout, so callers reach them
 * without their own findViewById calls. A caller gets an instance from one of the inflate methods,
 * which inflate the layout and pass its root to bind, or calls bind directly on a view that
 * already holds that layout. bind looks up each of the twenty-two child views by id in a fixed
 * order and hands them, with the root cast to ConstraintLayout, to the private constructor. All
 * fields are final, so a binding keeps the references it was built with.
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

import soup.neumorphism.NeumorphCardView;
import soup.neumorphism.NeumorphImageView;

public final class ActivityEditCropBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed ConstraintLayout because bind casts the
   * root to that type before constructing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final, set once by the constructor and never null, because bind throws
   * before constructing if any lookup fails.
   */
  @NonNull
  public final ImageView bottomYy;

  @NonNull
  public final NeumorphImageView btnCancel;

  @NonNull
  public final NeumorphImageView btnConfirm;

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
  public final AppCompatImageView clickCutAll;

  @NonNull
  public final AppCompatImageView clickCutAuto;

  @NonNull
  public final AppCompatImageView imgRorate;

  @NonNull
  public final TextView pageCount;

  @NonNull
  public final RelativeLayout pageLayout;

  @NonNull
  public final LinearLayout pageNumLayout;

  @NonNull
  public final LinearLayout tabLayout;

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
   * Private so that instances come only from bind, which has already checked each argument; the
   * constructor just stores references and checks nothing itself.
   */
  private ActivityEditCropBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bottomYy,
      @NonNull NeumorphImageView btnCancel, @NonNull NeumorphImageView btnConfirm,
      @NonNull AppCompatImageView btnCropAll, @NonNull AppCompatImageView btnCropAuto,
      @NonNull NeumorphCardView btnCutState, @NonNull NeumorphImageView btnNextPage,
      @NonNull NeumorphImageView btnPrePage, @NonNull RelativeLayout btnRotate,
      @NonNull AppCompatImageView clickCutAll, @NonNull AppCompatImageView clickCutAuto,
      @NonNull AppCompatImageView imgRorate, @NonNull TextView pageCount,
      @NonNull RelativeLayout pageLayout, @NonNull LinearLayout pageNumLayout,
      @NonNull LinearLayout tabLayout, @NonNull ConstraintLayout titleBar, @NonNull TextView tvA4,
      @NonNull TextView tvCropAll, @NonNull TextView tvCropAuto, @NonNull TextView tvCustom,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomYy = bottomYy;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnCropAll = btnCropAll;
    this.btnCropAuto = btnCropAuto;
    this.btnCutState = btnCutState;
    this.btnNextPage = btnNextPage;
    this.btnPrePage = btnPrePage;
    this.btnRotate = btnRotate;
    this.clickCutAll = clickCutAll;
    this.clickCutAuto = clickCutAuto;
    this.imgRorate = imgRorate;
    this.pageCount = pageCount;
    this.pageLayout = pageLayout;
    this.pageNumLayout = pageNumLayout;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvA4 = tvA4;
    this.tvCropAll = tvCropAll;
    this.tvCropAuto = tvCropAuto;
    this.tvCustom = tvCustom;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same root view that was passed to bind on every call; this is the view an activity
   * would hand to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and attachToParent false, so the root gets no
   * layout params from a parent and is not added to any view.
   */
  @NonNull
  public static ActivityEditCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given: the parent only supplies
    // layout params for the root, and the call returns the inflated root instead of the parent,
    // which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_edit_crop, parent, false);
    // Attaching is done by hand after inflation, so when attachToParent is true the parent must be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws NullPointerException here if the inflated layout lacks any of the expected ids.
    return bind(root);
  }

  /**
   * Accepts any view whose hierarchy contains all the ids below; the view itself must be a
   * ConstraintLayout, or the cast in the return statement throws ClassCastException.
   */
  @NonNull
  public static ActivityEditCropBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the error path with id still holding the id that failed; because lookups
    // run in this order, the earliest missing view is the one reported when several are missing.
    missingId: {
      // id is reassigned before each lookup so that, at any break, it names the view that was just
      // looked for.
      id = R.id.bottom_yy;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the id.
      ImageView bottomYy = ViewBindings.findChildViewById(rootView, id);
      if (bottomYy == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      NeumorphImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      NeumorphImageView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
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

      id = R.id.tabLayout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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

      // Reached only when all twenty-two lookups returned a view.
      return new ActivityEditCropBinding((ConstraintLayout) rootView, bottomYy, btnCancel,
          btnConfirm, btnCropAll, btnCropAuto, btnCutState, btnNextPage, btnPrePage, btnRotate,
          clickCutAll, clickCutAuto, imgRorate, pageCount, pageLayout, pageNumLayout, tabLayout,
          titleBar, tvA4, tvCropAll, tvCropAuto, tvCustom, viewPager);
    }
    // Example: if only viewPager is absent, the twenty-one earlier lookups succeed, the last one
    // breaks, and the message ends with a name in getResourceName's package:type/entry form, such
    // as one ending in :id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with the resource name, so a mismatched layout fails at bind time
    // instead of at a later use of a missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
