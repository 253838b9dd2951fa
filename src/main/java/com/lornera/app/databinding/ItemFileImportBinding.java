/*
 * Maps the item_file_import layout onto typed fields. inflate turns the layout resource into a
 * view tree and hands its root to bind. bind looks up each required child in a fixed order and
 * either builds the binding or throws a NullPointerException naming the first ID not found. The
 * root RelativeLayout is kept twice, as rootView for getRoot and as itemFileImport, and both refer
 * to one object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemFileImportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ImageView fileThumb;

  @NonNull
  public final TextView fileTime;

  /**
   * Held as a plain View, so code needing more than View methods must cast it.
   */
  @NonNull
  public final View itemCheckbox;

  @NonNull
  public final RelativeLayout itemFileImport;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final ImageView move;

  private ItemFileImportBinding(@NonNull RelativeLayout rootView, @NonNull TextView fileName,
      @NonNull ImageView fileThumb, @NonNull TextView fileTime, @NonNull View itemCheckbox,
      @NonNull RelativeLayout itemFileImport, @NonNull ImageView loading,
      @NonNull ImageView move) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.fileThumb = fileThumb;
    this.fileTime = fileTime;
    this.itemCheckbox = itemCheckbox;
    this.itemFileImport = itemFileImport;
    this.loading = loading;
    this.move = move;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileImportBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is neither given layout params from a parent nor attached to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself instead of parent, and bind
    // needs that root. parent only supplies layout params, and attaching is done below by addView,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_file_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileImportBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first view not found; with
    // both file_thumb and move absent, file_thumb is reported.
    missingId: {
      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_thumb;
      ImageView fileThumb = ViewBindings.findChildViewById(rootView, id);
      if (fileThumb == null) {
        break missingId;
      }

      id = R.id.file_time;
      TextView fileTime = ViewBindings.findChildViewById(rootView, id);
      if (fileTime == null) {
        break missingId;
      }

      id = R.id.item_checkbox;
      View itemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckbox == null) {
        break missingId;
      }

      // findChildViewById searches beneath rootView, not rootView itself, so the root is cast
      // instead; a root of another type throws ClassCastException here.
      RelativeLayout itemFileImport = (RelativeLayout) rootView;

      id = R.id.loading;
      ImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.move;
      ImageView move = ViewBindings.findChildViewById(rootView, id);
      if (move == null) {
        break missingId;
      }

      return new ItemFileImportBinding((RelativeLayout) rootView, fileName, fileThumb, fileTime,
          itemCheckbox, itemFileImport, loading, move);
    }
    // getResourceName returns "package:type/entry", for example
    // "com.lornera.app:id/file_name" when file_name is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
