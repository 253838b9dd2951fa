/*
 * Binds the dialog_oversea_agreement layout, whose top view is a RelativeLayout that also serves
 * as the bg field. inflate builds the tree, and bind checks for four child views by id before
 * building the holder. If any of them is absent, bind throws with the name of the missing id.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphButton;

public final class DialogOverseaAgreementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind fills it with the top view itself rather than a lookup, so there
   * is no separate check for a bg id.
   */
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final NeumorphButton cancel;

  @NonNull
  public final TextView des;

  @NonNull
  public final NeumorphButton sure;

  @NonNull
  public final TextView title;

  private DialogOverseaAgreementBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bg, @NonNull NeumorphButton cancel, @NonNull TextView des,
      @NonNull NeumorphButton sure, @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.cancel = cancel;
    this.des = des;
    this.sure = sure;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOverseaAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOverseaAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_oversea_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOverseaAgreementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      // Casting first means a top view of another type fails with ClassCastException before any
      // child lookup runs.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      // The lookup order cancel, des, sure, title decides which id the error names when several
      // are missing.
      id = R.id.cancel;
      NeumorphButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.sure;
      NeumorphButton sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogOverseaAgreementBinding((RelativeLayout) rootView, rootView2, cancel, des,
          sure, title);
    }
    // id holds the last id assigned, which is the one whose lookup returned null. getResourceName
    // turns it into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
