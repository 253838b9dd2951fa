/*
 * Binds the views of the activity_larger_image layout to typed fields, including a nested
 * ViewLoginHintBinding for an included layout. Both inflate overloads end in bind. bind casts the
 * root to ClickControlRelativeLayout, looks up twenty-three required children in a fixed order,
 * and throws naming the first ID it cannot find. The root is stored twice, as rootView and as bg,
 * and both refer to one object. All fields are final and set once by the private constructor.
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
import com.lornera.app.vip.widget.VipTagConstraintLayout;
import com.lornera.common.views.clickControlLy.ClickControlRelativeLayout;
import com.lornera.common.views.components.CommonActionBar;
import com.lornera.common.views.components.CommonPermissionPurpose;
import com.lornera.matisse.internal.ui.widget.PreviewViewPager;

public final class ActivityLargerImageBinding implements ViewBinding {
  @NonNull
  private final ClickControlRelativeLayout rootView;

  /**
   * The same object as rootView. bind fills it by casting the root rather than by a child lookup,
   * since the root is not one of its own children.
   */
  @NonNull
  public final ClickControlRelativeLayout bg;

  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final ImageView bottomYy;

  @NonNull
  public final VipTagConstraintLayout btnConvertToTxt;

  @NonNull
  public final LinearLayout btnImageHandle;

  @NonNull
  public final LinearLayout btnMore;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final VipTagConstraintLayout btnSignature;

  @NonNull
  public final ImageView imgConvertToTxt;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ImageView imgThinning;

  /**
   * A binding rather than a view. bind finds the included layout's root by ID and passes it to
   * ViewLoginHintBinding.bind, so the views inside the include are reached through this field.
   */
  @NonNull
  public final ViewLoginHintBinding includeLoginHint;

  @NonNull
  public final ImageView ivSignature;

  @NonNull
  public final ImageView moreUpdateRedPoint;

  @NonNull
  public final PreviewViewPager pager;

  @NonNull
  public final CommonPermissionPurpose permissionPurpose;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView tvConvertToTxt;

  @NonNull
  public final TextView tvImageHandle;

  @NonNull
  public final TextView tvMore;

  /**
   * This field, like vImageHandle, vShare and vSignature, is typed only as View, so callers get
   * View methods unless they cast.
   */
  @NonNull
  public final View vConvertToTxt;

  @NonNull
  public final View vImageHandle;

  @NonNull
  public final View vShare;

  @NonNull
  public final View vSignature;

  /**
   * Private, so the only route in is bind, which has already resolved every argument, the nested
   * login-hint binding among them.
   */
  private ActivityLargerImageBinding(@NonNull ClickControlRelativeLayout rootView,
      @NonNull ClickControlRelativeLayout bg, @NonNull RelativeLayout bottom,
      @NonNull ImageView bottomYy, @NonNull VipTagConstraintLayout btnConvertToTxt,
      @NonNull LinearLayout btnImageHandle, @NonNull LinearLayout btnMore,
      @NonNull LinearLayout btnShare, @NonNull VipTagConstraintLayout btnSignature,
      @NonNull ImageView imgConvertToTxt, @NonNull ImageView imgMore,
      @NonNull ImageView imgThinning, @NonNull ViewLoginHintBinding includeLoginHint,
      @NonNull ImageView ivSignature, @NonNull ImageView moreUpdateRedPoint,
      @NonNull PreviewViewPager pager, @NonNull CommonPermissionPurpose permissionPurpose,
      @NonNull CommonActionBar titleBar, @NonNull TextView tvConvertToTxt,
      @NonNull TextView tvImageHandle, @NonNull TextView tvMore, @NonNull View vConvertToTxt,
      @NonNull View vImageHandle, @NonNull View vShare, @NonNull View vSignature) {
    this.rootView = rootView;
    this.bg = bg;
    this.bottom = bottom;
    this.bottomYy = bottomYy;
    this.btnConvertToTxt = btnConvertToTxt;
    this.btnImageHandle = btnImageHandle;
    this.btnMore = btnMore;
    this.btnShare = btnShare;
    this.btnSignature = btnSignature;
    this.imgConvertToTxt = imgConvertToTxt;
    this.imgMore = imgMore;
    this.imgThinning = imgThinning;
    this.includeLoginHint = includeLoginHint;
    this.ivSignature = ivSignature;
    this.moreUpdateRedPoint = moreUpdateRedPoint;
    this.pager = pager;
    this.permissionPurpose = permissionPurpose;
    this.titleBar = titleBar;
    this.tvConvertToTxt = tvConvertToTxt;
    this.tvImageHandle = tvImageHandle;
    this.tvMore = tvMore;
    this.vConvertToTxt = vConvertToTxt;
    this.vImageHandle = vImageHandle;
    this.vShare = vShare;
    this.vSignature = vSignature;
  }

  @Override
  @NonNull
  public ClickControlRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached, so it carries no container layout params
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityLargerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLargerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns the layout's own root rather than parent.
    // Attaching happens afterwards only when requested, which needs a non-null parent or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_larger_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first lookup that returns null decides the exception message, and no later lookup runs, so
   * the order of these steps fixes which missing ID gets reported.
   */
  @NonNull
  public static ActivityLargerImageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast sits before any lookup, so a root of another type throws ClassCastException
      // before any child is searched.
      ClickControlRelativeLayout bg = (ClickControlRelativeLayout) rootView;

      id = R.id.bottom;
      RelativeLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottom_yy;
      ImageView bottomYy = ViewBindings.findChildViewById(rootView, id);
      if (bottomYy == null) {
        break missingId;
      }

      id = R.id.btn_convert_to_txt;
      VipTagConstraintLayout btnConvertToTxt = ViewBindings.findChildViewById(rootView, id);
      if (btnConvertToTxt == null) {
        break missingId;
      }

      id = R.id.btn_image_handle;
      LinearLayout btnImageHandle = ViewBindings.findChildViewById(rootView, id);
      if (btnImageHandle == null) {
        break missingId;
      }

      id = R.id.btn_more;
      LinearLayout btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_share;
      LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_signature;
      VipTagConstraintLayout btnSignature = ViewBindings.findChildViewById(rootView, id);
      if (btnSignature == null) {
        break missingId;
      }

      id = R.id.img_convert_to_txt;
      ImageView imgConvertToTxt = ViewBindings.findChildViewById(rootView, id);
      if (imgConvertToTxt == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.img_thinning;
      ImageView imgThinning = ViewBindings.findChildViewById(rootView, id);
      if (imgThinning == null) {
        break missingId;
      }

      // Only the include's root is checked here; the views inside it are resolved by
      // ViewLoginHintBinding.bind on the next step.
      id = R.id.include_login_hint;
      View includeLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (includeLoginHint == null) {
        break missingId;
      }
      ViewLoginHintBinding binding_includeLoginHint = ViewLoginHintBinding.bind(includeLoginHint);

      id = R.id.iv_signature;
      ImageView ivSignature = ViewBindings.findChildViewById(rootView, id);
      if (ivSignature == null) {
        break missingId;
      }

      id = R.id.more_update_red_point;
      ImageView moreUpdateRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (moreUpdateRedPoint == null) {
        break missingId;
      }

      id = R.id.pager;
      PreviewViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.permission_purpose;
      CommonPermissionPurpose permissionPurpose = ViewBindings.findChildViewById(rootView, id);
      if (permissionPurpose == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_convert_to_txt;
      TextView tvConvertToTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvConvertToTxt == null) {
        break missingId;
      }

      id = R.id.tv_image_handle;
      TextView tvImageHandle = ViewBindings.findChildViewById(rootView, id);
      if (tvImageHandle == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.v_convert_to_txt;
      View vConvertToTxt = ViewBindings.findChildViewById(rootView, id);
      if (vConvertToTxt == null) {
        break missingId;
      }

      id = R.id.v_image_handle;
      View vImageHandle = ViewBindings.findChildViewById(rootView, id);
      if (vImageHandle == null) {
        break missingId;
      }

      id = R.id.v_share;
      View vShare = ViewBindings.findChildViewById(rootView, id);
      if (vShare == null) {
        break missingId;
      }

      id = R.id.v_signature;
      View vSignature = ViewBindings.findChildViewById(rootView, id);
      if (vSignature == null) {
        break missingId;
      }

      // The root is cast again even though bg already holds it, so the first two arguments are one
      // object.
      return new ActivityLargerImageBinding((ClickControlRelativeLayout) rootView, bg, bottom,
          bottomYy, btnConvertToTxt, btnImageHandle, btnMore, btnShare, btnSignature,
          imgConvertToTxt, imgMore, imgThinning, binding_includeLoginHint, ivSignature,
          moreUpdateRedPoint, pager, permissionPurpose, titleBar, tvConvertToTxt, tvImageHandle,
          tvMore, vConvertToTxt, vImageHandle, vShare, vSignature);
    }
    // Reached only through a break. For example, if btn_more is absent, the lookups for bottom,
    // bottom_yy, btn_convert_to_txt and btn_image_handle succeed and id is left at R.id.btn_more.
    // The message then names package:id/btn_more, and the lookups from btn_share onward never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
