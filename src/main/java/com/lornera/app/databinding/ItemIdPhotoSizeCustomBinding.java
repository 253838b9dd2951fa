/*
 * Binds item_id_photo_size_custom, a ConstraintLayout root that carries the content ID and must
 * hold one TextView with ID tv. inflate inflates unattached, adds the root to the parent only when
 * asked, and passes it to bind. bind casts the root and throws if tv is absent.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemIdPhotoSizeCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * content is the root itself, so this field and getRoot() refer to the same view.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView tv;

  private ItemIdPhotoSizeCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull TextView tv) {
    this.rootView = rootView;
    this.content = content;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIdPhotoSizeCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdPhotoSizeCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching by addView keeps the returned view the
    // layout root.
    View root = inflater.inflate(R.layout.item_id_photo_size_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIdPhotoSizeCustomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // A cast stands in for a lookup because the root is the view with the content ID; any other
      // root type throws ClassCastException.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.tv;
      // A view with ID tv that is not a TextView throws ClassCastException here instead of the
      // missing-view error.
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new ItemIdPhotoSizeCustomBinding((ConstraintLayout) rootView, content, tv);
    }
    // If tv is absent, its ID is turned into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
