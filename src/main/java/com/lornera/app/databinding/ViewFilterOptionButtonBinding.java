/*
 * Wraps one inflated option-button layout and exposes its four child views as typed final fields,
 * so callers reach them without repeated lookups. Every instance comes from bind, called either
 * directly on an existing view or through inflate, which first builds the view tree from the
 * layout resource. The private constructor only stores the references that bind found.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ViewFilterOptionButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View imageBackGround;

  @NonNull
  public final TextView text;

  @NonNull
  public final View textBackGround;

  private ViewFilterOptionButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull View imageBackGround, @NonNull TextView text,
      @NonNull View textBackGround) {
    this.rootView = rootView;
    this.image = image;
    this.imageBackGround = imageBackGround;
    this.text = text;
    this.textBackGround = textBackGround;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterOptionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout parameters from a container and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterOptionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the view returned here is the layout's own
    // root and can go straight to bind. A non-null parent still lends its layout parameters.
    View root = inflater.inflate(R.layout.view_filter_option_button, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterOptionButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out on the first null leaves
    // id naming the missing view and skips the later lookups.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageBackGround;
      View imageBackGround = ViewBindings.findChildViewById(rootView, id);
      if (imageBackGround == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textBackGround;
      View textBackGround = ViewBindings.findChildViewById(rootView, id);
      if (textBackGround == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ViewFilterOptionButtonBinding((ConstraintLayout) rootView, image, imageBackGround,
          text, textBackGround);
    }
    // getResourceName turns the numeric ID into its full resource name. For example, if image is
    // absent the name has the form package:id/image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
