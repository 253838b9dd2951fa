/*
 * Exposes the six views of the dialog_voice_conclusion layout, under a ConstraintLayout root, as
 * typed final fields. Both inflate overloads inflate the layout and delegate to bind. bind finds
 * body, btn_back, img_copy, navibar_close, ry and title below the root in that order. It returns a
 * binding only when all are present, and otherwise throws naming the first ID not found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class DialogVoiceConclusionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LinearLayout container; its own children are not bound here and must be looked up through
   * it.
   */
  @NonNull
  public final LinearLayout body;

  /**
   * btnBack and imgCopy are typed as plain View, so the layout may use any View class for them
   * without a cast failing in bind.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final View imgCopy;

  @NonNull
  public final ImageView navibarClose;

  /**
   * Only the RecyclerView reference; the adapter and layout manager are left to the caller.
   */
  @NonNull
  public final RecyclerView ry;

  @NonNull
  public final TextView title;

  private DialogVoiceConclusionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout body, @NonNull View btnBack, @NonNull View imgCopy,
      @NonNull ImageView navibarClose, @NonNull RecyclerView ry, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.btnBack = btnBack;
    this.imgCopy = imgCopy;
    this.navibarClose = navibarClose;
    this.ry = ry;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoiceConclusionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no root layout params are created and the view is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoiceConclusionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done separately, so the layout root
    // rather than the parent is what bind gets.
    View root = inflater.inflate(R.layout.dialog_voice_conclusion, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoiceConclusionBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.btn_back;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.img_copy;
      View imgCopy = ViewBindings.findChildViewById(rootView, id);
      if (imgCopy == null) {
        break missingId;
      }

      id = R.id.navibar_close;
      ImageView navibarClose = ViewBindings.findChildViewById(rootView, id);
      if (navibarClose == null) {
        break missingId;
      }

      id = R.id.ry;
      RecyclerView ry = ViewBindings.findChildViewById(rootView, id);
      if (ry == null) {
        break missingId;
      }

      id = R.id.title;
      // title is searched only below this root, so the same ID used in other dialog layouts does
      // not interfere.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes after all six lookups, so a root that is not a ConstraintLayout is
      // reported by ClassCastException only once every child is found.
      return new DialogVoiceConclusionBinding((ConstraintLayout) rootView, body, btnBack, imgCopy,
          navibarClose, ry, title);
    }
    // For example, if ry is absent, id still holds R.id.ry, title is never searched, and the
    // message names ry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
