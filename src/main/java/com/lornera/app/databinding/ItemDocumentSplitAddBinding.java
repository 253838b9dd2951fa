/*
 * Gives typed access to the three child views of the item_document_split_add layout (a body
 * container, a rounded icon and a title) under a LinearLayout root. Callers either inflate through
 * one of two overloads or bind an existing view; both paths end in bind, which throws if any of
 * the three ids cannot be found.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.galvarix.widget.RoundImageView;

public final class ItemDocumentSplitAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final RoundImageView icon;

  @NonNull
  public final TextView title;

  private ItemDocumentSplitAddBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout body, @NonNull RoundImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentSplitAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentSplitAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent during inflation lets its LayoutParams type apply to the root's layout_
    // attributes, even when the root is not attached.
    View root = inflater.inflate(R.layout.item_document_split_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentSplitAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.icon;
      // RoundImageView comes from a separate widget package; the view found must be that class or
      // a subclass of it.
      RoundImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemDocumentSplitAddBinding((LinearLayout) rootView, body, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that bind a view from another layout get this exception rather than a binding with
    // missing fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
