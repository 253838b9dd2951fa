/*
 * Holds typed references to the views of the activity_active layout, whose root FrameLayout also
 * serves as the flContent field. inflate builds the tree and passes it to bind. bind casts the
 * root, then looks up the close icon, the corner layout and the X5WebView by id, and throws a
 * NullPointerException naming the first one missing.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.CornerConstraintLayout;
import com.lornera.common.views.web.X5WebView;

public final class ActivityActiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final CornerConstraintLayout webPage;

  @NonNull
  public final X5WebView webView;

  private ActivityActiveBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContent,
      @NonNull ImageView ivClose, @NonNull CornerConstraintLayout webPage,
      @NonNull X5WebView webView) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivClose = ivClose;
    this.webPage = webPage;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root by hand, so a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActiveBinding bind(@NonNull View rootView) {
    // The root is cast up front and reused as flContent, so a root of another class fails here
    // with a ClassCastException before any id is checked.
    FrameLayout fl_content = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.web_page;
      CornerConstraintLayout webPage = (CornerConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (webPage == null) {
        break missingId;
      }

      id = R.id.web_view;
      X5WebView webView = (X5WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // fl_content is passed twice, once as the private root and once as the public flContent, so
      // both refer to the same object.
      return new ActivityActiveBinding(fl_content, fl_content, ivClose, webPage, webView);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
