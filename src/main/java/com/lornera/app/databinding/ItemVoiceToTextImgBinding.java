/*
 * Binds the item_voice_to_text_img layout to typed fields. inflate builds the view tree, then bind
 * looks up the four required children by id and passes them, with the root, to the private
 * constructor. Each instance keeps these views in final fields once built. Both inflate overloads
 * end in bind, so a layout missing any listed child fails with a NullPointerException naming the
 * first absent id.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.galvarix.widget.RoundImageView;

public final class ItemVoiceToTextImgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageView img;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final RelativeLayout imgLayout;

  @NonNull
  public final TextView time;

  private ItemVoiceToTextImgBinding(@NonNull RelativeLayout rootView, @NonNull RoundImageView img,
      @NonNull ImageView imgDelete, @NonNull RelativeLayout imgLayout, @NonNull TextView time) {
    this.rootView = rootView;
    this.img = img;
    this.imgDelete = imgDelete;
    this.imgLayout = imgLayout;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceToTextImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceToTextImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the parent supply layout parameters while the call still
    // returns the inflated root rather than the parent. Attaching happens separately below and
    // dereferences parent, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_voice_to_text_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceToTextImgBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Lookups run in the order img, img_delete, img_layout, time and stop at the first null. For
    // example, if only img_layout is absent, the block is left with id still set to
    // R.id.img_layout, and the exception names that id.
    missingId: {
      id = R.id.img;
      RoundImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.img_layout;
      RelativeLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast requires the view passed in to be a RelativeLayout.
      return new ItemVoiceToTextImgBinding((RelativeLayout) rootView, img, imgDelete, imgLayout,
          time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
