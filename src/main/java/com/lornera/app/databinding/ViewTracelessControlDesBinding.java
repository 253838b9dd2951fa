/*
 * Wraps the layout view_traceless_control_des, whose root is a LinearLayout, and exposes its three
 * required child views as final fields. Every inflate path ends in bind. bind checks each id in
 * turn and throws naming the first id it cannot find, so a returned object always has all three
 * views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ViewTracelessControlDesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lyTracelessControlDes;

  @NonNull
  public final ImageView questionTriangle;

  @NonNull
  public final TextView tvTracelessControlDes;

  private ViewTracelessControlDesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lyTracelessControlDes, @NonNull ImageView questionTriangle,
      @NonNull TextView tvTracelessControlDes) {
    this.rootView = rootView;
    this.lyTracelessControlDes = lyTracelessControlDes;
    this.questionTriangle = questionTriangle;
    this.tvTracelessControlDes = tvTracelessControlDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTracelessControlDesBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTracelessControlDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Adding to it is done explicitly below, and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_traceless_control_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTracelessControlDesBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break the message reports exactly the first child
    // that failed lookup.
    int id;
    missingId: {
      id = R.id.ly_traceless_control_des;
      LinearLayout lyTracelessControlDes = ViewBindings.findChildViewById(rootView, id);
      if (lyTracelessControlDes == null) {
        break missingId;
      }

      id = R.id.question_triangle;
      ImageView questionTriangle = ViewBindings.findChildViewById(rootView, id);
      if (questionTriangle == null) {
        break missingId;
      }

      id = R.id.tv_traceless_control_des;
      TextView tvTracelessControlDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTracelessControlDes == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException.
      return new ViewTracelessControlDesBinding((LinearLayout) rootView,
          lyTracelessControlDes, questionTriangle, tvTracelessControlDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
