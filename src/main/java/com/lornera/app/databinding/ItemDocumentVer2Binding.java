/*
 * Wraps the views of the item_document_ver2 layout: inflate builds the layout and hands its root
 * to bind, which looks up eight required children by id and keeps them, with the root
 * LinearLayout, in final fields. A layout lacking any of those ids makes bind throw rather than
 * return a partly filled binding.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.TagTextView;
import com.galvarix.widget.RoundImageView;

public final class ItemDocumentVer2Binding implements ViewBinding {
  /**
   * Private so the root is read through getRoot, whose return type narrows ViewBinding's View to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final AppCompatImageView cb;

  @NonNull
  public final RoundImageView icon;

  @NonNull
  public final TextView pagenumber;

  @NonNull
  public final ImageView syncState;

  @NonNull
  public final TagTextView tagview;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after it has checked every argument for null.
   */
  private ItemDocumentVer2Binding(@NonNull LinearLayout rootView, @NonNull RelativeLayout body,
      @NonNull AppCompatImageView cb, @NonNull RoundImageView icon, @NonNull TextView pagenumber,
      @NonNull ImageView syncState, @NonNull TagTextView tagview, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.cb = cb;
    this.icon = icon;
    this.pagenumber = pagenumber;
    this.syncState = syncState;
    this.tagview = tagview;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentVer2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentVer2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params; attachToRoot
    // stays false so the call returns the layout's own root rather than the parent, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.item_document_ver2, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentVer2Binding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.cb;
      AppCompatImageView cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.icon;
      RoundImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.pagenumber;
      TextView pagenumber = ViewBindings.findChildViewById(rootView, id);
      if (pagenumber == null) {
        break missingId;
      }

      id = R.id.syncState;
      ImageView syncState = ViewBindings.findChildViewById(rootView, id);
      if (syncState == null) {
        break missingId;
      }

      id = R.id.tagview;
      TagTextView tagview = ViewBindings.findChildViewById(rootView, id);
      if (tagview == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException even when
      // all eight children exist.
      return new ItemDocumentVer2Binding((LinearLayout) rootView, body, cb, icon, pagenumber,
          syncState, tagview, time, title);
    }
    // id still holds the id that failed, because checks run in field order and stop at the first
    // gap: if time and title are both absent, the message names time. getResourceName gives it in
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
