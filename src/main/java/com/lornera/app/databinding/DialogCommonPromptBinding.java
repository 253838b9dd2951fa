/*
 * Inflates or wraps the dialog_common_prompt layout and exposes its views as typed final fields,
 * so callers need no ID lookups of their own. Both inflate overloads end in bind, which finds
 * every required child by ID and checks it is present before calling the private constructor. A
 * missing view stops construction with an exception naming that ID. Three button areas are stored
 * as nested bindings, each built by passing the found view to its own binding class's bind. An
 * instance holds no state beyond these references, all fixed at construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

/**
 * Instances come only from the static factories, because the constructor is private.
 */
public final class DialogCommonPromptBinding implements ViewBinding {
  /**
   * The layout root; bind casts the passed view to ConstraintLayout, so a layout with another root
   * type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding built from the child with ID btn_layout_h, not that view itself.
   */
  @NonNull
  public final LayoutBottomBtnHorizontalBinding btnLayoutH;

  @NonNull
  public final LayoutBottomBtnHorizontalReverseHighlightBinding
      btnLayoutHReverseHighlight;

  @NonNull
  public final LayoutBottomBtnVerticlBinding btnLayoutV;

  @NonNull
  public final LinearLayout btnSpace;

  @NonNull
  public final ImageView cb;

  @NonNull
  public final TextView detail;

  /**
   * The same object as rootView: bind assigns the root here instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout flContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View ivCloseSpace;

  @NonNull
  public final LinearLayout noPrompt;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvNoPrompt;

  private DialogCommonPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutBottomBtnHorizontalBinding btnLayoutH,
      @NonNull LayoutBottomBtnHorizontalReverseHighlightBinding btnLayoutHReverseHighlight,
      @NonNull LayoutBottomBtnVerticlBinding btnLayoutV, @NonNull LinearLayout btnSpace,
      @NonNull ImageView cb, @NonNull TextView detail, @NonNull ConstraintLayout flContent,
      @NonNull ImageView ivClose, @NonNull View ivCloseSpace, @NonNull LinearLayout noPrompt,
      @NonNull RelativeLayout rlContent, @NonNull TextView title, @NonNull TextView tvNoPrompt) {
    this.rootView = rootView;
    this.btnLayoutH = btnLayoutH;
    this.btnLayoutHReverseHighlight = btnLayoutHReverseHighlight;
    this.btnLayoutV = btnLayoutV;
    this.btnSpace = btnSpace;
    this.cb = cb;
    this.detail = detail;
    this.flContent = flContent;
    this.ivClose = ivClose;
    this.ivCloseSpace = ivCloseSpace;
    this.noPrompt = noPrompt;
    this.rlContent = rlContent;
    this.title = title;
    this.tvNoPrompt = tvNoPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater and attaching is done afterwards, so the result is
    // the layout root rather than the parent, while a given parent still supplies layout params.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_common_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if bind throws, the root has already been added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogCommonPromptBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      // The ID is stored before each lookup, so on a break the code after the block names exactly
      // the view that was missing. If several are missing, the first in this order is reported.
      id = R.id.btn_layout_h;
      View btnLayoutH = ViewBindings.findChildViewById(rootView, id);
      if (btnLayoutH == null) {
        break missingId;
      }
      // The nested binding, not the raw view, is what the field keeps.
      LayoutBottomBtnHorizontalBinding btnLayoutHBinding = LayoutBottomBtnHorizontalBinding.bind(btnLayoutH);

      id = R.id.btn_layout_h_reverse_highlight;
      View btnLayoutHReverseHighlight = ViewBindings.findChildViewById(rootView, id);
      if (btnLayoutHReverseHighlight == null) {
        break missingId;
      }
      LayoutBottomBtnHorizontalReverseHighlightBinding btnLayoutHReverseHighlightBinding = LayoutBottomBtnHorizontalReverseHighlightBinding.bind(btnLayoutHReverseHighlight);

      id = R.id.btn_layout_v;
      View btnLayoutV = ViewBindings.findChildViewById(rootView, id);
      if (btnLayoutV == null) {
        break missingId;
      }
      LayoutBottomBtnVerticlBinding btnLayoutVBinding = LayoutBottomBtnVerticlBinding.bind(btnLayoutV);

      id = R.id.btn_space;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view of another class under this ID fails with ClassCastException rather than giving null.
      LinearLayout btnSpace = ViewBindings.findChildViewById(rootView, id);
      if (btnSpace == null) {
        break missingId;
      }

      id = R.id.cb;
      ImageView cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      // No lookup or null check is needed here: the root itself is cast, which throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout flContent = (ConstraintLayout) rootView;

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_close_space;
      View ivCloseSpace = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseSpace == null) {
        break missingId;
      }

      id = R.id.no_prompt;
      LinearLayout noPrompt = ViewBindings.findChildViewById(rootView, id);
      if (noPrompt == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvNoPrompt;
      TextView tvNoPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPrompt == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view, so no field is ever left null.
      return new DialogCommonPromptBinding((ConstraintLayout) rootView, btnLayoutHBinding,
          btnLayoutHReverseHighlightBinding, btnLayoutVBinding, btnSpace, cb, detail, flContent,
          ivClose, ivCloseSpace, noPrompt, rlContent, title, tvNoPrompt);
    }
    // getResourceName turns the numeric ID into its package:type/entry form; for example, a
    // missing title view yields a name ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers learn that the layout lacks a required view only through this exception; a partial
    // binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
