/*
 * Binds the holder_tool_box_history_entry layout: a ConstraintLayout root holding an ImageView, a
 * plain View named space and a TextView, each exposed as a final field. Both inflate overloads end
 * in bind. bind resolves the three children by id and throws a NullPointerException naming the
 * first id it cannot find. getRoot returns the ConstraintLayout itself.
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

public final class HolderToolBoxHistoryEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View space;

  @NonNull
  public final TextView text;

  private HolderToolBoxHistoryEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull View space, @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.space = space;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderToolBoxHistoryEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderToolBoxHistoryEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here, so a non-null parent only supplies layout params for the
    // root. Attaching, when asked, is done by the addView below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.holder_tool_box_history_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderToolBoxHistoryEntryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one jumps to the error below.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if image is found but space is not, the message names R.id.space.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new HolderToolBoxHistoryEntryBinding((ConstraintLayout) rootView, image, space, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
