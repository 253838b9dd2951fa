/*
 * Gives typed access to the general loading layout under a RelativeLayout root: an action button,
 * a description text, and separate empty, fail and loading images. inflate builds the tree and
 * passes it to bind. bind resolves the five children in order and exposes the root itself again as
 * rootLl.
 */
package com.lornera.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.common.R;

import soup.neumorphism.NeumorphButton;

public final class ViewGeneralLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NeumorphButton actionBtn;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final ImageView failIv;

  @NonNull
  public final ImageView loadingIv;

  /**
   * Always the same object as rootView, because bind assigns it from the root rather than
   * searching for it.
   */
  @NonNull
  public final RelativeLayout rootLl;

  private ViewGeneralLoadingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull NeumorphButton actionBtn, @NonNull TextView descTv, @NonNull ImageView emptyIv,
      @NonNull ImageView failIv, @NonNull ImageView loadingIv, @NonNull RelativeLayout rootLl) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.descTv = descTv;
    this.emptyIv = emptyIv;
    this.failIv = failIv;
    this.loadingIv = loadingIv;
    this.rootLl = rootLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGeneralLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root are not applied as params, so the caller must
    // attach the view and give it params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGeneralLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true, addView attaches the
    // view and needs a non-null parent, or it throws NullPointerException.
    View root = inflater.inflate(R.layout.view_general_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGeneralLoadingLayoutBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so the error after a break names the view that was missing.
    int id;
    missingId: {
      id = R.id.action_btn;
      NeumorphButton actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.empty_iv;
      ImageView emptyIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyIv == null) {
        break missingId;
      }

      id = R.id.fail_iv;
      ImageView failIv = ViewBindings.findChildViewById(rootView, id);
      if (failIv == null) {
        break missingId;
      }

      id = R.id.loading_iv;
      ImageView loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      // A child search would not match rootView, so the root is cast directly. A root that is not
      // a RelativeLayout throws ClassCastException.
      RelativeLayout rootLl = (RelativeLayout) rootView;

      return new ViewGeneralLoadingLayoutBinding((RelativeLayout) rootView, actionBtn, descTv,
          emptyIv, failIv, loadingIv, rootLl);
    }
    // The reported id is the first one missing in the order action_btn, desc_tv, empty_iv,
    // fail_iv, loading_iv. For example, if only fail_iv and loading_iv are absent, fail_iv is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
