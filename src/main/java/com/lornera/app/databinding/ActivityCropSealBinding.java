/*
 * Gives typed access to the views of the activity_crop_seal layout. Both inflate overloads inflate
 * the layout and end in bind; a caller can also pass an already inflated root straight to bind.
 * bind looks up each required child by id in a fixed order and stops at the first one it cannot
 * find, turning that id into its resource name for the error. The root RelativeLayout is kept
 * privately and returned by getRoot, and the found views are public final fields set once in the
 * private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.views.seal.view.CropImage4View;
import com.lornera.common.views.components.CommonActionBar;

public final class ActivityCropSealBinding implements ViewBinding {
  /**
   * Same object as bg, because bind passes the root view for both parameters.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a child lookup: bind fills this by casting the root view itself, so it aliases rootView.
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
  public final ImageView btnComplete;

  @NonNull
  public final LinearLayout btnRotate;

  /**
   * Of the app's own CropImage4View class; the lookup is generic, so the cast happens at the
   * assignment in bind, and a different class under cropimage throws ClassCastException instead of
   * the missing-view error.
   */
  @NonNull
  public final CropImage4View cropimage;

  @NonNull
  public final ImageView imgRotate;

  @NonNull
  public final RelativeLayout lyAdd;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView tvRotate;

  private ActivityCropSealBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull RelativeLayout body, @NonNull RelativeLayout bottom,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView bottomYy,
      @NonNull ImageView btnComplete, @NonNull LinearLayout btnRotate,
      @NonNull CropImage4View cropimage, @NonNull ImageView imgRotate,
      @NonNull RelativeLayout lyAdd, @NonNull CommonActionBar titleBar,
      @NonNull TextView tvRotate) {
    this.rootView = rootView;
    this.bg = bg;
    this.body = body;
    this.bottom = bottom;
    this.bottomLayout = bottomLayout;
    this.bottomYy = bottomYy;
    this.btnComplete = btnComplete;
    this.btnRotate = btnRotate;
    this.cropimage = cropimage;
    this.imgRotate = imgRotate;
    this.lyAdd = lyAdd;
    this.titleBar = titleBar;
    this.tvRotate = tvRotate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropSealBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropSealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when a parent is given. The parent then only
    // supplies matching layout params, and root stays the layout's own top view, which bind needs
    // for its root cast. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_crop_seal, parent, false);
    // attachToParent true needs a non-null parent; with null, addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropSealBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the first view that was
    // missing.
    int id;
    // Labeled block used as an early exit: any null lookup breaks out to the error path below, and
    // a successful run leaves through the return at its end.
    missingId: {
      // Cast rather than looked up, and done before any id is checked, so a root that is not a
      // RelativeLayout throws ClassCastException at once.
      RelativeLayout bg = (RelativeLayout) rootView;

      id = R.id.body;
      // findChildViewById returns null when no view below rootView has this id, which sends
      // control to the error path.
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

      id = R.id.btn_complete;
      ImageView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_rotate;
      LinearLayout btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.cropimage;
      CropImage4View cropimage = ViewBindings.findChildViewById(rootView, id);
      if (cropimage == null) {
        break missingId;
      }

      id = R.id.img_rotate;
      ImageView imgRotate = ViewBindings.findChildViewById(rootView, id);
      if (imgRotate == null) {
        break missingId;
      }

      id = R.id.ly_add;
      RelativeLayout lyAdd = ViewBindings.findChildViewById(rootView, id);
      if (lyAdd == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_rotate;
      TextView tvRotate = ViewBindings.findChildViewById(rootView, id);
      if (tvRotate == null) {
        break missingId;
      }

      return new ActivityCropSealBinding((RelativeLayout) rootView, bg, body, bottom, bottomLayout,
          bottomYy, btnComplete, btnRotate, cropimage, imgRotate, lyAdd, titleBar, tvRotate);
    }
    // Example: if body and bottom are found but bottom_layout is not, id still holds
    // R.id.bottom_layout, and the message ends with that id's full resource name in the
    // package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, never by returning null, so callers cannot receive a
    // binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
