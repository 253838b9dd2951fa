/*
 * Holds typed references to every view of the common action bar layout, so callers can set titles,
 * hints, the timer and back controls without searching the tree. Either inflate overload builds
 * the view tree and passes its root to bind. bind looks up each required child in a fixed order
 * and constructs the holder only when all of them are found; otherwise it throws. All fields are
 * final and point into that one inflated tree, and the holder keeps no other state.
 */
package com.lornera.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.common.R;

import soup.neumorphism.NeumorphButton;
import soup.neumorphism.NeumorphCardView;

public final class ViewCommonActionBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionBarLy;

  /**
   * btnBack and btnRightBack are typed as plain View, so callers get only View methods unless they
   * cast.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final View btnRightBack;

  @NonNull
  public final LinearLayout centerLy;

  @NonNull
  public final TextView centerTitle;

  /**
   * Always the root view itself, because bind assigns it from rootView rather than from a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout commonActionBar;

  @NonNull
  public final TextView count;

  @NonNull
  public final View dottedline;

  @NonNull
  public final TextView hint;

  @NonNull
  public final LinearLayout hintLy;

  @NonNull
  public final TextView hintTitle;

  @NonNull
  public final ImageView imgExtension;

  @NonNull
  public final ImageView imgVer;

  @NonNull
  public final TextView leftTitle;

  @NonNull
  public final ConstraintLayout leftTly;

  @NonNull
  public final LinearLayout lyTimer;

  @NonNull
  public final ImageView navibarBack;

  @NonNull
  public final ImageView navibarClose;

  @NonNull
  public final RelativeLayout netLy;

  @NonNull
  public final LinearLayout rightBack;

  @NonNull
  public final ImageView rightBackImg;

  @NonNull
  public final TextView rightBackTv;

  @NonNull
  public final RelativeLayout rightView;

  /**
   * rightimgly and txtExtension use the soup.neumorphism types. A view of another type under those
   * ids fails the cast in bind.
   */
  @NonNull
  public final NeumorphCardView rightimgly;

  @NonNull
  public final TextView timer;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final NeumorphButton txtExtension;

  @NonNull
  public final TextView txtNullExtension;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private ViewCommonActionBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionBarLy, @NonNull View btnBack, @NonNull View btnRightBack,
      @NonNull LinearLayout centerLy, @NonNull TextView centerTitle,
      @NonNull RelativeLayout commonActionBar, @NonNull TextView count, @NonNull View dottedline,
      @NonNull TextView hint, @NonNull LinearLayout hintLy, @NonNull TextView hintTitle,
      @NonNull ImageView imgExtension, @NonNull ImageView imgVer, @NonNull TextView leftTitle,
      @NonNull ConstraintLayout leftTly, @NonNull LinearLayout lyTimer,
      @NonNull ImageView navibarBack, @NonNull ImageView navibarClose, @NonNull RelativeLayout netLy,
      @NonNull LinearLayout rightBack, @NonNull ImageView rightBackImg,
      @NonNull TextView rightBackTv, @NonNull RelativeLayout rightView,
      @NonNull NeumorphCardView rightimgly, @NonNull TextView timer, @NonNull TextView tvRightText,
      @NonNull NeumorphButton txtExtension, @NonNull TextView txtNullExtension) {
    this.rootView = rootView;
    this.actionBarLy = actionBarLy;
    this.btnBack = btnBack;
    this.btnRightBack = btnRightBack;
    this.centerLy = centerLy;
    this.centerTitle = centerTitle;
    this.commonActionBar = commonActionBar;
    this.count = count;
    this.dottedline = dottedline;
    this.hint = hint;
    this.hintLy = hintLy;
    this.hintTitle = hintTitle;
    this.imgExtension = imgExtension;
    this.imgVer = imgVer;
    this.leftTitle = leftTitle;
    this.leftTly = leftTly;
    this.lyTimer = lyTimer;
    this.navibarBack = navibarBack;
    this.navibarClose = navibarClose;
    this.netLy = netLy;
    this.rightBack = rightBack;
    this.rightBackImg = rightBackImg;
    this.rightBackTv = rightBackTv;
    this.rightView = rightView;
    this.rightimgly = rightimgly;
    this.timer = timer;
    this.tvRightText = tvRightText;
    this.txtExtension = txtExtension;
    this.txtNullExtension = txtNullExtension;
  }

  /**
   * The return type is narrowed to RelativeLayout, so callers can use RelativeLayout methods on
   * the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into params, so the caller must
    // attach the view and supply params itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build layout params. Attaching is left to the addView call
    // below, so it happens exactly once.
    View root = inflater.inflate(R.layout.view_common_action_bar, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException, so that
    // combination needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonActionBarBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id whose
    // lookup failed.
    int id;
    missingId: {
      id = R.id.action_bar_ly;
      // findChildViewById searches below rootView, not rootView itself. Its generic result is cast
      // to the declared type, so a view of another type under this id throws ClassCastException
      // here.
      RelativeLayout actionBarLy = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLy == null) {
        break missingId;
      }

      id = R.id.btn_back;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_right_back;
      View btnRightBack = ViewBindings.findChildViewById(rootView, id);
      if (btnRightBack == null) {
        break missingId;
      }

      id = R.id.center_ly;
      LinearLayout centerLy = ViewBindings.findChildViewById(rootView, id);
      if (centerLy == null) {
        break missingId;
      }

      id = R.id.center_title;
      TextView centerTitle = ViewBindings.findChildViewById(rootView, id);
      if (centerTitle == null) {
        break missingId;
      }

      // The root is taken directly because a child search skips rootView. This cast has no null
      // check and throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout commonActionBar = (RelativeLayout) rootView;

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.dottedline;
      View dottedline = ViewBindings.findChildViewById(rootView, id);
      if (dottedline == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.hint_ly;
      LinearLayout hintLy = ViewBindings.findChildViewById(rootView, id);
      if (hintLy == null) {
        break missingId;
      }

      id = R.id.hint_title;
      TextView hintTitle = ViewBindings.findChildViewById(rootView, id);
      if (hintTitle == null) {
        break missingId;
      }

      id = R.id.img_extension;
      ImageView imgExtension = ViewBindings.findChildViewById(rootView, id);
      if (imgExtension == null) {
        break missingId;
      }

      id = R.id.img_ver;
      ImageView imgVer = ViewBindings.findChildViewById(rootView, id);
      if (imgVer == null) {
        break missingId;
      }

      id = R.id.left_title;
      TextView leftTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.left_tly;
      ConstraintLayout leftTly = ViewBindings.findChildViewById(rootView, id);
      if (leftTly == null) {
        break missingId;
      }

      id = R.id.ly_timer;
      LinearLayout lyTimer = ViewBindings.findChildViewById(rootView, id);
      if (lyTimer == null) {
        break missingId;
      }

      id = R.id.navibar_back;
      ImageView navibarBack = ViewBindings.findChildViewById(rootView, id);
      if (navibarBack == null) {
        break missingId;
      }

      id = R.id.navibar_close;
      ImageView navibarClose = ViewBindings.findChildViewById(rootView, id);
      if (navibarClose == null) {
        break missingId;
      }

      id = R.id.net_ly;
      RelativeLayout netLy = ViewBindings.findChildViewById(rootView, id);
      if (netLy == null) {
        break missingId;
      }

      id = R.id.right_back;
      LinearLayout rightBack = ViewBindings.findChildViewById(rootView, id);
      if (rightBack == null) {
        break missingId;
      }

      id = R.id.right_back_img;
      ImageView rightBackImg = ViewBindings.findChildViewById(rootView, id);
      if (rightBackImg == null) {
        break missingId;
      }

      id = R.id.right_back_tv;
      TextView rightBackTv = ViewBindings.findChildViewById(rootView, id);
      if (rightBackTv == null) {
        break missingId;
      }

      id = R.id.right_view;
      RelativeLayout rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.rightimgly;
      NeumorphCardView rightimgly = ViewBindings.findChildViewById(rootView, id);
      if (rightimgly == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.tv_right_text;
      TextView tvRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightText == null) {
        break missingId;
      }

      id = R.id.txt_extension;
      NeumorphButton txtExtension = ViewBindings.findChildViewById(rootView, id);
      if (txtExtension == null) {
        break missingId;
      }

      id = R.id.txt_null_extension;
      TextView txtNullExtension = ViewBindings.findChildViewById(rootView, id);
      if (txtNullExtension == null) {
        break missingId;
      }

      // Reached only when all 27 child lookups returned non-null. rootView and commonActionBar are
      // passed the same object.
      return new ViewCommonActionBarBinding((RelativeLayout) rootView, actionBarLy, btnBack,
          btnRightBack, centerLy, centerTitle, commonActionBar, count, dottedline, hint, hintLy,
          hintTitle, imgExtension, imgVer, leftTitle, leftTly, lyTimer, navibarBack, navibarClose,
          netLy, rightBack, rightBackImg, rightBackTv, rightView, rightimgly, timer, tvRightText,
          txtExtension, txtNullExtension);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported. For example, if both hint and timer
    // are absent, hint is named because it is looked up first. Callers handling a layout mismatch
    // must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
