/*
 * View binding for the activity_file_import layout, whose root is a RelativeLayout, with ten child
 * views held as public fields, including a permission-purpose component and a title bar from the
 * common views package. The inflate overloads load the layout, optionally attach it, and defer to
 * bind. bind resolves each id in turn and returns a binding only when every view exists. Otherwise
 * it throws a NullPointerException naming the first missing id.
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
import com.lornera.common.views.components.CommonActionBar;
import com.lornera.common.views.components.CommonPermissionPurpose;

import soup.neumorphism.NeumorphButton;

public final class ActivityFileImportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NeumorphButton btnImport;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final ImageView fangdajing;

  @NonNull
  public final RecyclerView fileList;

  @NonNull
  public final LinearLayout fileListEmpty;

  /**
   * A CommonPermissionPurpose view from the shared components package, looked up like any other
   * child.
   */
  @NonNull
  public final CommonPermissionPurpose permissionPurpose;

  @NonNull
  public final ImageView searchCross;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final CommonActionBar titleBar;

  /**
   * Reached only from bind, once every lookup has returned non-null, so every field holds a real
   * view.
   */
  private ActivityFileImportBinding(@NonNull RelativeLayout rootView,
      @NonNull NeumorphButton btnImport, @NonNull ImageView emptyImg, @NonNull TextView emptyTv,
      @NonNull ImageView fangdajing, @NonNull RecyclerView fileList,
      @NonNull LinearLayout fileListEmpty,
      @NonNull CommonPermissionPurpose permissionPurpose, @NonNull ImageView searchCross,
      @NonNull EditText searchEdit, @NonNull CommonActionBar titleBar) {
    this.rootView = rootView;
    this.btnImport = btnImport;
    this.emptyImg = emptyImg;
    this.emptyTv = emptyTv;
    this.fangdajing = fangdajing;
    this.fileList = fileList;
    this.fileListEmpty = fileListEmpty;
    this.permissionPurpose = permissionPurpose;
    this.searchCross = searchCross;
    this.searchEdit = searchEdit;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileImportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root itself, and attaching is then done
    // separately below.
    View root = inflater.inflate(R.layout.activity_file_import, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileImportBinding bind(@NonNull View rootView) {
    // Keeps the current lookup id so that, after a break, it identifies the missing view.
    int id;
    // Lookups run in the order below, so when several views are missing, the first one in this
    // order is the one reported; for example, with both emptyTv and search_edit absent, the
    // message names emptyTv.
    missingId: {
      id = R.id.btn_import;
      NeumorphButton btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      // emptyImg and emptyTv are camelCase resource ids; the lookups depend on those exact names.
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

      id = R.id.fangdajing;
      ImageView fangdajing = ViewBindings.findChildViewById(rootView, id);
      if (fangdajing == null) {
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

      id = R.id.permission_purpose;
      CommonPermissionPurpose permissionPurpose = ViewBindings.findChildViewById(rootView, id);
      if (permissionPurpose == null) {
        break missingId;
      }

      id = R.id.search_cross;
      ImageView searchCross = ViewBindings.findChildViewById(rootView, id);
      if (searchCross == null) {
        break missingId;
      }

      id = R.id.search_edit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivityFileImportBinding((RelativeLayout) rootView, btnImport, emptyImg, emptyTv,
          fangdajing, fileList, fileListEmpty, permissionPurpose, searchCross, searchEdit,
          titleBar);
    }
    // getResourceName yields the package:type/entry form used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
