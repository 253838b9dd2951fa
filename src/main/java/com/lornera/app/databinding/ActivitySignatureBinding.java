/*
 * Wraps the views of the signature screen layout so callers reach them through typed fields
 * instead of repeated lookups. The inflate overloads build R.layout.activity_signature and hand
 * the root to bind. bind finds each required child by id, casts it to its expected type, and
 * throws a NullPointerException naming the first id it could not find. A built instance therefore
 * holds the root plus all thirteen child views, and its final fields keep pointing at those views
 * for the instance's whole life.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.views.seal.view.SignatureView;

import soup.neumorphism.NeumorphCardView;

public final class ActivitySignatureBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the supplied view to
   * RelativeLayout, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final RecyclerView colourRy;

  @NonNull
  public final RelativeLayout delete;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RelativeLayout leftBackout;

  @NonNull
  public final ImageView navibarBack;

  @NonNull
  public final ImageView palette;

  @NonNull
  public final NeumorphCardView paletteLy;

  @NonNull
  public final RelativeLayout rightBackout;

  @NonNull
  public final SignatureView signatureview;

  /**
   * Private so that bind is the only caller, and it passes only views whose lookups have already
   * returned non-null.
   */
  private ActivitySignatureBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottom,
      @NonNull TextView btnComplete, @NonNull RecyclerView colourRy, @NonNull RelativeLayout delete,
      @NonNull ImageView ivDelete, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull RelativeLayout leftBackout, @NonNull ImageView navibarBack,
      @NonNull ImageView palette, @NonNull NeumorphCardView paletteLy,
      @NonNull RelativeLayout rightBackout, @NonNull SignatureView signatureview) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnComplete = btnComplete;
    this.colourRy = colourRy;
    this.delete = delete;
    this.ivDelete = ivDelete;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.leftBackout = leftBackout;
    this.navibarBack = navibarBack;
    this.palette = palette;
    this.paletteLy = paletteLy;
    this.rightBackout = rightBackout;
    this.signatureview = signatureview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a parent
   * and the caller decides where to place it.
   */
  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root. False
    // keeps the view detached; it is added by hand below, so bind sees the same root whether or
    // not it was attached.
    View root = inflater.inflate(R.layout.activity_signature, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignatureBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // In this labeled block each step stores its id before searching. A break therefore leaves id
    // holding the id that failed, and execution falls through to the error code after the block.
    missingId: {
      // The lookups run in alphabetical field order, which decides which id is reported. If
      // iv_left and palette were both absent, the break happens at iv_left and only that name
      // appears in the message.
      id = R.id.bottom;
      LinearLayout bottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      TextView btnComplete = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.colour_ry;
      RecyclerView colourRy = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (colourRy == null) {
        break missingId;
      }

      id = R.id.delete;
      RelativeLayout delete = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.left_backout;
      RelativeLayout leftBackout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftBackout == null) {
        break missingId;
      }

      id = R.id.navibar_back;
      ImageView navibarBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (navibarBack == null) {
        break missingId;
      }

      id = R.id.palette;
      ImageView palette = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (palette == null) {
        break missingId;
      }

      id = R.id.paletteLy;
      NeumorphCardView paletteLy = (NeumorphCardView) ViewBindings.findChildViewById(rootView, id);
      if (paletteLy == null) {
        break missingId;
      }

      id = R.id.right_backout;
      RelativeLayout rightBackout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightBackout == null) {
        break missingId;
      }

      id = R.id.signatureview;
      SignatureView signatureview = (SignatureView) ViewBindings.findChildViewById(rootView, id);
      if (signatureview == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded, so every view passed to the constructor
      // is non-null.
      return new ActivitySignatureBinding((RelativeLayout) rootView, bottom, btnComplete, colourRy,
          delete, ivDelete, ivLeft, ivRight, leftBackout, navibarBack, palette, paletteLy,
          rightBackout, signatureview);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the layout
    // id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
