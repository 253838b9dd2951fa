/*
 * Gives typed access to the ten required children of the holder_document_merge layout, whose root
 * is a ConstraintLayout; they include widgets such as RoundImageView and TagTextView alongside
 * plain views. Each inflate overload inflates detached, optionally attaches, then hands the root
 * to bind. bind resolves the children in a fixed order and builds the binding only when all ten
 * are found, so a caller never gets a partly bound object.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.TagTextView;
import com.galvarix.widget.RoundImageView;

public final class HolderDocumentMergeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View dragArea;

  @NonNull
  public final RoundImageView image;

  /**
   * infoLayout and previewClickArea are ConstraintLayouts found beneath the root, so neither is
   * rootView itself.
   */
  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final ImageView ivPageCount;

  @NonNull
  public final TextView pageCount;

  @NonNull
  public final ConstraintLayout previewClickArea;

  @NonNull
  public final TagTextView tagView;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private HolderDocumentMergeBinding(@NonNull ConstraintLayout rootView, @NonNull View dragArea,
      @NonNull RoundImageView image, @NonNull ConstraintLayout infoLayout,
      @NonNull ImageView ivDrag, @NonNull ImageView ivPageCount, @NonNull TextView pageCount,
      @NonNull ConstraintLayout previewClickArea, @NonNull TagTextView tagView,
      @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.dragArea = dragArea;
    this.image = image;
    this.infoLayout = infoLayout;
    this.ivDrag = ivDrag;
    this.ivPageCount = ivPageCount;
    this.pageCount = pageCount;
    this.previewClickArea = previewClickArea;
    this.tagView = tagView;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderDocumentMergeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root receives no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderDocumentMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; with true it would return
    // parent, and bind would then search for children under the wrong view.
    View root = inflater.inflate(R.layout.holder_document_merge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderDocumentMergeBinding bind(@NonNull View rootView) {
    // The first required child that is missing leaves the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.dragArea;
      // Lookups run in the order of the constructor arguments, and the first missing ID stops the
      // rest, so with both time and title absent only time is reported.
      View dragArea = ViewBindings.findChildViewById(rootView, id);
      if (dragArea == null) {
        break missingId;
      }

      id = R.id.image;
      RoundImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.ivDrag;
      ImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.ivPageCount;
      ImageView ivPageCount = ViewBindings.findChildViewById(rootView, id);
      if (ivPageCount == null) {
        break missingId;
      }

      id = R.id.pageCount;
      TextView pageCount = ViewBindings.findChildViewById(rootView, id);
      if (pageCount == null) {
        break missingId;
      }

      id = R.id.previewClickArea;
      ConstraintLayout previewClickArea = ViewBindings.findChildViewById(rootView, id);
      if (previewClickArea == null) {
        break missingId;
      }

      id = R.id.tagView;
      TagTextView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All ten lookups succeeded here, but the cast still throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new HolderDocumentMergeBinding((ConstraintLayout) rootView, dragArea, image,
          infoLayout, ivDrag, ivPageCount, pageCount, previewClickArea, tagView, time, title);
    }
    // getResourceName turns the numeric ID back into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
