/*
 * Binds the dialog_apploginprivacy layout, a LinearLayout root with an image, two text views and a
 * NeumorphButton, to typed fields. Both inflate overloads end in bind. bind checks the four
 * children in order and throws a NullPointerException naming the first missing one; otherwise it
 * wraps them together with the root.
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

import soup.neumorphism.NeumorphButton;

/**
 * Holds no state beyond its final view references, which are fixed at bind time and point into the
 * inflated view tree.
 */
public final class DialogApploginprivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView detail;

  @NonNull
  public final NeumorphButton sure;

  @NonNull
  public final TextView title;

  private DialogApploginprivacyBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancel,
      @NonNull TextView detail, @NonNull NeumorphButton sure, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.detail = detail;
    this.sure = sure;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogApploginprivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApploginprivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping the attach flag false lets the root take layout params suited
    // to parent without being added to it yet.
    View root = inflater.inflate(R.layout.dialog_apploginprivacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApploginprivacyBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, which names its resource id.
    int id;
    missingId: {
      // The lookup order is cancel, detail, sure, title, so if both detail and title are missing
      // the message names detail.
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.sure;
      NeumorphButton sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogApploginprivacyBinding((LinearLayout) rootView, cancel, detail, sure, title);
    }
    // Resolves the int id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
