/*
 * Binds the item_minutes_of_meeting layout to typed view references. inflate builds the view tree
 * from the layout and hands its root to bind, which looks up eight child views by id and passes
 * them, with the root, to the private constructor. The holder keeps only final references, so it
 * reflects the tree as it was when bind ran. A missing child ends bind with a NullPointerException
 * naming the first absent id.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemMinutesOfMeetingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the layout's top view to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as rootView, because bind casts the root itself rather than searching for a
   * child with this id.
   */
  @NonNull
  public final LinearLayout body;

  @NonNull
  public final AppCompatImageView cb;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgSelectStatus;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view;

  private ItemMinutesOfMeetingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout body,
      @NonNull AppCompatImageView cb, @NonNull ImageView img, @NonNull ImageView imgSelectStatus,
      @NonNull ImageView imgStatus, @NonNull TextView tvData, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull View view) {
    this.rootView = rootView;
    this.body = body;
    this.cb = cb;
    this.img = img;
    this.imgSelectStatus = imgSelectStatus;
    this.imgStatus = imgStatus;
    this.tvData = tvData;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMinutesOfMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMinutesOfMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // while leaving attachment to the explicit addView below; when attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_minutes_of_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMinutesOfMeetingBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found; for
    // example, if tv_data is absent after cb, img and both status images were found, id is
    // R.id.tv_data and tv_time, tv_title and view are never looked up.
    missingId: {
      // A root that is not a LinearLayout fails here with ClassCastException before any id lookup
      // runs.
      LinearLayout body = (LinearLayout) rootView;
      id = R.id.cb;
      AppCompatImageView cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_select_status;
      ImageView imgSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectStatus == null) {
        break missingId;
      }

      id = R.id.img_status;
      ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all eight lookups return non-null views.
      return new ItemMinutesOfMeetingBinding((LinearLayout) rootView, body, cb, img,
          imgSelectStatus, imgStatus, tvData, tvTime, tvTitle, view);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
