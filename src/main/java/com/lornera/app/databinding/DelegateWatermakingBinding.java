/*
 * Binds the views of the delegate_watermaking layout to typed final fields, so callers reach them
 * without their own lookups. Either inflate overload inflates the layout, optionally adds it to a
 * parent, and hands the root to bind. bind looks up all 42 required children by id and only then
 * calls the private constructor. A root lacking any of them ends in a NullPointerException naming
 * the first missing id, so a returned binding never holds a null field. The binding keeps no other
 * state, and getRoot returns the inflated RelativeLayout root.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lornera.app.R;
import com.lornera.app.vip.widget.VipTagConstraintLayout;
import com.lornera.common.views.ZoomRecyclerView;

import soup.neumorphism.NeumorphImageView;

public final class DelegateWatermakingBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which returns it with the narrower
   * RelativeLayout type that bind casts to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View adjustSplitLine;

  @NonNull
  public final VipTagConstraintLayout applyToPic;

  @NonNull
  public final ImageView applyToPicImg;

  @NonNull
  public final TextView applyToPicTv;

  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView bottomYy;

  @NonNull
  public final ImageView btnComplete;

  @NonNull
  public final LinearLayout btnStyleMultiLine;

  @NonNull
  public final ConstraintLayout btnStyleSingleLine;

  @NonNull
  public final LinearLayout btnWatermaking;

  @NonNull
  public final LinearLayout btnWatermakingAdjust;

  @NonNull
  public final LinearLayout btnWatermakingCancel;

  @NonNull
  public final RecyclerView colourRy;

  @NonNull
  public final LinearLayout conditionLy;

  @NonNull
  public final View conditionView;

  @NonNull
  public final NeumorphImageView iconLeft;

  @NonNull
  public final NeumorphImageView iconRight;

  @NonNull
  public final ImageView imgWatermaking;

  @NonNull
  public final ImageView imgWatermakingAdjust;

  @NonNull
  public final ImageView imgWatermakingCancel;

  @NonNull
  public final ImageView ivStyleMultiLineLimit;

  @NonNull
  public final LinearLayout layoutColorAndSize;

  @NonNull
  public final ConstraintLayout layoutStyle;

  @NonNull
  public final LinearLayout lyAdjust;

  @NonNull
  public final RelativeLayout pageLayout;

  @NonNull
  public final LinearLayout pageNumLayout;

  @NonNull
  public final SeekBar seekbarAlpha;

  @NonNull
  public final SeekBar seekbarDensity;

  @NonNull
  public final SeekBar seekbarRotate;

  @NonNull
  public final SeekBar seekbarSize;

  @NonNull
  public final View splitterBtnStyle;

  @NonNull
  public final TextView tvDensity;

  @NonNull
  public final TextView tvMultiLineStyle;

  @NonNull
  public final TextView tvPageNum;

  @NonNull
  public final TextView tvSingleLineStyle;

  @NonNull
  public final TextView tvWatermaking;

  @NonNull
  public final TextView tvWatermakingAdjust;

  @NonNull
  public final TextView tvWatermakingCancel;

  @NonNull
  public final RelativeLayout viewpager;

  @NonNull
  public final ViewPager2 vp;

  @NonNull
  public final ZoomRecyclerView zoomRv;

  /**
   * Private, so instances come only from bind. The argument order in bind's call must match this
   * parameter list. Neighbouring parameters of one type, such as btnWatermaking,
   * btnWatermakingAdjust and btnWatermakingCancel (all LinearLayout) or the four SeekBars, would
   * still compile if swapped, and would silently bind the wrong views.
   */
  private DelegateWatermakingBinding(@NonNull RelativeLayout rootView,
      @NonNull View adjustSplitLine, @NonNull VipTagConstraintLayout applyToPic,
      @NonNull ImageView applyToPicImg, @NonNull TextView applyToPicTv,
      @NonNull RelativeLayout bottom, @NonNull LinearLayout bottomLayout,
      @NonNull ImageView bottomYy, @NonNull ImageView btnComplete,
      @NonNull LinearLayout btnStyleMultiLine, @NonNull ConstraintLayout btnStyleSingleLine,
      @NonNull LinearLayout btnWatermaking, @NonNull LinearLayout btnWatermakingAdjust,
      @NonNull LinearLayout btnWatermakingCancel, @NonNull RecyclerView colourRy,
      @NonNull LinearLayout conditionLy, @NonNull View conditionView,
      @NonNull NeumorphImageView iconLeft, @NonNull NeumorphImageView iconRight,
      @NonNull ImageView imgWatermaking, @NonNull ImageView imgWatermakingAdjust,
      @NonNull ImageView imgWatermakingCancel, @NonNull ImageView ivStyleMultiLineLimit,
      @NonNull LinearLayout layoutColorAndSize, @NonNull ConstraintLayout layoutStyle,
      @NonNull LinearLayout lyAdjust, @NonNull RelativeLayout pageLayout,
      @NonNull LinearLayout pageNumLayout, @NonNull SeekBar seekbarAlpha,
      @NonNull SeekBar seekbarDensity, @NonNull SeekBar seekbarRotate, @NonNull SeekBar seekbarSize,
      @NonNull View splitterBtnStyle, @NonNull TextView tvDensity,
      @NonNull TextView tvMultiLineStyle, @NonNull TextView tvPageNum,
      @NonNull TextView tvSingleLineStyle, @NonNull TextView tvWatermaking,
      @NonNull TextView tvWatermakingAdjust, @NonNull TextView tvWatermakingCancel,
      @NonNull RelativeLayout viewpager, @NonNull ViewPager2 vp, @NonNull ZoomRecyclerView zoomRv) {
    this.rootView = rootView;
    this.adjustSplitLine = adjustSplitLine;
    this.applyToPic = applyToPic;
    this.applyToPicImg = applyToPicImg;
    this.applyToPicTv = applyToPicTv;
    this.bottom = bottom;
    this.bottomLayout = bottomLayout;
    this.bottomYy = bottomYy;
    this.btnComplete = btnComplete;
    this.btnStyleMultiLine = btnStyleMultiLine;
    this.btnStyleSingleLine = btnStyleSingleLine;
    this.btnWatermaking = btnWatermaking;
    this.btnWatermakingAdjust = btnWatermakingAdjust;
    this.btnWatermakingCancel = btnWatermakingCancel;
    this.colourRy = colourRy;
    this.conditionLy = conditionLy;
    this.conditionView = conditionView;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.imgWatermaking = imgWatermaking;
    this.imgWatermakingAdjust = imgWatermakingAdjust;
    this.imgWatermakingCancel = imgWatermakingCancel;
    this.ivStyleMultiLineLimit = ivStyleMultiLineLimit;
    this.layoutColorAndSize = layoutColorAndSize;
    this.layoutStyle = layoutStyle;
    this.lyAdjust = lyAdjust;
    this.pageLayout = pageLayout;
    this.pageNumLayout = pageNumLayout;
    this.seekbarAlpha = seekbarAlpha;
    this.seekbarDensity = seekbarDensity;
    this.seekbarRotate = seekbarRotate;
    this.seekbarSize = seekbarSize;
    this.splitterBtnStyle = splitterBtnStyle;
    this.tvDensity = tvDensity;
    this.tvMultiLineStyle = tvMultiLineStyle;
    this.tvPageNum = tvPageNum;
    this.tvSingleLineStyle = tvSingleLineStyle;
    this.tvWatermaking = tvWatermaking;
    this.tvWatermakingAdjust = tvWatermakingAdjust;
    this.tvWatermakingCancel = tvWatermakingCancel;
    this.viewpager = viewpager;
    this.vp = vp;
    this.zoomRv = zoomRv;
  }

  /**
   * Covariant override of ViewBinding.getRoot, which returns View. Callers of this class get the
   * RelativeLayout without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching. Without a parent, the inflater has no container to
   * build layout params for the layout's root from its XML layout attributes.
   */
  @NonNull
  public static DelegateWatermakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateWatermakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when the caller wants attaching. LayoutInflater.inflate
    // returns the parent, not the inflated view, when asked to attach, and bind needs the inflated
    // root. The parent, when given, still lets the inflater create suitable layout params for the
    // root.
    View root = inflater.inflate(R.layout.delegate_watermaking, parent, false);
    // Precondition: a true attachToParent needs a non-null parent, or addView below is called on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, whether from inflate or from a layout
   * that includes it. Lookups run in field order, from adjustSplitLine to zoomRv, and the
   * constructor runs only after all 42 succeed.
   */
  @NonNull
  public static DelegateWatermakingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    // The label and the String local declared after the block share a name without conflict,
    // because Java keeps labels and variables in separate namespaces.
    missingId: {
      id = R.id.adjustSplitLine;
      // findChildViewById is generic, so the declared type of each local decides the cast. A view
      // that exists but has another type throws ClassCastException here instead of taking the
      // missing-id path.
      View adjustSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (adjustSplitLine == null) {
        break missingId;
      }

      id = R.id.apply_to_pic;
      // Bound as the app's own VipTagConstraintLayout. A plain ConstraintLayout under this id in
      // the layout would fail the implicit cast.
      VipTagConstraintLayout applyToPic = ViewBindings.findChildViewById(rootView, id);
      if (applyToPic == null) {
        break missingId;
      }

      id = R.id.apply_to_pic_img;
      ImageView applyToPicImg = ViewBindings.findChildViewById(rootView, id);
      if (applyToPicImg == null) {
        break missingId;
      }

      id = R.id.apply_to_pic_tv;
      TextView applyToPicTv = ViewBindings.findChildViewById(rootView, id);
      if (applyToPicTv == null) {
        break missingId;
      }

      id = R.id.bottom;
      RelativeLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_yy;
      ImageView bottomYy = ViewBindings.findChildViewById(rootView, id);
      if (bottomYy == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      ImageView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btnStyleMultiLine;
      LinearLayout btnStyleMultiLine = ViewBindings.findChildViewById(rootView, id);
      if (btnStyleMultiLine == null) {
        break missingId;
      }

      id = R.id.btnStyleSingleLine;
      // Bound as a ConstraintLayout while its sibling btnStyleMultiLine is a LinearLayout.
      // Changing either view's type in the layout needs the matching type change here, in the
      // field and in the constructor.
      ConstraintLayout btnStyleSingleLine = ViewBindings.findChildViewById(rootView, id);
      if (btnStyleSingleLine == null) {
        break missingId;
      }

      id = R.id.btn_watermaking;
      LinearLayout btnWatermaking = ViewBindings.findChildViewById(rootView, id);
      if (btnWatermaking == null) {
        break missingId;
      }

      id = R.id.btn_watermaking_adjust;
      LinearLayout btnWatermakingAdjust = ViewBindings.findChildViewById(rootView, id);
      if (btnWatermakingAdjust == null) {
        break missingId;
      }

      id = R.id.btn_watermaking_cancel;
      LinearLayout btnWatermakingCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnWatermakingCancel == null) {
        break missingId;
      }

      id = R.id.colour_ry;
      RecyclerView colourRy = ViewBindings.findChildViewById(rootView, id);
      if (colourRy == null) {
        break missingId;
      }

      id = R.id.condition_ly;
      LinearLayout conditionLy = ViewBindings.findChildViewById(rootView, id);
      if (conditionLy == null) {
        break missingId;
      }

      id = R.id.condition_view;
      // Declared as a plain View, so any widget type under this id is accepted. The same holds for
      // adjustSplitLine and splitterBtnStyle.
      View conditionView = ViewBindings.findChildViewById(rootView, id);
      if (conditionView == null) {
        break missingId;
      }

      id = R.id.icon_left;
      NeumorphImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.icon_right;
      NeumorphImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.img_watermaking;
      ImageView imgWatermaking = ViewBindings.findChildViewById(rootView, id);
      if (imgWatermaking == null) {
        break missingId;
      }

      id = R.id.img_watermaking_adjust;
      ImageView imgWatermakingAdjust = ViewBindings.findChildViewById(rootView, id);
      if (imgWatermakingAdjust == null) {
        break missingId;
      }

      id = R.id.img_watermaking_cancel;
      ImageView imgWatermakingCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgWatermakingCancel == null) {
        break missingId;
      }

      id = R.id.ivStyleMultiLineLimit;
      ImageView ivStyleMultiLineLimit = ViewBindings.findChildViewById(rootView, id);
      if (ivStyleMultiLineLimit == null) {
        break missingId;
      }

      id = R.id.layoutColorAndSize;
      LinearLayout layoutColorAndSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorAndSize == null) {
        break missingId;
      }

      id = R.id.layoutStyle;
      ConstraintLayout layoutStyle = ViewBindings.findChildViewById(rootView, id);
      if (layoutStyle == null) {
        break missingId;
      }

      id = R.id.lyAdjust;
      LinearLayout lyAdjust = ViewBindings.findChildViewById(rootView, id);
      if (lyAdjust == null) {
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

      id = R.id.seekbarAlpha;
      // The four SeekBars are looked up in a row. If seekbarAlpha and seekbarSize were both
      // absent, the exception would name only seekbarAlpha, because it is checked first.
      SeekBar seekbarAlpha = ViewBindings.findChildViewById(rootView, id);
      if (seekbarAlpha == null) {
        break missingId;
      }

      id = R.id.seekbarDensity;
      SeekBar seekbarDensity = ViewBindings.findChildViewById(rootView, id);
      if (seekbarDensity == null) {
        break missingId;
      }

      id = R.id.seekbarRotate;
      SeekBar seekbarRotate = ViewBindings.findChildViewById(rootView, id);
      if (seekbarRotate == null) {
        break missingId;
      }

      id = R.id.seekbarSize;
      SeekBar seekbarSize = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSize == null) {
        break missingId;
      }

      id = R.id.splitterBtnStyle;
      View splitterBtnStyle = ViewBindings.findChildViewById(rootView, id);
      if (splitterBtnStyle == null) {
        break missingId;
      }

      id = R.id.tvDensity;
      TextView tvDensity = ViewBindings.findChildViewById(rootView, id);
      if (tvDensity == null) {
        break missingId;
      }

      id = R.id.tvMultiLineStyle;
      TextView tvMultiLineStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiLineStyle == null) {
        break missingId;
      }

      id = R.id.tv_pageNum;
      TextView tvPageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNum == null) {
        break missingId;
      }

      id = R.id.tvSingleLineStyle;
      TextView tvSingleLineStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleLineStyle == null) {
        break missingId;
      }

      id = R.id.tv_watermaking;
      TextView tvWatermaking = ViewBindings.findChildViewById(rootView, id);
      if (tvWatermaking == null) {
        break missingId;
      }

      id = R.id.tv_watermaking_adjust;
      TextView tvWatermakingAdjust = ViewBindings.findChildViewById(rootView, id);
      if (tvWatermakingAdjust == null) {
        break missingId;
      }

      id = R.id.tv_watermaking_cancel;
      TextView tvWatermakingCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvWatermakingCancel == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // The view under the viewpager id is bound as a RelativeLayout. The ViewPager2 is looked up
      // under the following id.
      RelativeLayout viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      id = R.id.zoomRv;
      // Last lookup. It is reached only after all 41 earlier lookups have returned a view.
      ZoomRecyclerView zoomRv = ViewBindings.findChildViewById(rootView, id);
      if (zoomRv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type throws
      // ClassCastException here, after every child lookup has already succeeded.
      return new DelegateWatermakingBinding((RelativeLayout) rootView, adjustSplitLine, applyToPic,
          applyToPicImg, applyToPicTv, bottom, bottomLayout, bottomYy, btnComplete,
          btnStyleMultiLine, btnStyleSingleLine, btnWatermaking, btnWatermakingAdjust,
          btnWatermakingCancel, colourRy, conditionLy, conditionView, iconLeft, iconRight,
          imgWatermaking, imgWatermakingAdjust, imgWatermakingCancel, ivStyleMultiLineLimit,
          layoutColorAndSize, layoutStyle, lyAdjust, pageLayout, pageNumLayout, seekbarAlpha,
          seekbarDensity, seekbarRotate, seekbarSize, splitterBtnStyle, tvDensity,
          tvMultiLineStyle, tvPageNum, tvSingleLineStyle, tvWatermaking, tvWatermakingAdjust,
          tvWatermakingCancel, viewpager, vp, zoomRv);
    }
    // getResourceName turns the numeric id into a full resource name of the form package:id/entry.
    // For example, a missing btn_complete yields a message ending in ":id/btn_complete".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing, rather than returning null, means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
