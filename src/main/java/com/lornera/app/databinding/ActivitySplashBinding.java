/*
 * Wraps the splash screen layout: an ad container, a permission purpose view, a title, and a
 * progress area made of a text, a layout and a custom progress bar. The inflate overloads build
 * R.layout.activity_splash and delegate to bind. bind resolves the six required children by id and
 * either returns a fully populated instance or throws a NullPointerException naming the first id
 * it could not find. Fields are final, so the binding keeps pointing at the same views for its
 * whole life.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.CustomProgressBar;
import com.lornera.common.views.components.CommonPermissionPurpose;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the supplied view to ConstraintLayout, so that view must be a
   * ConstraintLayout or the cast fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final CommonPermissionPurpose permissionPurpose;

  @NonNull
  public final TextView progress;

  @NonNull
  public final RelativeLayout progressLy;

  @NonNull
  public final CustomProgressBar progressbar;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is its only caller and passes it views already checked for null.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer,
      @NonNull CommonPermissionPurpose permissionPurpose, @NonNull TextView progress,
      @NonNull RelativeLayout progressLy, @NonNull CustomProgressBar progressbar,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.permissionPurpose = permissionPurpose;
    this.progress = progress;
    this.progressLy = progressLy;
    this.progressbar = progressbar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout parameters; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // Every step assigns id before its lookup, so a break leaves id on the view that failed. With
    // progress and title both absent, progress is checked first and is the one reported.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.permission_purpose;
      CommonPermissionPurpose permissionPurpose = (CommonPermissionPurpose) ViewBindings.findChildViewById(rootView, id);
      if (permissionPurpose == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressLy;
      RelativeLayout progressLy = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressLy == null) {
        break missingId;
      }

      id = R.id.progressbar;
      CustomProgressBar progressbar = (CustomProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout; otherwise all six
      // children passed here are non-null.
      return new ActivitySplashBinding((ConstraintLayout) rootView, adContainer, permissionPurpose,
          progress, progressLy, progressbar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
