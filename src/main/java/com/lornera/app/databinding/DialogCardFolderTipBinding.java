/*
 * Wraps the dialog_card_folder_tip layout, a LinearLayout root with one required ImageView, cross.
 * Both inflate overloads end in bind, which either returns the wrapper or throws
 * NullPointerException naming cross when it is absent.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class DialogCardFolderTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cross;

  private DialogCardFolderTipBinding(@NonNull LinearLayout rootView, @NonNull ImageView cross) {
    this.rootView = rootView;
    this.cross = cross;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCardFolderTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCardFolderTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; it is added to parent afterwards only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_card_folder_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCardFolderTipBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, cross is the only id that can reach the error path.
    missingId: {
      id = R.id.cross;
      ImageView cross = ViewBindings.findChildViewById(rootView, id);
      if (cross == null) {
        break missingId;
      }

      // Requires the bound view to be a LinearLayout; any other type fails the cast.
      return new DialogCardFolderTipBinding(((LinearLayout) rootView), cross);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
