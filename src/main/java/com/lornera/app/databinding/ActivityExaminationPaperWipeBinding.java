/*
 * Binds the views of the activity_examination_paper_wipe layout into final fields so callers use
 * each child without their own ID lookups. inflate turns the layout resource into a view tree and
 * passes its root to bind. bind takes the root itself as the bg view, then looks up each remaining
 * required child by ID in a fixed order, throwing a NullPointerException that names the first one
 * absent. No sub-layouts are wrapped here; every field is a view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.views.doodle.view.BrushAnimation;
import com.lornera.common.views.components.CommonActionBar;

import soup.neumorphism.NeumorphImageView;

/**
 * View Binding 类。
 */
public final class ActivityExaminationPaperWipeBinding implements ViewBinding {
  /**
   * Same object as bg, since bind passes the cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a separate child: bind assigns the root view itself to this field, so changing bg changes
   * the root.
   */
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

  /**
   * Part of four parallel sets of fields sharing a suffix (BackLeft, BackRight, Rectangle, Swip),
   * each made of a btn LinearLayout, an img ImageView and a tv TextView.
   */
  @NonNull
  public final LinearLayout btnSwipBackLeft;

  @NonNull
  public final LinearLayout btnSwipBackRight;

  @NonNull
  public final LinearLayout btnSwipRectangle;

  @NonNull
  public final LinearLayout btnSwipSwip;

  /**
   * NeumorphImageView comes from the soup.neumorphism library, so the layout must declare that
   * class for this ID.
   */
  @NonNull
  public final NeumorphImageView iconCancel;

  @NonNull
  public final NeumorphImageView iconQueren;

  @NonNull
  public final ImageView imgSwipBackLeft;

  @NonNull
  public final ImageView imgSwipBackRight;

  @NonNull
  public final ImageView imgSwipRectangle;

  @NonNull
  public final ImageView imgSwipSwip;

  /**
   * A plain SeekBar; binding only finds it and sets neither its range nor a listener.
   */
  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final RelativeLayout swip;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView tvSwipBackLeft;

  @NonNull
  public final TextView tvSwipBackRight;

  @NonNull
  public final TextView tvSwipRectangle;

  @NonNull
  public final TextView tvSwipSwip;

  /**
   * Private; bind is its only caller, and it receives the root twice, once as rootView and once as
   * bg.
   */
  private ActivityExaminationPaperWipeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bg, @NonNull RelativeLayout body, @NonNull RelativeLayout bottom,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView bottomYy,
      @NonNull BrushAnimation brushAnimation, @NonNull LinearLayout btnSwipBackLeft,
      @NonNull LinearLayout btnSwipBackRight, @NonNull LinearLayout btnSwipRectangle,
      @NonNull LinearLayout btnSwipSwip, @NonNull NeumorphImageView iconCancel,
      @NonNull NeumorphImageView iconQueren, @NonNull ImageView imgSwipBackLeft,
      @NonNull ImageView imgSwipBackRight, @NonNull ImageView imgSwipRectangle,
      @NonNull ImageView imgSwipSwip, @NonNull SeekBar seekbar, @NonNull RelativeLayout swip,
      @NonNull CommonActionBar titleBar, @NonNull TextView tvSwipBackLeft,
      @NonNull TextView tvSwipBackRight, @NonNull TextView tvSwipRectangle,
      @NonNull TextView tvSwipSwip) {
    this.rootView = rootView;
    this.bg = bg;
    this.body = body;
    this.bottom = bottom;
    this.bottomLayout = bottomLayout;
    this.bottomYy = bottomYy;
    this.brushAnimation = brushAnimation;
    this.btnSwipBackLeft = btnSwipBackLeft;
    this.btnSwipBackRight = btnSwipBackRight;
    this.btnSwipRectangle = btnSwipRectangle;
    this.btnSwipSwip = btnSwipSwip;
    this.iconCancel = iconCancel;
    this.iconQueren = iconQueren;
    this.imgSwipBackLeft = imgSwipBackLeft;
    this.imgSwipBackRight = imgSwipBackRight;
    this.imgSwipRectangle = imgSwipRectangle;
    this.imgSwipSwip = imgSwipSwip;
    this.seekbar = seekbar;
    this.swip = swip;
    this.titleBar = titleBar;
    this.tvSwipBackLeft = tvSwipBackLeft;
    this.tvSwipBackRight = tvSwipBackRight;
    this.tvSwipRectangle = tvSwipRectangle;
    this.tvSwipSwip = tvSwipSwip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExaminationPaperWipeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is left unattached, and its layout_ attributes have no
    // container to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExaminationPaperWipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so layout params can be made from it but never attaches here; attaching is
    // done by addView below, so the root handed to bind stays the layout's own root.
    View root = inflater.inflate(R.layout.activity_examination_paper_wipe, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExaminationPaperWipeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    // The order of lookups sets which ID is reported when several are absent; body is checked
    // first.
    missingId: {
      // The root carries the bg view itself, so it is cast rather than searched; this runs before
      // any lookup, so a root that is not a RelativeLayout throws ClassCastException and no
      // missing-ID message is built.
      RelativeLayout bg = (RelativeLayout) rootView;

      id = R.id.body;
      // findChildViewById returns a generic type, so the cast happens on assignment; a view of
      // another class under this ID throws ClassCastException rather than breaking out.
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
      BrushAnimation brushAnimation = ViewBindings.findChildViewById(rootView, id);
      if (brushAnimation == null) {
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

      id = R.id.btn_swip_rectangle;
      LinearLayout btnSwipRectangle = ViewBindings.findChildViewById(rootView, id);
      if (btnSwipRectangle == null) {
        break missingId;
      }

      id = R.id.btn_swip_swip;
      LinearLayout btnSwipSwip = ViewBindings.findChildViewById(rootView, id);
      if (btnSwipSwip == null) {
        break missingId;
      }

      id = R.id.icon_cancel;
      NeumorphImageView iconCancel = ViewBindings.findChildViewById(rootView, id);
      if (iconCancel == null) {
        break missingId;
      }

      id = R.id.icon_queren;
      NeumorphImageView iconQueren = ViewBindings.findChildViewById(rootView, id);
      if (iconQueren == null) {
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

      id = R.id.img_swip_rectangle;
      ImageView imgSwipRectangle = ViewBindings.findChildViewById(rootView, id);
      if (imgSwipRectangle == null) {
        break missingId;
      }

      id = R.id.img_swip_swip;
      ImageView imgSwipSwip = ViewBindings.findChildViewById(rootView, id);
      if (imgSwipSwip == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.swip;
      RelativeLayout swip = ViewBindings.findChildViewById(rootView, id);
      if (swip == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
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

      id = R.id.tv_swip_rectangle;
      TextView tvSwipRectangle = ViewBindings.findChildViewById(rootView, id);
      if (tvSwipRectangle == null) {
        break missingId;
      }

      // Last check; when all twenty-two lookups succeed the block returns, so the code after it
      // runs only after a break.
      id = R.id.tv_swip_swip;
      TextView tvSwipSwip = ViewBindings.findChildViewById(rootView, id);
      if (tvSwipSwip == null) {
        break missingId;
      }

      return new ActivityExaminationPaperWipeBinding((RelativeLayout) rootView, bg, body, bottom,
          bottomLayout, bottomYy, brushAnimation, btnSwipBackLeft, btnSwipBackRight,
          btnSwipRectangle, btnSwipSwip, iconCancel, iconQueren, imgSwipBackLeft, imgSwipBackRight,
          imgSwipRectangle, imgSwipSwip, seekbar, swip, titleBar, tvSwipBackLeft, tvSwipBackRight,
          tvSwipRectangle, tvSwipSwip);
    }
    // id still holds the ID of the failed lookup; e.g. a layout missing only seekbar leaves id as
    // R.id.seekbar, so the message names seekbar by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
