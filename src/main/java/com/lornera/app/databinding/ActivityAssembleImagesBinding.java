/*
 * Holds typed references to the views of the activity_assemble_images layout, so callers reach
 * each child without looking it up again. Both inflate methods end in bind, which can also be
 * called directly with a root that is already inflated. bind finds every required child by id and
 * calls the private constructor only after all of them are present. If one is absent it throws
 * instead of returning a half-filled object, so every public field of a built binding is non-null.
 * The root must be a ConstraintLayout, because bind casts it to one.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.assembleimages.customview.AssembleImagesView;
import com.lornera.common.views.ImageTextButton;
import com.lornera.common.views.components.CommonActionBar;

public final class ActivityAssembleImagesBinding implements ViewBinding {
  /**
   * The inflated root is private and is read through getRoot, which returns it as a
   * ConstraintLayout rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ImageTextButton btnBlankPage;

  @NonNull
  public final ImageTextButton btnLayout;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ImageTextButton btnSize;

  @NonNull
  public final ImageTextButton btnWaterMark;

  @NonNull
  public final AssembleImagesView editView;

  @NonNull
  public final ConstraintLayout layoutLayoutPanel;

  @NonNull
  public final ConstraintLayout layoutSizePanel;

  @NonNull
  public final RecyclerView rvLayout;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView topTip;

  @NonNull
  public final TextView tvLayoutAssemble;

  @NonNull
  public final TextView tvLayoutCard;

  @NonNull
  public final TextView tvSizeA3;

  @NonNull
  public final TextView tvSizeA4;

  /**
   * Private, so instances come only from bind after each view has been found; the parameters
   * follow the same order as the lookups in bind.
   */
  private ActivityAssembleImagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBar, @NonNull ImageTextButton btnBlankPage,
      @NonNull ImageTextButton btnLayout, @NonNull TextView btnSave,
      @NonNull ImageTextButton btnSize, @NonNull ImageTextButton btnWaterMark,
      @NonNull AssembleImagesView editView, @NonNull ConstraintLayout layoutLayoutPanel,
      @NonNull ConstraintLayout layoutSizePanel, @NonNull RecyclerView rvLayout,
      @NonNull CommonActionBar titleBar, @NonNull TextView topTip,
      @NonNull TextView tvLayoutAssemble, @NonNull TextView tvLayoutCard,
      @NonNull TextView tvSizeA3, @NonNull TextView tvSizeA4) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnBlankPage = btnBlankPage;
    this.btnLayout = btnLayout;
    this.btnSave = btnSave;
    this.btnSize = btnSize;
    this.btnWaterMark = btnWaterMark;
    this.editView = editView;
    this.layoutLayoutPanel = layoutLayoutPanel;
    this.layoutSizePanel = layoutSizePanel;
    this.rvLayout = rvLayout;
    this.titleBar = titleBar;
    this.topTip = topTip;
    this.tvLayoutAssemble = tvLayoutAssemble;
    this.tvLayoutCard = tvLayoutCard;
    this.tvSizeA3 = tvSizeA3;
    this.tvSizeA4 = tvSizeA4;
  }

  /**
   * Meets the ViewBinding contract with a narrower return type, so callers get the layout's top
   * container without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add getRoot() to a view tree
   * for the layout to show.
   */
  @NonNull
  public static ActivityAssembleImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssembleImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for that container.
    // Attaching is always left to the explicit addView below, because inflating with attach set to
    // true would return the parent, and bind would then cast the wrong view.
    View root = inflater.inflate(R.layout.activity_assemble_images, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids. The lookups run in a fixed order, so
   * if both bottomBar and btnSave are missing, the error names bottomBar, which is checked first.
   */
  @NonNull
  public static ActivityAssembleImagesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id that failed.
      id = R.id.bottomBar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnBlankPage;
      ImageTextButton btnBlankPage = ViewBindings.findChildViewById(rootView, id);
      if (btnBlankPage == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      ImageTextButton btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSize;
      ImageTextButton btnSize = ViewBindings.findChildViewById(rootView, id);
      if (btnSize == null) {
        break missingId;
      }

      id = R.id.btnWaterMark;
      ImageTextButton btnWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (btnWaterMark == null) {
        break missingId;
      }

      id = R.id.editView;
      AssembleImagesView editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.layoutLayoutPanel;
      ConstraintLayout layoutLayoutPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLayoutPanel == null) {
        break missingId;
      }

      id = R.id.layoutSizePanel;
      ConstraintLayout layoutSizePanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutSizePanel == null) {
        break missingId;
      }

      id = R.id.rvLayout;
      RecyclerView rvLayout = ViewBindings.findChildViewById(rootView, id);
      if (rvLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.topTip;
      TextView topTip = ViewBindings.findChildViewById(rootView, id);
      if (topTip == null) {
        break missingId;
      }

      id = R.id.tvLayoutAssemble;
      TextView tvLayoutAssemble = ViewBindings.findChildViewById(rootView, id);
      if (tvLayoutAssemble == null) {
        break missingId;
      }

      id = R.id.tvLayoutCard;
      TextView tvLayoutCard = ViewBindings.findChildViewById(rootView, id);
      if (tvLayoutCard == null) {
        break missingId;
      }

      id = R.id.tvSizeA3;
      TextView tvSizeA3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeA3 == null) {
        break missingId;
      }

      id = R.id.tvSizeA4;
      TextView tvSizeA4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeA4 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the cast throws ClassCastException if the
      // root is some other kind of container.
      return new ActivityAssembleImagesBinding((ConstraintLayout) rootView, bottomBar, btnBlankPage,
          btnLayout, btnSave, btnSize, btnWaterMark, editView, layoutLayoutPanel, layoutSizePanel,
          rvLayout, titleBar, topTip, tvLayoutAssemble, tvLayoutCard, tvSizeA3, tvSizeA4);
    }
    // getResourceName turns the integer id into its full package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, is what guarantees that callers never see a
    // binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
