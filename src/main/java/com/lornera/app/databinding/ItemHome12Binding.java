/*
 * Holds typed references to the views of the item_home12 layout so callers reach them without
 * repeated lookups. Both inflate overloads inflate the layout and pass its root to bind, which
 * finds the four required children below the root and only then builds the holder. A missing child
 * stops binding with a NullPointerException naming its ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphImageView;

public final class ItemHome12Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView operation;

  @NonNull
  public final NeumorphImageView toolImg;

  @NonNull
  public final ConstraintLayout toolLy;

  @NonNull
  public final TextView toolTv;

  private ItemHome12Binding(@NonNull RelativeLayout rootView, @NonNull ImageView operation,
      @NonNull NeumorphImageView toolImg, @NonNull ConstraintLayout toolLy,
      @NonNull TextView toolTv) {
    this.rootView = rootView;
    this.operation = operation;
    this.toolImg = toolImg;
    this.toolLy = toolLy;
    this.toolTv = toolTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHome12Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHome12Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so bind always receives the layout's own root rather
    // than the parent; attaching happens separately, and attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.item_home12, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHome12Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.operation;
      ImageView operation = ViewBindings.findChildViewById(rootView, id);
      if (operation == null) {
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

      // The cast throws ClassCastException when rootView is not a RelativeLayout, and that failure
      // does not go through the missing-ID report.
      return new ItemHome12Binding((RelativeLayout) rootView, operation, toolImg, toolLy, toolTv);
    }
    // Example: if tool_ly is absent, id still holds R.id.tool_ly at the break, and getResourceName
    // gives its package:id/tool_ly form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
