/*
 * Exposes the home guide page's button, pointer line, description and skip text over a
 * ConstraintLayout root. Creation always passes through bind, which fetches the four children in
 * order. bind builds the binding only when none of them is missing; otherwise it throws and names
 * the first absent id.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

/**
 * View binding for R.layout.layout_guide_home_page, the home guide page: its description and
 * pointer line sit in the root ConstraintLayout, whose params the guide adjusts.
 */
public final class LayoutGuideHomePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btn is typed as TextView, so any subclass of TextView works in the layout; a view of an
   * unrelated type under this id fails in bind with ClassCastException.
   */
  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvSkip;

  /**
   * Private; bind calls it only after all four lookups succeed.
   */
  private LayoutGuideHomePageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btn, @NonNull ImageView ivLine, @NonNull TextView tvDesc, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.btn = btn;
    this.ivLine = ivLine;
    this.tvDesc = tvDesc;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuideHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is returned unattached and its layout_* attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuideHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so passing attachToParent true with a null parent is not
    // allowed.
    View root = inflater.inflate(R.layout.layout_guide_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGuideHomePageBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup jumps out of this block with id still holding the missing view's id, which
    // the code after it reports.
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new LayoutGuideHomePageBinding((ConstraintLayout) rootView, btn, ivLine, tvDesc, tvSkip);
    }
    // The resource name, not the integer id, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
