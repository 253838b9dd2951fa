/*
 * Binds the activity_voice_to_text layout, whose root is a RelativeLayout, to thirteen typed
 * public references. The inflate overloads create the view tree and hand it to bind, which looks
 * up twelve children by ID in a fixed order and aborts on the first one that is missing. The main
 * field is the root itself rather than a looked-up child. Every field is final and assigned once
 * in the private constructor, so the binding is a fixed snapshot of the tree it was built from.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

public final class ActivityVoiceToTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so callers need a cast for anything beyond plain View methods.
   */
  @NonNull
  public final View camera;

  @NonNull
  public final ImageView complete;

  @NonNull
  public final RelativeLayout error;

  @NonNull
  public final ImageView imgError;

  @NonNull
  public final ImageView imgErrorClose;

  @NonNull
  public final RelativeLayout lyBottom;

  /**
   * Refers to the same object as rootView; bind assigns it from the root instead of searching for
   * it.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RecyclerView ry;

  @NonNull
  public final ScrollView sc;

  @NonNull
  public final TextView title;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final EditText txt;

  @NonNull
  public final ImageView voice;

  private ActivityVoiceToTextBinding(@NonNull RelativeLayout rootView, @NonNull View camera,
      @NonNull ImageView complete, @NonNull RelativeLayout error, @NonNull ImageView imgError,
      @NonNull ImageView imgErrorClose, @NonNull RelativeLayout lyBottom,
      @NonNull RelativeLayout main, @NonNull RecyclerView ry, @NonNull ScrollView sc,
      @NonNull TextView title, @NonNull CommonActionBar titleBar, @NonNull EditText txt,
      @NonNull ImageView voice) {
    this.rootView = rootView;
    this.camera = camera;
    this.complete = complete;
    this.error = error;
    this.imgError = imgError;
    this.imgErrorClose = imgErrorClose;
    this.lyBottom = lyBottom;
    this.main = main;
    this.ry = ry;
    this.sc = sc;
    this.title = title;
    this.titleBar = titleBar;
    this.txt = txt;
    this.voice = voice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceToTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceToTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so layout params come from it, but never attaches here. Attaching is
    // done by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_voice_to_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceToTextBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left either by returning a finished binding or by a break on the first
    // failed lookup. id always holds the ID of the lookup that was just attempted, so after a
    // break it names the missing view.
    missingId: {
      id = R.id.camera;
      View camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.complete;
      ImageView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.error;
      RelativeLayout error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.imgError;
      ImageView imgError = ViewBindings.findChildViewById(rootView, id);
      if (imgError == null) {
        break missingId;
      }

      id = R.id.imgErrorClose;
      ImageView imgErrorClose = ViewBindings.findChildViewById(rootView, id);
      if (imgErrorClose == null) {
        break missingId;
      }

      id = R.id.ly_bottom;
      RelativeLayout lyBottom = ViewBindings.findChildViewById(rootView, id);
      if (lyBottom == null) {
        break missingId;
      }

      // No lookup happens here and id is left unchanged. The cast throws ClassCastException if the
      // root is not a RelativeLayout, before any later child is checked.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.ry;
      RecyclerView ry = ViewBindings.findChildViewById(rootView, id);
      if (ry == null) {
        break missingId;
      }

      id = R.id.sc;
      ScrollView sc = ViewBindings.findChildViewById(rootView, id);
      if (sc == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.txt;
      EditText txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      id = R.id.voice;
      ImageView voice = ViewBindings.findChildViewById(rootView, id);
      if (voice == null) {
        break missingId;
      }

      return new ActivityVoiceToTextBinding((RelativeLayout) rootView, camera, complete, error,
          imgError, imgErrorClose, lyBottom, main, ry, sc, title, titleBar, txt, voice);
    }
    // Example: if error and sc are both missing, the check for error runs first, so only error's
    // resource name appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
