/*
 * Gives typed access to the ten children of the dialog_overall_loading layout, each found by id.
 * inflate creates the tree and passes it to bind. bind checks every child in field order and
 * either returns a binding with all fields set or throws, naming the first absent id. The root
 * RelativeLayout is reachable only through getRoot.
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

public final class DialogOverallLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bufferedImg;

  @NonNull
  public final RelativeLayout bufferedLy;

  @NonNull
  public final RelativeLayout conventionBody;

  @NonNull
  public final TextView conventionCancel;

  @NonNull
  public final ImageView conventionImg;

  @NonNull
  public final RelativeLayout conventionLy;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionBlack;

  @NonNull
  public final TextView descriptionBlue;

  @NonNull
  public final LinearLayout descriptionLy;

  /**
   * Private so that bind is the only source of instances, which guarantees none of the ten child
   * fields is null.
   */
  private DialogOverallLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bufferedImg, @NonNull RelativeLayout bufferedLy,
      @NonNull RelativeLayout conventionBody, @NonNull TextView conventionCancel,
      @NonNull ImageView conventionImg, @NonNull RelativeLayout conventionLy,
      @NonNull TextView description, @NonNull TextView descriptionBlack,
      @NonNull TextView descriptionBlue, @NonNull LinearLayout descriptionLy) {
    this.rootView = rootView;
    this.bufferedImg = bufferedImg;
    this.bufferedLy = bufferedLy;
    this.conventionBody = conventionBody;
    this.conventionCancel = conventionCancel;
    this.conventionImg = conventionImg;
    this.conventionLy = conventionLy;
    this.description = description;
    this.descriptionBlack = descriptionBlack;
    this.descriptionBlue = descriptionBlue;
    this.descriptionLy = descriptionLy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The parentless form, in which the inflated root's layout attributes have no container to apply
   * to.
   */
  @NonNull
  public static DialogOverallLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false, so the parent only shapes the layout parameters.
   * When attachToParent is true the view is added afterwards, which requires parent to be
   * non-null.
   */
  @NonNull
  public static DialogOverallLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_overall_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the views under rootView for each id in turn. Unlike DialogLoadingBinding, every
   * field here comes from a lookup, and none is the root itself.
   */
  @NonNull
  public static DialogOverallLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets each failed lookup jump straight to the shared throw, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.bufferedImg;
      ImageView bufferedImg = ViewBindings.findChildViewById(rootView, id);
      if (bufferedImg == null) {
        break missingId;
      }

      id = R.id.bufferedLy;
      RelativeLayout bufferedLy = ViewBindings.findChildViewById(rootView, id);
      if (bufferedLy == null) {
        break missingId;
      }

      id = R.id.conventionBody;
      RelativeLayout conventionBody = ViewBindings.findChildViewById(rootView, id);
      if (conventionBody == null) {
        break missingId;
      }

      id = R.id.conventionCancel;
      TextView conventionCancel = ViewBindings.findChildViewById(rootView, id);
      if (conventionCancel == null) {
        break missingId;
      }

      id = R.id.conventionImg;
      ImageView conventionImg = ViewBindings.findChildViewById(rootView, id);
      if (conventionImg == null) {
        break missingId;
      }

      id = R.id.conventionLy;
      RelativeLayout conventionLy = ViewBindings.findChildViewById(rootView, id);
      if (conventionLy == null) {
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

      // All lookups passed; the cast needs the layout's root to be a RelativeLayout.
      return new DialogOverallLoadingBinding((RelativeLayout) rootView, bufferedImg, bufferedLy,
          conventionBody, conventionCancel, conventionImg, conventionLy, description,
          descriptionBlack, descriptionBlue, descriptionLy);
    }
    // For example, if conventionImg is absent, bufferedImg through conventionCancel were found, id
    // is R.id.conventionImg, and its resource name ends the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
