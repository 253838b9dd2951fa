/*
 * Gives typed access to the holder_doc_simple_preview layout, a ConstraintLayout root with an
 * ImageView and a TextView. Either inflate overload inflates the layout detached and passes its
 * root to bind. bind finds both children by ID and fails with the missing resource name rather
 * than returning a partial binding.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class HolderDocSimplePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvIndex;

  private HolderDocSimplePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.image = image;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderDocSimplePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderDocSimplePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_doc_simple_preview, parent, false);
    // attachToParent with a null parent throws a NullPointerException at addView, after inflation
    // has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderDocSimplePreviewBinding bind(@NonNull View rootView) {
    // The first required child that is missing leaves the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.image;
      // An ID found only on rootView itself does not count, since the lookup covers only its
      // children and their descendants.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tvIndex;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      return new HolderDocSimplePreviewBinding((ConstraintLayout) rootView, image, tvIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For instance, with tvIndex absent, id still equals R.id.tvIndex when the break lands here,
    // and that resource name ends the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
