/*
 * Binds the item_home8 layout, rooted at a LinearLayout, to an image view, a RelativeLayout
 * container and a title text. The inflate overloads build the view tree and pass its root to bind.
 * bind finds the three children by ID in order and throws, naming the first absent one, if any of
 * them is missing.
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

public final class ItemHome8Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cursor;

  @NonNull
  public final RelativeLayout ly;

  @NonNull
  public final TextView tvTitle;

  private ItemHome8Binding(@NonNull LinearLayout rootView, @NonNull ImageView cursor,
      @NonNull RelativeLayout ly, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cursor = cursor;
    this.ly = ly;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHome8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHome8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters, and addView then
    // attaches the view. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_home8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHome8Binding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be reported by name.
    int id;
    // If cursor exists but ly does not, the break leaves id at R.id.ly and tv_title is never
    // searched.
    missingId: {
      id = R.id.cursor;
      ImageView cursor = ViewBindings.findChildViewById(rootView, id);
      if (cursor == null) {
        break missingId;
      }

      id = R.id.ly;
      RelativeLayout ly = ViewBindings.findChildViewById(rootView, id);
      if (ly == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a LinearLayout throws ClassCastException after the
      // three lookups succeed.
      return new ItemHome8Binding((LinearLayout) rootView, cursor, ly, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
