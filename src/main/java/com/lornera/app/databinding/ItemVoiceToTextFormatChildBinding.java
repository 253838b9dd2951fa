/*
 * Binds the item_voice_to_text_format_child layout, whose RelativeLayout root holds a single
 * ImageView with ID image. inflate builds the tree and calls bind, which fails unless that view is
 * present.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemVoiceToTextFormatChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  private ItemVoiceToTextFormatChildBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceToTextFormatChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceToTextFormatChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params during inflation. With attachToParent true, root is added
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_voice_to_text_format_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceToTextFormatChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one required view, the only missing-view message this method can throw names the
      // image ID. A root of another type throws ClassCastException at the return instead.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ItemVoiceToTextFormatChildBinding((RelativeLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
