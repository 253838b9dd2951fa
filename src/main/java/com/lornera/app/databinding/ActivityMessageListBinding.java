/*
 * Gives typed access to the four required children of the activity_message_list layout: a spacer
 * frame, a BGARefreshLayout, the RecyclerView that holds the messages, and the title bar. inflate
 * builds the layout and passes its root to bind. bind looks up each child in order and throws,
 * naming the first ID it cannot find. Instances are immutable and can only come from bind.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;
import com.lornera.common.views.refreshLayout.BGARefreshLayout;

public final class ActivityMessageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout llSpace;

  @NonNull
  public final BGARefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMessage;

  @NonNull
  public final CommonActionBar titleBar;

  /**
   * Private, so every instance has passed the checks in bind and no field is null.
   */
  private ActivityMessageListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout llSpace, @NonNull BGARefreshLayout refreshLayout,
      @NonNull RecyclerView rvMessage, @NonNull CommonActionBar titleBar) {
    this.rootView = rootView;
    this.llSpace = llSpace;
    this.refreshLayout = refreshLayout;
    this.rvMessage = rvMessage;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so that inflate returns the layout root itself. The optional
    // addView happens afterwards, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageListBinding bind(@NonNull View rootView) {
    int id;
    // A break from any failed lookup jumps past the return to the error path; id then still holds
    // the ID that failed.
    missingId: {
      id = R.id.ll_space;
      FrameLayout llSpace = ViewBindings.findChildViewById(rootView, id);
      if (llSpace == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      BGARefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_message;
      // A view with this ID that is not a RecyclerView also yields null here and is reported as
      // missing.
      RecyclerView rvMessage = ViewBindings.findChildViewById(rootView, id);
      if (rvMessage == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityMessageListBinding((LinearLayout) rootView, llSpace, refreshLayout,
          rvMessage, titleBar);
    }
    // Reports the readable resource name instead of the raw integer, for example the entry name
    // rv_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
