/*
 * Binds the activity_pay_h5_dialog layout, which nests a rounded web page container, a web view
 * and an error panel with a reload button inside a FrameLayout root. Both inflate overloads hand
 * the new tree to bind. bind fetches each child by id and constructs the binding only when all six
 * lookups succeed. A missing view aborts with a NullPointerException naming it. The flContent
 * field is the root itself rather than a child.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.CornerConstraintLayout;
import com.lornera.common.views.web.X5WebView;

import soup.neumorphism.NeumorphButton;

/**
 * View Binding class for activity_pay_h5_dialog.xml.
 */
public final class ActivityPayH5DialogBinding implements ViewBinding {
  /**
   * The FrameLayout root. getRoot returns it, and bind also passes it in as flContent.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView errorimg;

  @NonNull
  public final RelativeLayout errorlayout;

  @NonNull
  public final TextView errortv;

  /**
   * Set by bind to the root view itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final CornerConstraintLayout webPage;

  @NonNull
  public final X5WebView webView;

  @NonNull
  public final NeumorphButton webreload;

  private ActivityPayH5DialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView errorimg,
      @NonNull RelativeLayout errorlayout, @NonNull TextView errortv,
      @NonNull FrameLayout flContent, @NonNull CornerConstraintLayout webPage,
      @NonNull X5WebView webView, @NonNull NeumorphButton webreload) {
    this.rootView = rootView;
    this.errorimg = errorimg;
    this.errorlayout = errorlayout;
    this.errortv = errortv;
    this.flContent = flContent;
    this.webPage = webPage;
    this.webView = webView;
    this.webreload = webreload;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayH5DialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayH5DialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only shapes the layout params. A true
    // attachToParent then adds the view explicitly and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_pay_h5_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts the root to FrameLayout twice, so a root of any other type fails with ClassCastException
   * even when every child is found.
   */
  @NonNull
  public static ActivityPayH5DialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      id = R.id.errorimg;
      ImageView errorimg = ViewBindings.findChildViewById(rootView, id);
      if (errorimg == null) {
        break missingId;
      }

      id = R.id.errorlayout;
      RelativeLayout errorlayout = ViewBindings.findChildViewById(rootView, id);
      if (errorlayout == null) {
        break missingId;
      }

      id = R.id.errortv;
      TextView errortv = ViewBindings.findChildViewById(rootView, id);
      if (errortv == null) {
        break missingId;
      }

      // Uses the root directly, because findChildViewById only looks at descendants. No id is
      // recorded for this step since it cannot fail.
      FrameLayout flContent = (FrameLayout) rootView;

      id = R.id.web_page;
      // web_page is a descendant here, unlike the payment-page layout whose container is the root.
      // It is therefore looked up and checked like the other children.
      CornerConstraintLayout webPage = ViewBindings.findChildViewById(rootView, id);
      if (webPage == null) {
        break missingId;
      }

      id = R.id.web_view;
      X5WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webreload;
      NeumorphButton webreload = ViewBindings.findChildViewById(rootView, id);
      if (webreload == null) {
        break missingId;
      }

      // The root is passed both as rootView and as flContent.
      return new ActivityPayH5DialogBinding((FrameLayout) rootView, errorimg, errorlayout, errortv,
          flContent, webPage, webView, webreload);
    }
    // If web_page is missing, for instance, the three error-panel views are found and id holds
    // R.id.web_page when the block is left. Its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
