/*
 * Binds the dialog_voice_complete layout, with a ConstraintLayout root, to five typed fields: two
 * NeumorphButtons, an ImageView, a LinearLayout and a TextView. inflate creates the tree and
 * passes it to bind. bind checks cancel, cb, no_prompt, sure and title in that order and stops at
 * the first absent one. Callers get either a binding with all five views set, or an exception
 * naming the missing ID.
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

public final class DialogVoiceCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cancel and sure are both NeumorphButton. The layout must declare that class for these IDs, or
   * the assignments in bind throw ClassCastException.
   */
  @NonNull
  public final NeumorphButton cancel;

  @NonNull
  public final ImageView cb;

  /**
   * Typed as LinearLayout, so the no_prompt view must be a LinearLayout or one of its subclasses.
   */
  @NonNull
  public final LinearLayout noPrompt;

  @NonNull
  public final NeumorphButton sure;

  @NonNull
  public final TextView title;

  private DialogVoiceCompleteBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogVoiceCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment; the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoiceCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root; true would make inflate
    // return the parent.
    View root = inflater.inflate(R.layout.dialog_voice_complete, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoiceCompleteBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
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
      // sure and title are looked up only below this root, so views with the same IDs in other
      // layouts do not interfere.
      NeumorphButton sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five views exist; the root cast then throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new DialogVoiceCompleteBinding((ConstraintLayout) rootView, cancel, cb, noPrompt, sure,
          title);
    }
    // If no_prompt is missing, for example, id holds R.id.no_prompt and neither sure nor title is
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
