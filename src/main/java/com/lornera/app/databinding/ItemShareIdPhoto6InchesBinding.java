/*
 * Binds the six required views of the item_share_id_photo_6_inches layout. inflate creates the
 * tree from that layout and passes its root to bind. bind looks up each child by id in a fixed
 * order and, only if all are present, builds the binding with the root cast to RelativeLayout. The
 * first missing child aborts the whole bind with an exception naming it.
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

public final class ItemShareIdPhoto6InchesBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; bind requires it to be a
   * RelativeLayout or the cast fails.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so whatever widget carries this id is accepted; the same holds for
   * emptyLeft and emptyRight.
   */
  @NonNull
  public final View choice;

  @NonNull
  public final View emptyLeft;

  @NonNull
  public final View emptyRight;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RelativeLayout ly;

  @NonNull
  public final TextView tv;

  private ItemShareIdPhoto6InchesBinding(@NonNull RelativeLayout rootView, @NonNull View choice,
      @NonNull View emptyLeft, @NonNull View emptyRight, @NonNull ImageView img,
      @NonNull RelativeLayout ly, @NonNull TextView tv) {
    this.rootView = rootView;
    this.choice = choice;
    this.emptyLeft = emptyLeft;
    this.emptyRight = emptyRight;
    this.img = img;
    this.ly = ly;
    this.tv = tv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareIdPhoto6InchesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareIdPhoto6InchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the call returns the new root rather than parent; attaching is
    // done afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_share_id_photo_6_inches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareIdPhoto6InchesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run choice, emptyLeft, emptyRight, img, ly, tv. For example, if img and tv are both
    // missing, id equals R.id.img when the block is left, so the exception names img and says
    // nothing of tv.
    missingId: {
      id = R.id.choice;
      View choice = ViewBindings.findChildViewById(rootView, id);
      if (choice == null) {
        break missingId;
      }

      id = R.id.emptyLeft;
      View emptyLeft = ViewBindings.findChildViewById(rootView, id);
      if (emptyLeft == null) {
        break missingId;
      }

      id = R.id.emptyRight;
      View emptyRight = ViewBindings.findChildViewById(rootView, id);
      if (emptyRight == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.ly;
      // The lookup's result is cast to the declared type on assignment, so a view with this id
      // that is not a RelativeLayout throws ClassCastException instead of breaking out.
      RelativeLayout ly = ViewBindings.findChildViewById(rootView, id);
      if (ly == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new ItemShareIdPhoto6InchesBinding((RelativeLayout) rootView, choice, emptyLeft,
          emptyRight, img, ly, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
