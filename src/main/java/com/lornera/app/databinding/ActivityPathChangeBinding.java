/*
 * Gives typed access to the five required children of the activity_path_change layout and to its
 * RelativeLayout root. Every instance is created through bind, which fetches the views by id in
 * declaration order. bind either returns a fully populated binding or throws a
 * NullPointerException naming the first id it could not find, so callers never receive a partly
 * filled object.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

import soup.neumorphism.NeumorphButton;

/**
 * View Binding class for activity_path_change.xml.
 */
public final class ActivityPathChangeBinding implements ViewBinding {
  /**
   * The root view, cast to RelativeLayout in bind and returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NeumorphButton btnComplete;

  @NonNull
  public final AppCompatImageView imgNoFolder;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView txtNoFolder;

  private ActivityPathChangeBinding(@NonNull RelativeLayout rootView,
      @NonNull NeumorphButton btnComplete, @NonNull AppCompatImageView imgNoFolder,
      @NonNull RecyclerView recycler, @NonNull CommonActionBar titleBar,
      @NonNull TextView txtNoFolder) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.imgNoFolder = imgNoFolder;
    this.recycler = recycler;
    this.titleBar = titleBar;
    this.txtNoFolder = txtNoFolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPathChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPathChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. Attaching happens separately below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_path_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order btn_complete, img_no_folder, recycler, title_bar, txt_no_folder. The
   * first one that returns null decides which name appears in the exception.
   */
  @NonNull
  public static ActivityPathChangeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      id = R.id.btn_complete;
      // Each lookup searches the descendants of rootView. The found view is cast to the declared
      // type, so a view with this id but a different class fails with ClassCastException rather
      // than a null.
      NeumorphButton btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.img_no_folder;
      AppCompatImageView imgNoFolder = ViewBindings.findChildViewById(rootView, id);
      if (imgNoFolder == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.txt_no_folder;
      TextView txtNoFolder = ViewBindings.findChildViewById(rootView, id);
      if (txtNoFolder == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a RelativeLayout.
      return new ActivityPathChangeBinding((RelativeLayout) rootView, btnComplete, imgNoFolder,
          recycler, titleBar, txtNoFolder);
    }
    // If title_bar is missing, for example, the first three lookups pass and id still holds
    // R.id.title_bar. Its resource name is what goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
