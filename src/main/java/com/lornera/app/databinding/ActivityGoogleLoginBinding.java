/*
 * Looks up the seven views of the activity_google_login layout once and keeps them as final fields
 * of an immutable holder, so an activity can reach them without repeated findViewById calls.
 * Either inflate overload builds the view tree and passes its root to bind. bind checks each
 * required child in turn and only then calls the private constructor. Callers that already hold an
 * inflated tree may call bind directly, and getRoot hands back the root to give to setContentView
 * or a parent.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ActivityGoogleLoginBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to RelativeLayout; a layout root of any other type makes
   * bind fail with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout apple;

  @NonNull
  public final RelativeLayout backLy;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final View btnBack;

  @NonNull
  public final RelativeLayout email;

  @NonNull
  public final RelativeLayout google;

  @NonNull
  public final ImageView logo;

  private ActivityGoogleLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout apple, @NonNull RelativeLayout backLy, @NonNull ImageView bg,
      @NonNull View btnBack, @NonNull RelativeLayout email, @NonNull RelativeLayout google,
      @NonNull ImageView logo) {
    this.rootView = rootView;
    this.apple = apple;
    this.backLy = backLy;
    this.bg = bg;
    this.btnBack = btnBack;
    this.email = email;
    this.google = google;
    this.logo = logo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoogleLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container supplies layout params to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoogleLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so that inflate returns the layout root rather than the
    // parent; attaching is done by hand below, so the returned view is the same either way.
    View root = inflater.inflate(R.layout.activity_google_login, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoogleLoginBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out, and its resource name is reported.
    int id;
    missingId: {
      // Checks run in field order, so if both bg and logo are missing, only bg is named in the
      // exception.
      id = R.id.apple;
      RelativeLayout apple = ViewBindings.findChildViewById(rootView, id);
      if (apple == null) {
        break missingId;
      }

      id = R.id.backLy;
      RelativeLayout backLy = ViewBindings.findChildViewById(rootView, id);
      if (backLy == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_back;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.email;
      RelativeLayout email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.google;
      RelativeLayout google = ViewBindings.findChildViewById(rootView, id);
      if (google == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view, so no field of the result is null.
      return new ActivityGoogleLoginBinding((RelativeLayout) rootView, apple, backLy, bg, btnBack,
          email, google, logo);
    }
    // For example, a missing apple view gives "Missing required view with ID:
    // com.lornera.app:id/apple".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
