/*
 * Binds the item_recognitioninvoice layout: a RelativeLayout root with a picture, mask, loading
 * overlay, a page-number row and an EditTextListLayout. Inflation always goes through bind, which
 * checks eight children by ID in a fixed order. bind fails on the first one that is absent, using
 * the same missing-ID message as the other bindings. The root object is reused as holderRoot, so
 * only the eight looked-up fields come from child searches.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.views.recognition.view.EditTextListLayout;

public final class ItemRecognitioninvoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Assigned the root view itself in bind, so it is identical to what getRoot() returns.
   */
  @NonNull
  public final RelativeLayout holderRoot;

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
  public final LinearLayout picNumLy;

  @NonNull
  public final TextView picnum;

  /**
   * Despite its name, this is a child found by R.id.root, not the layout root. getRoot() returns
   * rootView, which is a RelativeLayout.
   */
  @NonNull
  public final EditTextListLayout root;

  private ItemRecognitioninvoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout holderRoot, @NonNull ConstraintLayout loadingBody,
      @NonNull ImageView loadingImg, @NonNull TextView loadingText, @NonNull ImageView mask,
      @NonNull ImageView pic, @NonNull LinearLayout picNumLy, @NonNull TextView picnum,
      @NonNull EditTextListLayout root) {
    this.rootView = rootView;
    this.holderRoot = holderRoot;
    this.loadingBody = loadingBody;
    this.loadingImg = loadingImg;
    this.loadingText = loadingText;
    this.mask = mask;
    this.pic = pic;
    this.picNumLy = picNumLy;
    this.picnum = picnum;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecognitioninvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecognitioninvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recognitioninvoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecognitioninvoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a layout whose root is not a RelativeLayout throws
      // ClassCastException and never reaches the missing-view message.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.loading_body;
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

      // picNumLy is checked before picnum, so if the row and its text are both absent, the error
      // names picNumLy.
      id = R.id.picNumLy;
      LinearLayout picNumLy = ViewBindings.findChildViewById(rootView, id);
      if (picNumLy == null) {
        break missingId;
      }

      id = R.id.picnum;
      TextView picnum = ViewBindings.findChildViewById(rootView, id);
      if (picnum == null) {
        break missingId;
      }

      id = R.id.root;
      // The assignment casts the found view to EditTextListLayout, so a plain view under R.id.root
      // fails here, while an absent one breaks to the error below.
      EditTextListLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      // Passing rootView and rootView1 gives the private root and holderRoot the same object.
      return new ItemRecognitioninvoiceBinding((RelativeLayout) rootView, rootView1, loadingBody,
          loadingImg, loadingText, mask, pic, picNumLy, picnum, root);
    }
    // This is reached only after a break. The message carries the resource name of the eighth or
    // earlier ID, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
