/*
 * Holds typed references to the views of the dialog_bottom_upload layout: a close icon, three
 * option rows for album, local file and taking a photo, and a text view. Callers can inflate the
 * layout through either inflate overload or pass an existing view to bind. Both paths end in bind,
 * which looks up each child by id and either builds the holder or throws if any child is absent.
 * getRoot returns the ConstraintLayout that the lookups started from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class DialogBottomUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llAlbum;

  @NonNull
  public final LinearLayout llLocalFile;

  @NonNull
  public final LinearLayout llTakePhoto;

  @NonNull
  public final TextView tv;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private DialogBottomUploadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llAlbum, @NonNull LinearLayout llLocalFile,
      @NonNull LinearLayout llTakePhoto, @NonNull TextView tv) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llAlbum = llAlbum;
    this.llLocalFile = llLocalFile;
    this.llTakePhoto = llTakePhoto;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater would otherwise return the parent
    // instead of the inflated view. Attaching by hand below means bind still receives the layout's
    // own root.
    View root = inflater.inflate(R.layout.dialog_bottom_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomUploadBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so on a break it names the first view that was not
    // found. The lookups run in a fixed order, so if both ll_album and tv are absent, the error
    // names ll_album.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_album;
      LinearLayout llAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llAlbum == null) {
        break missingId;
      }

      id = R.id.ll_local_file;
      LinearLayout llLocalFile = ViewBindings.findChildViewById(rootView, id);
      if (llLocalFile == null) {
        break missingId;
      }

      id = R.id.ll_take_photo;
      LinearLayout llTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (llTakePhoto == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new DialogBottomUploadBinding(((ConstraintLayout) rootView), ivClose, llAlbum,
          llLocalFile, llTakePhoto, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
