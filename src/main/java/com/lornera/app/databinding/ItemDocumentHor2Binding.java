/*
 * Keeps direct, non-null references to the nine named child views of the item_document_hor2 layout
 * plus its LinearLayout root. Both inflate overloads lead into bind, and bind is the only path to
 * the private constructor, so an instance exists only when every listed id has been found. Lookups
 * run in declaration order and stop at the first miss.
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

public final class ItemDocumentHor2Binding implements ViewBinding {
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
  public final ImageView pagenumberimg;

  @NonNull
  public final ImageView syncState;

  @NonNull
  public final TagTextView tagview;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemDocumentHor2Binding(@NonNull LinearLayout rootView, @NonNull RelativeLayout body,
      @NonNull AppCompatImageView cb, @NonNull RoundImageView icon,
      @NonNull TextView pagenumber, @NonNull ImageView pagenumberimg,
      @NonNull ImageView syncState, @NonNull TagTextView tagview, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.cb = cb;
    this.icon = icon;
    this.pagenumber = pagenumber;
    this.pagenumberimg = pagenumberimg;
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
  public static ItemDocumentHor2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentHor2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_document_hor2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentHor2Binding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up; when a lookup fails, the labeled block is left with
    // this still holding the failing id, which the code after the block reports.
    int id;
    // Each break jumps past the return to the error code below, so reaching the constructor call
    // proves all nine lookups succeeded. Example: if body and cb are found but icon is absent, id
    // stays R.id.icon and the exception names that entry.
    missingId: {
      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.cb;
      // findChildViewById searches the descendants of rootView, not rootView itself, and its
      // generic result is cast on assignment, so a view with this id but of another class fails
      // with ClassCastException rather than returning null.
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

      id = R.id.pagenumberimg;
      ImageView pagenumberimg = ViewBindings.findChildViewById(rootView, id);
      if (pagenumberimg == null) {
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

      // The cast requires the layout's top-level element to be a LinearLayout; any other root type
      // raises ClassCastException here, after all the lookups have passed.
      return new ItemDocumentHor2Binding((LinearLayout) rootView, body, cb, icon, pagenumber,
          pagenumberimg, syncState, tagview, time, title);
    }
    // getResourceName turns the integer id into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
