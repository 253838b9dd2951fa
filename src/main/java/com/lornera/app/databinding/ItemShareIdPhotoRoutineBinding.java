/*
 * Binds the six required views of the item_share_id_photo_routine layout. inflate builds the tree
 * and sends its root through bind, which finds each child by id in turn and stores them, together
 * with the root, in final public fields. No binding is returned unless all six are found; the
 * first absent one makes bind throw with that view's resource name.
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

public final class ItemShareIdPhotoRoutineBinding implements ViewBinding {
  /**
   * getRoot hands back this view; bind casts its argument to RelativeLayout, so that must be the
   * layout's top element.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View choice;

  @NonNull
  public final View emptyLeft;

  /**
   * Declared only as View, so any widget type with this id satisfies the lookup.
   */
  @NonNull
  public final View emptyRight;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RelativeLayout ly;

  @NonNull
  public final TextView tv;

  private ItemShareIdPhotoRoutineBinding(@NonNull RelativeLayout rootView, @NonNull View choice,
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
  public static ItemShareIdPhotoRoutineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareIdPhotoRoutineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root, which bind
    // needs; the parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.item_share_id_photo_routine, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareIdPhotoRoutineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order choice, emptyLeft, emptyRight, img, ly, tv decides which id is reported: with only
    // ly and tv missing, id holds R.id.ly when the break runs.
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
      RelativeLayout ly = ViewBindings.findChildViewById(rootView, id);
      if (ly == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new ItemShareIdPhotoRoutineBinding((RelativeLayout) rootView, choice, emptyLeft,
          emptyRight, img, ly, tv);
    }
    // The numeric id is turned into its resource name so the message identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
