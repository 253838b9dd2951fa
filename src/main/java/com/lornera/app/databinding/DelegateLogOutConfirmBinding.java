/*
 * Wraps the inflated delegate_log_out_confirm layout and exposes its two NeumorphButtons and three
 * containers as final fields. The FrameLayout root serves as both getRoot() and pageLogOut.
 * Callers either call inflate, which builds the view tree and then runs bind, or call bind on a
 * tree they already hold. bind looks up each child by id and throws on the first absent one, so a
 * returned instance always has every field set.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphButton;

public final class DelegateLogOutConfirmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NeumorphButton logOut;

  @NonNull
  public final NeumorphButton logOutNext;

  @NonNull
  public final FrameLayout pageLogOut;

  @NonNull
  public final LinearLayout pageOne;

  @NonNull
  public final LinearLayout pageTwo;

  /**
   * Reached only from bind, after every lookup has produced a non-null view.
   */
  private DelegateLogOutConfirmBinding(@NonNull FrameLayout rootView,
      @NonNull NeumorphButton logOut, @NonNull NeumorphButton logOutNext,
      @NonNull FrameLayout pageLogOut, @NonNull LinearLayout pageOne,
      @NonNull LinearLayout pageTwo) {
    this.rootView = rootView;
    this.logOut = logOut;
    this.logOutNext = logOutNext;
    this.pageLogOut = pageLogOut;
    this.pageOne = pageOne;
    this.pageTwo = pageTwo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegateLogOutConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateLogOutConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params, and attaching
    // is done by hand afterwards; when attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.delegate_log_out_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateLogOutConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Reaching the return inside the block means all four child lookups found a view; any break
    // falls through to the throw below.
    missingId: {
      id = R.id.log_out;
      NeumorphButton logOut = ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.log_out_next;
      NeumorphButton logOutNext = ViewBindings.findChildViewById(rootView, id);
      if (logOutNext == null) {
        break missingId;
      }

      // The root itself is pageLogOut, so it needs no lookup and cannot be missing; the cast
      // throws ClassCastException if the layout root is not a FrameLayout.
      FrameLayout pageLogOut = (FrameLayout) rootView;

      id = R.id.page_one;
      LinearLayout pageOne = ViewBindings.findChildViewById(rootView, id);
      if (pageOne == null) {
        break missingId;
      }

      id = R.id.page_two;
      LinearLayout pageTwo = ViewBindings.findChildViewById(rootView, id);
      if (pageTwo == null) {
        break missingId;
      }

      return new DelegateLogOutConfirmBinding((FrameLayout) rootView, logOut, logOutNext,
          pageLogOut, pageOne, pageTwo);
    }
    // Turns the numeric id into its full resource name, in the package:type/entry form, so the
    // message names the view. For example, a layout lacking page_two fails here with that name
    // after log_out, log_out_next and page_one were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
