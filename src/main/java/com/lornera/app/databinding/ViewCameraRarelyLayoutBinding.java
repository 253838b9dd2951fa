/*
 * Gives typed access to the views of the view_camera_rarely_layout layout. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up each required child by id in a
 * fixed order and wraps the included dialog layout in its own DialogRarelyCharBinding, and only
 * then calls the private constructor. A lookup that finds nothing makes bind throw, so every
 * instance that exists has all of its fields filled. getRoot hands back the ConstraintLayout at
 * the top.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.views.views.GestureZoomView;
import com.lornera.app.views.views.RarelyCharMaskView;

public final class ViewCameraRarelyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final GestureZoomView gesture;

  @NonNull
  public final ImageView ivBox;

  @NonNull
  public final ImageView ivFrontSight;

  @NonNull
  public final ImageView ivHelp;

  /**
   * Held as a binding rather than a View, so the included layout's children are reached through
   * this object.
   */
  @NonNull
  public final DialogRarelyCharBinding layoutDialog;

  @NonNull
  public final RarelyCharMaskView mask;

  @NonNull
  public final TextView tvBig;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvMid;

  @NonNull
  public final TextView tvRarelyBtn;

  @NonNull
  public final TextView tvSmall;

  private ViewCameraRarelyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flBottom, @NonNull GestureZoomView gesture, @NonNull ImageView ivBox,
      @NonNull ImageView ivFrontSight, @NonNull ImageView ivHelp,
      @NonNull DialogRarelyCharBinding layoutDialog, @NonNull RarelyCharMaskView mask,
      @NonNull TextView tvBig, @NonNull TextView tvDes, @NonNull TextView tvMid,
      @NonNull TextView tvRarelyBtn, @NonNull TextView tvSmall) {
    this.rootView = rootView;
    this.flBottom = flBottom;
    this.gesture = gesture;
    this.ivBox = ivBox;
    this.ivFrontSight = ivFrontSight;
    this.ivHelp = ivHelp;
    this.layoutDialog = layoutDialog;
    this.mask = mask;
    this.tvBig = tvBig;
    this.tvDes = tvDes;
    this.tvMid = tvMid;
    this.tvRarelyBtn = tvRarelyBtn;
    this.tvSmall = tvSmall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraRarelyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and the caller must add it
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameraRarelyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns the layout's own
    // root, which bind needs; the root is then added by hand. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.view_camera_rarely_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameraRarelyLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found, and the error message below relies on that.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; only a run where all
    // twelve lookups succeed reaches the return.
    missingId: {
      id = R.id.fl_bottom;
      FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.gesture;
      GestureZoomView gesture = ViewBindings.findChildViewById(rootView, id);
      if (gesture == null) {
        break missingId;
      }

      id = R.id.iv_box;
      ImageView ivBox = ViewBindings.findChildViewById(rootView, id);
      if (ivBox == null) {
        break missingId;
      }

      id = R.id.iv_front_sight;
      ImageView ivFrontSight = ViewBindings.findChildViewById(rootView, id);
      if (ivFrontSight == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.layout_dialog;
      View layoutDialog = ViewBindings.findChildViewById(rootView, id);
      if (layoutDialog == null) {
        break missingId;
      }
      // The included layout's root is handed to DialogRarelyCharBinding.bind so its own views get
      // typed fields too.
      DialogRarelyCharBinding binding_layoutDialog = DialogRarelyCharBinding.bind(layoutDialog);

      id = R.id.mask;
      RarelyCharMaskView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.tv_big;
      TextView tvBig = ViewBindings.findChildViewById(rootView, id);
      if (tvBig == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_mid;
      TextView tvMid = ViewBindings.findChildViewById(rootView, id);
      if (tvMid == null) {
        break missingId;
      }

      id = R.id.tv_rarely_btn;
      TextView tvRarelyBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvRarelyBtn == null) {
        break missingId;
      }

      id = R.id.tv_small;
      TextView tvSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvSmall == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout; a root of another type
      // passed to bind fails here with a ClassCastException, after every lookup has passed.
      return new ViewCameraRarelyLayoutBinding((ConstraintLayout) rootView, flBottom, gesture,
          ivBox, ivFrontSight, ivHelp, binding_layoutDialog, mask, tvBig, tvDes, tvMid,
          tvRarelyBtn, tvSmall);
    }
    // Turns the numeric id into its full resource name, so a missing tv_mid yields a message
    // ending in ":id/tv_mid" rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
