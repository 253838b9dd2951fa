/*
 * Gives typed, non-null references to the views of the fragment_split_preview layout. Both inflate
 * overloads inflate that layout and pass its root to bind. bind looks up thirty-three child IDs
 * one after another in alphabetical order of name and throws NullPointerException naming the first
 * one that is absent. Only when all are found does bind call the private constructor, which stores
 * every view in a final field alongside the root that getRoot returns. Callers therefore receive
 * either a binding whose fields are all set or an exception, never a partly filled binding.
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
import com.lornera.app.views.views.AttentionView;
import com.lornera.app.views.views.FastReportView;
import com.lornera.common.views.ImageTextButton;

import soup.neumorphism.NeumorphCardView;
import soup.neumorphism.NeumorphImageView;

/**
 * Instances come only from bind, since the constructor is private; nothing in the class changes a
 * field after construction.
 */
public final class FragmentSplitPreviewBinding implements ViewBinding {
  /**
   * Holds the view given to bind after its cast to ConstraintLayout; getRoot is the only way out
   * for it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper that bind requires just like any drawn view, so removing the barrier
   * from the layout makes every call to bind fail.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * A ConstraintLayout here, while the A3 vertical binding types its bottomBar as a LinearLayout;
   * each binding checks only its own layout, so views under the same ID name may differ in class.
   */
  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ImageTextButton btnAdjust;

  /**
   * NeumorphImageView and NeumorphCardView come from the soup.neumorphism library; a lookup
   * accepts only those classes or their subclasses.
   */
  @NonNull
  public final NeumorphImageView btnApplySetting;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final NeumorphImageView btnCancelSetting;

  @NonNull
  public final ImageView btnConfirm;

  /**
   * Typed as TextView, so any TextView subclass declared under this ID in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final TextView btnDirectionAuto;

  @NonNull
  public final TextView btnDirectionHorizontal;

  @NonNull
  public final TextView btnDirectionVertical;

  @NonNull
  public final FastReportView btnFastReport;

  @NonNull
  public final NeumorphCardView btnHorizontalAdjust;

  @NonNull
  public final LinearLayout btnMenu;

  @NonNull
  public final NeumorphImageView btnNextPage;

  @NonNull
  public final TextView btnPaddingMiddle;

  @NonNull
  public final TextView btnPaddingNarrow;

  @NonNull
  public final TextView btnPaddingWide;

  @NonNull
  public final NeumorphImageView btnPrePage;

  @NonNull
  public final ImageTextButton btnSetting;

  @NonNull
  public final LinearLayout btnSettingDirection;

  @NonNull
  public final LinearLayout btnSettingPadding;

  /**
   * Typed as plain View, so any view class under this ID passes the lookup; only its absence fails
   * bind.
   */
  @NonNull
  public final View indicatorSettingDirection;

  @NonNull
  public final View indicatorSettingPadding;

  @NonNull
  public final LinearLayout layoutDirectionSetting;

  @NonNull
  public final LinearLayout layoutPaddingSetting;

  @NonNull
  public final LinearLayout layoutPageNum;

  @NonNull
  public final LinearLayout layoutSetting;

  @NonNull
  public final AttentionView tipView;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvPageNum;

  @NonNull
  public final TextView tvSettingDirection;

  @NonNull
  public final TextView tvSettingPadding;

  /**
   * The last ID checked, so a failure naming viewPager means every other view in this layout was
   * found.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Assigns the thirty-four arguments, root first, in the order bind passes them; it performs no
   * checks and relies on bind having rejected nulls.
   */
  private FragmentSplitPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout bottomBar, @NonNull ImageTextButton btnAdjust,
      @NonNull NeumorphImageView btnApplySetting, @NonNull ImageView btnBack,
      @NonNull NeumorphImageView btnCancelSetting, @NonNull ImageView btnConfirm,
      @NonNull TextView btnDirectionAuto, @NonNull TextView btnDirectionHorizontal,
      @NonNull TextView btnDirectionVertical, @NonNull FastReportView btnFastReport,
      @NonNull NeumorphCardView btnHorizontalAdjust, @NonNull LinearLayout btnMenu,
      @NonNull NeumorphImageView btnNextPage, @NonNull TextView btnPaddingMiddle,
      @NonNull TextView btnPaddingNarrow, @NonNull TextView btnPaddingWide,
      @NonNull NeumorphImageView btnPrePage, @NonNull ImageTextButton btnSetting,
      @NonNull LinearLayout btnSettingDirection, @NonNull LinearLayout btnSettingPadding,
      @NonNull View indicatorSettingDirection, @NonNull View indicatorSettingPadding,
      @NonNull LinearLayout layoutDirectionSetting, @NonNull LinearLayout layoutPaddingSetting,
      @NonNull LinearLayout layoutPageNum, @NonNull LinearLayout layoutSetting,
      @NonNull AttentionView tipView, @NonNull ConstraintLayout titleBar,
      @NonNull TextView tvPageNum, @NonNull TextView tvSettingDirection,
      @NonNull TextView tvSettingPadding, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bottomBar = bottomBar;
    this.btnAdjust = btnAdjust;
    this.btnApplySetting = btnApplySetting;
    this.btnBack = btnBack;
    this.btnCancelSetting = btnCancelSetting;
    this.btnConfirm = btnConfirm;
    this.btnDirectionAuto = btnDirectionAuto;
    this.btnDirectionHorizontal = btnDirectionHorizontal;
    this.btnDirectionVertical = btnDirectionVertical;
    this.btnFastReport = btnFastReport;
    this.btnHorizontalAdjust = btnHorizontalAdjust;
    this.btnMenu = btnMenu;
    this.btnNextPage = btnNextPage;
    this.btnPaddingMiddle = btnPaddingMiddle;
    this.btnPaddingNarrow = btnPaddingNarrow;
    this.btnPaddingWide = btnPaddingWide;
    this.btnPrePage = btnPrePage;
    this.btnSetting = btnSetting;
    this.btnSettingDirection = btnSettingDirection;
    this.btnSettingPadding = btnSettingPadding;
    this.indicatorSettingDirection = indicatorSettingDirection;
    this.indicatorSettingPadding = indicatorSettingPadding;
    this.layoutDirectionSetting = layoutDirectionSetting;
    this.layoutPaddingSetting = layoutPaddingSetting;
    this.layoutPageNum = layoutPageNum;
    this.layoutSetting = layoutSetting;
    this.tipView = tipView;
    this.titleBar = titleBar;
    this.tvPageNum = tvPageNum;
    this.tvSettingDirection = tvSettingDirection;
    this.tvSettingPadding = tvSettingPadding;
    this.viewPager = viewPager;
  }

  /**
   * Returns the root stored at construction, which the inflate overloads have already attached to
   * parent when asked.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the returned root has no parent-derived layout
   * params.
   */
  @NonNull
  public static FragmentSplitPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplitPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root rather than parent; parent, when
    // given, still lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.fragment_split_preview, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception comes after the root is
    // already in parent.
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere from this layout; the final cast needs rootView to be
   * a ConstraintLayout, else ClassCastException.
   */
  @NonNull
  public static FragmentSplitPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // The first lookup; because checks run in name order, a layout missing both barrier and
      // viewPager reports barrier, and the later absent view is never reached.
      id = R.id.barrier;
      // findChildViewById is generic, so the cast to the declared type happens on assignment: a
      // view under this ID of another class throws ClassCastException here rather than taking the
      // missing-view path.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnAdjust;
      ImageTextButton btnAdjust = ViewBindings.findChildViewById(rootView, id);
      if (btnAdjust == null) {
        break missingId;
      }

      id = R.id.btnApplySetting;
      NeumorphImageView btnApplySetting = ViewBindings.findChildViewById(rootView, id);
      if (btnApplySetting == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCancelSetting;
      NeumorphImageView btnCancelSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSetting == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      ImageView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnDirectionAuto;
      TextView btnDirectionAuto = ViewBindings.findChildViewById(rootView, id);
      if (btnDirectionAuto == null) {
        break missingId;
      }

      id = R.id.btnDirectionHorizontal;
      TextView btnDirectionHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (btnDirectionHorizontal == null) {
        break missingId;
      }

      id = R.id.btnDirectionVertical;
      TextView btnDirectionVertical = ViewBindings.findChildViewById(rootView, id);
      if (btnDirectionVertical == null) {
        break missingId;
      }

      id = R.id.btnFastReport;
      // A custom view type; the same cast rule applies, so the layout entry must be a
      // FastReportView or a subclass of it.
      FastReportView btnFastReport = ViewBindings.findChildViewById(rootView, id);
      if (btnFastReport == null) {
        break missingId;
      }

      id = R.id.btnHorizontalAdjust;
      NeumorphCardView btnHorizontalAdjust = ViewBindings.findChildViewById(rootView, id);
      if (btnHorizontalAdjust == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      LinearLayout btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnNextPage;
      NeumorphImageView btnNextPage = ViewBindings.findChildViewById(rootView, id);
      if (btnNextPage == null) {
        break missingId;
      }

      id = R.id.btnPaddingMiddle;
      TextView btnPaddingMiddle = ViewBindings.findChildViewById(rootView, id);
      if (btnPaddingMiddle == null) {
        break missingId;
      }

      id = R.id.btnPaddingNarrow;
      TextView btnPaddingNarrow = ViewBindings.findChildViewById(rootView, id);
      if (btnPaddingNarrow == null) {
        break missingId;
      }

      id = R.id.btnPaddingWide;
      TextView btnPaddingWide = ViewBindings.findChildViewById(rootView, id);
      if (btnPaddingWide == null) {
        break missingId;
      }

      id = R.id.btnPrePage;
      NeumorphImageView btnPrePage = ViewBindings.findChildViewById(rootView, id);
      if (btnPrePage == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      ImageTextButton btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btnSettingDirection;
      LinearLayout btnSettingDirection = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingDirection == null) {
        break missingId;
      }

      id = R.id.btnSettingPadding;
      LinearLayout btnSettingPadding = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingPadding == null) {
        break missingId;
      }

      id = R.id.indicatorSettingDirection;
      // Declared as View, so this check only tests presence and never fails on class.
      View indicatorSettingDirection = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSettingDirection == null) {
        break missingId;
      }

      id = R.id.indicatorSettingPadding;
      View indicatorSettingPadding = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSettingPadding == null) {
        break missingId;
      }

      id = R.id.layoutDirectionSetting;
      LinearLayout layoutDirectionSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutDirectionSetting == null) {
        break missingId;
      }

      id = R.id.layoutPaddingSetting;
      LinearLayout layoutPaddingSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaddingSetting == null) {
        break missingId;
      }

      id = R.id.layoutPageNum;
      LinearLayout layoutPageNum = ViewBindings.findChildViewById(rootView, id);
      if (layoutPageNum == null) {
        break missingId;
      }

      id = R.id.layoutSetting;
      LinearLayout layoutSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetting == null) {
        break missingId;
      }

      id = R.id.tipView;
      // Late in the order, so tipView is reported missing only if every ID before it, from barrier
      // to layoutSetting, was found.
      AttentionView tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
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

      id = R.id.tvSettingDirection;
      TextView tvSettingDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingDirection == null) {
        break missingId;
      }

      id = R.id.tvSettingPadding;
      TextView tvSettingPadding = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingPadding == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list, because several neighbours
      // share a type, such as the three padding TextViews, and a swap would still compile.
      return new FragmentSplitPreviewBinding((ConstraintLayout) rootView, barrier, bottomBar,
          btnAdjust, btnApplySetting, btnBack, btnCancelSetting, btnConfirm, btnDirectionAuto,
          btnDirectionHorizontal, btnDirectionVertical, btnFastReport, btnHorizontalAdjust,
          btnMenu, btnNextPage, btnPaddingMiddle, btnPaddingNarrow, btnPaddingWide, btnPrePage,
          btnSetting, btnSettingDirection, btnSettingPadding, indicatorSettingDirection,
          indicatorSettingPadding, layoutDirectionSetting, layoutPaddingSetting, layoutPageNum,
          layoutSetting, tipView, titleBar, tvPageNum, tvSettingDirection, tvSettingPadding,
          viewPager);
    }
    // Converts the failing integer ID to its package:type/entry name, for example ...:id/tipView,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no caller can hold a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
