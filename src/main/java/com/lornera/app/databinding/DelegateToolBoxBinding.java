/*
 * Wraps the delegate_tool_box layout, giving typed access to its RelativeLayout root and eleven
 * child views: containers, image views, two RecyclerViews, a text view and a plain View. Instances
 * come only from bind, reached directly or through the inflate overloads, which inflate the layout
 * first. bind checks all eleven ids in a fixed order and either returns a fully populated binding
 * or throws. Every public field of a constructed instance is therefore non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class DelegateToolBoxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RelativeLayout pdf;

  @NonNull
  public final RecyclerView ry;

  @NonNull
  public final RecyclerView ryTitle;

  @NonNull
  public final RelativeLayout tipLy;

  /**
   * Typed as plain View, so whatever view type carries the title id is accepted.
   */
  @NonNull
  public final View title;

  @NonNull
  public final TextView top;

  @NonNull
  public final ImageView topYy;

  @NonNull
  public final LinearLayout zuijin;

  /**
   * Private so that instances are created only through bind after every lookup has succeeded.
   */
  private DelegateToolBoxBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout body,
      @NonNull ImageView close, @NonNull ImageView img, @NonNull RelativeLayout pdf,
      @NonNull RecyclerView ry, @NonNull RecyclerView ryTitle, @NonNull RelativeLayout tipLy,
      @NonNull View title, @NonNull TextView top, @NonNull ImageView topYy,
      @NonNull LinearLayout zuijin) {
    this.rootView = rootView;
    this.body = body;
    this.close = close;
    this.img = img;
    this.pdf = pdf;
    this.ry = ry;
    this.ryTitle = ryTitle;
    this.tipLy = tipLy;
    this.title = title;
    this.top = top;
    this.topYy = topYy;
    this.zuijin = zuijin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegateToolBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateToolBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. With a non-null parent the root still
    // gets that parent's layout params, and addView below does the attaching, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.delegate_tool_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateToolBoxBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the first view that was not found.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path.
    // For example, if every view except top_yy is present, ten lookups succeed, the eleventh
    // breaks out, and the message names top_yy.
    missingId: {
      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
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

      id = R.id.tipLy;
      RelativeLayout tipLy = ViewBindings.findChildViewById(rootView, id);
      if (tipLy == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top;
      TextView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.top_yy;
      ImageView topYy = ViewBindings.findChildViewById(rootView, id);
      if (topYy == null) {
        break missingId;
      }

      id = R.id.zuijin;
      LinearLayout zuijin = ViewBindings.findChildViewById(rootView, id);
      if (zuijin == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views; the root itself must be a
      // RelativeLayout or this cast throws.
      return new DelegateToolBoxBinding((RelativeLayout) rootView, body, close, img, pdf, ry,
          ryTitle, tipLy, title, top, topYy, zuijin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never receive a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
