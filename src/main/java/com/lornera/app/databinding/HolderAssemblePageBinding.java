/*
 * Gives typed access to the views of the holder_assemble_page layout, a ConstraintLayout root
 * holding an AssemblePageView and a TextView. Inflating routes through bind, which resolves the
 * two children by ID in order and throws naming the first one missing; the constructor only stores
 * what bind found.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.assembleimages.customview.AssemblePageView;

public final class HolderAssemblePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AssemblePageView pageView;

  @NonNull
  public final TextView tvPageIndex;

  private HolderAssemblePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AssemblePageView pageView, @NonNull TextView tvPageIndex) {
    this.rootView = rootView;
    this.pageView = pageView;
    this.tvPageIndex = tvPageIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderAssemblePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no container layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderAssemblePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root, which bind needs; attaching is
    // done separately when asked.
    View root = inflater.inflate(R.layout.holder_assemble_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderAssemblePageBinding bind(@NonNull View rootView) {
    // The first required child that is missing leaves the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.pageView;
      // pageView is checked before tvPageIndex, so if both are absent the exception names
      // pageView.
      AssemblePageView pageView = ViewBindings.findChildViewById(rootView, id);
      if (pageView == null) {
        break missingId;
      }

      id = R.id.tvPageIndex;
      TextView tvPageIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvPageIndex == null) {
        break missingId;
      }

      // Casting assumes a ConstraintLayout root; another root type throws ClassCastException.
      return new HolderAssemblePageBinding((ConstraintLayout) rootView, pageView, tvPageIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
