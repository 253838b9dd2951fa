/*
 * Gives an activity typed access to the views of R.layout.activity_seal. The inflate overloads
 * build the view tree and pass it to bind, which looks up twenty child views by id and stores them
 * in one immutable object. bind is the only caller of the private constructor, so every public
 * field is non-null once an instance exists. If a required id is absent, no object is created;
 * bind throws a NullPointerException naming the first id that failed, in the order the lookups
 * run. The root view itself must be a RelativeLayout, because bind casts it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.views.seal.view.PagingSealView;
import com.lornera.app.views.seal.view.StickerView;
import com.lornera.app.views.views.StickerZoomImageView;
import com.lornera.app.vip.widget.VipTagConstraintLayout;
import com.lornera.common.views.components.CommonActionBar;

public final class ActivitySealBinding implements ViewBinding {
  /**
   * Holds the view that was passed to bind, cast to RelativeLayout; getRoot returns this same
   * object, which is the root produced by inflate when that path was used.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView bottomYy;

  @NonNull
  public final LinearLayout btnAdd;

  @NonNull
  public final ImageView btnComplete;

  @NonNull
  public final StickerZoomImageView img;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final RelativeLayout lyAdd;

  @NonNull
  public final PagingSealView pagingSealView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ConstraintLayout sealBody;

  @NonNull
  public final StickerView stickerPanel;

  @NonNull
  public final VipTagConstraintLayout tabCrosspageSeal;

  @NonNull
  public final VipTagConstraintLayout tabSeal;

  @NonNull
  public final VipTagConstraintLayout tabSignature;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvCrosspageSeal;

  @NonNull
  public final TextView tvSeal;

  @NonNull
  public final TextView tvSignature;

  /**
   * Private, so an instance can only come from bind after all twenty lookups have succeeded; the
   * constructor only copies references and checks nothing itself.
   */
  private ActivitySealBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bottom,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView bottomYy,
      @NonNull LinearLayout btnAdd, @NonNull ImageView btnComplete,
      @NonNull StickerZoomImageView img, @NonNull ImageView imgAdd, @NonNull RelativeLayout lyAdd,
      @NonNull PagingSealView pagingSealView, @NonNull RecyclerView rv,
      @NonNull ConstraintLayout sealBody, @NonNull StickerView stickerPanel,
      @NonNull VipTagConstraintLayout tabCrosspageSeal, @NonNull VipTagConstraintLayout tabSeal,
      @NonNull VipTagConstraintLayout tabSignature, @NonNull CommonActionBar titleBar,
      @NonNull TextView tvAdd, @NonNull TextView tvCrosspageSeal, @NonNull TextView tvSeal,
      @NonNull TextView tvSignature) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.bottomLayout = bottomLayout;
    this.bottomYy = bottomYy;
    this.btnAdd = btnAdd;
    this.btnComplete = btnComplete;
    this.img = img;
    this.imgAdd = imgAdd;
    this.lyAdd = lyAdd;
    this.pagingSealView = pagingSealView;
    this.rv = rv;
    this.sealBody = sealBody;
    this.stickerPanel = stickerPanel;
    this.tabCrosspageSeal = tabCrosspageSeal;
    this.tabSeal = tabSeal;
    this.tabSignature = tabSignature;
    this.titleBar = titleBar;
    this.tvAdd = tvAdd;
    this.tvCrosspageSeal = tvCrosspageSeal;
    this.tvSeal = tvSeal;
    this.tvSignature = tvSignature;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can create layout params for the root from it, but
    // attaching is always false here. With attachToRoot true, inflate would return the parent
    // instead of the new root, and bind would look in the wrong view.
    View root = inflater.inflate(R.layout.activity_seal, parent, false);
    // A true attachToParent requires a non-null parent; with a null parent the addView call below
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySealBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress; a failed lookup breaks out with id still set, and
    // the error path after the block turns it into a resource name.
    int id;
    // Labeled block used as a forward jump: each failed lookup breaks to the error path, and only
    // a run where all lookups succeed reaches the return inside.
    missingId: {
      id = R.id.bottom;
      // A null result means no view with this id was found under rootView. If a view is found but
      // has a different class than the declared type, the assignment throws ClassCastException
      // instead of reaching the null check.
      RelativeLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_yy;
      ImageView bottomYy = ViewBindings.findChildViewById(rootView, id);
      if (bottomYy == null) {
        break missingId;
      }

      id = R.id.btn_add;
      LinearLayout btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      ImageView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.img;
      StickerZoomImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_add;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.ly_add;
      RelativeLayout lyAdd = ViewBindings.findChildViewById(rootView, id);
      if (lyAdd == null) {
        break missingId;
      }

      id = R.id.pagingSealView;
      PagingSealView pagingSealView = ViewBindings.findChildViewById(rootView, id);
      if (pagingSealView == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.seal_body;
      ConstraintLayout sealBody = ViewBindings.findChildViewById(rootView, id);
      if (sealBody == null) {
        break missingId;
      }

      id = R.id.sticker_panel;
      StickerView stickerPanel = ViewBindings.findChildViewById(rootView, id);
      if (stickerPanel == null) {
        break missingId;
      }

      id = R.id.tab_crosspage_seal;
      VipTagConstraintLayout tabCrosspageSeal = ViewBindings.findChildViewById(rootView, id);
      if (tabCrosspageSeal == null) {
        break missingId;
      }

      id = R.id.tab_seal;
      VipTagConstraintLayout tabSeal = ViewBindings.findChildViewById(rootView, id);
      if (tabSeal == null) {
        break missingId;
      }

      id = R.id.tab_signature;
      VipTagConstraintLayout tabSignature = ViewBindings.findChildViewById(rootView, id);
      if (tabSignature == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_crosspage_seal;
      TextView tvCrosspageSeal = ViewBindings.findChildViewById(rootView, id);
      if (tvCrosspageSeal == null) {
        break missingId;
      }

      id = R.id.tv_seal;
      TextView tvSeal = ViewBindings.findChildViewById(rootView, id);
      if (tvSeal == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a RelativeLayout; any other root type fails
      // here with ClassCastException even when all twenty children were found.
      return new ActivitySealBinding((RelativeLayout) rootView, bottom, bottomLayout, bottomYy,
          btnAdd, btnComplete, img, imgAdd, lyAdd, pagingSealView, rv, sealBody, stickerPanel,
          tabCrosspageSeal, tabSeal, tabSignature, titleBar, tvAdd, tvCrosspageSeal, tvSeal,
          tvSignature);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName
    // expands it to its "package:type/entry" form. For example, if both bottom and btn_add are
    // missing, only bottom is reported, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
