/*
 * Binds the dialog_bottom_list layout, a RelativeLayout root holding a RecyclerView and a
 * TextView, into an immutable holder. The inflate overloads build the tree and defer to bind. bind
 * returns an instance only when both children are found, and otherwise throws naming the first
 * absent id.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class DialogBottomListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView bottomList;

  @NonNull
  public final TextView btnCancel;

  private DialogBottomListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView bottomList, @NonNull TextView btnCancel) {
    this.rootView = rootView;
    this.bottomList = bottomList;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens in the next step, and only when
    // it is requested.
    View root = inflater.inflate(R.layout.dialog_bottom_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // bottom_list is checked before btn_cancel, so if both are missing, the message names
      // bottom_list.
      id = R.id.bottom_list;
      RecyclerView bottomList = ViewBindings.findChildViewById(rootView, id);
      if (bottomList == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new DialogBottomListBinding((RelativeLayout) rootView, bottomList, btnCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
