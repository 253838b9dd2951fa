/*
 * Exposes the views of the activity_pdf_setting layout as typed final fields. The two inflate
 * methods build the view tree from that layout and pass its root to bind. bind looks up each
 * required child by id in a fixed order, then either returns a binding holding all of them or
 * throws naming the first id it could not find. The root RelativeLayout is reached through getRoot
 * and is also stored as bg, so both give the same object. A binding is only made once every lookup
 * has succeeded, so none of its fields is null.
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
import com.lornera.common.views.components.CommonActionBar;

import soup.neumorphism.NeumorphButton;

public final class ActivityPdfSettingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind sets it to the same object as bg.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind passes the cast root for this field, so it is the same view as
   * rootView.
   */
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final NeumorphButton complete;

  @NonNull
  public final TextView name1;

  @NonNull
  public final TextView name2;

  @NonNull
  public final TextView name3;

  @NonNull
  public final RelativeLayout orientation1;

  @NonNull
  public final RelativeLayout orientation2;

  @NonNull
  public final RelativeLayout orientation3;

  @NonNull
  public final LinearLayout orientationBody;

  @NonNull
  public final TextView orientationTitle;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final RelativeLayout passwordLy;

  @NonNull
  public final TextView passwordSetting;

  @NonNull
  public final TextView passwordTitle;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final LinearLayout titleLy;

  @NonNull
  public final ImageView vipImg;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityPdfSettingBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull NeumorphButton complete, @NonNull TextView name1, @NonNull TextView name2,
      @NonNull TextView name3, @NonNull RelativeLayout orientation1,
      @NonNull RelativeLayout orientation2, @NonNull RelativeLayout orientation3,
      @NonNull LinearLayout orientationBody, @NonNull TextView orientationTitle,
      @NonNull TextView pageTitle, @NonNull RelativeLayout passwordLy,
      @NonNull TextView passwordSetting, @NonNull TextView passwordTitle, @NonNull RecyclerView rv,
      @NonNull CommonActionBar titleBar, @NonNull LinearLayout titleLy,
      @NonNull ImageView vipImg) {
    this.rootView = rootView;
    this.bg = bg;
    this.complete = complete;
    this.name1 = name1;
    this.name2 = name2;
    this.name3 = name3;
    this.orientation1 = orientation1;
    this.orientation2 = orientation2;
    this.orientation3 = orientation3;
    this.orientationBody = orientationBody;
    this.orientationTitle = orientationTitle;
    this.pageTitle = pageTitle;
    this.passwordLy = passwordLy;
    this.passwordSetting = passwordSetting;
    this.passwordTitle = passwordTitle;
    this.rv = rv;
    this.titleBar = titleBar;
    this.titleLy = titleLy;
    this.vipImg = vipImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityPdfSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attach to false lets the inflater build layout params for
    // the root from the parent, while the attach itself is done below.
    View root = inflater.inflate(R.layout.activity_pdf_setting, parent, false);
    // attachToParent true needs a non-null parent; the one-argument inflate passes null together
    // with false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException rather than the missing-view error.
      RelativeLayout onCreate = (RelativeLayout) rootView;

      id = R.id.complete;
      // findChildViewById searches below the root, not the root itself, and returns null when no
      // view carries the id; assigning to the declared type throws ClassCastException for a view
      // of another class.
      NeumorphButton complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        // Stops at the first missing view and never looks up later ids, so the error names that
        // first one; for example, if both name2 and rv are missing, id is R.id.name2 when the
        // block is left.
        break missingId;
      }

      id = R.id.name1;
      TextView name1 = ViewBindings.findChildViewById(rootView, id);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.name2;
      TextView name2 = ViewBindings.findChildViewById(rootView, id);
      if (name2 == null) {
        break missingId;
      }

      id = R.id.name3;
      TextView name3 = ViewBindings.findChildViewById(rootView, id);
      if (name3 == null) {
        break missingId;
      }

      id = R.id.orientation1;
      RelativeLayout orientation1 = ViewBindings.findChildViewById(rootView, id);
      if (orientation1 == null) {
        break missingId;
      }

      id = R.id.orientation2;
      RelativeLayout orientation2 = ViewBindings.findChildViewById(rootView, id);
      if (orientation2 == null) {
        break missingId;
      }

      id = R.id.orientation3;
      RelativeLayout orientation3 = ViewBindings.findChildViewById(rootView, id);
      if (orientation3 == null) {
        break missingId;
      }

      id = R.id.orientation_body;
      LinearLayout orientationBody = ViewBindings.findChildViewById(rootView, id);
      if (orientationBody == null) {
        break missingId;
      }

      id = R.id.orientation_title;
      TextView orientationTitle = ViewBindings.findChildViewById(rootView, id);
      if (orientationTitle == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.password_ly;
      RelativeLayout passwordLy = ViewBindings.findChildViewById(rootView, id);
      if (passwordLy == null) {
        break missingId;
      }

      id = R.id.password_setting;
      TextView passwordSetting = ViewBindings.findChildViewById(rootView, id);
      if (passwordSetting == null) {
        break missingId;
      }

      id = R.id.password_title;
      TextView passwordTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordTitle == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.titleLy;
      LinearLayout titleLy = ViewBindings.findChildViewById(rootView, id);
      if (titleLy == null) {
        break missingId;
      }

      id = R.id.vipImg;
      ImageView vipImg = ViewBindings.findChildViewById(rootView, id);
      if (vipImg == null) {
        break missingId;
      }

      // onCreate is passed twice, once as rootView and once as bg.
      return new ActivityPdfSettingBinding(onCreate, onCreate, complete, name1, name2, name3,
          orientation1, orientation2, orientation3, orientationBody, orientationTitle, pageTitle,
          passwordLy, passwordSetting, passwordTitle, rv, titleBar, titleLy, vipImg);
    }
    // Reached only by a break, when id still holds the id whose lookup returned null;
    // getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here rather than returning a partly filled binding keeps every field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
