/*
 * Binds the views of the item_pinyin layout to typed, final fields so callers can reach them
 * without repeated id lookups. Both inflate overloads end in the three-argument one, which
 * inflates the layout detached, optionally adds it to a parent and hands the top view to bind.
 * bind looks up every required child id in a fixed order and stops at the first one absent,
 * throwing a NullPointerException that names it; only a complete set of lookups produces a
 * binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

/**
 * Holds one reference per required view: seven numbered fields each in the hanZi, pinYin and
 * lyPinyin groups, six in the bottomRightLine group, plus the surrounding lines and containers.
 */
public final class ItemPinyinBinding implements ViewBinding {
  /**
   * The top view as passed to bind; getRoot returns it, and the public root field refers to the
   * same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound to R.id.BottomLine, a different id from R.id.bottomLine below; the names differ only in
   * the case of the first letter, so using the wrong one targets another view without any error.
   */
  @NonNull
  public final View BottomLine;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final View bottom;

  @NonNull
  public final View bottomLine;

  /**
   * The bottomRightLine group runs 1 to 6 only; there is no bottomRightLine7, unlike the
   * seven-member numbered groups.
   */
  @NonNull
  public final View bottomRightLine1;

  @NonNull
  public final View bottomRightLine2;

  @NonNull
  public final View bottomRightLine3;

  @NonNull
  public final View bottomRightLine4;

  @NonNull
  public final View bottomRightLine5;

  @NonNull
  public final View bottomRightLine6;

  /**
   * First of hanZi1 to hanZi7; the pinYin and lyPinyin groups use the same numbering 1 to 7.
   */
  @NonNull
  public final TextView hanZi1;

  @NonNull
  public final TextView hanZi2;

  @NonNull
  public final TextView hanZi3;

  @NonNull
  public final TextView hanZi4;

  @NonNull
  public final TextView hanZi5;

  @NonNull
  public final TextView hanZi6;

  @NonNull
  public final TextView hanZi7;

  @NonNull
  public final View leftLine;

  @NonNull
  public final LinearLayout lyItem;

  @NonNull
  public final RelativeLayout lyPinyin1;

  @NonNull
  public final RelativeLayout lyPinyin2;

  @NonNull
  public final RelativeLayout lyPinyin3;

  @NonNull
  public final RelativeLayout lyPinyin4;

  @NonNull
  public final RelativeLayout lyPinyin5;

  @NonNull
  public final RelativeLayout lyPinyin6;

  @NonNull
  public final RelativeLayout lyPinyin7;

  @NonNull
  public final TextView pinYin1;

  @NonNull
  public final TextView pinYin2;

  @NonNull
  public final TextView pinYin3;

  @NonNull
  public final TextView pinYin4;

  @NonNull
  public final TextView pinYin5;

  @NonNull
  public final TextView pinYin6;

  @NonNull
  public final TextView pinYin7;

  @NonNull
  public final View rightLine;

  /**
   * Not looked up by id: bind casts the top view itself into this field, so root and getRoot() are
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final View top;

  @NonNull
  public final View topLine;

  @NonNull
  public final RelativeLayout topLy;

  @NonNull
  public final View view;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check;
   * each parameter is stored unchanged in the field of the same name.
   */
  private ItemPinyinBinding(@NonNull RelativeLayout rootView, @NonNull View BottomLine,
      @NonNull RelativeLayout body, @NonNull View bottom, @NonNull View bottomLine,
      @NonNull View bottomRightLine1, @NonNull View bottomRightLine2,
      @NonNull View bottomRightLine3, @NonNull View bottomRightLine4,
      @NonNull View bottomRightLine5, @NonNull View bottomRightLine6, @NonNull TextView hanZi1,
      @NonNull TextView hanZi2, @NonNull TextView hanZi3, @NonNull TextView hanZi4,
      @NonNull TextView hanZi5, @NonNull TextView hanZi6, @NonNull TextView hanZi7,
      @NonNull View leftLine, @NonNull LinearLayout lyItem, @NonNull RelativeLayout lyPinyin1,
      @NonNull RelativeLayout lyPinyin2, @NonNull RelativeLayout lyPinyin3,
      @NonNull RelativeLayout lyPinyin4, @NonNull RelativeLayout lyPinyin5,
      @NonNull RelativeLayout lyPinyin6, @NonNull RelativeLayout lyPinyin7,
      @NonNull TextView pinYin1, @NonNull TextView pinYin2, @NonNull TextView pinYin3,
      @NonNull TextView pinYin4, @NonNull TextView pinYin5, @NonNull TextView pinYin6,
      @NonNull TextView pinYin7, @NonNull View rightLine, @NonNull RelativeLayout root,
      @NonNull View top, @NonNull View topLine, @NonNull RelativeLayout topLy, @NonNull View view) {
    this.rootView = rootView;
    this.BottomLine = BottomLine;
    this.body = body;
    this.bottom = bottom;
    this.bottomLine = bottomLine;
    this.bottomRightLine1 = bottomRightLine1;
    this.bottomRightLine2 = bottomRightLine2;
    this.bottomRightLine3 = bottomRightLine3;
    this.bottomRightLine4 = bottomRightLine4;
    this.bottomRightLine5 = bottomRightLine5;
    this.bottomRightLine6 = bottomRightLine6;
    this.hanZi1 = hanZi1;
    this.hanZi2 = hanZi2;
    this.hanZi3 = hanZi3;
    this.hanZi4 = hanZi4;
    this.hanZi5 = hanZi5;
    this.hanZi6 = hanZi6;
    this.hanZi7 = hanZi7;
    this.leftLine = leftLine;
    this.lyItem = lyItem;
    this.lyPinyin1 = lyPinyin1;
    this.lyPinyin2 = lyPinyin2;
    this.lyPinyin3 = lyPinyin3;
    this.lyPinyin4 = lyPinyin4;
    this.lyPinyin5 = lyPinyin5;
    this.lyPinyin6 = lyPinyin6;
    this.lyPinyin7 = lyPinyin7;
    this.pinYin1 = pinYin1;
    this.pinYin2 = pinYin2;
    this.pinYin3 = pinYin3;
    this.pinYin4 = pinYin4;
    this.pinYin5 = pinYin5;
    this.pinYin6 = pinYin6;
    this.pinYin7 = pinYin7;
    this.rightLine = rightLine;
    this.root = root;
    this.top = top;
    this.topLine = topLine;
    this.topLy = topLy;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPinyinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the top view gets no layout parameters from a container and stays
    // unattached; the caller must add getRoot() somewhere to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPinyinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off here, even when attachToParent is true: with it on, LayoutInflater
    // returns the parent instead of the new view, and bind needs the layout's own top view.
    // Passing parent still lets its layout parameters be applied.
    View root = inflater.inflate(R.layout.item_pinyin, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced; with false,
    // parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child id makes bind throw here, after the view may already have been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemPinyinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just searched, so
    // the code after the block knows which view was absent; reaching the return inside means every
    // lookup succeeded.
    missingId: {
      id = R.id.BottomLine;
      // Searches below rootView for the id; a null result ends the checks, and the ids after it
      // are never tried.
      View BottomLine = ViewBindings.findChildViewById(rootView, id);
      if (BottomLine == null) {
        break missingId;
      }

      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.bottomRightLine1;
      View bottomRightLine1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightLine1 == null) {
        break missingId;
      }

      id = R.id.bottomRightLine2;
      View bottomRightLine2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightLine2 == null) {
        break missingId;
      }

      id = R.id.bottomRightLine3;
      View bottomRightLine3 = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightLine3 == null) {
        break missingId;
      }

      id = R.id.bottomRightLine4;
      View bottomRightLine4 = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightLine4 == null) {
        break missingId;
      }

      id = R.id.bottomRightLine5;
      View bottomRightLine5 = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightLine5 == null) {
        break missingId;
      }

      id = R.id.bottomRightLine6;
      View bottomRightLine6 = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightLine6 == null) {
        break missingId;
      }

      id = R.id.hanZi1;
      TextView hanZi1 = ViewBindings.findChildViewById(rootView, id);
      if (hanZi1 == null) {
        break missingId;
      }

      id = R.id.hanZi2;
      TextView hanZi2 = ViewBindings.findChildViewById(rootView, id);
      if (hanZi2 == null) {
        break missingId;
      }

      id = R.id.hanZi3;
      TextView hanZi3 = ViewBindings.findChildViewById(rootView, id);
      if (hanZi3 == null) {
        break missingId;
      }

      id = R.id.hanZi4;
      TextView hanZi4 = ViewBindings.findChildViewById(rootView, id);
      if (hanZi4 == null) {
        break missingId;
      }

      id = R.id.hanZi5;
      TextView hanZi5 = ViewBindings.findChildViewById(rootView, id);
      if (hanZi5 == null) {
        break missingId;
      }

      id = R.id.hanZi6;
      TextView hanZi6 = ViewBindings.findChildViewById(rootView, id);
      if (hanZi6 == null) {
        break missingId;
      }

      id = R.id.hanZi7;
      TextView hanZi7 = ViewBindings.findChildViewById(rootView, id);
      if (hanZi7 == null) {
        break missingId;
      }

      id = R.id.leftLine;
      View leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.lyItem;
      LinearLayout lyItem = ViewBindings.findChildViewById(rootView, id);
      if (lyItem == null) {
        break missingId;
      }

      id = R.id.lyPinyin1;
      RelativeLayout lyPinyin1 = ViewBindings.findChildViewById(rootView, id);
      if (lyPinyin1 == null) {
        break missingId;
      }

      id = R.id.lyPinyin2;
      RelativeLayout lyPinyin2 = ViewBindings.findChildViewById(rootView, id);
      if (lyPinyin2 == null) {
        break missingId;
      }

      id = R.id.lyPinyin3;
      RelativeLayout lyPinyin3 = ViewBindings.findChildViewById(rootView, id);
      if (lyPinyin3 == null) {
        break missingId;
      }

      id = R.id.lyPinyin4;
      RelativeLayout lyPinyin4 = ViewBindings.findChildViewById(rootView, id);
      if (lyPinyin4 == null) {
        break missingId;
      }

      id = R.id.lyPinyin5;
      RelativeLayout lyPinyin5 = ViewBindings.findChildViewById(rootView, id);
      if (lyPinyin5 == null) {
        break missingId;
      }

      id = R.id.lyPinyin6;
      RelativeLayout lyPinyin6 = ViewBindings.findChildViewById(rootView, id);
      if (lyPinyin6 == null) {
        break missingId;
      }

      id = R.id.lyPinyin7;
      RelativeLayout lyPinyin7 = ViewBindings.findChildViewById(rootView, id);
      if (lyPinyin7 == null) {
        break missingId;
      }

      id = R.id.pinYin1;
      TextView pinYin1 = ViewBindings.findChildViewById(rootView, id);
      if (pinYin1 == null) {
        break missingId;
      }

      id = R.id.pinYin2;
      TextView pinYin2 = ViewBindings.findChildViewById(rootView, id);
      if (pinYin2 == null) {
        break missingId;
      }

      id = R.id.pinYin3;
      TextView pinYin3 = ViewBindings.findChildViewById(rootView, id);
      if (pinYin3 == null) {
        break missingId;
      }

      id = R.id.pinYin4;
      TextView pinYin4 = ViewBindings.findChildViewById(rootView, id);
      if (pinYin4 == null) {
        break missingId;
      }

      id = R.id.pinYin5;
      TextView pinYin5 = ViewBindings.findChildViewById(rootView, id);
      if (pinYin5 == null) {
        break missingId;
      }

      id = R.id.pinYin6;
      TextView pinYin6 = ViewBindings.findChildViewById(rootView, id);
      if (pinYin6 == null) {
        break missingId;
      }

      id = R.id.pinYin7;
      TextView pinYin7 = ViewBindings.findChildViewById(rootView, id);
      if (pinYin7 == null) {
        break missingId;
      }

      id = R.id.rightLine;
      View rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      // Cast rather than searched, so a top view that is not a RelativeLayout fails with
      // ClassCastException. id is not changed here, and no break can happen before it is set
      // again.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.topLy;
      RelativeLayout topLy = ViewBindings.findChildViewById(rootView, id);
      if (topLy == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The top view is cast again for rootView, which is why rootView and root hold the same
      // object.
      return new ItemPinyinBinding((RelativeLayout) rootView, BottomLine, body, bottom, bottomLine,
          bottomRightLine1, bottomRightLine2, bottomRightLine3, bottomRightLine4, bottomRightLine5,
          bottomRightLine6, hanZi1, hanZi2, hanZi3, hanZi4, hanZi5, hanZi6, hanZi7, leftLine, lyItem,
          lyPinyin1, lyPinyin2, lyPinyin3, lyPinyin4, lyPinyin5, lyPinyin6, lyPinyin7, pinYin1,
          pinYin2, pinYin3, pinYin4, pinYin5, pinYin6, pinYin7, rightLine, root, top, topLine,
          topLy, view);
    }
    // Turns the id left by the failed lookup into its resource name. Example: if hanZi3 is the
    // first absent view, every check from BottomLine through hanZi2 passes, id holds R.id.hanZi3,
    // and the message ends in id/hanZi3.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a returned binding never has a null field, which is what the @NonNull
    // annotations promise.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
