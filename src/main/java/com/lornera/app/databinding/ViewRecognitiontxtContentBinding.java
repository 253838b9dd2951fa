/*
 * Wraps the inflated layout view_recognitiontxt_content, rooted in a NestedScrollView, as one
 * object with typed, final references to fourteen child views. Callers reach it through inflate,
 * which always ends in bind, or through bind on an existing view. bind searches the children one
 * by one in a fixed order and fails fast on the first id it cannot find. No further lookups happen
 * after that, so the object is either complete or not built at all.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ViewRecognitiontxtContentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView cb;

  @NonNull
  public final LinearLayout check;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RelativeLayout dottedLine;

  @NonNull
  public final RelativeLayout editLayout;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView language;

  @NonNull
  public final TextView languageTitle;

  @NonNull
  public final LinearLayout languageTitleLy;

  @NonNull
  public final RelativeLayout languagely;

  @NonNull
  public final View lineview;

  /**
   * Holds the same instance as rootView, taken by casting the root in bind.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView recognitiontxtContentTop;

  @NonNull
  public final View view;

  private ViewRecognitiontxtContentBinding(@NonNull NestedScrollView rootView, @NonNull ImageView cb,
      @NonNull LinearLayout check, @NonNull ConstraintLayout constraintLayout,
      @NonNull RelativeLayout dottedLine, @NonNull RelativeLayout editLayout,
      @NonNull EditText editText, @NonNull TextView language, @NonNull TextView languageTitle,
      @NonNull LinearLayout languageTitleLy, @NonNull RelativeLayout languagely,
      @NonNull View lineview, @NonNull NestedScrollView nestedScrollView,
      @NonNull ImageView recognitiontxtContentTop, @NonNull View view) {
    this.rootView = rootView;
    this.cb = cb;
    this.check = check;
    this.constraintLayout = constraintLayout;
    this.dottedLine = dottedLine;
    this.editLayout = editLayout;
    this.editText = editText;
    this.language = language;
    this.languageTitle = languageTitle;
    this.languageTitleLy = languageTitleLy;
    this.languagely = languagely;
    this.lineview = lineview;
    this.nestedScrollView = nestedScrollView;
    this.recognitiontxtContentTop = recognitiontxtContentTop;
    this.view = view;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the scroll view that the layout was inflated into, which is also exposed as
    // nestedScrollView.
    return rootView;
  }

  @NonNull
  public static ViewRecognitiontxtContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so root layout params are not resolved and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecognitiontxtContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment happens below, so bind always sees
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.view_recognitiontxt_content, parent, false);
    // When attachToParent is true, parent must be non-null for addView to succeed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecognitiontxtContentBinding bind(@NonNull View rootView) {
    // id tracks the id being tried, in the order cb, check, constraintLayout, dotted_line and
    // onward. On the first null the block is left with id still set. For example, a missing
    // languageTitle is reported even if views checked later are also absent.
    int id;
    missingId: {
      id = R.id.cb;
      ImageView cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.check;
      LinearLayout check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.dotted_line;
      RelativeLayout dottedLine = ViewBindings.findChildViewById(rootView, id);
      if (dottedLine == null) {
        break missingId;
      }

      id = R.id.edit_layout;
      RelativeLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.language;
      TextView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.languageTitle;
      TextView languageTitle = ViewBindings.findChildViewById(rootView, id);
      if (languageTitle == null) {
        break missingId;
      }

      id = R.id.languageTitleLy;
      LinearLayout languageTitleLy = ViewBindings.findChildViewById(rootView, id);
      if (languageTitleLy == null) {
        break missingId;
      }

      id = R.id.languagely;
      RelativeLayout languagely = ViewBindings.findChildViewById(rootView, id);
      if (languagely == null) {
        break missingId;
      }

      id = R.id.lineview;
      View lineview = ViewBindings.findChildViewById(rootView, id);
      if (lineview == null) {
        break missingId;
      }

      // Not searched for, because the root is this view. A root that is not a NestedScrollView
      // throws ClassCastException here.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      id = R.id.recognitiontxt_content_top;
      ImageView recognitiontxtContentTop = ViewBindings.findChildViewById(rootView, id);
      if (recognitiontxtContentTop == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // rootView appears twice, as the private root and as nestedScrollView, so both references
      // point at one view.
      return new ViewRecognitiontxtContentBinding((NestedScrollView) rootView, cb, check,
          constraintLayout, dottedLine, editLayout, editText, language, languageTitle,
          languageTitleLy, languagely, lineview, nestedScrollView, recognitiontxtContentTop, view);
    }
    // The numeric id is turned into its resource name so the exception text identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
