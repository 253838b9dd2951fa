/*
 * Binds the activity_edit_card layout, whose root must be a ConstraintLayout, to typed fields for
 * plain views and for two included sub-layouts. inflate builds the tree and passes the root to
 * bind, which looks up every required id in order and builds the object only when all are found;
 * the first missing id is reported in a NullPointerException. For filterBarLayout and
 * indexWrapper, the found view is passed to that layout's own bind method. Those fields therefore
 * hold binding objects rather than views, and the views inside them are reached one level deeper.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lornera.app.R;
import com.lornera.app.views.views.AttentionView;
import com.lornera.app.views.views.FastReportView;
import com.lornera.app.views.views.FormatOptionView;
import com.lornera.app.views.views.StateImageView;

import soup.neumorphism.NeumorphCardView;

public final class ActivityEditCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AttentionView attention;

  @NonNull
  public final ImageView bottomYy;

  /**
   * Typed as plain View, unlike the other btn fields, so it offers only View methods.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final AppCompatImageView btnComplete;

  @NonNull
  public final TextView btnCompleteTv;

  @NonNull
  public final NeumorphCardView btnEdit;

  @NonNull
  public final FastReportView btnReport;

  @NonNull
  public final StateImageView cbChangeBg;

  @NonNull
  public final ConstraintLayout changeBgLayout;

  @NonNull
  public final ConstraintLayout completeLayout;

  /**
   * Holds the object returned by LayoutFilterOptionBarBinding.bind for the view with id
   * filterBarLayout, not the view itself.
   */
  @NonNull
  public final LayoutFilterOptionBarBinding filterBarLayout;

  @NonNull
  public final FrameLayout flSub;

  /**
   * Despite the Layout suffix, this is a FormatOptionView found directly, not a nested binding.
   */
  @NonNull
  public final FormatOptionView formatBarLayout;

  /**
   * Holds the object returned by LayoutIndexWrapperBinding.bind for the view with id indexWrapper,
   * not the view itself.
   */
  @NonNull
  public final LayoutIndexWrapperBinding indexWrapper;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivReplaceBubble;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView rvFunc;

  @NonNull
  public final ImageView scrollEndSide;

  @NonNull
  public final ConstraintLayout tabLayout;

  /**
   * A ConstraintLayout here, whereas the other bindings in this package type their titleBar as
   * CommonActionBar, so code shared between these screens cannot treat the two alike.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityEditCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AttentionView attention, @NonNull ImageView bottomYy, @NonNull View btnBack,
      @NonNull AppCompatImageView btnComplete, @NonNull TextView btnCompleteTv,
      @NonNull NeumorphCardView btnEdit, @NonNull FastReportView btnReport,
      @NonNull StateImageView cbChangeBg, @NonNull ConstraintLayout changeBgLayout,
      @NonNull ConstraintLayout completeLayout,
      @NonNull LayoutFilterOptionBarBinding filterBarLayout, @NonNull FrameLayout flSub,
      @NonNull FormatOptionView formatBarLayout, @NonNull LayoutIndexWrapperBinding indexWrapper,
      @NonNull ImageView ivBack, @NonNull ImageView ivDown, @NonNull ImageView ivReplaceBubble,
      @NonNull LinearLayout llBottom, @NonNull RecyclerView rvFunc, @NonNull ImageView scrollEndSide,
      @NonNull ConstraintLayout tabLayout, @NonNull ConstraintLayout titleBar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.attention = attention;
    this.bottomYy = bottomYy;
    this.btnBack = btnBack;
    this.btnComplete = btnComplete;
    this.btnCompleteTv = btnCompleteTv;
    this.btnEdit = btnEdit;
    this.btnReport = btnReport;
    this.cbChangeBg = cbChangeBg;
    this.changeBgLayout = changeBgLayout;
    this.completeLayout = completeLayout;
    this.filterBarLayout = filterBarLayout;
    this.flSub = flSub;
    this.formatBarLayout = formatBarLayout;
    this.indexWrapper = indexWrapper;
    this.ivBack = ivBack;
    this.ivDown = ivDown;
    this.ivReplaceBubble = ivReplaceBubble;
    this.llBottom = llBottom;
    this.rvFunc = rvFunc;
    this.scrollEndSide = scrollEndSide;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root with no layout params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. addView below does the attaching, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCardBinding bind(@NonNull View rootView) {
    int id;
    // Every null check breaks out of this labelled block to the error path at its end. id is
    // reassigned before each lookup, so after a break it holds the id that was missing.
    missingId: {
      id = R.id.attention;
      AttentionView attention = ViewBindings.findChildViewById(rootView, id);
      if (attention == null) {
        break missingId;
      }

      id = R.id.bottom_yy;
      ImageView bottomYy = ViewBindings.findChildViewById(rootView, id);
      if (bottomYy == null) {
        break missingId;
      }

      // Resource names here mix camelCase and snake_case, such as btnBack and btn_report, so each
      // field maps to the exact name in its lookup, while the field names are all camelCase.
      id = R.id.btnBack;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnComplete;
      AppCompatImageView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btnCompleteTv;
      TextView btnCompleteTv = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteTv == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      NeumorphCardView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_report;
      FastReportView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.cbChangeBg;
      StateImageView cbChangeBg = ViewBindings.findChildViewById(rootView, id);
      if (cbChangeBg == null) {
        break missingId;
      }

      id = R.id.changeBgLayout;
      ConstraintLayout changeBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeBgLayout == null) {
        break missingId;
      }

      id = R.id.completeLayout;
      ConstraintLayout completeLayout = ViewBindings.findChildViewById(rootView, id);
      if (completeLayout == null) {
        break missingId;
      }

      id = R.id.filterBarLayout;
      // Fetched as plain View because it is only handed to the nested bind. The null check comes
      // first, so a missing include reports filterBarLayout's own id.
      View filterBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterBarLayout == null) {
        break missingId;
      }
      // Runs inside the labelled block. If this call throws, its exception propagates directly and
      // does not take the missingId path below.
      LayoutFilterOptionBarBinding binding_filterBarLayout = LayoutFilterOptionBarBinding.bind(filterBarLayout);

      id = R.id.fl_sub;
      FrameLayout flSub = ViewBindings.findChildViewById(rootView, id);
      if (flSub == null) {
        break missingId;
      }

      id = R.id.formatBarLayout;
      FormatOptionView formatBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (formatBarLayout == null) {
        break missingId;
      }

      id = R.id.indexWrapper;
      View indexWrapper = ViewBindings.findChildViewById(rootView, id);
      if (indexWrapper == null) {
        break missingId;
      }
      // Same pattern as filterBarLayout: the view is checked, then wrapped, and the wrapper is
      // what the constructor receives.
      LayoutIndexWrapperBinding binding_indexWrapper = LayoutIndexWrapperBinding.bind(indexWrapper);

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_replace_bubble;
      ImageView ivReplaceBubble = ViewBindings.findChildViewById(rootView, id);
      if (ivReplaceBubble == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rvFunc;
      RecyclerView rvFunc = ViewBindings.findChildViewById(rootView, id);
      if (rvFunc == null) {
        break missingId;
      }

      id = R.id.scroll_end_side;
      ImageView scrollEndSide = ViewBindings.findChildViewById(rootView, id);
      if (scrollEndSide == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      ConstraintLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Last lookup. Binding another view means adding a lookup here, a field, and a constructor
      // argument in the matching position.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Passes the two nested bindings, not the found views, in the constructor's parameter order.
      // The cast fails with ClassCastException unless the root is a ConstraintLayout.
      return new ActivityEditCardBinding((ConstraintLayout) rootView, attention, bottomYy, btnBack,
          btnComplete, btnCompleteTv, btnEdit, btnReport, cbChangeBg, changeBgLayout,
          completeLayout, binding_filterBarLayout, flSub, formatBarLayout, binding_indexWrapper,
          ivBack, ivDown, ivReplaceBubble, llBottom, rvFunc, scrollEndSide, tabLayout, titleBar,
          viewPager);
    }
    // Reached only through a break. The int id is turned into its package:type/entry name so that
    // the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
