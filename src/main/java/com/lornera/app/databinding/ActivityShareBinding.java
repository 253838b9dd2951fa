/*
 * Binds the eight child views of R.layout.activity_share to typed fields of one immutable object
 * with a RelativeLayout root. The inflate overloads build the tree and pass it to bind. bind is
 * the only caller of the private constructor, so an instance exists only after every lookup has
 * succeeded. On the first lookup that returns null, bind stops and throws a NullPointerException
 * carrying that id's resource name.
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
import com.lornera.common.views.components.CommonActionBar;

public final class ActivityShareBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to RelativeLayout; getRoot returns exactly this object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final LinearLayout btnSharePyq;

  @NonNull
  public final LinearLayout btnShareQq;

  @NonNull
  public final LinearLayout btnShareWechat;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final ImageView shareBg;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView txtShareTo;

  /**
   * Private, so only bind creates instances, after all eight lookups have succeeded; the
   * constructor stores references without checking them.
   */
  private ActivityShareBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottom,
      @NonNull LinearLayout btnSharePyq, @NonNull LinearLayout btnShareQq,
      @NonNull LinearLayout btnShareWechat, @NonNull ImageView qrCode,
      @NonNull ImageView shareBg, @NonNull CommonActionBar titleBar,
      @NonNull TextView txtShareTo) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnSharePyq = btnSharePyq;
    this.btnShareQq = btnShareQq;
    this.btnShareWechat = btnShareWechat;
    this.qrCode = qrCode;
    this.shareBg = shareBg;
    this.titleBar = titleBar;
    this.txtShareTo = txtShareTo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attach stays false so the new root is returned
    // and can be bound; addView does the attaching, and a null parent with attachToParent true
    // fails there.
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress for the error message after the block.
    int id;
    missingId: {
      id = R.id.bottom;
      // bottom is a LinearLayout in this layout but a RelativeLayout in activity_seal under the
      // same R.id.bottom, so each binding fixes the type per layout. A mismatch throws
      // ClassCastException at this assignment.
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btn_share_pyq;
      LinearLayout btnSharePyq = ViewBindings.findChildViewById(rootView, id);
      if (btnSharePyq == null) {
        break missingId;
      }

      id = R.id.btn_share_qq;
      LinearLayout btnShareQq = ViewBindings.findChildViewById(rootView, id);
      if (btnShareQq == null) {
        break missingId;
      }

      id = R.id.btn_share_wechat;
      LinearLayout btnShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnShareWechat == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.share_bg;
      ImageView shareBg = ViewBindings.findChildViewById(rootView, id);
      if (shareBg == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.txt_share_to;
      TextView txtShareTo = ViewBindings.findChildViewById(rootView, id);
      if (txtShareTo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a RelativeLayout, even when
      // every child was found.
      return new ActivityShareBinding((RelativeLayout) rootView, bottom, btnSharePyq, btnShareQq,
          btnShareWechat, qrCode, shareBg, titleBar, txtShareTo);
    }
    // Reached only by a break. For example, if both qr_code and share_bg are missing, the message
    // names only qr_code, because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
