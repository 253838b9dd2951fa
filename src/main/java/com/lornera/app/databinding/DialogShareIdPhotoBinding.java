/*
 * Binds the views of the dialog_share_id_photo layout under a LinearLayout root: two
 * RecyclerViews, two NeumorphButtons, two TextViews, an ImageView and a LinearLayout named
 * checkbox. inflate creates the view tree and passes it to bind. bind looks up all eight children
 * by ID and only then builds the holder, so a constructed instance never lacks a view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphButton;

/**
 * Field values never change after construction; to bind a different view tree, call bind again and
 * use the new instance.
 */
public final class DialogShareIdPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout checkbox;

  @NonNull
  public final ImageView crossImg;

  @NonNull
  public final TextView des;

  @NonNull
  public final RecyclerView docRy;

  @NonNull
  public final NeumorphButton goDir;

  @NonNull
  public final TextView leftTv;

  @NonNull
  public final RecyclerView ry;

  @NonNull
  public final NeumorphButton toAlbum;

  private DialogShareIdPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout checkbox, @NonNull ImageView crossImg, @NonNull TextView des,
      @NonNull RecyclerView docRy, @NonNull NeumorphButton goDir, @NonNull TextView leftTv,
      @NonNull RecyclerView ry, @NonNull NeumorphButton toAlbum) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.crossImg = crossImg;
    this.des = des;
    this.docRy = docRy;
    this.goDir = goDir;
    this.leftTv = leftTv;
    this.ry = ry;
    this.toAlbum = toAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareIdPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareIdPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only. Attaching is done separately below, so bind
    // always receives the inflated layout root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_share_id_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareIdPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order matters only for the error: the first of checkbox, cross_img, des, docRy, goDir,
    // left_tv, ry and toAlbum that is absent is the one named. For example, with both des and ry
    // missing, the lookup stops at des and ry is never checked.
    missingId: {
      id = R.id.checkbox;
      LinearLayout checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.cross_img;
      ImageView crossImg = ViewBindings.findChildViewById(rootView, id);
      if (crossImg == null) {
        break missingId;
      }

      id = R.id.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.docRy;
      RecyclerView docRy = ViewBindings.findChildViewById(rootView, id);
      if (docRy == null) {
        break missingId;
      }

      id = R.id.goDir;
      NeumorphButton goDir = ViewBindings.findChildViewById(rootView, id);
      if (goDir == null) {
        break missingId;
      }

      id = R.id.left_tv;
      TextView leftTv = ViewBindings.findChildViewById(rootView, id);
      if (leftTv == null) {
        break missingId;
      }

      id = R.id.ry;
      RecyclerView ry = ViewBindings.findChildViewById(rootView, id);
      if (ry == null) {
        break missingId;
      }

      id = R.id.toAlbum;
      NeumorphButton toAlbum = ViewBindings.findChildViewById(rootView, id);
      if (toAlbum == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view. The cast of rootView is the last step
      // that can fail.
      return new DialogShareIdPhotoBinding((LinearLayout) rootView, checkbox, crossImg, des, docRy,
          goDir, leftTv, ry, toAlbum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
