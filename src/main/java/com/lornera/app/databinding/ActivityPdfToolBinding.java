/*
 * Exposes the views of the activity_pdf_tool layout as typed final fields: a body container, an
 * action bar, and five numbered sets each made of a NeumorphImageView, a LinearLayout and a
 * TextView. inflate builds the tree from that layout and hands its root to bind. bind looks up all
 * seventeen children by id in a fixed order, then either returns a complete binding or throws
 * naming the first id not found. The root LinearLayout is also stored as bg, so getRoot and bg
 * give the same object, and every field is non-null once a binding exists.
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
import com.lornera.common.views.components.CommonActionBar;

import soup.neumorphism.NeumorphImageView;

public final class ActivityPdfToolBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind stores the same cast view here and in bg.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id; it is the root view itself.
   */
  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final LinearLayout body2;

  @NonNull
  public final CommonActionBar titleBar;

  /**
   * The numbered fields come in threes by index (toolImgN, toolLyN, toolTvN), but each is looked
   * up separately by its own id and nothing in this class links them.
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
  public final NeumorphImageView toolImg5;

  @NonNull
  public final LinearLayout toolLy1;

  @NonNull
  public final LinearLayout toolLy2;

  @NonNull
  public final LinearLayout toolLy3;

  @NonNull
  public final LinearLayout toolLy4;

  @NonNull
  public final LinearLayout toolLy5;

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

  /**
   * Private: only bind creates instances, after every argument has been checked for null.
   */
  private ActivityPdfToolBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bg,
      @NonNull LinearLayout body2, @NonNull CommonActionBar titleBar,
      @NonNull NeumorphImageView toolImg1, @NonNull NeumorphImageView toolImg2,
      @NonNull NeumorphImageView toolImg3, @NonNull NeumorphImageView toolImg4,
      @NonNull NeumorphImageView toolImg5, @NonNull LinearLayout toolLy1,
      @NonNull LinearLayout toolLy2, @NonNull LinearLayout toolLy3, @NonNull LinearLayout toolLy4,
      @NonNull LinearLayout toolLy5, @NonNull TextView toolTv1, @NonNull TextView toolTv2,
      @NonNull TextView toolTv3, @NonNull TextView toolTv4, @NonNull TextView toolTv5) {
    this.rootView = rootView;
    this.bg = bg;
    this.body2 = body2;
    this.titleBar = titleBar;
    this.toolImg1 = toolImg1;
    this.toolImg2 = toolImg2;
    this.toolImg3 = toolImg3;
    this.toolImg4 = toolImg4;
    this.toolImg5 = toolImg5;
    this.toolLy1 = toolLy1;
    this.toolLy2 = toolLy2;
    this.toolLy3 = toolLy3;
    this.toolLy4 = toolLy4;
    this.toolLy5 = toolLy5;
    this.toolTv1 = toolTv1;
    this.toolTv2 = toolTv2;
    this.toolTv3 = toolTv3;
    this.toolTv4 = toolTv4;
    this.toolTv5 = toolTv5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params and is not attached.
   */
  @NonNull
  public static ActivityPdfToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params from parent, and the
    // attach is then done explicitly below.
    View root = inflater.inflate(R.layout.activity_pdf_tool, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfToolBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view error.
      LinearLayout onCreate = (LinearLayout) rootView;

      id = R.id.body2;
      // findChildViewById searches below the root and returns null if no view carries the id;
      // assigning to the declared type throws ClassCastException for a view of another class.
      LinearLayout body2 = ViewBindings.findChildViewById(rootView, id);
      if (body2 == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The five image lookups come first, then the five row layouts, then the five texts; for
      // example, if tool_img3 and tool_tv1 are both missing, the error names tool_img3 because it
      // is checked earlier.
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

      id = R.id.tool_ly5;
      LinearLayout toolLy5 = ViewBindings.findChildViewById(rootView, id);
      if (toolLy5 == null) {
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

      id = R.id.tool_tv5;
      TextView toolTv5 = ViewBindings.findChildViewById(rootView, id);
      if (toolTv5 == null) {
        break missingId;
      }

      // onCreate fills both rootView and bg, and the children follow in constructor order.
      return new ActivityPdfToolBinding(onCreate, onCreate, body2, titleBar, toolImg1, toolImg2,
          toolImg3, toolImg4, toolImg5, toolLy1, toolLy2, toolLy3, toolLy4, toolLy5, toolTv1,
          toolTv2, toolTv3, toolTv4, toolTv5);
    }
    // Reached only through a break, with id still holding the failing id; getResourceName turns it
    // into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding keeps every field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
