/*
 * Binds the item_seal_page layout, whose ConstraintLayout root contains a StickerZoomImageView and
 * a StickerView. bind resolves img and sticker_panel by id and throws on the first one missing.
 * sealBody is the root itself, so sealBody and getRoot refer to one view.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.views.seal.view.StickerView;
import com.lornera.app.views.views.StickerZoomImageView;

public final class ItemSealPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StickerZoomImageView img;

  @NonNull
  public final ConstraintLayout sealBody;

  @NonNull
  public final StickerView stickerPanel;

  private ItemSealPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull StickerZoomImageView img, @NonNull ConstraintLayout sealBody,
      @NonNull StickerView stickerPanel) {
    this.rootView = rootView;
    this.img = img;
    this.sealBody = sealBody;
    this.stickerPanel = stickerPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSealPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSealPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the binding rooted at the layout and not
    // at parent. A true attachToParent with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.item_seal_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSealPageBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves it naming the view that was not
    // found. For example, a missing sticker_panel is reported even though img was found.
    missingId: {
      id = R.id.img;
      StickerZoomImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // No lookup happens here: sealBody is the root cast to ConstraintLayout, and the cast throws
      // if the layout root has a different type.
      ConstraintLayout sealBody = (ConstraintLayout) rootView;

      id = R.id.sticker_panel;
      StickerView stickerPanel = ViewBindings.findChildViewById(rootView, id);
      if (stickerPanel == null) {
        break missingId;
      }

      return new ItemSealPageBinding((ConstraintLayout) rootView, img, sealBody, stickerPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
