/*
 * Abstract data binding base for the activity_about layout that exposes twelve of its views as
 * final fields. The static inflate and bind overloads all go through ViewDataBinding, falling back
 * to DataBindingUtil's default component when none is given. The concrete subclass registered for
 * R.layout.activity_about supplies the views through this constructor.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

import soup.neumorphism.NeumorphButton;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAbout;

  @NonNull
  public final NeumorphButton btnCheckForUpdate;

  @NonNull
  public final NeumorphButton btnCheckForUpdateUnclick;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final TextView btnThirdPartyNotices;

  @NonNull
  public final TextView btnUser;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View listDivider;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressLy;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView txtVersionName;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks and is passed straight
   * to ViewDataBinding; the views arrive in field order and are stored without checks.
   */
  public ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAbout, NeumorphButton btnCheckForUpdate, NeumorphButton btnCheckForUpdateUnclick,
      TextView btnPrivacy, TextView btnThirdPartyNotices, TextView btnUser, ImageView icon,
      View listDivider, ProgressBar progressBar, RelativeLayout progressLy, CommonActionBar titleBar,
      TextView txtVersionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAbout = btnAbout;
    this.btnCheckForUpdate = btnCheckForUpdate;
    this.btnCheckForUpdateUnclick = btnCheckForUpdateUnclick;
    this.btnPrivacy = btnPrivacy;
    this.btnThirdPartyNotices = btnThirdPartyNotices;
    this.btnUser = btnUser;
    this.icon = icon;
    this.listDivider = listDivider;
    this.progressBar = progressBar;
    this.progressLy = progressLy;
    this.titleBar = titleBar;
    this.txtVersionName = txtVersionName;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default component, which is null unless
    // DataBindingUtil.setDefaultComponent has been called.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false: the view is not attached and its root layout params are not resolved
    // against a parent.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same as the three-argument overload but with an explicit component, which may be null.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  /**
   * Binds a view already inflated from activity_about, using the default component.
   */
  public static ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the binding registered for R.layout.activity_about to extend this class, as
    // ActivityAboutBindingImpl does.
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
