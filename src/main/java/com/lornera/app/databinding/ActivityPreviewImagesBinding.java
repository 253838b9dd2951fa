/*
 * Binds the activity_preview_images layout and looks up the pager and title bar beneath the root.
 * The root is a ClickControlRelativeLayout exposed both through getRoot() and as bg. bind returns
 * only when both lookups succeed; otherwise it throws with the missing view's resource name.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.clickControlLy.ClickControlRelativeLayout;
import com.lornera.common.views.components.CommonActionBar;
import com.lornera.matisse.internal.ui.widget.PreviewViewPager;

public final class ActivityPreviewImagesBinding implements ViewBinding {
  @NonNull
  private final ClickControlRelativeLayout rootView;

  @NonNull
  public final ClickControlRelativeLayout bg;

  @NonNull
  public final PreviewViewPager pager;

  @NonNull
  public final CommonActionBar titleBar;

  private ActivityPreviewImagesBinding(@NonNull ClickControlRelativeLayout rootView,
      @NonNull ClickControlRelativeLayout bg, @NonNull PreviewViewPager pager,
      @NonNull CommonActionBar titleBar) {
    this.rootView = rootView;
    this.bg = bg;
    this.pager = pager;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ClickControlRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation and attaching are separate steps so bind always gets the layout root rather than
    // the parent. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_preview_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewImagesBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Taking bg from the root needs no id, so a root of another type fails here with
      // ClassCastException before any lookup. id is first assigned just below, and every break
      // follows an assignment.
      ClickControlRelativeLayout bg = (ClickControlRelativeLayout) rootView;

      id = R.id.pager;
      PreviewViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // title_bar is checked after pager, so if both are missing, the pager id is the one
      // reported.
      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityPreviewImagesBinding((ClickControlRelativeLayout) rootView, bg, pager,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
