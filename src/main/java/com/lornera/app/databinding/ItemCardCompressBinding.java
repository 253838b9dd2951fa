/*
 * Binds the views of the item_card_compress layout to typed final fields, so callers reach them
 * without repeated lookups. Both inflate methods create the layout and then pass it to bind, and a
 * caller can also hand an already inflated view straight to bind. Bind looks up seven views in a
 * fixed order and stops at the first one that is absent.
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
import com.galvarix.widget.RoundImageView;

public final class ItemCardCompressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final TextView center;

  @NonNull
  public final TextView originalQuality;

  @NonNull
  public final TextView originalSize;

  @NonNull
  public final RoundImageView pic;

  @NonNull
  public final TextView targetQuality;

  @NonNull
  public final TextView targetSize;

  private ItemCardCompressBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout body,
      @NonNull TextView center, @NonNull TextView originalQuality,
      @NonNull TextView originalSize, @NonNull RoundImageView pic,
      @NonNull TextView targetQuality, @NonNull TextView targetSize) {
    this.rootView = rootView;
    this.body = body;
    this.center = center;
    this.originalQuality = originalQuality;
    this.originalSize = originalSize;
    this.pic = pic;
    this.targetQuality = targetQuality;
    this.targetSize = targetSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardCompressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardCompressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated view itself; with true the inflater
    // would return the parent, and bind would search the wrong view. The parent still supplies
    // layout params here.
    View root = inflater.inflate(R.layout.item_card_compress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardCompressBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // not found. For example, if body is found but center is not, id still equals R.id.center when
    // the block is left.
    int id;
    missingId: {
      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.center;
      TextView center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.originalQuality;
      TextView originalQuality = ViewBindings.findChildViewById(rootView, id);
      if (originalQuality == null) {
        break missingId;
      }

      id = R.id.originalSize;
      TextView originalSize = ViewBindings.findChildViewById(rootView, id);
      if (originalSize == null) {
        break missingId;
      }

      id = R.id.pic;
      RoundImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.targetQuality;
      TextView targetQuality = ViewBindings.findChildViewById(rootView, id);
      if (targetQuality == null) {
        break missingId;
      }

      id = R.id.targetSize;
      TextView targetSize = ViewBindings.findChildViewById(rootView, id);
      if (targetSize == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout, even
      // when every child ID was found.
      return new ItemCardCompressBinding((LinearLayout) rootView, body, center, originalQuality,
          originalSize, pic, targetQuality, targetSize);
    }
    // getResourceName gives the full package:type/entry name of the ID, so the message shows which
    // view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
