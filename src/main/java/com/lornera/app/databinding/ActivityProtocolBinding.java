/*
 * Holds typed references for the activity_protocol layout: the web view, the webreload button, the
 * errorimg, errortv and errorlayout views, and the title bar. All of these sit under a
 * LinearLayout root that is also exposed as webPage. inflate builds the tree and passes its root
 * to bind, which looks up six children by id in a set order. The object is built only when all six
 * are found, and a missing child ends the call with a NullPointerException that names its id.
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

public final class ActivityProtocolBinding implements ViewBinding {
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

  @NonNull
  public final LinearLayout webPage;

  @NonNull
  public final X5WebView webView;

  @NonNull
  public final NeumorphButton webreload;

  private ActivityProtocolBinding(@NonNull LinearLayout rootView, @NonNull ImageView errorimg,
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
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind receives the layout root rather than the parent because attaching is done by hand after
    // inflation. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProtocolBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // The lookup order decides which id is named when several are missing: errorimg is checked
    // first and webreload last.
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

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // webPage is the root itself, taken between the title_bar and web_view lookups without any
      // id check. If the root is not a LinearLayout, this cast throws ClassCastException and the
      // missing-id message is skipped.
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

      // rootView is passed as both the root and webPage, so the two refer to one object.
      return new ActivityProtocolBinding((LinearLayout) rootView, errorimg, errorlayout, errortv,
          titleBar, webPage, webView, webreload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing view, for example
    // "com.lornera.app:id/web_view".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
