/*
 * Binds the view_draw_canvas layout to typed references: inflate builds the view tree and hands
 * its root to bind, which looks up each required child by id and wraps them in one holder with
 * final fields. bind throws a NullPointerException naming the first id it cannot find, so a caller
 * gets either a holder whose looked-up fields are all set or no holder at all.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ViewDrawCanvasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgQrCode;

  @NonNull
  public final LinearLayout llBottomView;

  /**
   * Same object as the root layout, so this reference is not found by id among the children but
   * taken from the root itself.
   */
  @NonNull
  public final LinearLayout llShareContainer;

  private ViewDrawCanvasBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgQrCode,
      @NonNull LinearLayout llBottomView, @NonNull LinearLayout llShareContainer) {
    this.rootView = rootView;
    this.imgQrCode = imgQrCode;
    this.llBottomView = llBottomView;
    this.llShareContainer = llShareContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDrawCanvasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDrawCanvasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent and bind can work on that root. Attaching is then done by hand, and attachToParent
    // true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.view_draw_canvas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDrawCanvasBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imgQrCode;
      ImageView imgQrCode = ViewBindings.findChildViewById(rootView, id);
      if (imgQrCode == null) {
        break missingId;
      }

      id = R.id.llBottomView;
      LinearLayout llBottomView = ViewBindings.findChildViewById(rootView, id);
      if (llBottomView == null) {
        break missingId;
      }

      LinearLayout llShareContainer = (LinearLayout) rootView;

      return new ViewDrawCanvasBinding((LinearLayout) rootView, imgQrCode, llBottomView,
          llShareContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
