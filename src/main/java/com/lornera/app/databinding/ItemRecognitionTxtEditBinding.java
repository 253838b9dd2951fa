/*
 * Wraps the item_recognition_txt_edit layout so callers can reach its one EditText without
 * repeated lookups. Either inflate overload builds the view tree and passes it to bind. bind finds
 * the required child by ID and returns a binding that holds the LinearLayout root and that field,
 * or throws an exception that names the missing ID.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemRecognitionTxtEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edit;

  private ItemRecognitionTxtEditBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edit) {
    this.rootView = rootView;
    this.edit = edit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecognitionTxtEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecognitionTxtEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters and
    // attaching happens separately below. Passing attachToParent as true with a null parent fails
    // in addView.
    View root = inflater.inflate(R.layout.item_recognition_txt_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecognitionTxtEditBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block keeps id set to the lookup that failed, and the code after the
    // block turns that into a resource name.
    missingId: {
      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      return new ItemRecognitionTxtEditBinding((LinearLayout) rootView, edit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
