/*
 * Binds the item_pdf_setting layout. inflate builds the tree, and bind uses its top RelativeLayout
 * as both the root and the bg field, then looks up body, body1, description, name and name1. All
 * five are required; the first one not found ends bind with a NullPointerException carrying its
 * resource name.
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

public final class ItemPdfSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same instance as rootView, taken from the root cast in bind rather than from an id lookup.
   */
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final RelativeLayout body1;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView name1;

  private ItemPdfSettingBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull LinearLayout body, @NonNull RelativeLayout body1, @NonNull TextView description,
      @NonNull TextView name, @NonNull TextView name1) {
    this.rootView = rootView;
    this.bg = bg;
    this.body = body;
    this.body1 = body1;
    this.description = description;
    this.name = name;
    this.name1 = name1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPdfSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPdfSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflation; the view joins it through addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pdf_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPdfSettingBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // A root of another type throws ClassCastException here, ahead of the id checks.
      RelativeLayout bg = (RelativeLayout) rootView;
      // From here id always names the lookup in progress; for example, after a null for
      // description the break leaves id at R.id.description, and name and name1 go unchecked.
      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.body1;
      RelativeLayout body1 = ViewBindings.findChildViewById(rootView, id);
      if (body1 == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name1;
      TextView name1 = ViewBindings.findChildViewById(rootView, id);
      if (name1 == null) {
        break missingId;
      }

      // bg and rootView refer to the same view, so changes made through either affect one object.
      return new ItemPdfSettingBinding((RelativeLayout) rootView, bg, body, body1, description,
          name, name1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
