/*
 * Wraps the item_tool_child layout: a RelativeLayout root with an ImageView, a NeumorphImageView,
 * a VipTagConstraintLayout and a TextView, each exposed as a final field. inflate builds the tree
 * from the layout resource and passes it to bind, which looks up every required child and fails
 * fast if one is absent. The constructor is private and called only from bind after all four
 * checks pass, so a binding object exists only when all four views were found.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.vip.widget.VipTagConstraintLayout;

import soup.neumorphism.NeumorphImageView;

public final class ItemToolChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView operation1;

  @NonNull
  public final NeumorphImageView toolImg1;

  @NonNull
  public final VipTagConstraintLayout toolLy1;

  @NonNull
  public final TextView toolTv1;

  private ItemToolChildBinding(@NonNull RelativeLayout rootView, @NonNull ImageView operation1,
      @NonNull NeumorphImageView toolImg1, @NonNull VipTagConstraintLayout toolLy1,
      @NonNull TextView toolTv1) {
    this.rootView = rootView;
    this.operation1 = operation1;
    this.toolImg1 = toolImg1;
    this.toolLy1 = toolLy1;
    this.toolTv1 = toolTv1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToolChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToolChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only supplies layout params. Adding is done separately, so bind always receives
    // the inflated root rather than the parent, and attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.item_tool_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToolChildBinding bind(@NonNull View rootView) {
    int id;
    // For example, if tool_ly1 is absent, the first two lookups succeed and the break leaves id
    // set to R.id.tool_ly1. The exception message then ends with that ID's resource name in
    // package:type/entry form. The label and the later String variable share a name without
    // clashing because Java keeps labels in their own namespace.
    missingId: {
      id = R.id.operation1;
      ImageView operation1 = ViewBindings.findChildViewById(rootView, id);
      if (operation1 == null) {
        break missingId;
      }

      id = R.id.tool_img1;
      NeumorphImageView toolImg1 = ViewBindings.findChildViewById(rootView, id);
      if (toolImg1 == null) {
        break missingId;
      }

      id = R.id.tool_ly1;
      VipTagConstraintLayout toolLy1 = ViewBindings.findChildViewById(rootView, id);
      if (toolLy1 == null) {
        break missingId;
      }

      id = R.id.tool_tv1;
      TextView toolTv1 = ViewBindings.findChildViewById(rootView, id);
      if (toolTv1 == null) {
        break missingId;
      }

      return new ItemToolChildBinding((RelativeLayout) rootView, operation1, toolImg1, toolLy1,
          toolTv1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
