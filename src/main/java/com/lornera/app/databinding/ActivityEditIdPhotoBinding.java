/*
 * Binds the views of the activity_edit_id_photo layout to typed fields so a screen can use them
 * without looking them up itself. inflate creates the layout, optionally adds it to a parent, and
 * passes the root to bind; bind can also be called directly on an already inflated hierarchy. bind
 * finds nineteen child views by id in a fixed order, reports the first one it cannot find through
 * a NullPointerException, and otherwise builds the binding with the root cast to ConstraintLayout.
 * All fields are final and are only assigned in the private constructor.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.views.idphoto.view.IdPhotoBeautySelectorView;
import com.lornera.app.views.idphoto.view.IdPhotoBgSelectorView;
import com.lornera.app.views.idphoto.view.IdPhotoClothesSelectorView;
import com.lornera.app.views.idphoto.view.IdPhotoLoadView;
import com.lornera.app.views.idphoto.view.IdPhotoSizeSelectorView;
import com.lornera.app.views.views.AttentionView;
import com.lornera.common.views.ReLoadView;
import com.lornera.common.views.components.CommonActionBar;

import soup.neumorphism.NeumorphButton;

public final class ActivityEditIdPhotoBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and non-null once constructed; the field types are the view classes
   * this layout declares for the ids, so this tabLayout is a ConstraintLayout while the crop
   * binding's is a LinearLayout.
   */
  @NonNull
  public final AttentionView attention;

  @NonNull
  public final IdPhotoBeautySelectorView beautySelector;

  @NonNull
  public final IdPhotoBgSelectorView bgSelector;

  @NonNull
  public final FrameLayout bottom;

  @NonNull
  public final ImageView bottomYy;

  @NonNull
  public final AppCompatImageView btnComplete;

  @NonNull
  public final NeumorphButton btnExport;

  @NonNull
  public final IdPhotoClothesSelectorView clothesSelector;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivTypeset;

  @NonNull
  public final ImageView ivUpgrade;

  @NonNull
  public final LinearLayout llExport;

  @NonNull
  public final IdPhotoLoadView loading;

  @NonNull
  public final ReLoadView reload;

  @NonNull
  public final RecyclerView rvFunc;

  @NonNull
  public final ImageView scrollEndSide;

  @NonNull
  public final IdPhotoSizeSelectorView sizeSelector;

  @NonNull
  public final ConstraintLayout tabLayout;

  @NonNull
  public final CommonActionBar titleBar;

  /**
   * Only bind calls this, after every argument has been found, so the constructor does no null
   * checks of its own.
   */
  private ActivityEditIdPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AttentionView attention, @NonNull IdPhotoBeautySelectorView beautySelector,
      @NonNull IdPhotoBgSelectorView bgSelector, @NonNull FrameLayout bottom,
      @NonNull ImageView bottomYy, @NonNull AppCompatImageView btnComplete,
      @NonNull NeumorphButton btnExport, @NonNull IdPhotoClothesSelectorView clothesSelector,
      @NonNull ImageView ivPhoto, @NonNull ImageView ivTypeset, @NonNull ImageView ivUpgrade,
      @NonNull LinearLayout llExport, @NonNull IdPhotoLoadView loading, @NonNull ReLoadView reload,
      @NonNull RecyclerView rvFunc, @NonNull ImageView scrollEndSide,
      @NonNull IdPhotoSizeSelectorView sizeSelector, @NonNull ConstraintLayout tabLayout,
      @NonNull CommonActionBar titleBar) {
    this.rootView = rootView;
    this.attention = attention;
    this.beautySelector = beautySelector;
    this.bgSelector = bgSelector;
    this.bottom = bottom;
    this.bottomYy = bottomYy;
    this.btnComplete = btnComplete;
    this.btnExport = btnExport;
    this.clothesSelector = clothesSelector;
    this.ivPhoto = ivPhoto;
    this.ivTypeset = ivTypeset;
    this.ivUpgrade = ivUpgrade;
    this.llExport = llExport;
    this.loading = loading;
    this.reload = reload;
    this.rvFunc = rvFunc;
    this.scrollEndSide = scrollEndSide;
    this.sizeSelector = sizeSelector;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Always the same root instance; the activity passes it to setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityEditIdPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditIdPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated root rather than the parent; the
    // parent, when given, only supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_edit_id_photo, parent, false);
    // A true attachToParent needs a non-null parent, since the root is added here by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; otherwise the cast in the return statement throws
   * ClassCastException even when all lookups succeed.
   */
  @NonNull
  public static ActivityEditIdPhotoBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // Breaking out of this labeled block skips the constructor and leaves id set to the lookup
    // that failed; a view found earlier is simply dropped.
    missingId: {
      id = R.id.attention;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view with this id but a different class throws ClassCastException instead of breaking out.
      AttentionView attention = ViewBindings.findChildViewById(rootView, id);
      if (attention == null) {
        break missingId;
      }

      id = R.id.beautySelector;
      IdPhotoBeautySelectorView beautySelector = ViewBindings.findChildViewById(rootView, id);
      if (beautySelector == null) {
        break missingId;
      }

      id = R.id.bgSelector;
      IdPhotoBgSelectorView bgSelector = ViewBindings.findChildViewById(rootView, id);
      if (bgSelector == null) {
        break missingId;
      }

      id = R.id.bottom;
      FrameLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottom_yy;
      ImageView bottomYy = ViewBindings.findChildViewById(rootView, id);
      if (bottomYy == null) {
        break missingId;
      }

      id = R.id.btnComplete;
      AppCompatImageView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_export;
      NeumorphButton btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.clothesSelector;
      IdPhotoClothesSelectorView clothesSelector = ViewBindings.findChildViewById(rootView, id);
      if (clothesSelector == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_typeset;
      ImageView ivTypeset = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeset == null) {
        break missingId;
      }

      id = R.id.iv_upgrade;
      ImageView ivUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (ivUpgrade == null) {
        break missingId;
      }

      id = R.id.ll_export;
      LinearLayout llExport = ViewBindings.findChildViewById(rootView, id);
      if (llExport == null) {
        break missingId;
      }

      // The lookup order follows the field order, so if both loading and titleBar are missing,
      // loading is the id named in the exception.
      id = R.id.loading;
      IdPhotoLoadView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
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

      id = R.id.sizeSelector;
      IdPhotoSizeSelectorView sizeSelector = ViewBindings.findChildViewById(rootView, id);
      if (sizeSelector == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      ConstraintLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view; the arguments must follow the
      // constructor's parameter order.
      return new ActivityEditIdPhotoBinding((ConstraintLayout) rootView, attention, beautySelector,
          bgSelector, bottom, bottomYy, btnComplete, btnExport, clothesSelector, ivPhoto,
          ivTypeset, ivUpgrade, llExport, loading, reload, rvFunc, scrollEndSide, sizeSelector,
          tabLayout, titleBar);
    }
    // getResourceName turns the failed id back into its package:type/entry name, such as one
    // ending in :id/title_bar when only the action bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the resource name, so a layout lacking a required id fails
    // during bind instead of when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
