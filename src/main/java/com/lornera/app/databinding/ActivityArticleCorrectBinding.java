/*
 * Holds direct references to the views of the article correction layout, without data binding.
 * inflate inflates R.layout.activity_article_correct and hands the root to bind. bind looks up
 * each required child by id and throws a NullPointerException naming the first id it cannot find.
 * webPage is the root itself rather than a looked-up child.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.views.views.ArticleScoreView;
import com.lornera.common.views.components.CommonActionBar;
import com.lornera.common.views.web.X5WebView;

import soup.neumorphism.NeumorphButton;

/**
 * Final, with a private constructor, so instances come only from inflate or bind.
 */
public final class ActivityArticleCorrectBinding implements ViewBinding {
  /**
   * rootView and webPage refer to the same ConstraintLayout, because bind passes the root for
   * both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView errorimg;

  @NonNull
  public final RelativeLayout errorlayout;

  @NonNull
  public final TextView errortv;

  @NonNull
  public final ImageView exportHome;

  @NonNull
  public final ArticleScoreView scoreView;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final ConstraintLayout webPage;

  @NonNull
  public final X5WebView webView;

  @NonNull
  public final NeumorphButton webreload;

  private ActivityArticleCorrectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView errorimg, @NonNull RelativeLayout errorlayout, @NonNull TextView errortv,
      @NonNull ImageView exportHome, @NonNull ArticleScoreView scoreView,
      @NonNull CommonActionBar titleBar, @NonNull ConstraintLayout webPage,
      @NonNull X5WebView webView, @NonNull NeumorphButton webreload) {
    this.rootView = rootView;
    this.errorimg = errorimg;
    this.errorlayout = errorlayout;
    this.errortv = errortv;
    this.exportHome = exportHome;
    this.scoreView = scoreView;
    this.titleBar = titleBar;
    this.webPage = webPage;
    this.webView = webView;
    this.webreload = webreload;
  }

  /**
   * Returns the inflated root, which is the view to add to a parent or set as content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleCorrectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleCorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the inflated root is returned rather than the parent;
    // a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_article_correct, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleCorrectBinding bind(@NonNull View rootView) {
    // id is set before every lookup so that after a break it names the view that was missing.
    int id;
    // A break leaves the labeled block, skipping the return and falling through to the exception
    // below.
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

      id = R.id.export_home;
      ImageView exportHome = ViewBindings.findChildViewById(rootView, id);
      if (exportHome == null) {
        break missingId;
      }

      id = R.id.score_view;
      ArticleScoreView scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // No lookup and no null check here; a root that is not a ConstraintLayout throws a
      // ClassCastException at this cast.
      ConstraintLayout webPage = (ConstraintLayout) rootView;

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

      return new ActivityArticleCorrectBinding((ConstraintLayout) rootView, errorimg, errorlayout,
          errortv, exportHome, scoreView, titleBar, webPage, webView, webreload);
    }
    // Turns the numeric id into its resource name, for example the name of R.id.web_view when that
    // child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
