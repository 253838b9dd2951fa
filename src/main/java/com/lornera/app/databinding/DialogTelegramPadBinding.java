/*
 * Binds the five child views of the dialog_telegram_pad layout, whose root is a LinearLayout, to
 * typed final fields. Both inflate overloads end in bind. bind searches below the root for
 * cross_img, cross_v, detail, sure and title in that order and stops at the first one absent.
 * Because of that order, when several views are missing only the earliest in the list is reported.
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

public final class DialogTelegramPadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView crossImg;

  @NonNull
  public final View crossV;

  @NonNull
  public final TextView detail;

  @NonNull
  public final NeumorphButton sure;

  @NonNull
  public final TextView title;

  private DialogTelegramPadBinding(@NonNull LinearLayout rootView, @NonNull ImageView crossImg,
      @NonNull View crossV, @NonNull TextView detail, @NonNull NeumorphButton sure,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.crossImg = crossImg;
    this.crossV = crossV;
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
  public static DialogTelegramPadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the returned root has no container until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTelegramPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root; passing true would make the
    // inflater return the parent instead.
    View root = inflater.inflate(R.layout.dialog_telegram_pad, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTelegramPadBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cross_img;
      ImageView crossImg = ViewBindings.findChildViewById(rootView, id);
      if (crossImg == null) {
        break missingId;
      }

      id = R.id.cross_v;
      View crossV = ViewBindings.findChildViewById(rootView, id);
      if (crossV == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.sure;
      // The generic lookup takes the type of the receiving variable. A view of another class under
      // this ID fails here with ClassCastException, not with the missing-view error below.
      NeumorphButton sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children are found, so a wrong root
      // type is reported after any missing child.
      return new DialogTelegramPadBinding((LinearLayout) rootView, crossImg, crossV, detail, sure,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
