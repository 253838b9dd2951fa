/*
 * Wraps the inflated activity_recognition_article layout and exposes its sixteen required child
 * views as typed public fields. Callers either inflate the layout through one of the inflate
 * overloads or hand an existing root view to bind. Both paths end in bind, which resolves every
 * child by resource id and builds the instance through the private constructor. All fields are
 * final and set once, so the finished object holds no mutable state of its own. If any required
 * child is absent, bind throws instead of returning a partly filled binding.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.views.views.FastReportView;

import soup.neumorphism.NeumorphButton;

public final class ActivityRecognitionArticleBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which returns it typed as ConstraintLayout
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomYy;

  @NonNull
  public final FastReportView btnReport;

  @NonNull
  public final NeumorphButton btnRetake;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llAttention;

  @NonNull
  public final LinearLayout llRetry;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final ConstraintLayout tabLayout;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvCorrect;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself just stores them.
   */
  private ActivityRecognitionArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomYy, @NonNull FastReportView btnReport,
      @NonNull NeumorphButton btnRetake, @NonNull EditText etContent, @NonNull ImageView ivAdd,
      @NonNull ImageView ivBack, @NonNull LinearLayout llAdd, @NonNull LinearLayout llAttention,
      @NonNull LinearLayout llRetry, @NonNull ScrollView sv, @NonNull ConstraintLayout tabLayout,
      @NonNull ConstraintLayout titleBar, @NonNull TextView tvAdd, @NonNull TextView tvCorrect,
      @NonNull TextView tvCount, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.bottomYy = bottomYy;
    this.btnReport = btnReport;
    this.btnRetake = btnRetake;
    this.etContent = etContent;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.llAdd = llAdd;
    this.llAttention = llAttention;
    this.llRetry = llRetry;
    this.sv = sv;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvAdd = tvAdd;
    this.tvCorrect = tvCorrect;
    this.tvCount = tvCount;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecognitionArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecognitionArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Passing parent still lets the inflater build layout params
    // for the root, and attachment happens afterwards by hand. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_recognition_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the sixteen required children in a fixed order, from bottom_yy through tv_empty, and
   * stops at the first one not found. For example, if every view exists except tv_count, the first
   * fourteen lookups succeed, the fifteenth returns null and tv_empty is never searched.
   */
  @NonNull
  public static ActivityRecognitionArticleBinding bind(@NonNull View rootView) {
    // Declared outside the block and overwritten before each lookup, so after a break it still
    // holds the id that came back missing.
    int id;
    // Breaking out of this labeled block skips the return and drops to the error path below.
    missingId: {
      id = R.id.bottom_yy;
      // The lookup searches the views below rootView, not rootView itself, and returns the generic
      // type inferred from the variable. A view with this id but a different class would fail with
      // ClassCastException at this assignment.
      ImageView bottomYy = ViewBindings.findChildViewById(rootView, id);
      if (bottomYy == null) {
        break missingId;
      }

      id = R.id.btn_report;
      FastReportView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btn_retake;
      NeumorphButton btnRetake = ViewBindings.findChildViewById(rootView, id);
      if (btnRetake == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_add;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.ll_attention;
      LinearLayout llAttention = ViewBindings.findChildViewById(rootView, id);
      if (llAttention == null) {
        break missingId;
      }

      id = R.id.ll_retry;
      LinearLayout llRetry = ViewBindings.findChildViewById(rootView, id);
      if (llRetry == null) {
        break missingId;
      }

      id = R.id.sv;
      ScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      ConstraintLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_correct;
      TextView tvCorrect = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrect == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. A root of any other class throws
      // ClassCastException here, and only after all sixteen lookups have passed.
      return new ActivityRecognitionArticleBinding((ConstraintLayout) rootView, bottomYy, btnReport,
          btnRetake, etContent, ivAdd, ivBack, llAdd, llAttention, llRetry, sv, tabLayout,
          titleBar, tvAdd, tvCorrect, tvCount, tvEmpty);
    }
    // Only reached when a lookup came back null. The message carries the full resource name, for
    // example "com.lornera.app:id/tv_empty".
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException, so callers get no binding at all rather than one with null
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
