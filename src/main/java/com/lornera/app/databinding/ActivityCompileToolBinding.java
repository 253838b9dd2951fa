/*
 * Binds the activity_compile_tool layout into eleven typed child-view fields plus a private
 * RelativeLayout root. inflate builds the tree and passes its root to bind, and bind can also be
 * called on a root inflated elsewhere. bind checks each id in field order and returns a binding
 * only when all eleven are present; otherwise it throws a NullPointerException naming the first
 * missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

import soup.neumorphism.NeumorphButton;
import soup.neumorphism.NeumorphImageView;

public final class ActivityCompileToolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final RelativeLayout pdf;

  @NonNull
  public final RecyclerView ry;

  @NonNull
  public final RecyclerView ryTitle;

  @NonNull
  public final NeumorphButton save;

  /**
   * Typed as a plain View, so only View members are available without a cast.
   */
  @NonNull
  public final View title;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final NeumorphImageView toolImg;

  @NonNull
  public final ConstraintLayout toolLy;

  @NonNull
  public final TextView toolTv;

  @NonNull
  public final ImageView topYy;

  /**
   * Private; every argument comes from bind after its lookup succeeded, so none is null.
   */
  private ActivityCompileToolBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout body,
      @NonNull RelativeLayout pdf, @NonNull RecyclerView ry, @NonNull RecyclerView ryTitle,
      @NonNull NeumorphButton save, @NonNull View title, @NonNull CommonActionBar titleBar,
      @NonNull NeumorphImageView toolImg, @NonNull ConstraintLayout toolLy,
      @NonNull TextView toolTv, @NonNull ImageView topYy) {
    this.rootView = rootView;
    this.body = body;
    this.pdf = pdf;
    this.ry = ry;
    this.ryTitle = ryTitle;
    this.save = save;
    this.title = title;
    this.titleBar = titleBar;
    this.toolImg = toolImg;
    this.toolLy = toolLy;
    this.toolTv = toolTv;
    this.topYy = topYy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompileToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompileToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the call returns the layout root; parent only supplies layout params here,
    // and it must be non-null when attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.activity_compile_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws after the root has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCompileToolBinding bind(@NonNull View rootView) {
    // Records the id being looked up so the error path after the block can name the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.body;
      // Searches the descendants of the root only; a null result means no view with this id exists
      // under the root and leaves the block at once.
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.pdf;
      RelativeLayout pdf = ViewBindings.findChildViewById(rootView, id);
      if (pdf == null) {
        break missingId;
      }

      id = R.id.ry;
      RecyclerView ry = ViewBindings.findChildViewById(rootView, id);
      if (ry == null) {
        break missingId;
      }

      id = R.id.ry_title;
      RecyclerView ryTitle = ViewBindings.findChildViewById(rootView, id);
      if (ryTitle == null) {
        break missingId;
      }

      id = R.id.save;
      NeumorphButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tool_img;
      NeumorphImageView toolImg = ViewBindings.findChildViewById(rootView, id);
      if (toolImg == null) {
        break missingId;
      }

      id = R.id.tool_ly;
      ConstraintLayout toolLy = ViewBindings.findChildViewById(rootView, id);
      if (toolLy == null) {
        break missingId;
      }

      id = R.id.tool_tv;
      TextView toolTv = ViewBindings.findChildViewById(rootView, id);
      if (toolTv == null) {
        break missingId;
      }

      id = R.id.top_yy;
      ImageView topYy = ViewBindings.findChildViewById(rootView, id);
      if (topYy == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups pass; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new ActivityCompileToolBinding((RelativeLayout) rootView, body, pdf, ry, ryTitle, save,
          title, titleBar, toolImg, toolLy, toolTv, topYy);
    }
    // With several views missing, only the first in lookup order is reported, for example body
    // before pdf.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name makes the message identify the view, and throwing means no partly filled
    // binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
