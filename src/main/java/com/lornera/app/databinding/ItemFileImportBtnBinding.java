/*
 * Gives typed access to the item_file_import_btn layout: inflate builds the view tree from the
 * layout resource and passes its root to bind. bind finds dotted_line, icon, ly and name beneath
 * the root and returns a binding holding them with the root RelativeLayout, or throws a
 * NullPointerException naming the first ID it could not find.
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

public final class ItemFileImportBtnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View dottedLine;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout ly;

  @NonNull
  public final TextView name;

  private ItemFileImportBtnBinding(@NonNull RelativeLayout rootView, @NonNull View dottedLine,
      @NonNull ImageView icon, @NonNull LinearLayout ly, @NonNull TextView name) {
    this.rootView = rootView;
    this.dottedLine = dottedLine;
    this.icon = icon;
    this.ly = ly;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileImportBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileImportBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than parent, so bind
    // receives the item's own root; attaching is done by addView and so needs a non-null parent.
    View root = inflater.inflate(R.layout.item_file_import_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileImportBtnBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that after a break it holds the absent ID, for example
    // R.id.icon when dotted_line was found but icon was not.
    missingId: {
      id = R.id.dotted_line;
      View dottedLine = ViewBindings.findChildViewById(rootView, id);
      if (dottedLine == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ly;
      LinearLayout ly = ViewBindings.findChildViewById(rootView, id);
      if (ly == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ItemFileImportBtnBinding((RelativeLayout) rootView, dottedLine, icon, ly, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
