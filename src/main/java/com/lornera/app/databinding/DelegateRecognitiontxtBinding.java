/*
 * Holds a layout whose root is a RelativeLayout. It exposes that root and one inner RelativeLayout
 * with id root, checking that the inner view exists when binding.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class DelegateRecognitiontxtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A separate view found under R.id.root inside the layout. It is different from the rootView
   * returned by getRoot.
   */
  @NonNull
  public final RelativeLayout root;

  private DelegateRecognitiontxtBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegateRecognitiontxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateRecognitiontxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so bind always receives the
    // layout's own root and not the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.delegate_recognitiontxt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateRecognitiontxtBinding bind(@NonNull View rootView) {
    int id = R.id.root;
    RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
    if (root == null) {
      // A missing inner view fails immediately with a NullPointerException that names the
      // resource.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the given view to be a RelativeLayout.
    return new DelegateRecognitiontxtBinding((RelativeLayout) rootView, root);
  }
}
