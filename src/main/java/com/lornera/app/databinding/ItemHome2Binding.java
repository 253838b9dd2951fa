/*
 * Caches typed references to the item_home2 layout's views: a root RelativeLayout, two
 * LinearLayout rows, and four sets of eight numbered views (operation, tool_img, tool_ly and
 * tool_tv, with suffixes 1 to 8). Both inflate overloads inflate the layout detached and hand the
 * root to bind. bind looks up all 34 children in a fixed order and only then calls the private
 * constructor, so a binding object exists only when every view was found. The fields are final and
 * set once, and nothing here changes the views afterwards.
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

public final class ItemHome2Binding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; it is the same object as ly, because bind passes the
   * cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Never looked up by ID: bind takes it from the root itself, so it can never trigger the
   * missing-view error.
   */
  @NonNull
  public final RelativeLayout ly;

  @NonNull
  public final LinearLayout ly1;

  @NonNull
  public final LinearLayout ly2;

  /**
   * operation1 to operation8 are found independently of one another; nothing in this class ties
   * operationN to toolImgN, toolLyN or toolTvN beyond the shared suffix.
   */
  @NonNull
  public final ImageView operation1;

  @NonNull
  public final ImageView operation2;

  @NonNull
  public final ImageView operation3;

  @NonNull
  public final ImageView operation4;

  @NonNull
  public final ImageView operation5;

  @NonNull
  public final ImageView operation6;

  @NonNull
  public final ImageView operation7;

  @NonNull
  public final ImageView operation8;

  @NonNull
  public final NeumorphImageView toolImg1;

  @NonNull
  public final NeumorphImageView toolImg2;

  @NonNull
  public final NeumorphImageView toolImg3;

  @NonNull
  public final NeumorphImageView toolImg4;

  @NonNull
  public final NeumorphImageView toolImg5;

  @NonNull
  public final NeumorphImageView toolImg6;

  @NonNull
  public final NeumorphImageView toolImg7;

  @NonNull
  public final NeumorphImageView toolImg8;

  @NonNull
  public final VipTagConstraintLayout toolLy1;

  @NonNull
  public final VipTagConstraintLayout toolLy2;

  @NonNull
  public final VipTagConstraintLayout toolLy3;

  @NonNull
  public final VipTagConstraintLayout toolLy4;

  @NonNull
  public final VipTagConstraintLayout toolLy5;

  @NonNull
  public final VipTagConstraintLayout toolLy6;

  @NonNull
  public final VipTagConstraintLayout toolLy7;

  @NonNull
  public final VipTagConstraintLayout toolLy8;

  @NonNull
  public final TextView toolTv1;

  @NonNull
  public final TextView toolTv2;

  @NonNull
  public final TextView toolTv3;

  @NonNull
  public final TextView toolTv4;

  @NonNull
  public final TextView toolTv5;

  @NonNull
  public final TextView toolTv6;

  @NonNull
  public final TextView toolTv7;

  @NonNull
  public final TextView toolTv8;

  /**
   * Arguments are positional and many share a type, so swapping two of them in the call at the end
   * of bind still compiles but wires the wrong views; keep the parameter order, the field order
   * and that call in step.
   */
  private ItemHome2Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout ly,
      @NonNull LinearLayout ly1, @NonNull LinearLayout ly2, @NonNull ImageView operation1,
      @NonNull ImageView operation2, @NonNull ImageView operation3, @NonNull ImageView operation4,
      @NonNull ImageView operation5, @NonNull ImageView operation6, @NonNull ImageView operation7,
      @NonNull ImageView operation8, @NonNull NeumorphImageView toolImg1,
      @NonNull NeumorphImageView toolImg2, @NonNull NeumorphImageView toolImg3,
      @NonNull NeumorphImageView toolImg4, @NonNull NeumorphImageView toolImg5,
      @NonNull NeumorphImageView toolImg6, @NonNull NeumorphImageView toolImg7,
      @NonNull NeumorphImageView toolImg8, @NonNull VipTagConstraintLayout toolLy1,
      @NonNull VipTagConstraintLayout toolLy2, @NonNull VipTagConstraintLayout toolLy3,
      @NonNull VipTagConstraintLayout toolLy4, @NonNull VipTagConstraintLayout toolLy5,
      @NonNull VipTagConstraintLayout toolLy6, @NonNull VipTagConstraintLayout toolLy7,
      @NonNull VipTagConstraintLayout toolLy8, @NonNull TextView toolTv1,
      @NonNull TextView toolTv2, @NonNull TextView toolTv3, @NonNull TextView toolTv4,
      @NonNull TextView toolTv5, @NonNull TextView toolTv6, @NonNull TextView toolTv7,
      @NonNull TextView toolTv8) {
    this.rootView = rootView;
    this.ly = ly;
    this.ly1 = ly1;
    this.ly2 = ly2;
    this.operation1 = operation1;
    this.operation2 = operation2;
    this.operation3 = operation3;
    this.operation4 = operation4;
    this.operation5 = operation5;
    this.operation6 = operation6;
    this.operation7 = operation7;
    this.operation8 = operation8;
    this.toolImg1 = toolImg1;
    this.toolImg2 = toolImg2;
    this.toolImg3 = toolImg3;
    this.toolImg4 = toolImg4;
    this.toolImg5 = toolImg5;
    this.toolImg6 = toolImg6;
    this.toolImg7 = toolImg7;
    this.toolImg8 = toolImg8;
    this.toolLy1 = toolLy1;
    this.toolLy2 = toolLy2;
    this.toolLy3 = toolLy3;
    this.toolLy4 = toolLy4;
    this.toolLy5 = toolLy5;
    this.toolLy6 = toolLy6;
    this.toolLy7 = toolLy7;
    this.toolLy8 = toolLy8;
    this.toolTv1 = toolTv1;
    this.toolTv2 = toolTv2;
    this.toolTv3 = toolTv3;
    this.toolTv4 = toolTv4;
    this.toolTv5 = toolTv5;
    this.toolTv6 = toolTv6;
    this.toolTv7 = toolTv7;
    this.toolTv8 = toolTv8;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHome2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned View is the layout root itself and
    // bind sees it. A non-null parent still supplies layout params, and attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_home2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHome2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The cast throws ClassCastException if the root is not a RelativeLayout; no ID is recorded
      // for it, so that failure is not reported through missingId.
      RelativeLayout ly = (RelativeLayout) rootView;

      // Lookups run in a fixed order: ly1, ly2, operation1–8, tool_img1–8, tool_ly1–8, then
      // tool_tv1–8, 34 in all. Each one searches the views below the root, not the root itself.
      id = R.id.ly1;
      LinearLayout ly1 = ViewBindings.findChildViewById(rootView, id);
      if (ly1 == null) {
        break missingId;
      }

      id = R.id.ly2;
      LinearLayout ly2 = ViewBindings.findChildViewById(rootView, id);
      if (ly2 == null) {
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

      id = R.id.operation5;
      ImageView operation5 = ViewBindings.findChildViewById(rootView, id);
      if (operation5 == null) {
        break missingId;
      }

      id = R.id.operation6;
      ImageView operation6 = ViewBindings.findChildViewById(rootView, id);
      if (operation6 == null) {
        break missingId;
      }

      id = R.id.operation7;
      ImageView operation7 = ViewBindings.findChildViewById(rootView, id);
      if (operation7 == null) {
        break missingId;
      }

      id = R.id.operation8;
      ImageView operation8 = ViewBindings.findChildViewById(rootView, id);
      if (operation8 == null) {
        break missingId;
      }

      // findChildViewById is generic, so the view's class is checked only by the cast at this
      // assignment. A tool_img1 that is not a NeumorphImageView fails with ClassCastException
      // rather than the missing-view NullPointerException, and the same holds for every typed
      // lookup below.
      id = R.id.tool_img1;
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

      id = R.id.tool_img5;
      NeumorphImageView toolImg5 = ViewBindings.findChildViewById(rootView, id);
      if (toolImg5 == null) {
        break missingId;
      }

      id = R.id.tool_img6;
      NeumorphImageView toolImg6 = ViewBindings.findChildViewById(rootView, id);
      if (toolImg6 == null) {
        break missingId;
      }

      id = R.id.tool_img7;
      NeumorphImageView toolImg7 = ViewBindings.findChildViewById(rootView, id);
      if (toolImg7 == null) {
        break missingId;
      }

      id = R.id.tool_img8;
      NeumorphImageView toolImg8 = ViewBindings.findChildViewById(rootView, id);
      if (toolImg8 == null) {
        break missingId;
      }

      // tool_ly1 to tool_ly8 are reached only once all eight tool_img views exist, so a missing
      // tool_img hides any missing tool_ly.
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

      id = R.id.tool_ly5;
      VipTagConstraintLayout toolLy5 = ViewBindings.findChildViewById(rootView, id);
      if (toolLy5 == null) {
        break missingId;
      }

      id = R.id.tool_ly6;
      VipTagConstraintLayout toolLy6 = ViewBindings.findChildViewById(rootView, id);
      if (toolLy6 == null) {
        break missingId;
      }

      id = R.id.tool_ly7;
      VipTagConstraintLayout toolLy7 = ViewBindings.findChildViewById(rootView, id);
      if (toolLy7 == null) {
        break missingId;
      }

      id = R.id.tool_ly8;
      VipTagConstraintLayout toolLy8 = ViewBindings.findChildViewById(rootView, id);
      if (toolLy8 == null) {
        break missingId;
      }

      // Reaching tool_tv1 means all 26 earlier lookups succeeded.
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

      id = R.id.tool_tv5;
      TextView toolTv5 = ViewBindings.findChildViewById(rootView, id);
      if (toolTv5 == null) {
        break missingId;
      }

      id = R.id.tool_tv6;
      TextView toolTv6 = ViewBindings.findChildViewById(rootView, id);
      if (toolTv6 == null) {
        break missingId;
      }

      id = R.id.tool_tv7;
      TextView toolTv7 = ViewBindings.findChildViewById(rootView, id);
      if (toolTv7 == null) {
        break missingId;
      }

      // tool_tv8 is the final check; past it the block returns, so the code after the block runs
      // only after a break.
      id = R.id.tool_tv8;
      TextView toolTv8 = ViewBindings.findChildViewById(rootView, id);
      if (toolTv8 == null) {
        break missingId;
      }

      // rootView goes in twice: once cast for the root field, and once as ly, which holds the same
      // cast made at the top of the block.
      return new ItemHome2Binding((RelativeLayout) rootView, ly, ly1, ly2, operation1, operation2,
          operation3, operation4, operation5, operation6, operation7, operation8, toolImg1,
          toolImg2, toolImg3, toolImg4, toolImg5, toolImg6, toolImg7, toolImg8, toolLy1, toolLy2,
          toolLy3, toolLy4, toolLy5, toolLy6, toolLy7, toolLy8, toolTv1, toolTv2, toolTv3, toolTv4,
          toolTv5, toolTv6, toolTv7, toolTv8);
    }
    // Example: with operation3 and tool_tv1 both absent, the break happens at operation3, id holds
    // R.id.operation3, and the message names only that entry; tool_tv1 is reported only on a later
    // bind once operation3 exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
