/*
 * Wraps the fragment_media_selection layout, whose only bound child is a DragSelectRecycleView.
 * bind checks that single id and throws with its resource name if it is absent, so it needs no
 * labelled block. Both inflate overloads end in bind.
 */
package com.lornera.matisse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.common.views.DragSelectRv.DragSelectRecycleView;
import com.lornera.matisse.R;

public final class FragmentMediaSelectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DragSelectRecycleView recyclerview;

  private FragmentMediaSelectionBinding(@NonNull FrameLayout rootView,
      @NonNull DragSelectRecycleView recyclerview) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent; the root held by the binding is the inflated
    // FrameLayout in both cases.
    View root = inflater.inflate(R.layout.fragment_media_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaSelectionBinding bind(@NonNull View rootView) {
    int id = R.id.recyclerview;
    DragSelectRecycleView recyclerview = ViewBindings.findChildViewById(rootView, id);
    if (recyclerview == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    // Casting to FrameLayout throws ClassCastException if rootView is some other type, even when
    // the recycler view was found.
    return new FragmentMediaSelectionBinding((FrameLayout) rootView, recyclerview);
  }
}
