/*
 * View binding for the activity_file_history layout, whose root is a RelativeLayout, with twelve
 * child views held as public fields. inflate loads the layout without attaching it, adds it to the
 * parent by hand if asked, and passes the root to bind. bind resolves every id in declaration
 * order inside a labelled block. A single missing view aborts the whole binding with a
 * NullPointerException that carries that view's resource name, so no partly filled binding is ever
 * returned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphButton;

public final class ActivityFileHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  /**
   * Typed as plain View, so the layout may put any widget under btn_back, and callers get only
   * View methods unless they cast.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final TextView delete;

  @NonNull
  public final RecyclerView fileList;

  @NonNull
  public final LinearLayout fileListEmpty;

  @NonNull
  public final ImageView navibarBack;

  @NonNull
  public final TextView path;

  @NonNull
  public final NeumorphButton shadowCancel;

  @NonNull
  public final NeumorphButton shadowExtension;

  @NonNull
  public final TextView share;

  /**
   * A plain RelativeLayout found under the camelCase id titleBar, where the other bindings in this
   * package use title_bar.
   */
  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances come only from bind after all twelve lookups succeed.
   */
  private ActivityFileHistoryBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottom,
      @NonNull View btnBack, @NonNull TextView delete, @NonNull RecyclerView fileList,
      @NonNull LinearLayout fileListEmpty, @NonNull ImageView navibarBack, @NonNull TextView path,
      @NonNull NeumorphButton shadowCancel, @NonNull NeumorphButton shadowExtension,
      @NonNull TextView share, @NonNull RelativeLayout titleBar, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnBack = btnBack;
    this.delete = delete;
    this.fileList = fileList;
    this.fileListEmpty = fileListEmpty;
    this.navibarBack = navibarBack;
    this.path = path;
    this.shadowCancel = shadowCancel;
    this.shadowExtension = shadowExtension;
    this.share = share;
    this.titleBar = titleBar;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout's root, which is what bind
    // expects; passing parent still lets the root's layout params be resolved against it.
    View root = inflater.inflate(R.layout.activity_file_history, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileHistoryBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so the failure path can report which one was absent.
    int id;
    // Every null check breaks here to the throw; for example, a layout lacking R.id.share fails
    // after the ten earlier lookups succeed, and the message names share.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btn_back;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.file_list;
      RecyclerView fileList = ViewBindings.findChildViewById(rootView, id);
      if (fileList == null) {
        break missingId;
      }

      id = R.id.file_list_empty;
      LinearLayout fileListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fileListEmpty == null) {
        break missingId;
      }

      id = R.id.navibar_back;
      ImageView navibarBack = ViewBindings.findChildViewById(rootView, id);
      if (navibarBack == null) {
        break missingId;
      }

      id = R.id.path;
      TextView path = ViewBindings.findChildViewById(rootView, id);
      if (path == null) {
        break missingId;
      }

      id = R.id.shadow_cancel;
      NeumorphButton shadowCancel = ViewBindings.findChildViewById(rootView, id);
      if (shadowCancel == null) {
        break missingId;
      }

      id = R.id.shadow_extension;
      NeumorphButton shadowExtension = ViewBindings.findChildViewById(rootView, id);
      if (shadowExtension == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // This lookup uses R.id.titleBar, so renaming the layout id to title_bar would make it fail.
      id = R.id.titleBar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout.
      return new ActivityFileHistoryBinding((RelativeLayout) rootView, bottom, btnBack, delete,
          fileList, fileListEmpty, navibarBack, path, shadowCancel, shadowExtension, share,
          titleBar, txtTitle);
    }
    // Builds the message from the last id tried, which is the first one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
