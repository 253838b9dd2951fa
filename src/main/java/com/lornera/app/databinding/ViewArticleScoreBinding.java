/*
 * Wraps the view_article_score layout in typed, non-null references to its children. inflate
 * builds the tree without attaching it, adds it to the parent only when asked, and hands the root
 * to bind. bind resolves each required child by ID and throws a NullPointerException naming the
 * first one it cannot find. The root itself fills both rootView and clContent, so those two fields
 * refer to the same ConstraintLayout.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lornera.app.R;

import soup.neumorphism.NeumorphButton;

public final class ViewArticleScoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NeumorphButton btnRetry;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LottieAnimationView ivImage;

  @NonNull
  public final LinearLayout llSpace;

  @NonNull
  public final TextView tvMsg;

  private ViewArticleScoreBinding(@NonNull ConstraintLayout rootView, @NonNull NeumorphButton btnRetry,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivBack,
      @NonNull LottieAnimationView ivImage, @NonNull LinearLayout llSpace,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.clContent = clContent;
    this.ivBack = ivBack;
    this.ivImage = ivImage;
    this.llSpace = llSpace;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewArticleScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached instance with no parent, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewArticleScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and calling addView afterwards lets the parent supply
    // layout params while still returning the inflated root rather than the parent. attachToParent
    // set to true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.view_article_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewArticleScoreBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_retry;
      NeumorphButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      // clContent is the root cast, not a looked-up child, so it has no null check. A root that is
      // not a ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_image;
      LottieAnimationView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ll_space;
      LinearLayout llSpace = ViewBindings.findChildViewById(rootView, id);
      if (llSpace == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new ViewArticleScoreBinding((ConstraintLayout) rootView, btnRetry, clContent, ivBack,
          ivImage, llSpace, tvMsg);
    }
    // id still holds the last ID tried, so the message names exactly the missing child; for
    // example, a failed tv_msg lookup reports its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
