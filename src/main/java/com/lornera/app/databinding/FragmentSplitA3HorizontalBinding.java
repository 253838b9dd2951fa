/*
 * Binds the fragment_split_a3_horizontal layout to fifteen typed public fields plus its
 * ConstraintLayout root. Callers either use inflate, which inflates detached and forwards to bind,
 * or call bind on an existing tree. bind searches for each ID in a fixed order and stops at the
 * first one absent; otherwise it passes every found view to the private constructor. That
 * constructor is the only one and just stores references, so each field of a returned binding
 * points to a view found in that tree.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lornera.app.R;
import com.lornera.app.views.views.StateImageView;
import com.lornera.common.views.ImageTextButton;

import soup.neumorphism.NeumorphButton;

public final class FragmentSplitA3HorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper, but it is still a View with an ID, so bind requires it
   * like any other child.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageTextButton btnAddBox;

  @NonNull
  public final LinearLayout btnAutoBox;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnConfirm;

  @NonNull
  public final ImageTextButton btnCrop;

  @NonNull
  public final ImageTextButton btnDeleteBox;

  @NonNull
  public final ImageView btnNextPage;

  @NonNull
  public final NeumorphButton btnOrientation;

  @NonNull
  public final ImageView btnPrePage;

  @NonNull
  public final ConstraintLayout layoutPageNum;

  /**
   * StateImageView and ImageTextButton are app classes. The layout must declare these exact
   * classes, or subclasses of them, under the matching IDs for the casts in bind to succeed.
   */
  @NonNull
  public final StateImageView sivAutoBox;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final TextView tvPageNum;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Called only from bind, after every lookup is non-null. The argument order must match the call
   * at the end of bind, because several parameters share a type: four ImageView and three
   * ImageTextButton. Swapping two of them would still compile but would wire the wrong views.
   */
  private FragmentSplitA3HorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ImageTextButton btnAddBox,
      @NonNull LinearLayout btnAutoBox, @NonNull ImageView btnBack, @NonNull ImageView btnConfirm,
      @NonNull ImageTextButton btnCrop, @NonNull ImageTextButton btnDeleteBox,
      @NonNull ImageView btnNextPage, @NonNull NeumorphButton btnOrientation,
      @NonNull ImageView btnPrePage, @NonNull ConstraintLayout layoutPageNum,
      @NonNull StateImageView sivAutoBox, @NonNull ConstraintLayout toolBar,
      @NonNull TextView tvPageNum, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnAddBox = btnAddBox;
    this.btnAutoBox = btnAutoBox;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.btnCrop = btnCrop;
    this.btnDeleteBox = btnDeleteBox;
    this.btnNextPage = btnNextPage;
    this.btnOrientation = btnOrientation;
    this.btnPrePage = btnPrePage;
    this.layoutPageNum = layoutPageNum;
    this.sivAutoBox = sivAutoBox;
    this.toolBar = toolBar;
    this.tvPageNum = tvPageNum;
    this.viewPager = viewPager;
  }

  /**
   * Returns the root typed as ConstraintLayout, the same instance that was passed into bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation with no parent; the caller attaches the root later.
   */
  @NonNull
  public static FragmentSplitA3HorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplitA3HorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root, which bind then casts to
    // ConstraintLayout. Passing true would return parent instead.
    View root = inflater.inflate(R.layout.fragment_split_a3_horizontal, parent, false);
    // When attachToParent is true, parent must be non-null, or addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplitA3HorizontalBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The labeled block lets each failed check jump straight to the error path, with id still
      // naming the failed lookup. For example, if barrier and btnBack are both absent, only
      // barrier is reported, because it is checked first.
      id = R.id.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnAddBox;
      ImageTextButton btnAddBox = (ImageTextButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAddBox == null) {
        break missingId;
      }

      id = R.id.btnAutoBox;
      LinearLayout btnAutoBox = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnAutoBox == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      ImageView btnConfirm = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnCrop;
      ImageTextButton btnCrop = (ImageTextButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCrop == null) {
        break missingId;
      }

      id = R.id.btnDeleteBox;
      ImageTextButton btnDeleteBox = (ImageTextButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteBox == null) {
        break missingId;
      }

      id = R.id.btnNextPage;
      ImageView btnNextPage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnNextPage == null) {
        break missingId;
      }

      id = R.id.btnOrientation;
      NeumorphButton btnOrientation = (NeumorphButton) ViewBindings.findChildViewById(rootView, id);
      if (btnOrientation == null) {
        break missingId;
      }

      id = R.id.btnPrePage;
      ImageView btnPrePage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnPrePage == null) {
        break missingId;
      }

      id = R.id.layoutPageNum;
      ConstraintLayout layoutPageNum = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPageNum == null) {
        break missingId;
      }

      id = R.id.sivAutoBox;
      StateImageView sivAutoBox = (StateImageView) ViewBindings.findChildViewById(rootView, id);
      if (sivAutoBox == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tvPageNum;
      TextView tvPageNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPageNum == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All fifteen children were found. The root cast assumes the inflated layout's top element
      // is a ConstraintLayout.
      return new FragmentSplitA3HorizontalBinding((ConstraintLayout) rootView, barrier, btnAddBox,
          btnAutoBox, btnBack, btnConfirm, btnCrop, btnDeleteBox, btnNextPage, btnOrientation,
          btnPrePage, layoutPageNum, sivAutoBox, toolBar, tvPageNum, viewPager);
    }
    // Resolves the numeric ID to its resource name so the exception text names the view, for
    // example a name ending in id/tvPageNum when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
