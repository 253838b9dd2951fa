/*
 * Binds the dialog_export_to layout to final typed references under a LinearLayout root: three
 * ImageViews, a name TextView, an EditText, two RelativeLayout containers and a RecyclerView.
 * inflate inflates detached, optionally attaches to the parent, then hands off to bind, the only
 * caller of the private constructor. bind looks up eight children in a fixed order. It either
 * returns a fully populated binding or throws a NullPointerException naming the first id it could
 * not find.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class DialogExportToBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so a layout with another root type fails with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView here, while the documentsort binding keeps its cross_img as a plain View;
   * each binding types the id by its own layout.
   */
  @NonNull
  public final ImageView crossImg;

  @NonNull
  public final ImageView folderCross;

  @NonNull
  public final TextView newName;

  @NonNull
  public final EditText newNameEdit;

  @NonNull
  public final RelativeLayout newNameEditLy;

  @NonNull
  public final RelativeLayout newNameLy;

  @NonNull
  public final ImageView paintbrush;

  /**
   * Only the reference is stored; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView ry;

  /**
   * Private and unchecked, relying on bind to have rejected every null before calling it.
   */
  private DialogExportToBinding(@NonNull LinearLayout rootView, @NonNull ImageView crossImg,
      @NonNull ImageView folderCross, @NonNull TextView newName, @NonNull EditText newNameEdit,
      @NonNull RelativeLayout newNameEditLy, @NonNull RelativeLayout newNameLy,
      @NonNull ImageView paintbrush, @NonNull RecyclerView ry) {
    this.rootView = rootView;
    this.crossImg = crossImg;
    this.folderCross = folderCross;
    this.newName = newName;
    this.newNameEdit = newNameEdit;
    this.newNameEditLy = newNameEditLy;
    this.newNameLy = newNameLy;
    this.paintbrush = paintbrush;
    this.ry = ry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached root: null parent and no attaching.
   */
  @NonNull
  public static DialogExportToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it directly
   * otherwise.
   */
  @NonNull
  public static DialogExportToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the layout's own root, which is what bind
    // must receive.
    View root = inflater.inflate(R.layout.dialog_export_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportToBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    // Example: with cross_img, folder_cross and newName present but newName_edit missing, the
    // break leaves id at R.id.newName_edit. That name goes into the message, and newName_edit_ly,
    // newName_ly, paintbrush and ry are never checked.
    missingId: {
      id = R.id.cross_img;
      ImageView crossImg = ViewBindings.findChildViewById(rootView, id);
      if (crossImg == null) {
        break missingId;
      }

      id = R.id.folder_cross;
      ImageView folderCross = ViewBindings.findChildViewById(rootView, id);
      if (folderCross == null) {
        break missingId;
      }

      id = R.id.newName;
      TextView newName = ViewBindings.findChildViewById(rootView, id);
      if (newName == null) {
        break missingId;
      }

      id = R.id.newName_edit;
      EditText newNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (newNameEdit == null) {
        break missingId;
      }

      id = R.id.newName_edit_ly;
      RelativeLayout newNameEditLy = ViewBindings.findChildViewById(rootView, id);
      if (newNameEditLy == null) {
        break missingId;
      }

      id = R.id.newName_ly;
      RelativeLayout newNameLy = ViewBindings.findChildViewById(rootView, id);
      if (newNameLy == null) {
        break missingId;
      }

      id = R.id.paintbrush;
      ImageView paintbrush = ViewBindings.findChildViewById(rootView, id);
      if (paintbrush == null) {
        break missingId;
      }

      id = R.id.ry;
      RecyclerView ry = ViewBindings.findChildViewById(rootView, id);
      if (ry == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root cast is the last step that can
      // fail.
      return new DialogExportToBinding((LinearLayout) rootView, crossImg, folderCross, newName,
          newNameEdit, newNameEditLy, newNameLy, paintbrush, ry);
    }
    // Converts the last id tried into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
