/*
 * Holds typed references to the views of the activity_open_folder layout, so callers can reach
 * them without repeated lookups. The inflate methods build the view tree from that layout and pass
 * it to bind. bind looks up each required child by id in a fixed order and builds the object only
 * once all twelve are found. The first absent view ends the search with a NullPointerException
 * that names it. The constructor is private, so every instance comes from bind and every field is
 * non-null.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphCardView;

/**
 * View Binding class for activity_open_folder.xml.
 */
public final class ActivityOpenFolderBinding implements ViewBinding {
  /**
   * The inflated top-level view. It is kept private and exposed through getRoot, and it is typed
   * as RelativeLayout because bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnBack;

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
  public final AppCompatImageView img;

  @NonNull
  public final ImageView imgVerOrHor;

  @NonNull
  public final RelativeLayout rlNoFolder;

  @NonNull
  public final RecyclerView ry;

  @NonNull
  public final NeumorphCardView tool;

  @NonNull
  public final RelativeLayout top;

  private ActivityOpenFolderBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnBack,
      @NonNull RelativeLayout documentFdj, @NonNull RelativeLayout documentImport,
      @NonNull RelativeLayout documentSort, @NonNull RelativeLayout documentVer,
      @NonNull TextView filecount, @NonNull AppCompatImageView img, @NonNull ImageView imgVerOrHor,
      @NonNull RelativeLayout rlNoFolder, @NonNull RecyclerView ry, @NonNull NeumorphCardView tool,
      @NonNull RelativeLayout top) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.documentFdj = documentFdj;
    this.documentImport = documentImport;
    this.documentSort = documentSort;
    this.documentVer = documentVer;
    this.filecount = filecount;
    this.img = img;
    this.imgVerOrHor = imgVerOrHor;
    this.rlNoFolder = rlNoFolder;
    this.ry = ry;
    this.tool = tool;
    this.top = top;
  }

  /**
   * Returns the same root object on every call, for use as an activity's content view or as a
   * child added to another container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from any
   * container.
   */
  @NonNull
  public static ActivityOpenFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below limits the parent's role during inflation to
    // supplying layout params. When attachToParent is true the parent must be non-null, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.activity_open_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view that holds this layout's children, including one inflated elsewhere. The root
   * must be a RelativeLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static ActivityOpenFolderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // id is set before each lookup, so when a break leaves the block it still holds the id of the
    // view that was not found.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById searches only below rootView, so a view with this id must be a
      // descendant, not the root itself. The result is cast to the declared type on assignment.
      RelativeLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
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

      id = R.id.img;
      AppCompatImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_ver_or_hor;
      ImageView imgVerOrHor = ViewBindings.findChildViewById(rootView, id);
      if (imgVerOrHor == null) {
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

      id = R.id.tool;
      NeumorphCardView tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Reached only when all twelve lookups have returned a view.
      return new ActivityOpenFolderBinding((RelativeLayout) rootView, btnBack, documentFdj,
          documentImport, documentSort, documentVer, filecount, img, imgVerOrHor, rlNoFolder, ry,
          tool, top);
    }
    // For example, if rl_no_folder is absent, the first eight lookups succeed and id holds
    // R.id.rl_no_folder when the break happens. The message then ends with that entry's full
    // resource name, in the package:id/rl_no_folder form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
