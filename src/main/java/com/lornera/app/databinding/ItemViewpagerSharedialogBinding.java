/*
 * Holds typed references into the item_viewpager_sharedialog layout: a RelativeLayout root that
 * doubles as the body field, an image, paired delete and deleteOversea icons with their
 * containers, vipImg and vipOverseaImg, the plain Views left, left1 and right, and a LinearLayout
 * ly. inflate creates the tree and defers to bind. bind collects eleven children by ID in field
 * order and builds the binding only after all are found; otherwise it throws, naming the first
 * missing ID.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.galvarix.widget.RoundImageView;

public final class ItemViewpagerSharedialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * body and rootView refer to the same object, because bind passes the cast root for both, so
   * changes through either field affect the root view.
   */
  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final RelativeLayout deleteLy;

  @NonNull
  public final ImageView deleteOversea;

  @NonNull
  public final RelativeLayout deleteOverseaLy;

  @NonNull
  public final RoundImageView img;

  @NonNull
  public final View left;

  @NonNull
  public final View left1;

  @NonNull
  public final LinearLayout ly;

  @NonNull
  public final View right;

  @NonNull
  public final ImageView vipImg;

  @NonNull
  public final ImageView vipOverseaImg;

  private ItemViewpagerSharedialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout body, @NonNull ImageView delete, @NonNull RelativeLayout deleteLy,
      @NonNull ImageView deleteOversea, @NonNull RelativeLayout deleteOverseaLy,
      @NonNull RoundImageView img, @NonNull View left, @NonNull View left1,
      @NonNull LinearLayout ly, @NonNull View right, @NonNull ImageView vipImg,
      @NonNull ImageView vipOverseaImg) {
    this.rootView = rootView;
    this.body = body;
    this.delete = delete;
    this.deleteLy = deleteLy;
    this.deleteOversea = deleteOversea;
    this.deleteOverseaLy = deleteOverseaLy;
    this.img = img;
    this.left = left;
    this.left1 = left1;
    this.ly = ly;
    this.right = right;
    this.vipImg = vipImg;
    this.vipOverseaImg = vipOverseaImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewpagerSharedialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewpagerSharedialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate pattern as the other bindings: parent supplies layout params only, and
    // attachToParent adds the view afterwards, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_viewpager_sharedialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewpagerSharedialogBinding bind(@NonNull View rootView) {
    int id;
    // The root cast comes first, so a root of another type fails with ClassCastException before
    // any child ID is checked. The child lookups search below the root, which is why body is taken
    // from the root instead of being looked up by ID.
    missingId: {
      // The root layout itself is the "body" view.
      RelativeLayout body = (RelativeLayout) rootView;

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.deleteLy;
      RelativeLayout deleteLy = ViewBindings.findChildViewById(rootView, id);
      if (deleteLy == null) {
        break missingId;
      }

      id = R.id.deleteOversea;
      ImageView deleteOversea = ViewBindings.findChildViewById(rootView, id);
      if (deleteOversea == null) {
        break missingId;
      }

      id = R.id.deleteOverseaLy;
      RelativeLayout deleteOverseaLy = ViewBindings.findChildViewById(rootView, id);
      if (deleteOverseaLy == null) {
        break missingId;
      }

      id = R.id.img;
      RoundImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // left, left1 and right are fetched as View, so any widget type carrying those IDs passes
      // the check; only their absence fails.
      id = R.id.left;
      View left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.left1;
      View left1 = ViewBindings.findChildViewById(rootView, id);
      if (left1 == null) {
        break missingId;
      }

      id = R.id.ly;
      LinearLayout ly = ViewBindings.findChildViewById(rootView, id);
      if (ly == null) {
        break missingId;
      }

      id = R.id.right;
      View right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.vipImg;
      ImageView vipImg = ViewBindings.findChildViewById(rootView, id);
      if (vipImg == null) {
        break missingId;
      }

      id = R.id.vipOverseaImg;
      ImageView vipOverseaImg = ViewBindings.findChildViewById(rootView, id);
      if (vipOverseaImg == null) {
        break missingId;
      }

      return new ItemViewpagerSharedialogBinding((RelativeLayout) rootView, body, delete, deleteLy,
          deleteOversea, deleteOverseaLy, img, left, left1, ly, right, vipImg, vipOverseaImg);
    }
    // For example, if only right were missing, the eight lookups before it would succeed and id
    // would hold R.id.right at the break, so the message would end with that ID's resource name.
    // When several views are missing, the earliest one in lookup order is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
