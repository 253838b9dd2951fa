/*
 * Binds the gesture-zoom layout: a ConstraintLayout root holding a vertical seek bar, two text
 * labels, a triangle image and a plain view. bind fills the fields by ID lookups, stopping at the
 * first missing one and throwing with its resource name. inflate creates the tree from the layout
 * resource and feeds its root to bind. Because the root itself serves as content, one layout node
 * is exposed through two fields.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.views.views.VerticalSeekBar;

public final class ViewGestureZoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView ivTriangle;

  @NonNull
  public final VerticalSeekBar seekbar;

  @NonNull
  public final TextView tvBubble;

  @NonNull
  public final TextView tvScale;

  @NonNull
  public final View view;

  private ViewGestureZoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ImageView ivTriangle,
      @NonNull VerticalSeekBar seekbar, @NonNull TextView tvBubble, @NonNull TextView tvScale,
      @NonNull View view) {
    this.rootView = rootView;
    this.content = content;
    this.ivTriangle = ivTriangle;
    this.seekbar = seekbar;
    this.tvBubble = tvBubble;
    this.tvScale = tvScale;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGestureZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGestureZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the layout root. Attachment, when asked for, happens
    // through the addView just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_gesture_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGestureZoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is used as content directly with no lookup, so this field never triggers the
      // missing-ID path. The cast still throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.iv_triangle;
      ImageView ivTriangle = ViewBindings.findChildViewById(rootView, id);
      if (ivTriangle == null) {
        break missingId;
      }

      id = R.id.seekbar;
      VerticalSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_bubble;
      TextView tvBubble = ViewBindings.findChildViewById(rootView, id);
      if (tvBubble == null) {
        break missingId;
      }

      id = R.id.tv_scale;
      TextView tvScale = ViewBindings.findChildViewById(rootView, id);
      if (tvScale == null) {
        break missingId;
      }

      // Lookups run in declaration order, so with both tv_scale and view absent the message names
      // tv_scale.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ViewGestureZoomBinding((ConstraintLayout) rootView, content, ivTriangle, seekbar,
          tvBubble, tvScale, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
