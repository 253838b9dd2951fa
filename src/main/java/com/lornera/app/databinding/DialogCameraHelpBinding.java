/*
 * Binds the dialog_camera_help layout, a FrameLayout root holding a Banner and the text views
 * tv_des and tv_ok. inflate creates the view tree and delegates to bind, which resolves banner,
 * tv_des and tv_ok in that order and fails on the first one missing. The returned holder exposes
 * those three views and the root.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.youth.banner.Banner;

public final class DialogCameraHelpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvOk;

  private DialogCameraHelpBinding(@NonNull FrameLayout rootView, @NonNull Banner banner,
      @NonNull TextView tvDes, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.banner = banner;
    this.tvDes = tvDes;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCameraHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCameraHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes layout params during inflation; addView attaches the view
    // afterwards, so the inflated root rather than the parent reaches bind.
    View root = inflater.inflate(R.layout.dialog_camera_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCameraHelpBinding bind(@NonNull View rootView) {
    int id;
    // If any lookup returns null, control leaves the block with id still set to that view, and the
    // code after the block reports its name.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast.
      return new DialogCameraHelpBinding(((FrameLayout) rootView), banner, tvDes, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
