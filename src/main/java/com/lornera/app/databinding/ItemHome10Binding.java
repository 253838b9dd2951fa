/*
 * Holds the item_home10 layout's views in typed fields, all beneath a RelativeLayout root. These
 * are a LinearLayout with ID ly and four numbered sets: operation1 to 4 as ImageViews, tool_img1
 * to 4 as NeumorphImageViews, tool_ly1 to 4 as VipTagConstraintLayouts and tool_tv1 to 4 as
 * TextViews. inflate builds the view tree from the layout resource and passes its root to bind.
 * bind finds all seventeen children by ID in a fixed order and either constructs the binding or
 * throws a NullPointerException naming the first ID not found. Every field is final and set once
 * by the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.vip.widget.VipTagConstraintLayout;

import soup.neumorphism.NeumorphImageView;

public final class ItemHome10Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by ID beneath the root; the root itself is only reachable through getRoot.
   */
  @NonNull
  public final LinearLayout ly;

  /**
   * operation1 to operation4 are four separate lookups, so any one of them missing fails the whole
   * bind.
   */
  @NonNull
  public final ImageView operation1;

  @NonNull
  public final ImageView operation2;

  @NonNull
  public final ImageView operation3;

  @NonNull
  public final ImageView operation4;

  /**
   * Declared as NeumorphImageView, so the views under tool_img1 to tool_img4 must be of that class
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NeumorphImageView toolImg1;

  @NonNull
  public final NeumorphImageView toolImg2;

  @NonNull
  public final NeumorphImageView toolImg3;

  @NonNull
  public final NeumorphImageView toolImg4;

  /**
   * Likewise the views under tool_ly1 to tool_ly4 must be VipTagConstraintLayouts for bind to
   * succeed.
   */
  @NonNull
  public final VipTagConstraintLayout toolLy1;

  @NonNull
  public final VipTagConstraintLayout toolLy2;

  @NonNull
  public final VipTagConstraintLayout toolLy3;

  @NonNull
  public final VipTagConstraintLayout toolLy4;

  @NonNull
  public final TextView toolTv1;

  @NonNull
  public final TextView toolTv2;

  @NonNull
  public final TextView toolTv3;

  @NonNull
  public final TextView toolTv4;

  /**
   * Private, so instances come only from bind, which passes in every view after confirming it was
   * found.
   */
  private ItemHome10Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout ly,
      @NonNull ImageView operation1, @NonNull ImageView operation2, @NonNull ImageView operation3,
      @NonNull ImageView operation4, @NonNull NeumorphImageView toolImg1,
      @NonNull NeumorphImageView toolImg2, @NonNull NeumorphImageView toolImg3,
      @NonNull NeumorphImageView toolImg4, @NonNull VipTagConstraintLayout toolLy1,
      @NonNull VipTagConstraintLayout toolLy2, @NonNull VipTagConstraintLayout toolLy3,
      @NonNull VipTagConstraintLayout toolLy4, @NonNull TextView toolTv1,
      @NonNull TextView toolTv2, @NonNull TextView toolTv3, @NonNull TextView toolTv4) {
    this.rootView = rootView;
    this.ly = ly;
    this.operation1 = operation1;
    this.operation2 = operation2;
    this.operation3 = operation3;
    this.operation4 = operation4;
    this.toolImg1 = toolImg1;
    this.toolImg2 = toolImg2;
    this.toolImg3 = toolImg3;
    this.toolImg4 = toolImg4;
    this.toolLy1 = toolLy1;
    this.toolLy2 = toolLy2;
    this.toolLy3 = toolLy3;
    this.toolLy4 = toolLy4;
    this.toolTv1 = toolTv1;
    this.toolTv2 = toolTv2;
    this.toolTv3 = toolTv3;
    this.toolTv4 = toolTv4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHome10Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHome10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself, which bind requires;
    // attaching is done separately by addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHome10Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run ly, then operation1 to 4, tool_img1 to 4, tool_ly1 to 4 and tool_tv1 to 4, and
    // id is updated before each; with both tool_img2 and tool_tv1 absent, the break comes at
    // tool_img2 and tool_tv1 is never checked.
    missingId: {
      id = R.id.ly;
      LinearLayout ly = ViewBindings.findChildViewById(rootView, id);
      if (ly == null) {
        break missingId;
      }

      id = R.id.operation1;
      ImageView operation1 = ViewBindings.findChildViewById(rootView, id);
      if (operation1 == null) {
        break missingId;
      }

      id = R.id.operation2;
      ImageView operation2 = ViewBindings.findChildViewById(rootView, id);
      if (operation2 == null) {
        break missingId;
      }

      id = R.id.operation3;
      ImageView operation3 = ViewBindings.findChildViewById(rootView, id);
      if (operation3 == null) {
        break missingId;
      }

      id = R.id.operation4;
      ImageView operation4 = ViewBindings.findChildViewById(rootView, id);
      if (operation4 == null) {
        break missingId;
      }

      id = R.id.tool_img1;
      // findChildViewById returns a generic type, so the NeumorphImageView type is checked only at
      // this assignment.
      NeumorphImageView toolImg1 = ViewBindings.findChildViewById(rootView, id);
      if (toolImg1 == null) {
        break missingId;
      }

      id = R.id.tool_img2;
      NeumorphImageView toolImg2 = ViewBindings.findChildViewById(rootView, id);
      if (toolImg2 == null) {
        break missingId;
      }

      id = R.id.tool_img3;
      NeumorphImageView toolImg3 = ViewBindings.findChildViewById(rootView, id);
      if (toolImg3 == null) {
        break missingId;
      }

      id = R.id.tool_img4;
      NeumorphImageView toolImg4 = ViewBindings.findChildViewById(rootView, id);
      if (toolImg4 == null) {
        break missingId;
      }

      id = R.id.tool_ly1;
      VipTagConstraintLayout toolLy1 = ViewBindings.findChildViewById(rootView, id);
      if (toolLy1 == null) {
        break missingId;
      }

      id = R.id.tool_ly2;
      VipTagConstraintLayout toolLy2 = ViewBindings.findChildViewById(rootView, id);
      if (toolLy2 == null) {
        break missingId;
      }

      id = R.id.tool_ly3;
      VipTagConstraintLayout toolLy3 = ViewBindings.findChildViewById(rootView, id);
      if (toolLy3 == null) {
        break missingId;
      }

      id = R.id.tool_ly4;
      VipTagConstraintLayout toolLy4 = ViewBindings.findChildViewById(rootView, id);
      if (toolLy4 == null) {
        break missingId;
      }

      id = R.id.tool_tv1;
      TextView toolTv1 = ViewBindings.findChildViewById(rootView, id);
      if (toolTv1 == null) {
        break missingId;
      }

      id = R.id.tool_tv2;
      TextView toolTv2 = ViewBindings.findChildViewById(rootView, id);
      if (toolTv2 == null) {
        break missingId;
      }

      id = R.id.tool_tv3;
      TextView toolTv3 = ViewBindings.findChildViewById(rootView, id);
      if (toolTv3 == null) {
        break missingId;
      }

      id = R.id.tool_tv4;
      TextView toolTv4 = ViewBindings.findChildViewById(rootView, id);
      if (toolTv4 == null) {
        break missingId;
      }

      // The root is cast only after all seventeen lookups succeed, so a root of the wrong type
      // throws ClassCastException rather than reaching the missing-ID message.
      return new ItemHome10Binding((RelativeLayout) rootView, ly, operation1, operation2, operation3,
          operation4, toolImg1, toolImg2, toolImg3, toolImg4, toolLy1, toolLy2, toolLy3, toolLy4,
          toolTv1, toolTv2, toolTv3, toolTv4);
    }
    // For example, a layout without tool_ly3 yields "Missing required view with ID:
    // com.lornera.app:id/tool_ly3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
