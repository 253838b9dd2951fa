/*
 * Binds the item_recognitioninvoice_hild layout, a RelativeLayout root that holds a container, an
 * EditText, a title TextView and a generic view. bind looks up the four children in order and
 * builds the binding only when all are present. Otherwise it throws a NullPointerException that
 * names the first missing ID.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemRecognitioninvoiceHildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child found by R.id.body, separate from the root returned by getRoot().
   */
  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final EditText edit;

  @NonNull
  public final TextView title;

  /**
   * Typed as plain View, so any widget class under R.id.view is accepted without a
   * ClassCastException.
   */
  @NonNull
  public final View view;

  private ItemRecognitioninvoiceHildBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout body, @NonNull EditText edit, @NonNull TextView title,
      @NonNull View view) {
    this.rootView = rootView;
    this.body = body;
    this.edit = edit;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecognitioninvoiceHildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecognitioninvoiceHildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recognitioninvoice_hild, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecognitioninvoiceHildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is body, edit, title, view, and id is updated before each lookup so a break
      // reports the one that failed.
      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a missing child is reported
      // first.
      return new ItemRecognitioninvoiceHildBinding((RelativeLayout) rootView, body, edit, title,
          view);
    }
    // Turns the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
