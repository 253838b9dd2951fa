/*
 * Gives typed access to each required child view of the appupdate_dialog_update_hint layout
 * through final fields. Either inflate overload loads the layout and passes the view to bind. bind
 * looks up each child id in a fixed order and builds the binding, or throws naming the first id
 * that is absent. The constructor only stores the references, so bind is the path that makes sure
 * no field is null. Each field is set once and the object holds no other state.
 */
package com.lornera.lib_app_update_interface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.lib_app_update_interface.R;

import soup.neumorphism.NeumorphButton;

/**
 * Instances built through bind hold references into a single inflated view tree.
 */
public final class AppupdateDialogUpdateHintBinding implements ViewBinding {
  /**
   * The top view of the layout, which getRoot returns; bind casts it to ConstraintLayout, so a
   * layout whose top element is another class fails there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bottom;

  @NonNull
  public final LinearLayout btnLy;

  @NonNull
  public final NeumorphButton cancel;

  @NonNull
  public final RelativeLayout headerLy;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View ivCloseSpace;

  @NonNull
  public final TextView progress;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RelativeLayout progressly;

  /**
   * A RelativeLayout child whose id is root, which is not the same view as rootView, the top of
   * the layout.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final NeumorphButton tvTestUpdate;

  @NonNull
  public final NeumorphButton tvUpdateNow;

  @NonNull
  public final NeumorphButton tvUpdateUnclick;

  @NonNull
  public final TextView tvVersionCode;

  @NonNull
  public final EditText tvVersionDetails;

  @NonNull
  public final TextView tvVersionTitle;

  /**
   * Stores each reference as given without checking it; bind does the null checks first, so code
   * calling this directly must pass non-null views itself.
   */
  public AppupdateDialogUpdateHintBinding(@NonNull ConstraintLayout rootView, @NonNull View bottom,
      @NonNull LinearLayout btnLy, @NonNull NeumorphButton cancel,
      @NonNull RelativeLayout headerLy, @NonNull ImageView imageHeader, @NonNull ImageView ivClose,
      @NonNull View ivCloseSpace, @NonNull TextView progress, @NonNull ProgressBar progressbar,
      @NonNull RelativeLayout progressly, @NonNull RelativeLayout root,
      @NonNull NeumorphButton tvTestUpdate, @NonNull NeumorphButton tvUpdateNow,
      @NonNull NeumorphButton tvUpdateUnclick, @NonNull TextView tvVersionCode,
      @NonNull EditText tvVersionDetails, @NonNull TextView tvVersionTitle) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnLy = btnLy;
    this.cancel = cancel;
    this.headerLy = headerLy;
    this.imageHeader = imageHeader;
    this.ivClose = ivClose;
    this.ivCloseSpace = ivCloseSpace;
    this.progress = progress;
    this.progressbar = progressbar;
    this.progressly = progressly;
    this.root = root;
    this.tvTestUpdate = tvTestUpdate;
    this.tvUpdateNow = tvUpdateNow;
    this.tvUpdateUnclick = tvUpdateUnclick;
    this.tvVersionCode = tvVersionCode;
    this.tvVersionDetails = tvVersionDetails;
    this.tvVersionTitle = tvVersionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppupdateDialogUpdateHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppupdateDialogUpdateHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, with parent used only to build the root's layout params;
    // attaching by hand below keeps the binding wrapped around the inflated view and not around
    // parent.
    View root = inflater.inflate(R.layout.appupdate_dialog_update_hint, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppupdateDialogUpdateHintBinding bind(@NonNull View rootView) {
    // Look up every required child view; the first one missing ends the lookup with an error.
    int id;
    // id is declared outside the block so that after a break it still holds the id whose lookup
    // failed. Example: if both cancel and tv_version_title are absent, cancel is checked first and
    // is the one named.
    missingId: {
      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btnLy;
      // The lookup result is cast to the declared type on assignment, so a view with this id but
      // another class throws ClassCastException, not the missing-view error.
      LinearLayout btnLy = ViewBindings.findChildViewById(rootView, id);
      if (btnLy == null) {
        break missingId;
      }

      id = R.id.cancel;
      NeumorphButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.headerLy;
      RelativeLayout headerLy = ViewBindings.findChildViewById(rootView, id);
      if (headerLy == null) {
        break missingId;
      }

      id = R.id.image_header;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_close_space;
      View ivCloseSpace = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseSpace == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.progressly;
      RelativeLayout progressly = ViewBindings.findChildViewById(rootView, id);
      if (progressly == null) {
        break missingId;
      }

      id = R.id.root;
      RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tv_test_update;
      NeumorphButton tvTestUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvTestUpdate == null) {
        break missingId;
      }

      id = R.id.tv_update_now;
      NeumorphButton tvUpdateNow = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateNow == null) {
        break missingId;
      }

      id = R.id.tv_update_unclick;
      NeumorphButton tvUpdateUnclick = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateUnclick == null) {
        break missingId;
      }

      id = R.id.tv_version_code;
      TextView tvVersionCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionCode == null) {
        break missingId;
      }

      id = R.id.tv_version_details;
      EditText tvVersionDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionDetails == null) {
        break missingId;
      }

      id = R.id.tv_version_title;
      TextView tvVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view.
      return new AppupdateDialogUpdateHintBinding((ConstraintLayout) rootView, bottom, btnLy,
          cancel, headerLy, imageHeader, ivClose, ivCloseSpace, progress, progressbar, progressly,
          root, tvTestUpdate, tvUpdateNow, tvUpdateUnclick, tvVersionCode, tvVersionDetails,
          tvVersionTitle);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message names the layout entry and not a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
