/*
 * Gives typed access to the views of the activity_binding_manager layout, whose root is a
 * RelativeLayout. Instances are created only by bind, which is reached either directly with an
 * inflated view or through inflate. bind checks thirteen ids in a fixed order and throws with the
 * resource name of the first one that is absent. Otherwise it passes every found view to the
 * private constructor, so no field of a built binding is null.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

import soup.neumorphism.NeumorphButton;

public final class ActivityBindingManagerBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot with its RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NeumorphButton btnComplete;

  @NonNull
  public final ImageView cbNotice;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView imgName;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final LinearLayout layoutTraceless;

  @NonNull
  public final LinearLayout lyNotice;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvNoticeDetail;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every argument
   * for null.
   */
  private ActivityBindingManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull NeumorphButton btnComplete, @NonNull ImageView cbNotice,
      @NonNull TextView description, @NonNull ImageView icon, @NonNull ImageView imgName,
      @NonNull LinearLayout layoutName, @NonNull LinearLayout layoutTraceless,
      @NonNull LinearLayout lyNotice, @NonNull CommonActionBar titleBar, @NonNull TextView tvId,
      @NonNull TextView tvName, @NonNull TextView tvNotice, @NonNull TextView tvNoticeDetail) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.cbNotice = cbNotice;
    this.description = description;
    this.icon = icon;
    this.imgName = imgName;
    this.layoutName = layoutName;
    this.layoutTraceless = layoutTraceless;
    this.lyNotice = lyNotice;
    this.titleBar = titleBar;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvNotice = tvNotice;
    this.tvNoticeDetail = tvNoticeDetail;
  }

  /**
   * Returns the same root view passed to bind, not a copy, so changes made to it show on screen.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; the caller places getRoot() into a
   * view tree itself.
   */
  @NonNull
  public static ActivityBindingManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindingManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; attaching happens below, so the view given
    // to bind is always this layout's own root.
    View root = inflater.inflate(R.layout.activity_binding_manager, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: the first missing id stops the search, so any later missing views go unreported
   * until that one is fixed.
   */
  @NonNull
  public static ActivityBindingManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the code after the block report exactly which
      // view was missing.
      id = R.id.btn_complete;
      NeumorphButton btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.cb_notice;
      ImageView cbNotice = ViewBindings.findChildViewById(rootView, id);
      if (cbNotice == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.img_name;
      ImageView imgName = ViewBindings.findChildViewById(rootView, id);
      if (imgName == null) {
        break missingId;
      }

      id = R.id.layout_name;
      LinearLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layout_traceless;
      LinearLayout layoutTraceless = ViewBindings.findChildViewById(rootView, id);
      if (layoutTraceless == null) {
        break missingId;
      }

      id = R.id.ly_notice;
      LinearLayout lyNotice = ViewBindings.findChildViewById(rootView, id);
      if (lyNotice == null) {
        break missingId;
      }

      // findChildViewById searches only under rootView, so a view with the same title_bar id
      // elsewhere in the window is not picked up.
      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_notice_detail;
      TextView tvNoticeDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeDetail == null) {
        break missingId;
      }

      // Reached only when all thirteen views exist; the cast fails with ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ActivityBindingManagerBinding((RelativeLayout) rootView, btnComplete, cbNotice,
          description, icon, imgName, layoutName, layoutTraceless, lyNotice, titleBar, tvId, tvName,
          tvNotice, tvNoticeDetail);
    }
    // Turns the failing integer id into a package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the id name is thrown instead of returning a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
