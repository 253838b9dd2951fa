/*
 * Holds typed references to the views of the activity_matisse layout, so callers need no repeated
 * findViewById calls. Callers either inflate the layout through one of the inflate overloads,
 * which both end in bind, or pass an already inflated root to bind directly. bind looks up each
 * required child id in a fixed order and stops at the first one that is absent, throwing with that
 * id's resource name. Only when every lookup succeeds does it call the private constructor, so
 * every public field of a returned instance is non-null and final.
 */
package com.lornera.matisse.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.common.views.components.CommonPermissionPurpose;
import com.lornera.matisse.R;
import com.lornera.matisse.internal.ui.widget.CheckRadioView;

public final class ActivityMatisseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView allImg;

  @NonNull
  public final LinearLayout allLy;

  @NonNull
  public final TextView allTv;

  @NonNull
  public final FrameLayout bottomToolbar;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final TextView btnSelect;

  @NonNull
  public final TextView buttonPreview;

  @NonNull
  public final TextView commit;

  @NonNull
  public final RelativeLayout commonActionBar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView count;

  @NonNull
  public final FrameLayout emptyView;

  @NonNull
  public final TextView emptyViewContent;

  @NonNull
  public final LinearLayout llPrompt;

  @NonNull
  public final RelativeLayout optionalLayout;

  @NonNull
  public final RecyclerView optionalRy;

  @NonNull
  public final TextView optionalTv;

  @NonNull
  public final CheckRadioView original;

  @NonNull
  public final LinearLayout originalLayout;

  @NonNull
  public final CommonPermissionPurpose permissionPurpose;

  /**
   * Not a looked-up child: bind assigns the root view itself here, so this field and getRoot
   * return the same object.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView selectedAlbum;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView wxImport;

  /**
   * Private so that bind is the only way to build an instance, which guarantees the null check ran
   * for every argument first.
   */
  private ActivityMatisseBinding(@NonNull RelativeLayout rootView, @NonNull ImageView allImg,
      @NonNull LinearLayout allLy, @NonNull TextView allTv, @NonNull FrameLayout bottomToolbar,
      @NonNull View btnBack, @NonNull TextView btnSelect, @NonNull TextView buttonPreview,
      @NonNull TextView commit, @NonNull RelativeLayout commonActionBar,
      @NonNull FrameLayout container, @NonNull TextView count, @NonNull FrameLayout emptyView,
      @NonNull TextView emptyViewContent, @NonNull LinearLayout llPrompt,
      @NonNull RelativeLayout optionalLayout, @NonNull RecyclerView optionalRy,
      @NonNull TextView optionalTv, @NonNull CheckRadioView original,
      @NonNull LinearLayout originalLayout, @NonNull CommonPermissionPurpose permissionPurpose,
      @NonNull RelativeLayout root, @NonNull TextView selectedAlbum, @NonNull TextView tvPrompt,
      @NonNull TextView wxImport) {
    this.rootView = rootView;
    this.allImg = allImg;
    this.allLy = allLy;
    this.allTv = allTv;
    this.bottomToolbar = bottomToolbar;
    this.btnBack = btnBack;
    this.btnSelect = btnSelect;
    this.buttonPreview = buttonPreview;
    this.commit = commit;
    this.commonActionBar = commonActionBar;
    this.container = container;
    this.count = count;
    this.emptyView = emptyView;
    this.emptyViewContent = emptyViewContent;
    this.llPrompt = llPrompt;
    this.optionalLayout = optionalLayout;
    this.optionalRy = optionalRy;
    this.optionalTv = optionalTv;
    this.original = original;
    this.originalLayout = originalLayout;
    this.permissionPurpose = permissionPurpose;
    this.root = root;
    this.selectedAlbum = selectedAlbum;
    this.tvPrompt = tvPrompt;
    this.wxImport = wxImport;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatisseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatisseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned View is the layout root and not parent, while a
    // non-null parent still supplies the root's LayoutParams until the manual addView below.
    View root = inflater.inflate(R.layout.activity_matisse, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatisseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Lookups run in this order, so when several views are absent only the first one listed is
    // reported, for example all_img ahead of all_ly.
    missingId: {
      // id is written before each lookup so that the code after the block can name the failing
      // view; without it the message would name a different id.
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

      id = R.id.bottom_toolbar;
      FrameLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_select;
      TextView btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.button_preview;
      TextView buttonPreview = ViewBindings.findChildViewById(rootView, id);
      if (buttonPreview == null) {
        break missingId;
      }

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.common_action_bar;
      RelativeLayout commonActionBar = ViewBindings.findChildViewById(rootView, id);
      if (commonActionBar == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.empty_view;
      FrameLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_view_content;
      TextView emptyViewContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContent == null) {
        break missingId;
      }

      id = R.id.ll_prompt;
      LinearLayout llPrompt = ViewBindings.findChildViewById(rootView, id);
      if (llPrompt == null) {
        break missingId;
      }

      id = R.id.optionalLayout;
      RelativeLayout optionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionalLayout == null) {
        break missingId;
      }

      id = R.id.optionalRy;
      RecyclerView optionalRy = ViewBindings.findChildViewById(rootView, id);
      if (optionalRy == null) {
        break missingId;
      }

      id = R.id.optionalTv;
      TextView optionalTv = ViewBindings.findChildViewById(rootView, id);
      if (optionalTv == null) {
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

      id = R.id.permission_purpose;
      CommonPermissionPurpose permissionPurpose = ViewBindings.findChildViewById(rootView, id);
      if (permissionPurpose == null) {
        break missingId;
      }

      // This cast runs before selected_album, tv_prompt and wxImport are checked, so a root that
      // is not a RelativeLayout throws ClassCastException here even if one of those ids is also
      // missing.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.selected_album;
      TextView selectedAlbum = ViewBindings.findChildViewById(rootView, id);
      if (selectedAlbum == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.wxImport;
      TextView wxImport = ViewBindings.findChildViewById(rootView, id);
      if (wxImport == null) {
        break missingId;
      }

      // Reaching this return means all 23 lookups found a view, so every argument is non-null;
      // rootView is cast a second time, and the same object is also passed as root.
      return new ActivityMatisseBinding((RelativeLayout) rootView, allImg, allLy, allTv,
          bottomToolbar, btnBack, btnSelect, buttonPreview, commit, commonActionBar, container,
          count, emptyView, emptyViewContent, llPrompt, optionalLayout, optionalRy, optionalTv,
          original, originalLayout, permissionPurpose, root, selectedAlbum, tvPrompt, wxImport);
    }
    // Reached only through a break, so id holds the value of the lookup that failed;
    // getResourceName gives the full package:type/entry form, such as a name ending in id/all_img.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
