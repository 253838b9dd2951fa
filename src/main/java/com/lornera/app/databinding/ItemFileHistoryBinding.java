/*
 * Binds the item_file_history layout, whose root is a RelativeLayout with five required children:
 * fileName, fileThumb, fileTime, itemCheckbox and layoutCheckbox. The root itself is stored a
 * second time as itemFileImport. inflate builds the layout and calls bind, which checks each child
 * id in order and throws naming the first absent one.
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

public final class ItemFileHistoryBinding implements ViewBinding {
  /**
   * Same object as itemFileImport; exposed through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ImageView fileThumb;

  @NonNull
  public final TextView fileTime;

  @NonNull
  public final ImageView itemCheckbox;

  /**
   * Filled from the root in bind rather than by id lookup, so it is never reported missing.
   */
  @NonNull
  public final RelativeLayout itemFileImport;

  @NonNull
  public final RelativeLayout layoutCheckbox;

  /**
   * Private, so each instance comes from bind with every view already non-null.
   */
  private ItemFileHistoryBinding(@NonNull RelativeLayout rootView, @NonNull TextView fileName,
      @NonNull ImageView fileThumb, @NonNull TextView fileTime, @NonNull ImageView itemCheckbox,
      @NonNull RelativeLayout itemFileImport, @NonNull RelativeLayout layoutCheckbox) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.fileThumb = fileThumb;
    this.fileTime = fileTime;
    this.itemCheckbox = itemCheckbox;
    this.itemFileImport = itemFileImport;
    this.layoutCheckbox = layoutCheckbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's root; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.item_file_history, parent, false);
    // Needs a non-null parent whenever attachToParent is true, as addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileHistoryBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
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
      ImageView itemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckbox == null) {
        break missingId;
      }

      // findChildViewById searches only beneath rootView, so the root is cast here instead; id is
      // left as the last checked value since no lookup happens. A root that is not a
      // RelativeLayout throws ClassCastException at this point.
      RelativeLayout itemFileImport = (RelativeLayout) rootView;

      id = R.id.layout_checkbox;
      RelativeLayout layoutCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckbox == null) {
        break missingId;
      }

      // rootView and itemFileImport are the same reference.
      return new ItemFileHistoryBinding((RelativeLayout) rootView, fileName, fileThumb, fileTime,
          itemCheckbox, itemFileImport, layoutCheckbox);
    }
    // Checks run file_name, file_thumb, file_time, item_checkbox, layout_checkbox; id is the first
    // of these not found, turned into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
