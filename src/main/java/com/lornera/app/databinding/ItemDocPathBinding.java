/*
 * Binds four views of the item_doc_path layout to typed fields: two AppCompatImageViews and two
 * TextViews under a ConstraintLayout root. The inflate methods create the layout and then call
 * bind, and callers holding an inflated view can call bind directly. Bind checks the IDs in a
 * fixed order.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemDocPathBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageView, so the view at this ID must be that class or a subclass, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView folderCountImg;

  @NonNull
  public final TextView folderCountTxt;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final AppCompatImageView image;

  private ItemDocPathBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView folderCountImg, @NonNull TextView folderCountTxt,
      @NonNull TextView folderName, @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.folderCountImg = folderCountImg;
    this.folderCountTxt = folderCountTxt;
    this.folderName = folderName;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocPathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_doc_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocPathBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each ID is stored before its lookup. If folder_count_img and folder_count_txt are found
      // but folder_name is not, the exception names folder_name.
      id = R.id.folder_count_img;
      AppCompatImageView folderCountImg = ViewBindings.findChildViewById(rootView, id);
      if (folderCountImg == null) {
        break missingId;
      }

      id = R.id.folder_count_txt;
      TextView folderCountTxt = ViewBindings.findChildViewById(rootView, id);
      if (folderCountTxt == null) {
        break missingId;
      }

      id = R.id.folder_name;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Runs only after all four lookups return non-null. A root that is not a ConstraintLayout
      // still throws here.
      return new ItemDocPathBinding((ConstraintLayout) rootView, folderCountImg, folderCountTxt,
          folderName, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
