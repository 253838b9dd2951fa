/*
 * Inflates or wraps the item_bottom_selection_image layout, rooted in a LinearLayout, and exposes
 * its ivNew, toolImg, toolLy and toolTv children as typed fields. A caller either inflates,
 * optionally attaching to a parent, or binds an existing root. Both routes go through bind, which
 * returns an instance only when all four ids resolve and otherwise throws.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.vip.widget.VipTagConstraintLayout;

import soup.neumorphism.NeumorphImageView;

public final class ItemBottomSelectionImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final NeumorphImageView toolImg;

  @NonNull
  public final VipTagConstraintLayout toolLy;

  @NonNull
  public final TextView toolTv;

  private ItemBottomSelectionImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNew,
      @NonNull NeumorphImageView toolImg, @NonNull VipTagConstraintLayout toolLy,
      @NonNull TextView toolTv) {
    this.rootView = rootView;
    this.ivNew = ivNew;
    this.toolImg = toolImg;
    this.toolLy = toolLy;
    this.toolTv = toolTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSelectionImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the inflated root is returned detached, and its layout
    // attributes build no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSelectionImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bottom_selection_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSelectionImageBinding bind(@NonNull View rootView) {
    int id;
    // The block stops at the first null, so later fields are never searched once one is missing.
    // The return inside the block is the only normal exit.
    missingId: {
      ImageView ivNew = ViewBindings.findChildViewById(rootView, R.id.iv_new);
      if (ivNew == null) {
        id = R.id.iv_new;
        break missingId;
      }

      // findChildViewById is generic and takes NeumorphImageView from the assignment, so a view
      // with this id but of another type fails with ClassCastException rather than returning null.
      NeumorphImageView toolImg = ViewBindings.findChildViewById(rootView, R.id.tool_img);
      if (toolImg == null) {
        id = R.id.tool_img;
        break missingId;
      }

      VipTagConstraintLayout toolLy = ViewBindings.findChildViewById(rootView, R.id.tool_ly);
      if (toolLy == null) {
        id = R.id.tool_ly;
        break missingId;
      }

      TextView toolTv = ViewBindings.findChildViewById(rootView, R.id.tool_tv);
      if (toolTv == null) {
        id = R.id.tool_tv;
        break missingId;
      }

      return new ItemBottomSelectionImageBinding((LinearLayout) rootView, ivNew, toolImg, toolLy,
          toolTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
