/*
 * Binds the fragment_preview_item layout: a FrameLayout root holding an ImageViewTouch from the
 * imagezoom library and an ImageView named videoPlayButton. Both inflate overloads end in bind,
 * which requires both child ids and throws naming the first absent one, checking image_view before
 * video_play_button.
 */
package com.lornera.matisse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.matisse.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public final class FragmentPreviewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageViewTouch imageView;

  @NonNull
  public final ImageView videoPlayButton;

  /**
   * Private; bind calls it only after both lookups have returned non-null views.
   */
  private FragmentPreviewItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageViewTouch imageView, @NonNull ImageView videoPlayButton) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.videoPlayButton = videoPlayButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned View as the layout root while parent supplies
    // LayoutParams; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // If both children are missing, image_view is reported because it is checked first.
    missingId: {
      id = R.id.image_view;
      ImageViewTouch imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.video_play_button;
      ImageView videoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayButton == null) {
        break missingId;
      }

      // The FrameLayout cast is the final check, so a root of another type throws
      // ClassCastException only after both children are found.
      return new FragmentPreviewItemBinding((FrameLayout) rootView, imageView, videoPlayButton);
    }
    // Only reached via break, so id is the value assigned just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
