/*
 * Binds the views of the item_searchbefore4 layout. inflate builds the view tree and hands its
 * root to bind, which looks up four required children by id and stores them with the root in final
 * fields. A binding is built only when every child is found; otherwise bind throws, so callers
 * never get a partly filled object.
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

public final class ItemSearchbefore4Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to RelativeLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView hotImg;

  @NonNull
  public final RelativeLayout hotLayout;

  @NonNull
  public final TextView hotNumber;

  @NonNull
  public final TextView hotTitle;

  private ItemSearchbefore4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView hotImg,
      @NonNull RelativeLayout hotLayout, @NonNull TextView hotNumber, @NonNull TextView hotTitle) {
    this.rootView = rootView;
    this.hotImg = hotImg;
    this.hotLayout = hotLayout;
    this.hotNumber = hotNumber;
    this.hotTitle = hotTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchbefore4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchbefore4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the new root; passing parent still lets the root take layout
    // params from it. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_searchbefore4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchbefore4Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, so if hot_number and hot_title are both absent, id still holds
    // R.id.hot_number at the break and only that one is reported.
    missingId: {
      id = R.id.hot_img;
      ImageView hotImg = ViewBindings.findChildViewById(rootView, id);
      if (hotImg == null) {
        break missingId;
      }

      id = R.id.hot_layout;
      RelativeLayout hotLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotLayout == null) {
        break missingId;
      }

      id = R.id.hot_number;
      TextView hotNumber = ViewBindings.findChildViewById(rootView, id);
      if (hotNumber == null) {
        break missingId;
      }

      id = R.id.hot_title;
      TextView hotTitle = ViewBindings.findChildViewById(rootView, id);
      if (hotTitle == null) {
        break missingId;
      }

      return new ItemSearchbefore4Binding((RelativeLayout) rootView, hotImg, hotLayout, hotNumber,
          hotTitle);
    }
    // Turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
