/*
 * Binds the item_recognitiondisplayrotation layout, whose RelativeLayout root holds a page-number
 * TextView and a nested RelativeLayout. bind casts the root, looks up the two children in order,
 * and throws on the first one it cannot find. The root appears twice in the result, as getRoot()
 * and as holderRoot.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemRecognitiondisplayrotationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the private rootView, because bind passes the root itself rather than a
   * looked-up child.
   */
  @NonNull
  public final RelativeLayout holderRoot;

  @NonNull
  public final TextView picnum;

  @NonNull
  public final RelativeLayout rootWord;

  private ItemRecognitiondisplayrotationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout holderRoot, @NonNull TextView picnum,
      @NonNull RelativeLayout rootWord) {
    this.rootView = rootView;
    this.holderRoot = holderRoot;
    this.picnum = picnum;
    this.rootWord = rootWord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecognitiondisplayrotationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecognitiondisplayrotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recognitiondisplayrotation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecognitiondisplayrotationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a non-RelativeLayout root fails before any child lookup.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      // picnum is checked before root_word, so when both are absent the error names picnum.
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

      return new ItemRecognitiondisplayrotationBinding((RelativeLayout) rootView, rootView1, picnum,
          rootWord);
    }
    // This is reached only through a break, and id then holds the last ID that was tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
