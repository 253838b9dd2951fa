/*
 * Binds the views of the dialog_relieve_dialog layout, a LinearLayout root holding a
 * NeumorphButton and two TextViews. Callers either inflate the layout through one of the two
 * inflate overloads or pass an existing view to bind. Both paths end in bind, which resolves every
 * child by ID and then builds a holder whose fields never change.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphButton;

public final class DialogRelieveDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NeumorphButton cancel;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView title;

  private DialogRelieveDialogBinding(@NonNull LinearLayout rootView, @NonNull NeumorphButton cancel,
      @NonNull TextView detail, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.detail = detail;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRelieveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRelieveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout
    // parameters. The addView below does the attaching, and bind then runs on the inflated root
    // either way.
    View root = inflater.inflate(R.layout.dialog_relieve_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRelieveDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order and stop at the first missing view. id then still holds that
    // view's ID: if detail is absent, the exception names detail and title is never searched.
    missingId: {
      id = R.id.cancel;
      NeumorphButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with a
      // ClassCastException.
      return new DialogRelieveDialogBinding((LinearLayout) rootView, cancel, detail, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
