/*
 * Binds the activity_help_detail_web layout, holding a CommonActionBar, an X5WebView, an
 * ImageView, a TextView, a RelativeLayout and a NeumorphButton as final fields beside the root.
 * inflate builds the tree and defers to bind. bind fetches each child by id and stops with an
 * exception at the first one that is absent. Unlike the other fields, webPage is not looked up: it
 * is the root view itself, so the webPage field and getRoot return the same LinearLayout.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;
import com.lornera.common.views.web.X5WebView;

import soup.neumorphism.NeumorphButton;

public final class ActivityHelpDetailWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView errorimg;

  @NonNull
  public final RelativeLayout errorlayout;

  @NonNull
  public final TextView errortv;

  @NonNull
  public final CommonActionBar titleBar;

  /**
   * Refers to the same object as rootView; bind takes it from the root rather than from a lookup.
   */
  @NonNull
  public final LinearLayout webPage;

  @NonNull
  public final X5WebView webView;

  @NonNull
  public final NeumorphButton webreload;

  private ActivityHelpDetailWebBinding(@NonNull LinearLayout rootView, @NonNull ImageView errorimg,
      @NonNull RelativeLayout errorlayout, @NonNull TextView errortv,
      @NonNull CommonActionBar titleBar, @NonNull LinearLayout webPage,
      @NonNull X5WebView webView, @NonNull NeumorphButton webreload) {
    this.rootView = rootView;
    this.errorimg = errorimg;
    this.errorlayout = errorlayout;
    this.errortv = errortv;
    this.titleBar = titleBar;
    this.webPage = webPage;
    this.webView = webView;
    this.webreload = webreload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpDetailWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpDetailWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the root's layout attributes are resolved against it, while
    // attaching is left to the branch below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_help_detail_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpDetailWebBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out, and its resource name is reported.
    int id;
    missingId: {
      // Order decides the error message: with both errortv and webreload absent, the exception
      // names errortv and the later lookups never run.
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

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below the root, so a view that is the root
      // itself is taken by casting instead of a lookup, and it needs no null check.
      LinearLayout webPage = (LinearLayout) rootView;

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

      // The root is cast twice, once here for rootView and once above for webPage; both casts need
      // a LinearLayout root.
      return new ActivityHelpDetailWebBinding((LinearLayout) rootView, errorimg, errorlayout, errortv,
          titleBar, webPage, webView, webreload);
    }
    // For example, a missing web_view gives "Missing required view with ID:
    // com.lornera.app:id/web_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
