/*
 * View binding for the acitivity_pdf_page_display layout. Both inflate overloads inflate the
 * layout unattached, optionally add it to a parent, then hand the root to bind. bind looks up
 * fifteen required child views by ID in field order. Once all are found, it packs them with the
 * root RelativeLayout into an immutable holder. The first ID not found ends the search with a
 * NullPointerException naming it. Callers then reach the views through the public final fields and
 * the root through getRoot.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.views.pdf.view.GroupDragRecyclerView;
import com.lornera.common.views.components.CommonActionBar;

import soup.neumorphism.NeumorphButton;

public final class AcitivityPdfPageDisplayBinding implements ViewBinding {
  /**
   * The inflated root. bind casts the view it receives to RelativeLayout, so the layout's root
   * element must be one or bind throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView allImg;

  @NonNull
  public final LinearLayout allLy;

  @NonNull
  public final TextView allTv;

  @NonNull
  public final FrameLayout bottom;

  @NonNull
  public final NeumorphButton bottomSingleButton;

  @NonNull
  public final ImageView bottomYy;

  @NonNull
  public final AppCompatImageView btnComplete;

  @NonNull
  public final ConstraintLayout completeLayout;

  @NonNull
  public final RelativeLayout customTitleBar;

  /**
   * Declared as the app's GroupDragRecyclerView, so the view with ID rv must be that class;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final GroupDragRecyclerView rv;

  @NonNull
  public final RecyclerView rvFunc;

  @NonNull
  public final ImageView scrollEndSide;

  @NonNull
  public final ConstraintLayout tabLayout;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView tvMsg;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private AcitivityPdfPageDisplayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView allImg,
      @NonNull LinearLayout allLy, @NonNull TextView allTv, @NonNull FrameLayout bottom,
      @NonNull NeumorphButton bottomSingleButton, @NonNull ImageView bottomYy,
      @NonNull AppCompatImageView btnComplete, @NonNull ConstraintLayout completeLayout,
      @NonNull RelativeLayout customTitleBar, @NonNull GroupDragRecyclerView rv,
      @NonNull RecyclerView rvFunc, @NonNull ImageView scrollEndSide,
      @NonNull ConstraintLayout tabLayout, @NonNull CommonActionBar titleBar,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.allImg = allImg;
    this.allLy = allLy;
    this.allTv = allTv;
    this.bottom = bottom;
    this.bottomSingleButton = bottomSingleButton;
    this.bottomYy = bottomYy;
    this.btnComplete = btnComplete;
    this.completeLayout = completeLayout;
    this.customTitleBar = customTitleBar;
    this.rv = rv;
    this.rvFunc = rvFunc;
    this.scrollEndSide = scrollEndSide;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcitivityPdfPageDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned unattached and its layout_
    // attributes have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcitivityPdfPageDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so inflate returns the new root rather
    // than the parent; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.acitivity_pdf_page_display, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcitivityPdfPageDisplayBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names the missing view.
    int id;
    // Every failed lookup breaks out of this block, skipping the return and reaching the throw
    // below. For example, if all_img is found but all_ly is not, id still holds R.id.all_ly and
    // the message names that view.
    missingId: {
      id = R.id.all_img;
      ImageView allImg = ViewBindings.findChildViewById(rootView, id);
      if (allImg == null) {
        break missingId;
      }

      id = R.id.all_ly;
      LinearLayout allLy = ViewBindings.findChildViewById(rootView, id);
      if (allLy == null) {
        break missingId;
      }

      id = R.id.all_tv;
      TextView allTv = ViewBindings.findChildViewById(rootView, id);
      if (allTv == null) {
        break missingId;
      }

      id = R.id.bottom;
      FrameLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottom_single_button;
      NeumorphButton bottomSingleButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomSingleButton == null) {
        break missingId;
      }

      id = R.id.bottom_yy;
      ImageView bottomYy = ViewBindings.findChildViewById(rootView, id);
      if (bottomYy == null) {
        break missingId;
      }

      id = R.id.btnComplete;
      AppCompatImageView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.completeLayout;
      ConstraintLayout completeLayout = ViewBindings.findChildViewById(rootView, id);
      if (completeLayout == null) {
        break missingId;
      }

      id = R.id.customTitleBar;
      RelativeLayout customTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (customTitleBar == null) {
        break missingId;
      }

      id = R.id.rv;
      GroupDragRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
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

      id = R.id.tab_layout;
      ConstraintLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed.
      return new AcitivityPdfPageDisplayBinding((RelativeLayout) rootView, allImg, allLy, allTv,
          bottom, bottomSingleButton, bottomYy, btnComplete, completeLayout, customTitleBar, rv,
          rvFunc, scrollEndSide, tabLayout, titleBar, tvMsg);
    }
    // getResourceName gives the full package:type/entry form, e.g. com.lornera.app:id/tv_msg when
    // tv_msg was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
