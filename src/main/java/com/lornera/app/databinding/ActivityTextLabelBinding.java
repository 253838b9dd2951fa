/*
 * Binds the inflated activity_text_label layout, whose root is a ConstraintLayout, to twenty typed
 * fields so callers reach its child views without their own lookups. Both inflate methods build
 * the view tree and pass its root to bind. bind looks up each required child by id in a fixed
 * order, and calls the private constructor only after every lookup has succeeded. The first child
 * that is not found stops the lookups and raises a NullPointerException naming that id's resource,
 * so a returned binding never holds a null field.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.views.doodle.view.textLabel.TextLabelView;
import com.lornera.app.views.views.StickerZoomImageView;
import com.lornera.common.views.components.CommonActionBar;

import soup.neumorphism.NeumorphImageView;

public final class ActivityTextLabelBinding implements ViewBinding {
  /**
   * The layout's top-level view. It is the same object bind received, cast to ConstraintLayout,
   * and callers reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below holds the child that bind found under the matching id. bind never
   * passes null, so callers can use these fields without null checks.
   */
  @NonNull
  public final ImageView bottomYy;

  @NonNull
  public final NeumorphImageView btnCancel;

  @NonNull
  public final NeumorphImageView btnConfirm;

  @NonNull
  public final RecyclerView colourRy;

  @NonNull
  public final StickerZoomImageView img;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final AppCompatImageView ivCopy;

  @NonNull
  public final AppCompatImageView ivRedo;

  @NonNull
  public final AppCompatImageView ivRevoke;

  @NonNull
  public final ConstraintLayout labelBody;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llCopy;

  @NonNull
  public final LinearLayout llRedo;

  @NonNull
  public final LinearLayout llRevoke;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TextLabelView textLabel;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvRedo;

  @NonNull
  public final TextView tvRevoke;

  /**
   * Private, so bind is the only way to create a binding. It only stores the references it is
   * given, because bind has already checked each one.
   */
  private ActivityTextLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomYy, @NonNull NeumorphImageView btnCancel,
      @NonNull NeumorphImageView btnConfirm, @NonNull RecyclerView colourRy,
      @NonNull StickerZoomImageView img, @NonNull AppCompatImageView ivAdd,
      @NonNull AppCompatImageView ivCopy, @NonNull AppCompatImageView ivRedo,
      @NonNull AppCompatImageView ivRevoke, @NonNull ConstraintLayout labelBody,
      @NonNull LinearLayout llAdd, @NonNull LinearLayout llCopy, @NonNull LinearLayout llRedo,
      @NonNull LinearLayout llRevoke, @NonNull LinearLayout tabLayout,
      @NonNull TextLabelView textLabel, @NonNull CommonActionBar titleBar, @NonNull TextView tvCopy,
      @NonNull TextView tvRedo, @NonNull TextView tvRevoke) {
    this.rootView = rootView;
    this.bottomYy = bottomYy;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.colourRy = colourRy;
    this.img = img;
    this.ivAdd = ivAdd;
    this.ivCopy = ivCopy;
    this.ivRedo = ivRedo;
    this.ivRevoke = ivRevoke;
    this.labelBody = labelBody;
    this.llAdd = llAdd;
    this.llCopy = llCopy;
    this.llRedo = llRedo;
    this.llRevoke = llRevoke;
    this.tabLayout = tabLayout;
    this.textLabel = textLabel;
    this.titleBar = titleBar;
    this.tvCopy = tvCopy;
    this.tvRedo = tvRedo;
    this.tvRevoke = tvRevoke;
  }

  /**
   * Meets the ViewBinding contract by returning the root stored at construction, without any
   * lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the inflater has no container to take layout params from, and the root
   * is left unattached.
   */
  @NonNull
  public static ActivityTextLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the addView call on it would
   * otherwise throw NullPointerException.
   */
  @NonNull
  public static ActivityTextLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the layout's own root. Inflating with true would return parent
    // instead, and bind would then receive the wrong view.
    View root = inflater.inflate(R.layout.activity_text_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the children of rootView, not rootView itself.
   * rootView must be this layout's ConstraintLayout root: any other type passes the lookups but
   * throws ClassCastException at the cast in the return.
   */
  @NonNull
  public static ActivityTextLabelBinding bind(@NonNull View rootView) {
    // A missing view leaves the block so its resource name can be reported.
    int id;
    // id is reassigned before every lookup, so on leaving the block it holds the first id not
    // found. For example, if iv_add is absent, bottom_yy through img have already been found,
    // iv_add's name is reported, and ll_add onward are never searched.
    missingId: {
      id = R.id.bottom_yy;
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

      id = R.id.colour_ry;
      RecyclerView colourRy = ViewBindings.findChildViewById(rootView, id);
      if (colourRy == null) {
        break missingId;
      }

      id = R.id.img;
      StickerZoomImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.iv_add;
      AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      AppCompatImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.iv_redo;
      AppCompatImageView ivRedo = ViewBindings.findChildViewById(rootView, id);
      if (ivRedo == null) {
        break missingId;
      }

      id = R.id.iv_revoke;
      AppCompatImageView ivRevoke = ViewBindings.findChildViewById(rootView, id);
      if (ivRevoke == null) {
        break missingId;
      }

      id = R.id.label_body;
      ConstraintLayout labelBody = ViewBindings.findChildViewById(rootView, id);
      if (labelBody == null) {
        break missingId;
      }

      id = R.id.ll_add;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.ll_copy;
      LinearLayout llCopy = ViewBindings.findChildViewById(rootView, id);
      if (llCopy == null) {
        break missingId;
      }

      id = R.id.ll_redo;
      LinearLayout llRedo = ViewBindings.findChildViewById(rootView, id);
      if (llRedo == null) {
        break missingId;
      }

      id = R.id.ll_revoke;
      LinearLayout llRevoke = ViewBindings.findChildViewById(rootView, id);
      if (llRevoke == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text_label;
      TextLabelView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_redo;
      TextView tvRedo = ViewBindings.findChildViewById(rootView, id);
      if (tvRedo == null) {
        break missingId;
      }

      id = R.id.tv_revoke;
      TextView tvRevoke = ViewBindings.findChildViewById(rootView, id);
      if (tvRevoke == null) {
        break missingId;
      }

      return new ActivityTextLabelBinding((ConstraintLayout) rootView, bottomYy, btnCancel,
          btnConfirm, colourRy, img, ivAdd, ivCopy, ivRedo, ivRevoke, labelBody, llAdd, llCopy,
          llRedo, llRevoke, tabLayout, textLabel, titleBar, tvCopy, tvRedo, tvRevoke);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message names
    // the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without a required view fails here at bind time, not later when one of the fields
    // is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
