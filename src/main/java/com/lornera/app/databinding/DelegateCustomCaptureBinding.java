/*
 * Holds direct references to six child views of the delegate_custom_capture layout, whose root
 * must be a RelativeLayout. Both inflate overloads end in bind. bind looks up each child by id in
 * a fixed order, then either builds the binding or throws an exception that names the first id not
 * found. There is no variable and no rebind step; the fields are set once in the private
 * constructor.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class DelegateCustomCaptureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView finderView;

  @NonNull
  public final LinearLayout flash;

  @NonNull
  public final TextView flashlight;

  @NonNull
  public final ImageView flashlightOff;

  @NonNull
  public final FrameLayout rim;

  /**
   * Private, so instances come only from bind, which has checked every argument for null.
   */
  private DelegateCustomCaptureBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView description, @NonNull ImageView finderView, @NonNull LinearLayout flash,
      @NonNull TextView flashlight, @NonNull ImageView flashlightOff, @NonNull FrameLayout rim) {
    this.rootView = rootView;
    this.description = description;
    this.finderView = finderView;
    this.flash = flash;
    this.flashlight = flashlight;
    this.flashlightOff = flashlightOff;
    this.rim = rim;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegateCustomCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateCustomCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without adding the
    // view; it is added below only when asked, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.delegate_custom_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateCustomCaptureBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.description;
      // findChildViewById searches the root's descendants, not the root itself.
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.finderView;
      ImageView finderView = ViewBindings.findChildViewById(rootView, id);
      if (finderView == null) {
        break missingId;
      }

      id = R.id.flash;
      LinearLayout flash = ViewBindings.findChildViewById(rootView, id);
      if (flash == null) {
        break missingId;
      }

      id = R.id.flashlight;
      TextView flashlight = ViewBindings.findChildViewById(rootView, id);
      if (flashlight == null) {
        break missingId;
      }

      id = R.id.flashlight_off;
      ImageView flashlightOff = ViewBindings.findChildViewById(rootView, id);
      if (flashlightOff == null) {
        break missingId;
      }

      id = R.id.rim;
      FrameLayout rim = ViewBindings.findChildViewById(rootView, id);
      if (rim == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a RelativeLayout.
      return new DelegateCustomCaptureBinding((RelativeLayout) rootView, description, finderView,
          flash, flashlight, flashlightOff, rim);
    }
    // getResourceName gives the package:type/entry form; e.g. if description and finderView are
    // found but flash is absent, the message ends with the name of R.id.flash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
