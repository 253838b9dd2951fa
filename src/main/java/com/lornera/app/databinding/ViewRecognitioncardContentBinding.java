/*
 * Wraps the inflated layout view_recognitioncard_content, whose root is a NestedScrollView, in one
 * object that holds typed references to its ten required child views. Both inflate overloads
 * funnel into bind. bind looks up each child by id in a fixed order and throws on the first one
 * absent from the tree. After construction every field is final, so callers read the views
 * directly and never call findViewById themselves.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ViewRecognitioncardContentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final RelativeLayout dottedLine;

  @NonNull
  public final RelativeLayout editLayout;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RelativeLayout languagely;

  @NonNull
  public final View lineview;

  /**
   * This is the same object as rootView, because bind casts the root instead of searching for it.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView recognitiontxtContentTop;

  @NonNull
  public final View view;

  private ViewRecognitioncardContentBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView contentTitle,
      @NonNull RelativeLayout dottedLine, @NonNull RelativeLayout editLayout,
      @NonNull EditText editText, @NonNull RelativeLayout languagely, @NonNull View lineview,
      @NonNull NestedScrollView nestedScrollView, @NonNull ImageView recognitiontxtContentTop,
      @NonNull View view) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.contentTitle = contentTitle;
    this.dottedLine = dottedLine;
    this.editLayout = editLayout;
    this.editText = editText;
    this.languagely = languagely;
    this.lineview = lineview;
    this.nestedScrollView = nestedScrollView;
    this.recognitiontxtContentTop = recognitiontxtContentTop;
    this.view = view;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecognitioncardContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecognitioncardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the layout's root params resolve against it. Attaching is done
    // separately below, so bind always receives the layout's own root, whether or not it is
    // attached.
    View root = inflater.inflate(R.layout.view_recognitioncard_content, parent, false);
    // attachToParent may be true only with a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecognitioncardContentBinding bind(@NonNull View rootView) {
    // id always holds the id most recently tried. Breaking out of the labeled block leaves it on
    // the first missing view. For example, if dotted_line is absent, the checks stop there and the
    // message names that id, not any later one.
    int id;
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.contentTitle;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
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

      // The root itself plays this role, so there is no lookup. A root of any other type fails
      // this cast with ClassCastException.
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

      return new ViewRecognitioncardContentBinding((NestedScrollView) rootView, constraintLayout,
          contentTitle, dottedLine, editLayout, editText, languagely, lineview, nestedScrollView,
          recognitiontxtContentTop, view);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
