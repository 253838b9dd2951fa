/*
 * Holds direct references to twelve child views of the delegate_document layout and to its
 * RelativeLayout root. The twelve include a NeumorphButton, a BGARefreshLayout and a RecyclerView.
 * Callers either inflate the layout or pass an existing root to bind. Both paths end in bind,
 * which resolves every id in the order the fields are declared and returns a binding only when all
 * twelve are present. A missing view makes bind throw a NullPointerException that names its id. So
 * a layout change that drops or renames one of these ids fails at the first inflation, not later
 * on a null field.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.refreshLayout.BGARefreshLayout;

import soup.neumorphism.NeumorphButton;

public final class DelegateDocumentBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as RelativeLayout, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NeumorphButton addDoc;

  @NonNull
  public final RelativeLayout documentAddfolder;

  @NonNull
  public final RelativeLayout documentFdj;

  @NonNull
  public final RelativeLayout documentImport;

  @NonNull
  public final RelativeLayout documentSort;

  @NonNull
  public final RelativeLayout documentVer;

  @NonNull
  public final TextView filecount;

  @NonNull
  public final ImageView imgVerOrHor;

  @NonNull
  public final BGARefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RecyclerView ry;

  @NonNull
  public final RelativeLayout top;

  /**
   * Private; bind is the only caller, and it passes each view only after that view's null check.
   */
  private DelegateDocumentBinding(@NonNull RelativeLayout rootView,
      @NonNull NeumorphButton addDoc, @NonNull RelativeLayout documentAddfolder,
      @NonNull RelativeLayout documentFdj, @NonNull RelativeLayout documentImport,
      @NonNull RelativeLayout documentSort, @NonNull RelativeLayout documentVer,
      @NonNull TextView filecount, @NonNull ImageView imgVerOrHor,
      @NonNull BGARefreshLayout refreshLayout, @NonNull RelativeLayout rlEmpty,
      @NonNull RecyclerView ry, @NonNull RelativeLayout top) {
    this.rootView = rootView;
    this.addDoc = addDoc;
    this.documentAddfolder = documentAddfolder;
    this.documentFdj = documentFdj;
    this.documentImport = documentImport;
    this.documentSort = documentSort;
    this.documentVer = documentVer;
    this.filecount = filecount;
    this.imgVerOrHor = imgVerOrHor;
    this.refreshLayout = refreshLayout;
    this.rlEmpty = rlEmpty;
    this.ry = ry;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegateDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attach; the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.delegate_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateDocumentBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the id whose view was not found.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss; e.g. if document_fdj is absent,
      // addDoc and documentAddfolder are found and the remaining ids are never searched.
      id = R.id.addDoc;
      NeumorphButton addDoc = ViewBindings.findChildViewById(rootView, id);
      if (addDoc == null) {
        break missingId;
      }

      id = R.id.document_addfolder;
      RelativeLayout documentAddfolder = ViewBindings.findChildViewById(rootView, id);
      if (documentAddfolder == null) {
        break missingId;
      }

      id = R.id.document_fdj;
      RelativeLayout documentFdj = ViewBindings.findChildViewById(rootView, id);
      if (documentFdj == null) {
        break missingId;
      }

      id = R.id.document_import;
      RelativeLayout documentImport = ViewBindings.findChildViewById(rootView, id);
      if (documentImport == null) {
        break missingId;
      }

      id = R.id.document_sort;
      RelativeLayout documentSort = ViewBindings.findChildViewById(rootView, id);
      if (documentSort == null) {
        break missingId;
      }

      id = R.id.document_ver;
      RelativeLayout documentVer = ViewBindings.findChildViewById(rootView, id);
      if (documentVer == null) {
        break missingId;
      }

      id = R.id.filecount;
      TextView filecount = ViewBindings.findChildViewById(rootView, id);
      if (filecount == null) {
        break missingId;
      }

      id = R.id.img_ver_or_hor;
      ImageView imgVerOrHor = ViewBindings.findChildViewById(rootView, id);
      if (imgVerOrHor == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // The generic lookup is cast to the local variable's type, so a view with this id of another
      // class throws ClassCastException here, not a missing-view error.
      BGARefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      RelativeLayout rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.ry;
      RecyclerView ry = ViewBindings.findChildViewById(rootView, id);
      if (ry == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root cast needs the layout's root to be
      // a RelativeLayout.
      return new DelegateDocumentBinding((RelativeLayout) rootView, addDoc, documentAddfolder,
          documentFdj, documentImport, documentSort, documentVer, filecount, imgVerOrHor,
          refreshLayout, rlEmpty, ry, top);
    }
    // Turns the id that broke out of the block into its package:type/entry name, so the message
    // shows which layout id is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
