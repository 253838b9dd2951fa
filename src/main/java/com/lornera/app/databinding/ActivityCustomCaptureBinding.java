/*
 * Binds the activity_custom_capture layout to typed fields for seven required child views and
 * keeps its RelativeLayout root for getRoot. Both inflate overloads inflate without attaching, add
 * the result to the parent only when asked, then pass it to bind. bind checks each id in turn and
 * throws on the first one that is absent. Unlike the crop seal binding, the root is not also
 * exposed as a public field.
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

public final class ActivityCustomCaptureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnBack and top are typed as plain View, so any view class under those ids satisfies bind;
   * every other field must match its declared widget class or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView imgBtn;

  @NonNull
  public final ImageView navibarBack;

  @NonNull
  public final LinearLayout title;

  @NonNull
  public final View top;

  @NonNull
  public final TextView txtTitle;

  private ActivityCustomCaptureBinding(@NonNull RelativeLayout rootView, @NonNull View btnBack,
      @NonNull FrameLayout content, @NonNull ImageView imgBtn, @NonNull ImageView navibarBack,
      @NonNull LinearLayout title, @NonNull View top, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.content = content;
    this.imgBtn = imgBtn;
    this.navibarBack = navibarBack;
    this.title = title;
    this.top = top;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_custom_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomCaptureBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a null lookup breaks out with id still set to the failing constant, and
    // success leaves through the return.
    missingId: {
      id = R.id.btn_back;
      // The root is not cast until the constructor call, so a root of the wrong class passes every
      // lookup and fails only at the final RelativeLayout cast.
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.img_btn;
      ImageView imgBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgBtn == null) {
        break missingId;
      }

      id = R.id.navibar_back;
      ImageView navibarBack = ViewBindings.findChildViewById(rootView, id);
      if (navibarBack == null) {
        break missingId;
      }

      id = R.id.title;
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast happens here, after all seven lookups have succeeded.
      return new ActivityCustomCaptureBinding((RelativeLayout) rootView, btnBack, content, imgBtn,
          navibarBack, title, top, txtTitle);
    }
    // Example: if navibar_back is absent, the three earlier lookups succeed, id still holds
    // R.id.navibar_back, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
