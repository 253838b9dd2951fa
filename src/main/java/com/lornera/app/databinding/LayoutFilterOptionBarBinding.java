/*
 * Holds the filter bar's list and its apply-to-all row behind a LinearLayout root. The inflate
 * methods build the tree and pass it to bind. bind requires both children and throws with the
 * missing id's name if either is absent.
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

/**
 * View binding for R.layout.layout_filter_option_bar, the filter bar of the edit screens: the
 * filter list and the apply-to-all row.
 */
public final class LayoutFilterOptionBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout applyToAllLayout;

  @NonNull
  public final RecyclerView rvFilter;

  /**
   * Private; reached only from bind once both children are known to exist.
   */
  private LayoutFilterOptionBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout applyToAllLayout, @NonNull RecyclerView rvFilter) {
    this.rootView = rootView;
    this.applyToAllLayout = applyToAllLayout;
    this.rvFilter = rvFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterOptionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root is returned unattached and its layout_* attributes are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFilterOptionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_filter_option_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFilterOptionBarBinding bind(@NonNull View rootView) {
    int id;
    // apply_to_all_layout is checked first, so when both views are missing the message names it
    // rather than rv_filter.
    missingId: {
      id = R.id.apply_to_all_layout;
      LinearLayout applyToAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyToAllLayout == null) {
        break missingId;
      }

      id = R.id.rv_filter;
      RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutFilterOptionBarBinding((LinearLayout) rootView, applyToAllLayout, rvFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
