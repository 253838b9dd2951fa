/*
 * Binds the activity_compile_pdf layout to typed fields along the same inflate-then-bind path:
 * inflate builds the view tree and bind collects its views. Only two children are looked up by id,
 * because the bg field is the root view itself, so bg and getRoot return the same RelativeLayout.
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
import com.lornera.common.views.components.CommonActionBar;

public final class ActivityCompilePdfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final RelativeLayout delegate;

  @NonNull
  public final CommonActionBar titleBar;

  private ActivityCompilePdfBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull RelativeLayout delegate, @NonNull CommonActionBar titleBar) {
    this.rootView = rootView;
    this.bg = bg;
    this.delegate = delegate;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompilePdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompilePdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself; the manual addView below means parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_compile_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompilePdfBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Not a lookup, since findChildViewById skips the root; the root is cast directly, so a root
      // that is not a RelativeLayout throws ClassCastException before any id is checked.
      RelativeLayout bg = (RelativeLayout) rootView;

      id = R.id.delegate;
      RelativeLayout delegate = ViewBindings.findChildViewById(rootView, id);
      if (delegate == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityCompilePdfBinding((RelativeLayout) rootView, bg, delegate, titleBar);
    }
    // At this point id holds whichever of delegate or title_bar was not found, checked in that
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
