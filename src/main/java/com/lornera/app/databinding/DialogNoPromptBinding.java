/*
 * Binds the dialog_no_prompt layout. inflate builds the view tree, and bind finds five child views
 * by id and stores them in a holder with final fields, together with the top view cast to
 * ConstraintLayout. A lookup that returns null ends in an exception naming the missing id, so a
 * returned binding never carries a null field.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphButton;

public final class DialogNoPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NeumorphButton cancel;

  /**
   * Looked up as an ImageView, so the layout's cb view must be an ImageView or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageView cb;

  @NonNull
  public final LinearLayout noPrompt;

  @NonNull
  public final NeumorphButton sure;

  @NonNull
  public final TextView title;

  private DialogNoPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull NeumorphButton cancel, @NonNull ImageView cb, @NonNull LinearLayout noPrompt,
      @NonNull NeumorphButton sure, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cb = cb;
    this.noPrompt = noPrompt;
    this.sure = sure;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value as the new layout rather than parent. Attaching,
    // if asked for, happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_no_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoPromptBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Any break leaves this block for the throw below, with id set to the lookup that failed. The
    // lookups run cancel, cb, no_prompt, sure, title, so the first missing id in that order is the
    // one reported.
    missingId: {
      id = R.id.cancel;
      NeumorphButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cb;
      ImageView cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.no_prompt;
      LinearLayout noPrompt = ViewBindings.findChildViewById(rootView, id);
      if (noPrompt == null) {
        break missingId;
      }

      id = R.id.sure;
      NeumorphButton sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast happens after all lookups, so a top view that is not a ConstraintLayout raises
      // ClassCastException only once every child has been found.
      return new DialogNoPromptBinding((ConstraintLayout) rootView, cancel, cb, noPrompt, sure,
          title);
    }
    // For example, a missing cb gives a message ending in "com.lornera.app:id/cb".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
