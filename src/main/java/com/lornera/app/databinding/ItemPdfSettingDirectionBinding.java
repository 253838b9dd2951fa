/*
 * Binds the item_pdf_setting_direction layout to eight child views: three name text views, three
 * orientation RelativeLayouts, a LinearLayout orientationBody and the orientationTitle text view.
 * inflate builds the tree from the layout and delegates to bind, which checks each id in field
 * order and either returns a holder of final references or throws a NullPointerException naming
 * the first missing one. getRoot returns the top RelativeLayout, which is not repeated as a field.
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

public final class ItemPdfSettingDirectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView name1;

  @NonNull
  public final TextView name2;

  @NonNull
  public final TextView name3;

  @NonNull
  public final RelativeLayout orientation1;

  @NonNull
  public final RelativeLayout orientation2;

  @NonNull
  public final RelativeLayout orientation3;

  @NonNull
  public final LinearLayout orientationBody;

  @NonNull
  public final TextView orientationTitle;

  private ItemPdfSettingDirectionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView name1, @NonNull TextView name2, @NonNull TextView name3,
      @NonNull RelativeLayout orientation1, @NonNull RelativeLayout orientation2,
      @NonNull RelativeLayout orientation3, @NonNull LinearLayout orientationBody,
      @NonNull TextView orientationTitle) {
    this.rootView = rootView;
    this.name1 = name1;
    this.name2 = name2;
    this.name3 = name3;
    this.orientation1 = orientation1;
    this.orientation2 = orientation2;
    this.orientation3 = orientation3;
    this.orientationBody = orientationBody;
    this.orientationTitle = orientationTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPdfSettingDirectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and lacks layout params from a container;
    // callers add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPdfSettingDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false and then calling addView keeps attaching explicit, while the
    // parent still shapes the root's layout params during inflation.
    View root = inflater.inflate(R.layout.item_pdf_setting_direction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPdfSettingDirectionBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // The lookup order is name1, name2, name3, orientation1, orientation2, orientation3,
    // orientation_body, orientation_title; for example, if orientation2 were missing, id would be
    // R.id.orientation2 at the break and the three later lookups would not run.
    missingId: {
      id = R.id.name1;
      TextView name1 = ViewBindings.findChildViewById(rootView, id);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.name2;
      TextView name2 = ViewBindings.findChildViewById(rootView, id);
      if (name2 == null) {
        break missingId;
      }

      id = R.id.name3;
      TextView name3 = ViewBindings.findChildViewById(rootView, id);
      if (name3 == null) {
        break missingId;
      }

      id = R.id.orientation1;
      // Each assignment casts the found view to its declared type, so a view of another class
      // under this id throws ClassCastException rather than the missing-view NullPointerException.
      RelativeLayout orientation1 = ViewBindings.findChildViewById(rootView, id);
      if (orientation1 == null) {
        break missingId;
      }

      id = R.id.orientation2;
      RelativeLayout orientation2 = ViewBindings.findChildViewById(rootView, id);
      if (orientation2 == null) {
        break missingId;
      }

      id = R.id.orientation3;
      RelativeLayout orientation3 = ViewBindings.findChildViewById(rootView, id);
      if (orientation3 == null) {
        break missingId;
      }

      id = R.id.orientation_body;
      LinearLayout orientationBody = ViewBindings.findChildViewById(rootView, id);
      if (orientationBody == null) {
        break missingId;
      }

      id = R.id.orientation_title;
      TextView orientationTitle = ViewBindings.findChildViewById(rootView, id);
      if (orientationTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a wrong root type surfaces only once
      // every child has been found.
      return new ItemPdfSettingDirectionBinding((RelativeLayout) rootView, name1, name2, name3,
          orientation1, orientation2, orientation3, orientationBody, orientationTitle);
    }
    // getResourceName maps the id left by the break to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
