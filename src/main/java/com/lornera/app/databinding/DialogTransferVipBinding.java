/*
 * Binds the dialog_transfer_vip layout: a RecyclerView, a NeumorphButton and two TextViews under a
 * ConstraintLayout root. Both inflate overloads finish in bind, which finds rv, sure, tv_msg and
 * tv_title in that order and constructs the binding only if all four exist. A missing view ends
 * the lookups at once and leads to a NullPointerException carrying its resource name.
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

import soup.neumorphism.NeumorphButton;

public final class DialogTransferVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only a reference to the RecyclerView. Its adapter and layout manager come from the caller,
   * since nothing here sets them.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final NeumorphButton sure;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  private DialogTransferVipBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rv,
      @NonNull NeumorphButton sure, @NonNull TextView tvMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rv = rv;
    this.sure = sure;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransferVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no root layout params are created and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransferVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because the inflater would otherwise return the parent
    // rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.dialog_transfer_vip, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransferVipBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // R.id.sure is also used by other dialog layouts. The search is limited to this
      // rootView, so it finds this layout's button.
      id = R.id.sure;
      NeumorphButton sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the four lookups succeed; a different root
      // type throws ClassCastException here.
      return new DialogTransferVipBinding((ConstraintLayout) rootView, rv, sure, tvMsg, tvTitle);
    }
    // For example, if tv_msg is absent, id holds R.id.tv_msg and tv_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
