/*
 * Gives typed access to the views of the activity_media_preview layout, including the preview
 * pager, the check view and two CheckRadioView toggles with their enclosing layouts. Both inflate
 * overloads end in bind, which resolves ten child ids in a fixed order. It builds an instance only
 * if all of them exist, and otherwise throws naming the first missing id.
 */
package com.lornera.matisse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.matisse.R;
import com.lornera.matisse.internal.ui.widget.CheckRadioView;
import com.lornera.matisse.internal.ui.widget.CheckView;
import com.lornera.matisse.internal.ui.widget.PreviewViewPager;

public final class ActivityMediaPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottomToolbar;

  @NonNull
  public final TextView buttonApply;

  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final CheckView checkView;

  @NonNull
  public final CheckRadioView cutting;

  @NonNull
  public final LinearLayout cuttingLayout;

  @NonNull
  public final CheckRadioView original;

  @NonNull
  public final LinearLayout originalLayout;

  @NonNull
  public final PreviewViewPager pager;

  @NonNull
  public final TextView size;

  @NonNull
  public final FrameLayout topToolbar;

  /**
   * Only bind calls this, and only after every lookup has returned a view.
   */
  private ActivityMediaPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bottomToolbar, @NonNull TextView buttonApply,
      @NonNull TextView buttonBack, @NonNull CheckView checkView, @NonNull CheckRadioView cutting,
      @NonNull LinearLayout cuttingLayout, @NonNull CheckRadioView original,
      @NonNull LinearLayout originalLayout, @NonNull PreviewViewPager pager, @NonNull TextView size,
      @NonNull FrameLayout topToolbar) {
    this.rootView = rootView;
    this.bottomToolbar = bottomToolbar;
    this.buttonApply = buttonApply;
    this.buttonBack = buttonBack;
    this.checkView = checkView;
    this.cutting = cutting;
    this.cuttingLayout = cuttingLayout;
    this.original = original;
    this.originalLayout = originalLayout;
    this.pager = pager;
    this.size = size;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout root; parent, if given, only
    // supplies LayoutParams until the addView below.
    View root = inflater.inflate(R.layout.activity_media_preview, parent, false);
    // A non-null parent is required when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Order decides which id is reported: if both check_view and pager are absent, check_view,
    // looked up first, appears in the exception.
    missingId: {
      // id is set before each lookup so the code after the block can name the missing view.
      id = R.id.bottom_toolbar;
      FrameLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.button_apply;
      TextView buttonApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.button_back;
      TextView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.check_view;
      CheckView checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.cutting;
      CheckRadioView cutting = ViewBindings.findChildViewById(rootView, id);
      if (cutting == null) {
        break missingId;
      }

      id = R.id.cuttingLayout;
      LinearLayout cuttingLayout = ViewBindings.findChildViewById(rootView, id);
      if (cuttingLayout == null) {
        break missingId;
      }

      id = R.id.original;
      CheckRadioView original = ViewBindings.findChildViewById(rootView, id);
      if (original == null) {
        break missingId;
      }

      id = R.id.originalLayout;
      LinearLayout originalLayout = ViewBindings.findChildViewById(rootView, id);
      if (originalLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      PreviewViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      FrameLayout topToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topToolbar == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all ten lookups pass, so a root of another type
      // shows up as ClassCastException only when every id is present.
      return new ActivityMediaPreviewBinding((RelativeLayout) rootView, bottomToolbar, buttonApply,
          buttonBack, checkView, cutting, cuttingLayout, original, originalLayout, pager, size,
          topToolbar);
    }
    // Reached only through a break, so id holds the failed lookup's value, which getResourceName
    // turns into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
