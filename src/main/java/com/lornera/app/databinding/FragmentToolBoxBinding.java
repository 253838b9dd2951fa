/*
 * Gives typed access to the views of the fragment_tool_box layout, whose root is a
 * CoordinatorLayout. Both inflate overloads end in bind, which looks up four required children by
 * ID and throws if any is absent, so a returned binding always holds non-null views. Each lookup
 * happens once, and later access is a plain field read.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lornera.app.R;

public final class FragmentToolBoxBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final HorizontalScrollView tabScrollView;

  private FragmentToolBoxBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView recyclerView,
      @NonNull TabLayout tabLayout, @NonNull HorizontalScrollView tabScrollView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.tabScrollView = tabScrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root rather than the parent; the
    // parent only supplies layout parameters, and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_tool_box, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolBoxBinding bind(@NonNull View rootView) {
    // The first required child that is missing leaves the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches the children of rootView and their descendants, and returns
      // null when none has the ID.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabScrollView;
      HorizontalScrollView tabScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tabScrollView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other root type throws
      // ClassCastException.
      return new FragmentToolBoxBinding((CoordinatorLayout) rootView, appBarLayout, recyclerView,
          tabLayout, tabScrollView);
    }
    // Reached only by a break, so id still holds the failed lookup; with tabLayout absent, the
    // message names the tabLayout resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
