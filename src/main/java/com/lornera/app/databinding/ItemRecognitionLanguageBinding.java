/*
 * Binds the item_recognition_language layout, a RelativeLayout top view with a required ImageView
 * check_image, a TextView title and a View view. bind searches for those three in that order and
 * throws a NullPointerException naming the first one missing; ly is never searched for, because it
 * is the top view itself.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemRecognitionLanguageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name is the camel-case form of the resource id check_image, which is the id bind
   * looks up.
   */
  @NonNull
  public final ImageView checkImage;

  /**
   * Same object as rootView and getRoot(), taken by casting rather than by id.
   */
  @NonNull
  public final RelativeLayout ly;

  @NonNull
  public final TextView title;

  @NonNull
  public final View view;

  private ItemRecognitionLanguageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkImage, @NonNull RelativeLayout ly, @NonNull TextView title,
      @NonNull View view) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.ly = ly;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecognitionLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecognitionLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout's top view; a null parent with attachToParent
    // true throws at addView, and bind is then never reached.
    View root = inflater.inflate(R.layout.item_recognition_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecognitionLanguageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.check_image;
      ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      // Sits between the check_image and title lookups; the cast leaves id unchanged, so a later
      // failure still reports the right name.
      RelativeLayout ly = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ItemRecognitionLanguageBinding((RelativeLayout) rootView, checkImage, ly, title,
          view);
    }
    // id here is check_image, title or view, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
