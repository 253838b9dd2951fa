/*
 * Binds a layout whose root is a LinearLayout holding two RecyclerViews, giving callers typed
 * access to both lists. inflate builds the view tree and hands its root to bind. bind looks up
 * each list by ID, then either returns a binding holding both or throws naming the first ID it
 * could not find.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ViewFormatOptionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDetail;

  @NonNull
  public final RecyclerView rvTitle;

  private ViewFormatOptionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDetail, @NonNull RecyclerView rvTitle) {
    this.rootView = rootView;
    this.rvDetail = rvDetail;
    this.rvTitle = rvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFormatOptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFormatOptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the layout's own root. The
    // parent, when given, only lends layout parameters until the addView below.
    View root = inflater.inflate(R.layout.view_format_option_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFormatOptionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // rv_detail is checked before rv_title, so if both are missing only rv_detail appears in the
    // exception message.
    missingId: {
      id = R.id.rv_detail;
      RecyclerView rvDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvDetail == null) {
        break missingId;
      }

      id = R.id.rv_title;
      RecyclerView rvTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ViewFormatOptionLayoutBinding((LinearLayout) rootView, rvDetail, rvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
