/*
 * Gives typed, non-null references to the views of the fragment_split_a3_vertical layout, so
 * callers read fields instead of repeating ID lookups. Both inflate overloads build that layout
 * and hand its root to bind. bind looks up fifteen child IDs in a fixed order and throws
 * NullPointerException naming the first one absent. Only when every lookup succeeds does bind call
 * the private constructor, which stores the views in final fields, while getRoot returns the top
 * ConstraintLayout.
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
import androidx.viewpager2.widget.ViewPager2;

import com.lornera.app.R;
import com.lornera.app.views.views.StateImageView;
import com.lornera.common.views.ImageTextButton;

import soup.neumorphism.NeumorphCardView;
import soup.neumorphism.NeumorphImageView;

/**
 * The constructor is private, so instances come only from bind, and every public field then refers
 * to a view that bind found under the root.
 */
public final class FragmentSplitA3VerticalBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; unlike the children it is private and
   * reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageTextButton btnAddBox;

  @NonNull
  public final StateImageView btnAutoBox;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnConfirm;

  @NonNull
  public final ImageTextButton btnCrop;

  @NonNull
  public final ImageTextButton btnDeleteBox;

  @NonNull
  public final NeumorphCardView btnHorizontalAdjust;

  @NonNull
  public final NeumorphImageView btnNextPage;

  @NonNull
  public final NeumorphImageView btnPrePage;

  @NonNull
  public final LinearLayout layoutAutoBox;

  @NonNull
  public final LinearLayout layoutPageNum;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvPageNum;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentSplitA3VerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull ImageTextButton btnAddBox,
      @NonNull StateImageView btnAutoBox, @NonNull ImageView btnBack, @NonNull ImageView btnConfirm,
      @NonNull ImageTextButton btnCrop, @NonNull ImageTextButton btnDeleteBox,
      @NonNull NeumorphCardView btnHorizontalAdjust, @NonNull NeumorphImageView btnNextPage,
      @NonNull NeumorphImageView btnPrePage, @NonNull LinearLayout layoutAutoBox,
      @NonNull LinearLayout layoutPageNum, @NonNull ConstraintLayout titleBar,
      @NonNull TextView tvPageNum, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnAddBox = btnAddBox;
    this.btnAutoBox = btnAutoBox;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.btnCrop = btnCrop;
    this.btnDeleteBox = btnDeleteBox;
    this.btnHorizontalAdjust = btnHorizontalAdjust;
    this.btnNextPage = btnNextPage;
    this.btnPrePage = btnPrePage;
    this.layoutAutoBox = layoutAutoBox;
    this.layoutPageNum = layoutPageNum;
    this.titleBar = titleBar;
    this.tvPageNum = tvPageNum;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the new root gets no layout params from
   * one and is not attached anywhere.
   */
  @NonNull
  public static FragmentSplitA3VerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplitA3VerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflating with attachToRoot true would return the
    // parent instead of the new root; parent still supplies layout params, and the attach is done
    // by hand below.
    View root = inflater.inflate(R.layout.fragment_split_a3_vertical, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so a missing child throws only once root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Works on any already inflated view from this layout; rootView must be a ConstraintLayout, or
   * the cast before the constructor call throws ClassCastException.
   */
  @NonNull
  public static FragmentSplitA3VerticalBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookups run in alphabetical order of ID name, and the first failure wins: with both
      // btnBack and viewPager absent, the error names btnBack.
      id = R.id.bottomBar;
      // Searches the views under rootView; the result is cast to the declared type at assignment,
      // so a view with this ID but of an unrelated class throws ClassCastException rather than
      // yielding null.
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnAddBox;
      ImageTextButton btnAddBox = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBox == null) {
        break missingId;
      }

      id = R.id.btnAutoBox;
      StateImageView btnAutoBox = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoBox == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      ImageView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnCrop;
      ImageTextButton btnCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnCrop == null) {
        break missingId;
      }

      id = R.id.btnDeleteBox;
      ImageTextButton btnDeleteBox = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteBox == null) {
        break missingId;
      }

      id = R.id.btnHorizontalAdjust;
      NeumorphCardView btnHorizontalAdjust = ViewBindings.findChildViewById(rootView, id);
      if (btnHorizontalAdjust == null) {
        break missingId;
      }

      id = R.id.btnNextPage;
      NeumorphImageView btnNextPage = ViewBindings.findChildViewById(rootView, id);
      if (btnNextPage == null) {
        break missingId;
      }

      id = R.id.btnPrePage;
      NeumorphImageView btnPrePage = ViewBindings.findChildViewById(rootView, id);
      if (btnPrePage == null) {
        break missingId;
      }

      id = R.id.layoutAutoBox;
      LinearLayout layoutAutoBox = ViewBindings.findChildViewById(rootView, id);
      if (layoutAutoBox == null) {
        break missingId;
      }

      id = R.id.layoutPageNum;
      LinearLayout layoutPageNum = ViewBindings.findChildViewById(rootView, id);
      if (layoutPageNum == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvPageNum;
      TextView tvPageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNum == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentSplitA3VerticalBinding((ConstraintLayout) rootView, bottomBar, btnAddBox,
          btnAutoBox, btnBack, btnConfirm, btnCrop, btnDeleteBox, btnHorizontalAdjust, btnNextPage,
          btnPrePage, layoutAutoBox, layoutPageNum, titleBar, tvPageNum, viewPager);
    }
    // getResourceName turns the integer into its package:type/entry form, such as
    // ...:id/tvPageNum, so the message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here rather than returning null means a caller gets either a complete binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
