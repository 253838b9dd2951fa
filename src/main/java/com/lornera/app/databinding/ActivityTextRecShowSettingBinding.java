/*
 * Binds the activity_text_rec_show_setting layout, whose root is a RelativeLayout, to six typed
 * child fields. inflate builds the tree and passes its root to bind. bind looks up light_img,
 * light_ly, line_img, line_ly, sure and title_bar in that order, and builds the binding only when
 * all six are found. Otherwise it throws a NullPointerException that names the first missing id.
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
import com.lornera.common.views.components.CommonActionBar;

import soup.neumorphism.NeumorphButton;

public final class ActivityTextRecShowSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView lightImg;

  @NonNull
  public final LinearLayout lightLy;

  @NonNull
  public final ImageView lineImg;

  @NonNull
  public final LinearLayout lineLy;

  @NonNull
  public final NeumorphButton sure;

  @NonNull
  public final CommonActionBar titleBar;

  private ActivityTextRecShowSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView lightImg, @NonNull LinearLayout lightLy, @NonNull ImageView lineImg,
      @NonNull LinearLayout lineLy, @NonNull NeumorphButton sure,
      @NonNull CommonActionBar titleBar) {
    // Only stores references; bind has already checked each one for null.
    this.rootView = rootView;
    this.lightImg = lightImg;
    this.lightLy = lightLy;
    this.lineImg = lineImg;
    this.lineLy = lineLy;
    this.sure = sure;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextRecShowSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextRecShowSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than parent.
    // Attaching happens afterwards and works only when parent is non-null.
    View root = inflater.inflate(R.layout.activity_text_rec_show_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextRecShowSettingBinding bind(@NonNull View rootView) {
    // A missing view leaves the block so its resource name can be reported.
    int id;
    // If light_ly is missing, light_img has already been found, id holds light_ly, and the
    // remaining four ids are never looked up.
    missingId: {
      id = R.id.light_img;
      ImageView lightImg = ViewBindings.findChildViewById(rootView, id);
      if (lightImg == null) {
        break missingId;
      }

      id = R.id.light_ly;
      LinearLayout lightLy = ViewBindings.findChildViewById(rootView, id);
      if (lightLy == null) {
        break missingId;
      }

      id = R.id.line_img;
      ImageView lineImg = ViewBindings.findChildViewById(rootView, id);
      if (lineImg == null) {
        break missingId;
      }

      id = R.id.line_ly;
      LinearLayout lineLy = ViewBindings.findChildViewById(rootView, id);
      if (lineLy == null) {
        break missingId;
      }

      id = R.id.sure;
      NeumorphButton sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityTextRecShowSettingBinding((RelativeLayout) rootView, lightImg, lightLy,
          lineImg, lineLy, sure, titleBar);
    }
    // The message carries the resource name from getResourceName, not the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
