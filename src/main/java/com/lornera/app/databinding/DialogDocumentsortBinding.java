/*
 * Wraps the view tree of the dialog_documentsort layout in typed, final references to a cross
 * view, six RelativeLayout rows and six ImageViews, so callers skip repeated id lookups. Both
 * inflate overloads end in bind, and bind is the only caller of the private constructor. As a
 * result, an instance holds all thirteen children or is never created. bind checks the ids in a
 * fixed order and throws a NullPointerException naming the first id it cannot find.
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

public final class DialogDocumentsortBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it receives to LinearLayout, so a root of any
   * other type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, unlike the ImageView children below, so any ImageView-specific call on
   * it needs a cast.
   */
  @NonNull
  public final View crossImg;

  @NonNull
  public final RelativeLayout sortlayout1;

  @NonNull
  public final RelativeLayout sortlayout2;

  @NonNull
  public final RelativeLayout sortlayout3;

  @NonNull
  public final RelativeLayout sortlayout4;

  @NonNull
  public final RelativeLayout sortlayout5;

  @NonNull
  public final RelativeLayout sortlayout6;

  /**
   * Like the rows above, these six are looked up separately by id; nothing in this class links a
   * given sortlayoutN to verCbN beyond their order in bind.
   */
  @NonNull
  public final ImageView verCb1;

  @NonNull
  public final ImageView verCb2;

  @NonNull
  public final ImageView verCb3;

  @NonNull
  public final ImageView verCb4;

  @NonNull
  public final ImageView verCb5;

  @NonNull
  public final ImageView verCb6;

  /**
   * Private, so instances come only from bind or the inflate overloads. The references are stored
   * as given, with no checks, because bind has already rejected nulls.
   */
  private DialogDocumentsortBinding(@NonNull LinearLayout rootView, @NonNull View crossImg,
      @NonNull RelativeLayout sortlayout1, @NonNull RelativeLayout sortlayout2,
      @NonNull RelativeLayout sortlayout3, @NonNull RelativeLayout sortlayout4,
      @NonNull RelativeLayout sortlayout5, @NonNull RelativeLayout sortlayout6,
      @NonNull ImageView verCb1, @NonNull ImageView verCb2, @NonNull ImageView verCb3,
      @NonNull ImageView verCb4, @NonNull ImageView verCb5, @NonNull ImageView verCb6) {
    this.rootView = rootView;
    this.crossImg = crossImg;
    this.sortlayout1 = sortlayout1;
    this.sortlayout2 = sortlayout2;
    this.sortlayout3 = sortlayout3;
    this.sortlayout4 = sortlayout4;
    this.sortlayout5 = sortlayout5;
    this.sortlayout6 = sortlayout6;
    this.verCb1 = verCb1;
    this.verCb2 = verCb2;
    this.verCb3 = verCb3;
    this.verCb4 = verCb4;
    this.verCb5 = verCb5;
    this.verCb6 = verCb6;
  }

  /**
   * Returns the same LinearLayout instance on every call, typed more narrowly than the View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no LayoutParams from a container and stays
   * unattached until the caller places it.
   */
  @NonNull
  public static DialogDocumentsortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static DialogDocumentsortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply LayoutParams for the root, and
    // makes inflate return the layout's own root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.dialog_documentsort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException instead of returning null when any required child is absent.
   */
  @NonNull
  public static DialogDocumentsortBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    // Example: if cross_img and sortlayout1 to sortlayout3 are found but sortlayout4 is not, id
    // still holds R.id.sortlayout4 when the break runs. The message then names sortlayout4, and
    // the later ids are never checked.
    missingId: {
      id = R.id.cross_img;
      View crossImg = ViewBindings.findChildViewById(rootView, id);
      if (crossImg == null) {
        break missingId;
      }

      id = R.id.sortlayout1;
      RelativeLayout sortlayout1 = ViewBindings.findChildViewById(rootView, id);
      if (sortlayout1 == null) {
        break missingId;
      }

      id = R.id.sortlayout2;
      RelativeLayout sortlayout2 = ViewBindings.findChildViewById(rootView, id);
      if (sortlayout2 == null) {
        break missingId;
      }

      id = R.id.sortlayout3;
      RelativeLayout sortlayout3 = ViewBindings.findChildViewById(rootView, id);
      if (sortlayout3 == null) {
        break missingId;
      }

      id = R.id.sortlayout4;
      RelativeLayout sortlayout4 = ViewBindings.findChildViewById(rootView, id);
      if (sortlayout4 == null) {
        break missingId;
      }

      id = R.id.sortlayout5;
      RelativeLayout sortlayout5 = ViewBindings.findChildViewById(rootView, id);
      if (sortlayout5 == null) {
        break missingId;
      }

      id = R.id.sortlayout6;
      RelativeLayout sortlayout6 = ViewBindings.findChildViewById(rootView, id);
      if (sortlayout6 == null) {
        break missingId;
      }

      id = R.id.ver_cb1;
      ImageView verCb1 = ViewBindings.findChildViewById(rootView, id);
      if (verCb1 == null) {
        break missingId;
      }

      id = R.id.ver_cb2;
      ImageView verCb2 = ViewBindings.findChildViewById(rootView, id);
      if (verCb2 == null) {
        break missingId;
      }

      id = R.id.ver_cb3;
      ImageView verCb3 = ViewBindings.findChildViewById(rootView, id);
      if (verCb3 == null) {
        break missingId;
      }

      id = R.id.ver_cb4;
      ImageView verCb4 = ViewBindings.findChildViewById(rootView, id);
      if (verCb4 == null) {
        break missingId;
      }

      id = R.id.ver_cb5;
      ImageView verCb5 = ViewBindings.findChildViewById(rootView, id);
      if (verCb5 == null) {
        break missingId;
      }

      id = R.id.ver_cb6;
      ImageView verCb6 = ViewBindings.findChildViewById(rootView, id);
      if (verCb6 == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast to LinearLayout is the last
      // check that can fail.
      return new DialogDocumentsortBinding((LinearLayout) rootView, crossImg, sortlayout1,
          sortlayout2, sortlayout3, sortlayout4, sortlayout5, sortlayout6, verCb1, verCb2, verCb3,
          verCb4, verCb5, verCb6);
    }
    // getResourceName gives the full package:type/entry name of the last id tried, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
