/*
 * Wraps the recognition and translation content layout. Its root is a NestedScrollView holding the
 * edit area, left and right language labels with their containers, two images and several plain
 * views. inflate loads the layout and passes its root to bind, which resolves fourteen children by
 * id in a fixed order and throws at the first id not found. The root scroll view is exposed both
 * through getRoot() and as nestedScrollView.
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

public final class ViewRecognitionTranslationContentBinding implements ViewBinding {
  /**
   * The same NestedScrollView object that nestedScrollView holds; both come from the view passed
   * to bind.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RelativeLayout dottedLine;

  @NonNull
  public final RelativeLayout editLayout;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView languageLeft;

  @NonNull
  public final RelativeLayout languageLeftLy;

  @NonNull
  public final RelativeLayout languageLy;

  @NonNull
  public final TextView languageRight;

  @NonNull
  public final RelativeLayout languageRightLy;

  @NonNull
  public final RelativeLayout languagely;

  /**
   * Typed only as View, like view below, so callers need a cast to reach widget-specific methods.
   */
  @NonNull
  public final View lineview;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView recognitiontxtContentTop;

  @NonNull
  public final ImageView translationPoint;

  @NonNull
  public final View view;

  /**
   * Takes views already resolved by bind. Because it is private, instances come only through bind
   * or inflate.
   */
  private ViewRecognitionTranslationContentBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull RelativeLayout dottedLine,
      @NonNull RelativeLayout editLayout, @NonNull EditText editText,
      @NonNull TextView languageLeft, @NonNull RelativeLayout languageLeftLy,
      @NonNull RelativeLayout languageLy, @NonNull TextView languageRight,
      @NonNull RelativeLayout languageRightLy, @NonNull RelativeLayout languagely,
      @NonNull View lineview, @NonNull NestedScrollView nestedScrollView,
      @NonNull ImageView recognitiontxtContentTop, @NonNull ImageView translationPoint,
      @NonNull View view) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.dottedLine = dottedLine;
    this.editLayout = editLayout;
    this.editText = editText;
    this.languageLeft = languageLeft;
    this.languageLeftLy = languageLeftLy;
    this.languageLy = languageLy;
    this.languageRight = languageRight;
    this.languageRightLy = languageRightLy;
    this.languagely = languagely;
    this.lineview = lineview;
    this.nestedScrollView = nestedScrollView;
    this.recognitiontxtContentTop = recognitiontxtContentTop;
    this.translationPoint = translationPoint;
    this.view = view;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecognitionTranslationContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecognitionTranslationContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout parameters; the next lines attach the root
    // when asked.
    View root = inflater.inflate(R.layout.view_recognition_translation_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecognitionTranslationContentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below sets id first, so a break out of this block leaves id on the view that was
    // not found.
    missingId: {
      // Lookup order decides which id the exception names when several views are missing;
      // constraintLayout is checked first.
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

      // Each language label is looked up before its RelativeLayout container, so a layout lacking
      // both reports the label.
      id = R.id.language_left;
      TextView languageLeft = ViewBindings.findChildViewById(rootView, id);
      if (languageLeft == null) {
        break missingId;
      }

      id = R.id.language_left_ly;
      RelativeLayout languageLeftLy = ViewBindings.findChildViewById(rootView, id);
      if (languageLeftLy == null) {
        break missingId;
      }

      id = R.id.language_ly;
      RelativeLayout languageLy = ViewBindings.findChildViewById(rootView, id);
      if (languageLy == null) {
        break missingId;
      }

      id = R.id.language_right;
      TextView languageRight = ViewBindings.findChildViewById(rootView, id);
      if (languageRight == null) {
        break missingId;
      }

      id = R.id.language_right_ly;
      RelativeLayout languageRightLy = ViewBindings.findChildViewById(rootView, id);
      if (languageRightLy == null) {
        break missingId;
      }

      // A different id from language_ly above; the layout must contain both.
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

      // The root itself fills this field with no lookup, so it never leads to the missing-id error
      // and does not change id.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      id = R.id.recognitiontxt_content_top;
      ImageView recognitiontxtContentTop = ViewBindings.findChildViewById(rootView, id);
      if (recognitiontxtContentTop == null) {
        break missingId;
      }

      id = R.id.translation_point;
      ImageView translationPoint = ViewBindings.findChildViewById(rootView, id);
      if (translationPoint == null) {
        break missingId;
      }

      // Any view class matches here, since the field is declared as plain View.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // All fourteen children are non-null by this point, because every null lookup broke out of
      // the block above.
      return new ViewRecognitionTranslationContentBinding((NestedScrollView) rootView,
          constraintLayout, dottedLine, editLayout, editText, languageLeft, languageLeftLy,
          languageLy, languageRight, languageRightLy, languagely, lineview, nestedScrollView,
          recognitiontxtContentTop, translationPoint, view);
    }
    // Turns the id of the first failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
