/*
 * Gives typed access to the views of the dialog_loading layout. inflate creates the view tree and
 * hands it to bind, which finds each required child by id and fails on the first one that is
 * absent. The root RelativeLayout is kept privately for getRoot, while the child views are public
 * final fields fixed at bind time.
 */
package com.lornera.common.databinding;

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

import com.lornera.common.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionBlack;

  @NonNull
  public final TextView descriptionBlue;

  @NonNull
  public final LinearLayout descriptionLy;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivImg2;

  /**
   * Not looked up by id: bind sets it to the root view itself, so llBody and getRoot() return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout llBody;

  @NonNull
  public final RelativeLayout loadingStyle1;

  @NonNull
  public final RelativeLayout loadingStyle2;

  @NonNull
  public final TextView tvCancel;

  /**
   * Private, so only bind creates instances, and only after every child has been found; no field
   * is ever null.
   */
  private DialogLoadingBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull TextView description, @NonNull TextView descriptionBlack,
      @NonNull TextView descriptionBlue, @NonNull LinearLayout descriptionLy,
      @NonNull ImageView ivImg, @NonNull ImageView ivImg2, @NonNull RelativeLayout llBody,
      @NonNull RelativeLayout loadingStyle1, @NonNull RelativeLayout loadingStyle2,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.bg = bg;
    this.description = description;
    this.descriptionBlack = descriptionBlack;
    this.descriptionBlue = descriptionBlue;
    this.descriptionLy = descriptionLy;
    this.ivImg = ivImg;
    this.ivImg2 = ivImg2;
    this.llBody = llBody;
    this.loadingStyle1 = loadingStyle1;
    this.loadingStyle2 = loadingStyle2;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes have no container to apply to.
   */
  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent but never attaches during inflation, then calls addView only when
   * attachToParent is true. Passing true with a null parent throws at addView.
   */
  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ten looked-up ids in a fixed order. Each failure breaks out of the labeled block
   * with id naming the missing view.
   */
  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.bg;
      RelativeLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionBlack;
      TextView descriptionBlack = ViewBindings.findChildViewById(rootView, id);
      if (descriptionBlack == null) {
        break missingId;
      }

      id = R.id.descriptionBlue;
      TextView descriptionBlue = ViewBindings.findChildViewById(rootView, id);
      if (descriptionBlue == null) {
        break missingId;
      }

      id = R.id.descriptionLy;
      LinearLayout descriptionLy = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLy == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_img2;
      ImageView ivImg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg2 == null) {
        break missingId;
      }

      // The root doubles as llBody. The cast assumes the layout's root is a RelativeLayout;
      // otherwise a ClassCastException follows.
      RelativeLayout llBody = (RelativeLayout) rootView;

      id = R.id.loadingStyle1;
      RelativeLayout loadingStyle1 = ViewBindings.findChildViewById(rootView, id);
      if (loadingStyle1 == null) {
        break missingId;
      }

      id = R.id.loadingStyle2;
      RelativeLayout loadingStyle2 = ViewBindings.findChildViewById(rootView, id);
      if (loadingStyle2 == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new DialogLoadingBinding((RelativeLayout) rootView, bg, description, descriptionBlack,
          descriptionBlue, descriptionLy, ivImg, ivImg2, llBody, loadingStyle1, loadingStyle2,
          tvCancel);
    }
    // Reached only through a break. For example, if tv_cancel is absent, every earlier lookup has
    // succeeded, id equals R.id.tv_cancel, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
