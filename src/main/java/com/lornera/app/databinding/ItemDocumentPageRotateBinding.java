/*
 * Binds the item_document_page_rotate layout, whose ConstraintLayout root holds a check box, an
 * image and an index label, to three public fields. inflate reads the layout and passes its root
 * to bind, which resolves the three ids in order and throws on the first one that is absent.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemDocumentPageRotateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public final TextView txtIndex;

  private ItemDocumentPageRotateBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox, @NonNull AppCompatImageView img, @NonNull TextView txtIndex) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.img = img;
    this.txtIndex = txtIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, typed more narrowly than the View that
    // ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static ItemDocumentPageRotateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentPageRotateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_document_page_rotate, parent, false);
    // Adding here, rather than through inflate's own attach flag, keeps the return value as the
    // inflated root instead of the parent; with attachToParent true, a null parent fails at this
    // call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentPageRotateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.img;
      AppCompatImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.txt_index;
      TextView txtIndex = ViewBindings.findChildViewById(rootView, id);
      if (txtIndex == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, and the cast runs only after all three
      // children have been found.
      return new ItemDocumentPageRotateBinding((ConstraintLayout) rootView, checkbox, img,
          txtIndex);
    }
    // Reached only through a break; id then names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
