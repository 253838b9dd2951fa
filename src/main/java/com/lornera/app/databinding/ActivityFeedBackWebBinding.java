/*
 * Declares the typed data binding for the activity_feed_back_web layout and exposes its one bridge
 * web view as a field. Every inflate overload ends in inflateInternal with that layout id, and
 * every bind overload ends in the library's bind with that id. The overloads that take no
 * component argument pass DataBindingUtil.getDefaultComponent() instead.
 * ActivityFeedBackWebBindingImpl does the actual view mapping.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lornera.app.R;

public abstract class ActivityFeedBackWebBinding extends ViewDataBinding {
  @NonNull
  public final BridgeWebView mBridgeWebView;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track; the Impl subclass
   * passes 0.
   */
  public ActivityFeedBackWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BridgeWebView mBridgeWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mBridgeWebView = mBridgeWebView;
  }

  @NonNull
  public static ActivityFeedBackWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFeedBackWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFeedBackWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFeedBackWebBinding>inflateInternal(inflater, R.layout.activity_feed_back_web, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityFeedBackWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFeedBackWebBinding>inflateInternal(inflater, R.layout.activity_feed_back_web, null, false, component);
  }

  public static ActivityFeedBackWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFeedBackWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class from the layout id, so the cast holds only when the view
    // was inflated from activity_feed_back_web.
    return (ActivityFeedBackWebBinding)bind(component, view, R.layout.activity_feed_back_web);
  }
}
