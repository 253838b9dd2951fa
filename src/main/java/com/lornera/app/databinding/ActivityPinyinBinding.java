/*
 * Wraps the inflated activity_pinyin layout and keeps typed references to the root and six child
 * views. inflate builds the tree and then calls bind, which looks up each child by id in a fixed
 * order. bind either returns a fully populated object or throws, and since the constructor is
 * private, no field is null after construction. The root must be a RelativeLayout because bind
 * casts it.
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
import com.lornera.common.views.components.CommonActionBar;

import soup.neumorphism.NeumorphCardView;

public final class ActivityPinyinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final RelativeLayout customTitleBar;

  @NonNull
  public final ImageView imgExtension;

  @NonNull
  public final NeumorphCardView selectLy;

  @NonNull
  public final TextView selectTv;

  @NonNull
  public final CommonActionBar titleBar;

  private ActivityPinyinBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout body,
      @NonNull RelativeLayout customTitleBar, @NonNull ImageView imgExtension,
      @NonNull NeumorphCardView selectLy, @NonNull TextView selectTv,
      @NonNull CommonActionBar titleBar) {
    this.rootView = rootView;
    this.body = body;
    this.customTitleBar = customTitleBar;
    this.imgExtension = imgExtension;
    this.selectLy = selectLy;
    this.selectTv = selectTv;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPinyinBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPinyinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would return the parent instead of the layout root, so
    // attaching is done by hand and bind always gets the root. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_pinyin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPinyinBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // The labeled block is the only route to the throw. Each failed lookup breaks out with id
    // still holding the id just tried, and a complete set of lookups returns before the block
    // ends. If several views are missing, the first one checked here is reported.
    missingId: {
      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.customTitleBar;
      RelativeLayout customTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (customTitleBar == null) {
        break missingId;
      }

      id = R.id.img_extension;
      ImageView imgExtension = ViewBindings.findChildViewById(rootView, id);
      if (imgExtension == null) {
        break missingId;
      }

      id = R.id.selectLy;
      NeumorphCardView selectLy = ViewBindings.findChildViewById(rootView, id);
      if (selectLy == null) {
        break missingId;
      }

      id = R.id.selectTv;
      TextView selectTv = ViewBindings.findChildViewById(rootView, id);
      if (selectTv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this unchecked cast throws ClassCastException instead
      // of the NullPointerException below.
      return new ActivityPinyinBinding((RelativeLayout) rootView, body, customTitleBar,
          imgExtension, selectLy, selectTv, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException that carries the full resource name, for
    // example "com.lornera.app:id/body".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
