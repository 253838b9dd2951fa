/*
 * Binds the document choice screen: a RelativeLayout root holding img, the rlEmpty and rlNoFolder
 * layouts, the ry list and a title bar. bind checks each required id in turn and throws on the
 * first one absent. inflate builds activity_document_choose and passes it through bind.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

public final class ActivityDocumentChooseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RelativeLayout rlNoFolder;

  @NonNull
  public final RecyclerView ry;

  @NonNull
  public final CommonActionBar titleBar;

  private ActivityDocumentChooseBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView img, @NonNull RelativeLayout rlEmpty,
      @NonNull RelativeLayout rlNoFolder, @NonNull RecyclerView ry,
      @NonNull CommonActionBar titleBar) {
    this.rootView = rootView;
    this.img = img;
    this.rlEmpty = rlEmpty;
    this.rlNoFolder = rlNoFolder;
    this.ry = ry;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentChooseBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the throw with id still set. For
    // example, a tree lacking rl_no_folder fails on the third check, after img and rl_empty were
    // found.
    missingId: {
      id = R.id.img;
      AppCompatImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      RelativeLayout rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.rl_no_folder;
      RelativeLayout rlNoFolder = ViewBindings.findChildViewById(rootView, id);
      if (rlNoFolder == null) {
        break missingId;
      }

      id = R.id.ry;
      RecyclerView ry = ViewBindings.findChildViewById(rootView, id);
      if (ry == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all five views exist. rootView itself must be a RelativeLayout, or the
      // cast throws.
      return new ActivityDocumentChooseBinding((RelativeLayout) rootView, img, rlEmpty, rlNoFolder,
          ry, titleBar);
    }
    // getResourceName turns the numeric id into a readable name for the message. The error is
    // raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityDocumentChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here and the root is added by hand when attachToParent is set, so parent
    // must not be null in that case.
    View root = inflater.inflate(R.layout.activity_document_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
