/*
 * Wraps the delegate_loading layout, whose root is a LinearLayout containing a PageLoadingLayout
 * with id loading_layout. It gives typed access to both views once they are inflated or bound.
 */
package com.lornera.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.common.R;
import com.lornera.common.loading.PageLoadingLayout;

public final class DelegateLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PageLoadingLayout loadingLayout;

  /**
   * Private, so instances come only from bind, which first checks that the child exists.
   */
  private DelegateLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull PageLoadingLayout loadingLayout) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegateLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false so the parent only supplies layout parameters, then adds the
   * view itself when asked. parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static DelegateLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.delegate_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up loading_layout under rootView. If it is missing, the block is left with id still
   * holding that id, and its resource name goes into the NullPointerException message. rootView
   * must be a LinearLayout or the cast fails.
   */
  @NonNull
  public static DelegateLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.loading_layout;
      PageLoadingLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      return new DelegateLoadingBinding((LinearLayout) rootView, loadingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
