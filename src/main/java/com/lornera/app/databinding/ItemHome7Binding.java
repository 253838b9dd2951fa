/*
 * Binds the item_home7 layout, rooted at a LinearLayout, to a title text and four numbered groups,
 * each made of a LinearLayout, a NeumorphImageView and a TextView. The inflate overloads inflate
 * the layout and hand the root to bind. bind resolves the thirteen child IDs in a fixed order: all
 * images first, then the containers, then the texts, then the title. The holder is created only
 * when all thirteen lookups succeed; otherwise the first missing ID is reported by name.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphImageView;

public final class ItemHome7Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field with a digit from 1 to 4 comes from the ID ending in that same digit, for example
   * toolImg2 from tool_img2.
   */
  @NonNull
  public final NeumorphImageView toolImg1;

  @NonNull
  public final NeumorphImageView toolImg2;

  @NonNull
  public final NeumorphImageView toolImg3;

  @NonNull
  public final NeumorphImageView toolImg4;

  @NonNull
  public final LinearLayout toolLy1;

  @NonNull
  public final LinearLayout toolLy2;

  @NonNull
  public final LinearLayout toolLy3;

  @NonNull
  public final LinearLayout toolLy4;

  @NonNull
  public final TextView toolTv1;

  @NonNull
  public final TextView toolTv2;

  @NonNull
  public final TextView toolTv3;

  @NonNull
  public final TextView toolTv4;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so every instance comes from bind with all thirteen references
   * non-null.
   */
  private ItemHome7Binding(@NonNull LinearLayout rootView, @NonNull NeumorphImageView toolImg1,
      @NonNull NeumorphImageView toolImg2, @NonNull NeumorphImageView toolImg3,
      @NonNull NeumorphImageView toolImg4, @NonNull LinearLayout toolLy1,
      @NonNull LinearLayout toolLy2, @NonNull LinearLayout toolLy3, @NonNull LinearLayout toolLy4,
      @NonNull TextView toolTv1, @NonNull TextView toolTv2, @NonNull TextView toolTv3,
      @NonNull TextView toolTv4, @NonNull TextView tvTitle) {
    this.rootView = rootView;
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
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHome7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHome7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters, and addView then
    // attaches the view. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_home7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHome7Binding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be reported by name.
    int id;
    // Lookups run in declared order and stop at the first null. For example, if tool_img3 is
    // absent, the error names it and the ten IDs after it are never searched.
    missingId: {
      id = R.id.tool_img1;
      // The generic lookup result is cast on assignment, so a view with this ID that is not a
      // NeumorphImageView throws ClassCastException.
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
      LinearLayout toolLy1 = ViewBindings.findChildViewById(rootView, id);
      if (toolLy1 == null) {
        break missingId;
      }

      id = R.id.tool_ly2;
      LinearLayout toolLy2 = ViewBindings.findChildViewById(rootView, id);
      if (toolLy2 == null) {
        break missingId;
      }

      id = R.id.tool_ly3;
      LinearLayout toolLy3 = ViewBindings.findChildViewById(rootView, id);
      if (toolLy3 == null) {
        break missingId;
      }

      id = R.id.tool_ly4;
      LinearLayout toolLy4 = ViewBindings.findChildViewById(rootView, id);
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

      // The title is checked last, so it is reported as missing only when all twelve tool views
      // were found.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a LinearLayout throws ClassCastException even
      // after every child was found.
      return new ItemHome7Binding((LinearLayout) rootView, toolImg1, toolImg2, toolImg3, toolImg4,
          toolLy1, toolLy2, toolLy3, toolLy4, toolTv1, toolTv2, toolTv3, toolTv4, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
