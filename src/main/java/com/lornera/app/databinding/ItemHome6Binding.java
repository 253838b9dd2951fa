/*
 * Binds the item_home6 layout, rooted at a LinearLayout, to nine typed child views, including a
 * TagTextView and a RoundImageView. The inflate overloads inflate the layout and pass its root to
 * bind. bind checks the IDs in the order body, cb, icon, justDes, pageNumLy, pagenumber, tagview,
 * time, title, and builds the holder only once all nine are found. The first missing child stops
 * the search and is reported by resource name in a NullPointerException.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.TagTextView;
import com.galvarix.widget.RoundImageView;

public final class ItemHome6Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final AppCompatImageView cb;

  @NonNull
  public final RoundImageView icon;

  @NonNull
  public final TextView justDes;

  @NonNull
  public final LinearLayout pageNumLy;

  @NonNull
  public final TextView pagenumber;

  @NonNull
  public final TagTextView tagview;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so every instance comes from bind with all nine references
   * non-null.
   */
  private ItemHome6Binding(@NonNull LinearLayout rootView, @NonNull RelativeLayout body,
      @NonNull AppCompatImageView cb, @NonNull RoundImageView icon, @NonNull TextView justDes,
      @NonNull LinearLayout pageNumLy, @NonNull TextView pagenumber, @NonNull TagTextView tagview,
      @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.cb = cb;
    this.icon = icon;
    this.justDes = justDes;
    this.pageNumLy = pageNumLy;
    this.pagenumber = pagenumber;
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
  public static ItemHome6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHome6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters, and addView then
    // attaches the view. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_home6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHome6Binding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be reported by name.
    int id;
    // A break leaves id on the view that was not found. For example, if body, cb and icon exist
    // but justDes does not, the message names justDes and the five IDs after it are never
    // searched.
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
      // The generic lookup result is cast on assignment, so a view with this ID that is not a
      // RoundImageView throws ClassCastException.
      RoundImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.justDes;
      TextView justDes = ViewBindings.findChildViewById(rootView, id);
      if (justDes == null) {
        break missingId;
      }

      id = R.id.pageNumLy;
      LinearLayout pageNumLy = ViewBindings.findChildViewById(rootView, id);
      if (pageNumLy == null) {
        break missingId;
      }

      id = R.id.pagenumber;
      TextView pagenumber = ViewBindings.findChildViewById(rootView, id);
      if (pagenumber == null) {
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

      // The root is cast, so a root that is not a LinearLayout throws ClassCastException even when
      // all nine children were found.
      return new ItemHome6Binding((LinearLayout) rootView, body, cb, icon, justDes, pageNumLy,
          pagenumber, tagview, time, title);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
