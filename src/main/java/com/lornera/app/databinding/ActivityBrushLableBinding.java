/*
 * Gives typed access to the views of the activity_brush_lable layout, each through a final field,
 * so callers don't look views up themselves. Both inflate overloads build the view tree and pass
 * its root to bind. bind resolves every required child by id in a fixed order and hands them all
 * to the private constructor. The binding holds only references into that tree and no other state.
 * If the layout lacks any one of the required ids, bind throws instead of returning a partly
 * filled binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.views.doodle.view.BrushAnimation;
import com.lornera.common.views.components.CommonActionBar;

import soup.neumorphism.NeumorphImageView;

public final class ActivityBrushLableBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot; bind stores the same object in bg too, so
   * both fields point at one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView bottomYy;

  @NonNull
  public final BrushAnimation brushAnimation;

  @NonNull
  public final LinearLayout btnBrush;

  @NonNull
  public final LinearLayout btnMosaic;

  @NonNull
  public final LinearLayout btnSwipBackLeft;

  @NonNull
  public final LinearLayout btnSwipBackRight;

  @NonNull
  public final TextView colour;

  @NonNull
  public final RecyclerView colourRy;

  @NonNull
  public final NeumorphImageView iconCancel;

  @NonNull
  public final NeumorphImageView iconQueren;

  @NonNull
  public final ImageView imgBrush;

  @NonNull
  public final ImageView imgMosaic;

  @NonNull
  public final ImageView imgRubber;

  @NonNull
  public final ImageView imgSwipBackLeft;

  @NonNull
  public final ImageView imgSwipBackRight;

  @NonNull
  public final RelativeLayout label;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView tvBrush;

  @NonNull
  public final TextView tvMosaic;

  @NonNull
  public final TextView tvSwipBackLeft;

  @NonNull
  public final TextView tvSwipBackRight;

  /**
   * Only bind calls this constructor, and it copies each argument into its field without checks,
   * so the non-null promise on every field rests on bind having rejected any missing view first.
   */
  private ActivityBrushLableBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull RelativeLayout body, @NonNull RelativeLayout bottom,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView bottomYy,
      @NonNull BrushAnimation brushAnimation, @NonNull LinearLayout btnBrush,
      @NonNull LinearLayout btnMosaic, @NonNull LinearLayout btnSwipBackLeft,
      @NonNull LinearLayout btnSwipBackRight, @NonNull TextView colour,
      @NonNull RecyclerView colourRy, @NonNull NeumorphImageView iconCancel,
      @NonNull NeumorphImageView iconQueren, @NonNull ImageView imgBrush,
      @NonNull ImageView imgMosaic, @NonNull ImageView imgRubber, @NonNull ImageView imgSwipBackLeft,
      @NonNull ImageView imgSwipBackRight, @NonNull RelativeLayout label, @NonNull SeekBar seekbar,
      @NonNull CommonActionBar titleBar, @NonNull TextView tvBrush, @NonNull TextView tvMosaic,
      @NonNull TextView tvSwipBackLeft, @NonNull TextView tvSwipBackRight) {
    this.rootView = rootView;
    this.bg = bg;
    this.body = body;
    this.bottom = bottom;
    this.bottomLayout = bottomLayout;
    this.bottomYy = bottomYy;
    this.brushAnimation = brushAnimation;
    this.btnBrush = btnBrush;
    this.btnMosaic = btnMosaic;
    this.btnSwipBackLeft = btnSwipBackLeft;
    this.btnSwipBackRight = btnSwipBackRight;
    this.colour = colour;
    this.colourRy = colourRy;
    this.iconCancel = iconCancel;
    this.iconQueren = iconQueren;
    this.imgBrush = imgBrush;
    this.imgMosaic = imgMosaic;
    this.imgRubber = imgRubber;
    this.imgSwipBackLeft = imgSwipBackLeft;
    this.imgSwipBackRight = imgSwipBackRight;
    this.label = label;
    this.seekbar = seekbar;
    this.titleBar = titleBar;
    this.tvBrush = tvBrush;
    this.tvMosaic = tvMosaic;
    this.tvSwipBackLeft = tvSwipBackLeft;
    this.tvSwipBackRight = tvSwipBackRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes are not resolved against any container, and the
   * tree stays detached until the caller attaches it.
   */
  @NonNull
  public static ActivityBrushLableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrushLableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true: the parent is given only so the root's layout
    // parameters match it, and the root is attached by hand below, so that the inflated root, not
    // the parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_brush_lable, parent, false);
    // Precondition: attachToParent true needs a non-null parent, because addView is then called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrushLableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in id.
    int id;
    // Each step sets id before its lookup, so a null result can break out carrying that id.
    // Because the order is fixed, when several views are missing only the first one in this order
    // is reported, e.g. body before bottom, and the later ones are never searched.
    missingId: {
      // The root itself is bg, so it needs no lookup; this cast throws ClassCastException before
      // any lookup if the view passed in is not a RelativeLayout.
      RelativeLayout bg = (RelativeLayout) rootView;

      id = R.id.body;
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // none matches, which is the only missing-view signal used here.
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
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

      id = R.id.brush_animation;
      // The result is assigned to the app's own BrushAnimation type, so the layout must declare
      // that class under brush_animation or this assignment throws ClassCastException.
      BrushAnimation brushAnimation = ViewBindings.findChildViewById(rootView, id);
      if (brushAnimation == null) {
        break missingId;
      }

      id = R.id.btn_brush;
      LinearLayout btnBrush = ViewBindings.findChildViewById(rootView, id);
      if (btnBrush == null) {
        break missingId;
      }

      id = R.id.btn_mosaic;
      LinearLayout btnMosaic = ViewBindings.findChildViewById(rootView, id);
      if (btnMosaic == null) {
        break missingId;
      }

      id = R.id.btn_swip_back_left;
      LinearLayout btnSwipBackLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnSwipBackLeft == null) {
        break missingId;
      }

      id = R.id.btn_swip_back_right;
      LinearLayout btnSwipBackRight = ViewBindings.findChildViewById(rootView, id);
      if (btnSwipBackRight == null) {
        break missingId;
      }

      id = R.id.colour;
      TextView colour = ViewBindings.findChildViewById(rootView, id);
      if (colour == null) {
        break missingId;
      }

      id = R.id.colour_ry;
      RecyclerView colourRy = ViewBindings.findChildViewById(rootView, id);
      if (colourRy == null) {
        break missingId;
      }

      id = R.id.icon_cancel;
      // iconCancel and iconQueren must be NeumorphImageView from the soup.neumorphism library in
      // the layout, not plain ImageViews, for the assignments to succeed.
      NeumorphImageView iconCancel = ViewBindings.findChildViewById(rootView, id);
      if (iconCancel == null) {
        break missingId;
      }

      id = R.id.icon_queren;
      NeumorphImageView iconQueren = ViewBindings.findChildViewById(rootView, id);
      if (iconQueren == null) {
        break missingId;
      }

      id = R.id.img_brush;
      ImageView imgBrush = ViewBindings.findChildViewById(rootView, id);
      if (imgBrush == null) {
        break missingId;
      }

      id = R.id.img_mosaic;
      ImageView imgMosaic = ViewBindings.findChildViewById(rootView, id);
      if (imgMosaic == null) {
        break missingId;
      }

      id = R.id.img_rubber;
      ImageView imgRubber = ViewBindings.findChildViewById(rootView, id);
      if (imgRubber == null) {
        break missingId;
      }

      id = R.id.img_swip_back_left;
      ImageView imgSwipBackLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgSwipBackLeft == null) {
        break missingId;
      }

      id = R.id.img_swip_back_right;
      ImageView imgSwipBackRight = ViewBindings.findChildViewById(rootView, id);
      if (imgSwipBackRight == null) {
        break missingId;
      }

      id = R.id.label;
      RelativeLayout label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_brush;
      TextView tvBrush = ViewBindings.findChildViewById(rootView, id);
      if (tvBrush == null) {
        break missingId;
      }

      id = R.id.tv_mosaic;
      TextView tvMosaic = ViewBindings.findChildViewById(rootView, id);
      if (tvMosaic == null) {
        break missingId;
      }

      id = R.id.tv_swip_back_left;
      TextView tvSwipBackLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvSwipBackLeft == null) {
        break missingId;
      }

      id = R.id.tv_swip_back_right;
      TextView tvSwipBackRight = ViewBindings.findChildViewById(rootView, id);
      if (tvSwipBackRight == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; rootView goes in twice, once as the
      // root and once, through bg, as the bg field.
      return new ActivityBrushLableBinding((RelativeLayout) rootView, bg, body, bottom, bottomLayout,
          bottomYy, brushAnimation, btnBrush, btnMosaic, btnSwipBackLeft, btnSwipBackRight, colour,
          colourRy, iconCancel, iconQueren, imgBrush, imgMosaic, imgRubber, imgSwipBackLeft,
          imgSwipBackRight, label, seekbar, titleBar, tvBrush, tvMosaic, tvSwipBackLeft,
          tvSwipBackRight);
    }
    // Reached only through a break; getResourceName turns the stored int into its full name, e.g.
    // com.lornera.app:id/body when body was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers of bind or of either inflate overload never
    // get a binding with an absent required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
