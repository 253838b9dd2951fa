/*
 * Binds item_id_photo_folder, a LinearLayout root with six required descendants, including a
 * RoundImageView and a TagTextView from other packages. The three-argument inflate builds the view
 * tree without attaching it, adds it to the parent only if asked, and passes the root to bind.
 * bind resolves each descendant by ID in a fixed order and throws on the first one missing, so a
 * returned binding has all six references set with their declared types.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.TagTextView;
import com.galvarix.widget.RoundImageView;

public final class ItemIdPhotoFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final AppCompatImageView cb;

  @NonNull
  public final RoundImageView icon;

  @NonNull
  public final TagTextView tagview;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemIdPhotoFolderBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout body,
      @NonNull AppCompatImageView cb, @NonNull RoundImageView icon, @NonNull TagTextView tagview,
      @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.cb = cb;
    this.icon = icon;
    this.tagview = tagview;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIdPhotoFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdPhotoFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads layout params from the parent. Attaching by addView keeps the
    // inflated LinearLayout as the view passed to bind.
    View root = inflater.inflate(R.layout.item_id_photo_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIdPhotoFolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup result takes its local variable's type, so a view that has the right ID but a
    // different class throws ClassCastException instead of the missing-view error.
    missingId: {
      // For example, with body and cb present but icon absent, id is R.id.icon when the break
      // runs, so the exception names icon and tagview, time and title are never searched.
      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.cb;
      AppCompatImageView cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.icon;
      RoundImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tagview;
      TagTextView tagview = ViewBindings.findChildViewById(rootView, id);
      if (tagview == null) {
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

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException after every child is found.
      return new ItemIdPhotoFolderBinding((LinearLayout) rootView, body, cb, icon, tagview, time,
          title);
    }
    // The stored ID becomes a readable resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
