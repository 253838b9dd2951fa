/*
 * Binds the seven child views of R.layout.activity_search to typed fields of one immutable object
 * whose root is a LinearLayout. The inflate overloads create the tree and pass it to bind, the
 * only path to the private constructor, so an instance exists only after every lookup has
 * succeeded. A missing id makes bind throw a NullPointerException naming the first id that failed,
 * in lookup order from empty_body to title_bar.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphButton;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot hands back this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout emptyBody;

  @NonNull
  public final ImageView fangdajing;

  @NonNull
  public final NeumorphButton searchCancel;

  @NonNull
  public final ImageView searchCross;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final RecyclerView searchResult;

  @NonNull
  public final RelativeLayout titleBar;

  private ActivitySearchBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout emptyBody, @NonNull ImageView fangdajing,
      @NonNull NeumorphButton searchCancel, @NonNull ImageView searchCross,
      @NonNull EditText searchEdit, @NonNull RecyclerView searchResult,
      @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.emptyBody = emptyBody;
    this.fangdajing = fangdajing;
    this.searchCancel = searchCancel;
    this.searchCross = searchCross;
    this.searchEdit = searchEdit;
    this.searchResult = searchResult;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false lets LayoutInflater derive the root's layout
    // params from the parent and still return the inflated root. Attaching is then done by
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the code after the labeled block knows which lookup
    // failed.
    int id;
    missingId: {
      id = R.id.empty_body;
      // Null here means empty_body was not found under rootView; the break skips every later
      // lookup.
      RelativeLayout emptyBody = ViewBindings.findChildViewById(rootView, id);
      if (emptyBody == null) {
        break missingId;
      }

      id = R.id.fangdajing;
      ImageView fangdajing = ViewBindings.findChildViewById(rootView, id);
      if (fangdajing == null) {
        break missingId;
      }

      id = R.id.search_cancel;
      NeumorphButton searchCancel = ViewBindings.findChildViewById(rootView, id);
      if (searchCancel == null) {
        break missingId;
      }

      id = R.id.search_cross;
      ImageView searchCross = ViewBindings.findChildViewById(rootView, id);
      if (searchCross == null) {
        break missingId;
      }

      id = R.id.search_edit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_result;
      RecyclerView searchResult = ViewBindings.findChildViewById(rootView, id);
      if (searchResult == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout, even when all seven
      // children are present.
      return new ActivitySearchBinding((LinearLayout) rootView, emptyBody, fangdajing, searchCancel,
          searchCross, searchEdit, searchResult, titleBar);
    }
    // getResourceName expands the int id to its "package:type/entry" name; if search_edit were
    // missing, the message would end in "id/search_edit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
