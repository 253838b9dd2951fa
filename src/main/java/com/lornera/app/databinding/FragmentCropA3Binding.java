/*
 * Binds the fragment_crop_a3 layout to typed fields, so callers reach its views without repeated
 * lookups. Either inflate overload builds the view tree and hands its root to bind. bind finds
 * each of the nineteen required children, checks that it is present, and passes all of them with
 * the root to the private constructor. The resulting object holds only final references, so each
 * field is fixed once bind succeeds. A layout missing any of these IDs makes bind throw instead of
 * returning a partly filled binding.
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

import soup.neumorphism.NeumorphImageView;

public final class FragmentCropA3Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same view that was passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * None of the public fields can be null, because bind returns a binding only after each lookup
   * has found its view.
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
  public final TextView tvCropAll;

  @NonNull
  public final TextView tvCropAuto;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only bind calls this constructor, and only after every argument has passed its null check, so
   * the constructor just stores references.
   */
  private FragmentCropA3Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView bottomYy,
      @NonNull NeumorphImageView btnCancel, @NonNull NeumorphImageView btnConfirm,
      @NonNull AppCompatImageView btnCropAll, @NonNull AppCompatImageView btnCropAuto,
      @NonNull NeumorphImageView btnNextPage, @NonNull NeumorphImageView btnPrePage,
      @NonNull RelativeLayout btnRotate, @NonNull AppCompatImageView clickCutAll,
      @NonNull AppCompatImageView clickCutAuto, @NonNull AppCompatImageView imgRorate,
      @NonNull TextView pageCount, @NonNull RelativeLayout pageLayout,
      @NonNull LinearLayout pageNumLayout, @NonNull LinearLayout tabLayout,
      @NonNull ConstraintLayout titleBar, @NonNull TextView tvCropAll, @NonNull TextView tvCropAuto,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomYy = bottomYy;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnCropAll = btnCropAll;
    this.btnCropAuto = btnCropAuto;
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
    this.tvCropAll = tvCropAll;
    this.tvCropAuto = tvCropAuto;
    this.viewPager = viewPager;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the view tree is created detached and without parent
   * layout params, and the caller adds it to a container later.
   */
  @NonNull
  public static FragmentCropA3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCropA3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the layout's own root rather than parent,
    // and that root is what bind needs. parent still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.fragment_crop_a3, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind cannot be skipped even after a successful inflate, because the required-view checks
    // happen there.
    return bind(root);
  }

  @NonNull
  public static FragmentCropA3Binding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so when a break leaves the labeled block, id still
    // holds the ID that failed.
    missingId: {
      id = R.id.bottom_yy;
      // Each result is cast to the field's declared type. If the layout puts a different view
      // class under this ID, the cast throws ClassCastException instead of the missing-view error
      // below.
      ImageView bottomYy = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomYy == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      NeumorphImageView btnCancel = (NeumorphImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      NeumorphImageView btnConfirm = (NeumorphImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnCropAll;
      AppCompatImageView btnCropAll = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnCropAll == null) {
        break missingId;
      }

      id = R.id.btnCropAuto;
      AppCompatImageView btnCropAuto = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnCropAuto == null) {
        break missingId;
      }

      id = R.id.btnNextPage;
      NeumorphImageView btnNextPage = (NeumorphImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnNextPage == null) {
        break missingId;
      }

      id = R.id.btnPrePage;
      NeumorphImageView btnPrePage = (NeumorphImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnPrePage == null) {
        break missingId;
      }

      id = R.id.btnRotate;
      RelativeLayout btnRotate = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.click_cut_all;
      AppCompatImageView clickCutAll = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clickCutAll == null) {
        break missingId;
      }

      id = R.id.click_cut_auto;
      AppCompatImageView clickCutAuto = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clickCutAuto == null) {
        break missingId;
      }

      id = R.id.img_rorate;
      AppCompatImageView imgRorate = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgRorate == null) {
        break missingId;
      }

      id = R.id.pageCount;
      TextView pageCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pageCount == null) {
        break missingId;
      }

      id = R.id.page_layout;
      RelativeLayout pageLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (pageLayout == null) {
        break missingId;
      }

      id = R.id.pageNum_layout;
      LinearLayout pageNumLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pageNumLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      LinearLayout tabLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvCropAll;
      TextView tvCropAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCropAll == null) {
        break missingId;
      }

      id = R.id.tvCropAuto;
      TextView tvCropAuto = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCropAuto == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed. The root cast requires the layout's top
      // element to be a ConstraintLayout.
      return new FragmentCropA3Binding((ConstraintLayout) rootView, bottomYy, btnCancel,
          btnConfirm, btnCropAll, btnCropAuto, btnNextPage, btnPrePage, btnRotate, clickCutAll,
          clickCutAuto, imgRorate, pageCount, pageLayout, pageNumLayout, tabLayout, titleBar,
          tvCropAll, tvCropAuto, viewPager);
    }
    // Runs only after a break. getResourceName turns the integer ID into its package:type/entry
    // form, so a missing R.id.btnCancel gives a message ending in id/btnCancel.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast with an unchecked exception, so a layout without a required ID breaks at bind
    // time rather than later, at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
