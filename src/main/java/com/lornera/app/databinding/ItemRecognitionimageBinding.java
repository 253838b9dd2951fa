/*
 * Binds the item_recognitionimage layout: a RelativeLayout root containing a body container, an
 * ImageView and a page-number TextView. bind looks up the three children in order and either
 * builds the binding or throws a NullPointerException that names the first ID it could not find.
 * Unlike several sibling bindings, body is a separate child found by ID, not the root itself.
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

public final class ItemRecognitionimageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by R.id.body under the root, so it is a different view from getRoot().
   */
  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final TextView picnum;

  private ItemRecognitionimageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout body, @NonNull ImageView pic, @NonNull TextView picnum) {
    this.rootView = rootView;
    this.body = body;
    this.pic = pic;
    this.picnum = picnum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecognitionimageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecognitionimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recognitionimage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecognitionimageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run body, then pic, then picnum, and the first null ends the block with id
      // still set to that lookup.
      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.picnum;
      TextView picnum = ViewBindings.findChildViewById(rootView, id);
      if (picnum == null) {
        break missingId;
      }

      // The root is cast only at this point, after all children are found, so a missing child is
      // reported before a wrong root type would be.
      return new ItemRecognitionimageBinding((RelativeLayout) rootView, body, pic, picnum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
