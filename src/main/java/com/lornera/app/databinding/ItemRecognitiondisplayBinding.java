/*
 * Binds the item_recognitiondisplay layout and gives callers typed references to its picture,
 * mask, page-number text, loading overlay and the group of vip-prefixed views. Both inflate
 * overloads end in bind, which looks up fifteen children by ID in a fixed order and stops at the
 * first one that is absent. The root must be a ConstraintLayout, and it serves as both getRoot()
 * and holderRoot. The private constructor sets every field once and they are final, so a binding
 * always refers to the tree it was built from.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemRecognitiondisplayBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(), which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by ID: bind passes the root object itself here, so holderRoot and getRoot() are
   * the same view.
   */
  @NonNull
  public final ConstraintLayout holderRoot;

  @NonNull
  public final ConstraintLayout loadingBody;

  @NonNull
  public final ImageView loadingImg;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ImageView mask;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final TextView picnum;

  @NonNull
  public final RelativeLayout rootWord;

  @NonNull
  public final TextView vipButton;

  @NonNull
  public final TextView vipDes;

  @NonNull
  public final ImageView vipImg;

  @NonNull
  public final ImageView vipLoading;

  @NonNull
  public final ConstraintLayout vipLoadingLy;

  @NonNull
  public final TextView vipLoadingText;

  @NonNull
  public final ImageView vipMask;

  @NonNull
  public final ImageView vipPic;

  private ItemRecognitiondisplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout holderRoot, @NonNull ConstraintLayout loadingBody,
      @NonNull ImageView loadingImg, @NonNull TextView loadingText, @NonNull ImageView mask,
      @NonNull ImageView pic, @NonNull TextView picnum, @NonNull RelativeLayout rootWord,
      @NonNull TextView vipButton, @NonNull TextView vipDes, @NonNull ImageView vipImg,
      @NonNull ImageView vipLoading, @NonNull ConstraintLayout vipLoadingLy,
      @NonNull TextView vipLoadingText, @NonNull ImageView vipMask, @NonNull ImageView vipPic) {
    this.rootView = rootView;
    this.holderRoot = holderRoot;
    this.loadingBody = loadingBody;
    this.loadingImg = loadingImg;
    this.loadingText = loadingText;
    this.mask = mask;
    this.pic = pic;
    this.picnum = picnum;
    this.rootWord = rootWord;
    this.vipButton = vipButton;
    this.vipDes = vipDes;
    this.vipImg = vipImg;
    this.vipLoading = vipLoading;
    this.vipLoadingLy = vipLoadingLy;
    this.vipLoadingText = vipLoadingText;
    this.vipMask = vipMask;
    this.vipPic = vipPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecognitiondisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout parameters and stays detached, so the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecognitiondisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent while passing false applies the parent's layout parameters without
    // attaching. Attaching is left to the attachToParent check, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_recognitiondisplay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecognitiondisplayBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so breaking out leaves id naming the view that was
    // not found. For example, if both pic and vipPic are missing, pic is checked fifth and vipPic
    // last, so the error names pic.
    missingId: {
      // The cast runs before any lookup, so a root of another type raises ClassCastException
      // instead of the missing-view error.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.loading_body;
      // findChildViewById searches beneath the root and returns null when nothing matches. The
      // generic result is cast on assignment, so a view of a different class under this ID fails
      // here with ClassCastException.
      ConstraintLayout loadingBody = ViewBindings.findChildViewById(rootView, id);
      if (loadingBody == null) {
        break missingId;
      }

      id = R.id.loading_img;
      ImageView loadingImg = ViewBindings.findChildViewById(rootView, id);
      if (loadingImg == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.mask;
      ImageView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.picnum;
      TextView picnum = ViewBindings.findChildViewById(rootView, id);
      if (picnum == null) {
        break missingId;
      }

      id = R.id.root_word;
      RelativeLayout rootWord = ViewBindings.findChildViewById(rootView, id);
      if (rootWord == null) {
        break missingId;
      }

      id = R.id.vipButton;
      TextView vipButton = ViewBindings.findChildViewById(rootView, id);
      if (vipButton == null) {
        break missingId;
      }

      id = R.id.vipDes;
      TextView vipDes = ViewBindings.findChildViewById(rootView, id);
      if (vipDes == null) {
        break missingId;
      }

      id = R.id.vipImg;
      ImageView vipImg = ViewBindings.findChildViewById(rootView, id);
      if (vipImg == null) {
        break missingId;
      }

      id = R.id.vipLoading;
      ImageView vipLoading = ViewBindings.findChildViewById(rootView, id);
      if (vipLoading == null) {
        break missingId;
      }

      id = R.id.vipLoadingLy;
      ConstraintLayout vipLoadingLy = ViewBindings.findChildViewById(rootView, id);
      if (vipLoadingLy == null) {
        break missingId;
      }

      id = R.id.vipLoadingText;
      TextView vipLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (vipLoadingText == null) {
        break missingId;
      }

      id = R.id.vipMask;
      ImageView vipMask = ViewBindings.findChildViewById(rootView, id);
      if (vipMask == null) {
        break missingId;
      }

      id = R.id.vipPic;
      ImageView vipPic = ViewBindings.findChildViewById(rootView, id);
      if (vipPic == null) {
        break missingId;
      }

      // rootView and rootView1 are the same object, cast once each, filling both the private root
      // and the public holderRoot.
      return new ItemRecognitiondisplayBinding((ConstraintLayout) rootView, rootView1, loadingBody,
          loadingImg, loadingText, mask, pic, picnum, rootWord, vipButton, vipDes, vipImg,
          vipLoading, vipLoadingLy, vipLoadingText, vipMask, vipPic);
    }
    // getResourceName converts the numeric id into its package:type/entry form, so the
    // NullPointerException message names the view that the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
