/*
 * Binds the views of the dialog_segmented_progress_bar layout under a LinearLayout root: a
 * SegmentedProgressBar, two LinearLayout bodies, a NeumorphButton and six ImageViews. Both inflate
 * overloads funnel into bind, so every instance passes the same ID checks. Fields are final and
 * set once in the private constructor, which only bind calls.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.views.views.SegmentedProgressBar;

import soup.neumorphism.NeumorphButton;

/**
 * Holds one reference per required child view. All ten are declared non-null because bind will not
 * construct the object while any of them is missing.
 */
public final class DialogSegmentedProgressBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final LinearLayout body1;

  @NonNull
  public final LinearLayout body2;

  @NonNull
  public final NeumorphButton complete;

  @NonNull
  public final ImageView cross;

  @NonNull
  public final ImageView crossImg;

  @NonNull
  public final ImageView iconQuestionMark76;

  @NonNull
  public final ImageView iconSegmentedProgressBack;

  @NonNull
  public final ImageView questionImg;

  @NonNull
  public final SegmentedProgressBar segmentedProgressBar;

  private DialogSegmentedProgressBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backImg, @NonNull LinearLayout body1, @NonNull LinearLayout body2,
      @NonNull NeumorphButton complete, @NonNull ImageView cross, @NonNull ImageView crossImg,
      @NonNull ImageView iconQuestionMark76, @NonNull ImageView iconSegmentedProgressBack,
      @NonNull ImageView questionImg, @NonNull SegmentedProgressBar segmentedProgressBar) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.body1 = body1;
    this.body2 = body2;
    this.complete = complete;
    this.cross = cross;
    this.crossImg = crossImg;
    this.iconQuestionMark76 = iconQuestionMark76;
    this.iconSegmentedProgressBack = iconSegmentedProgressBack;
    this.questionImg = questionImg;
    this.segmentedProgressBar = segmentedProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSegmentedProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload gives no parent, so the inflated root gets no parent-derived layout parameters
    // until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSegmentedProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the view is added with
    // addView afterwards, which keeps a single inflate call for both cases.
    View root = inflater.inflate(R.layout.dialog_segmented_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSegmentedProgressBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each of the ten lookups assigns id before searching, so breaking out of the block leaves id
    // pointing at the first absent view. Example: if body2 is missing, back_img and body1 succeed,
    // the break happens at body2, and the message reports body2 even if later IDs are missing too.
    missingId: {
      id = R.id.back_img;
      ImageView backImg = ViewBindings.findChildViewById(rootView, id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.body1;
      LinearLayout body1 = ViewBindings.findChildViewById(rootView, id);
      if (body1 == null) {
        break missingId;
      }

      id = R.id.body2;
      LinearLayout body2 = ViewBindings.findChildViewById(rootView, id);
      if (body2 == null) {
        break missingId;
      }

      id = R.id.complete;
      NeumorphButton complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.cross;
      ImageView cross = ViewBindings.findChildViewById(rootView, id);
      if (cross == null) {
        break missingId;
      }

      id = R.id.cross_img;
      ImageView crossImg = ViewBindings.findChildViewById(rootView, id);
      if (crossImg == null) {
        break missingId;
      }

      id = R.id.icon_question_mark_76;
      ImageView iconQuestionMark76 = ViewBindings.findChildViewById(rootView, id);
      if (iconQuestionMark76 == null) {
        break missingId;
      }

      id = R.id.icon_segmented_progress_back;
      ImageView iconSegmentedProgressBack = ViewBindings.findChildViewById(rootView, id);
      if (iconSegmentedProgressBack == null) {
        break missingId;
      }

      id = R.id.question_img;
      ImageView questionImg = ViewBindings.findChildViewById(rootView, id);
      if (questionImg == null) {
        break missingId;
      }

      id = R.id.segmentedProgressBar;
      SegmentedProgressBar segmentedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (segmentedProgressBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind only works on a view of that type. Any other
      // root fails here, after all children were found.
      return new DialogSegmentedProgressBarBinding((LinearLayout) rootView, backImg, body1, body2,
          complete, cross, crossImg, iconQuestionMark76, iconSegmentedProgressBack, questionImg,
          segmentedProgressBar);
    }
    // getResourceName turns the numeric ID into its resource name for the message. This line is
    // reached only through a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
