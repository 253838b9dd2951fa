/*
 * Gives typed access to the four views of the activity_recognition_display_rotation layout,
 * reached through the two inflate methods or directly through bind. bind casts the root to
 * RelativeLayout, looks up three ids in order, and builds the binding only if all are found;
 * otherwise it throws a NullPointerException that names the first missing id.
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
import com.lornera.common.views.ZoomRecyclerView;

public final class ActivityRecognitionDisplayRotationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root cast, not from an id lookup.
   */
  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final View btnBack;

  @NonNull
  public final ImageView navibarBack;

  /**
   * The lookup's implicit cast requires the view under zoomRv to be a ZoomRecyclerView.
   */
  @NonNull
  public final ZoomRecyclerView zoomRv;

  private ActivityRecognitionDisplayRotationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout body, @NonNull View btnBack, @NonNull ImageView navibarBack,
      @NonNull ZoomRecyclerView zoomRv) {
    this.rootView = rootView;
    this.body = body;
    this.btnBack = btnBack;
    this.navibarBack = navibarBack;
    this.zoomRv = zoomRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecognitionDisplayRotationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecognitionDisplayRotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the value passed to bind stays the layout root and
    // not the parent.
    View root = inflater.inflate(R.layout.activity_recognition_display_rotation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecognitionDisplayRotationBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still set to that view's id; a layout missing both
    // navibar_back and zoomRv reports navibar_back.
    missingId: {
      RelativeLayout body = (RelativeLayout) rootView;

      id = R.id.btn_back;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.navibar_back;
      ImageView navibarBack = ViewBindings.findChildViewById(rootView, id);
      if (navibarBack == null) {
        break missingId;
      }

      id = R.id.zoomRv;
      ZoomRecyclerView zoomRv = ViewBindings.findChildViewById(rootView, id);
      if (zoomRv == null) {
        break missingId;
      }

      return new ActivityRecognitionDisplayRotationBinding((RelativeLayout) rootView, body, btnBack,
          navibarBack, zoomRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
