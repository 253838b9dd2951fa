/*
 * Exposes the item_file_import_empty layout as typed fields: an ImageView emptyImg, a TextView
 * emptyTv and a LinearLayout with ID file_list_empty, all found beneath a RelativeLayout root.
 * inflate builds the view tree and passes its root to bind, which looks these up in that order and
 * throws a NullPointerException naming the first absent ID. The root is reachable both through
 * getRoot and through ly.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemFileImportEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final LinearLayout fileListEmpty;

  @NonNull
  public final RelativeLayout ly;

  private ItemFileImportEmptyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView emptyImg,
      @NonNull TextView emptyTv, @NonNull LinearLayout fileListEmpty,
      @NonNull RelativeLayout ly) {
    this.rootView = rootView;
    this.emptyImg = emptyImg;
    this.emptyTv = emptyTv;
    this.fileListEmpty = fileListEmpty;
    this.ly = ly;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileImportEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileImportEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind expects; attaching
    // happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_file_import_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileImportEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored before its lookup, so if emptyTv is absent the message names emptyTv even
    // when file_list_empty is absent too.
    missingId: {
      id = R.id.emptyImg;
      ImageView emptyImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.emptyTv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.file_list_empty;
      LinearLayout fileListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fileListEmpty == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById searches only beneath it;
      // a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout ly = (RelativeLayout) rootView;

      return new ItemFileImportEmptyBinding((RelativeLayout) rootView, emptyImg, emptyTv,
          fileListEmpty, ly);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
