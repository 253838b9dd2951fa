/*
 * Binds the activity_translation layout, whose root is a RelativeLayout, to twenty typed fields so
 * callers reach its child views directly. Both inflate methods build the view tree and hand the
 * root to bind. bind finds each required child by id in a fixed order, and the private constructor
 * runs only after all twenty are found. The first id that is absent ends the search and raises a
 * NullPointerException naming its resource, so every field of a returned binding is non-null and
 * stays bound to that one view tree.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;
import com.lornera.common.views.components.CommonPermissionPurpose;

import soup.neumorphism.NeumorphButton;

public final class ActivityTranslationBinding implements ViewBinding {
  /**
   * The top-level view passed to bind, cast to RelativeLayout, and returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is set once from the lookup under its id in bind. Of the twenty, six are
   * RelativeLayout, four LinearLayout, three TextView, two ImageView and two EditText, plus one
   * CommonPermissionPurpose, one CommonActionBar and one NeumorphButton.
   */
  @NonNull
  public final LinearLayout body;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final LinearLayout goBackHome;

  @NonNull
  public final RelativeLayout goBackHomeLy;

  @NonNull
  public final TextView languageLeft;

  @NonNull
  public final RelativeLayout languageLeftLy;

  @NonNull
  public final RelativeLayout languageLy;

  @NonNull
  public final TextView languageRight;

  @NonNull
  public final RelativeLayout languageRightLy;

  @NonNull
  public final LinearLayout originalCopy;

  @NonNull
  public final RelativeLayout originalLy;

  /**
   * originalScroll and translationScroll are EditText, while translationErrorScroll is a plain
   * TextView. Calls that need editing support work only on the first two.
   */
  @NonNull
  public final EditText originalScroll;

  @NonNull
  public final CommonPermissionPurpose permissionPurpose;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final NeumorphButton translation;

  @NonNull
  public final LinearLayout translationCopy;

  @NonNull
  public final TextView translationErrorScroll;

  @NonNull
  public final RelativeLayout translationLy;

  @NonNull
  public final ImageView translationPoint;

  @NonNull
  public final EditText translationScroll;

  /**
   * Private, so a binding comes only from bind, which has already checked every argument for null;
   * the constructor itself only stores them.
   */
  private ActivityTranslationBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout body,
      @NonNull ImageView delete, @NonNull LinearLayout goBackHome,
      @NonNull RelativeLayout goBackHomeLy, @NonNull TextView languageLeft,
      @NonNull RelativeLayout languageLeftLy, @NonNull RelativeLayout languageLy,
      @NonNull TextView languageRight, @NonNull RelativeLayout languageRightLy,
      @NonNull LinearLayout originalCopy, @NonNull RelativeLayout originalLy,
      @NonNull EditText originalScroll, @NonNull CommonPermissionPurpose permissionPurpose,
      @NonNull CommonActionBar titleBar, @NonNull NeumorphButton translation,
      @NonNull LinearLayout translationCopy, @NonNull TextView translationErrorScroll,
      @NonNull RelativeLayout translationLy, @NonNull ImageView translationPoint,
      @NonNull EditText translationScroll) {
    this.rootView = rootView;
    this.body = body;
    this.delete = delete;
    this.goBackHome = goBackHome;
    this.goBackHomeLy = goBackHomeLy;
    this.languageLeft = languageLeft;
    this.languageLeftLy = languageLeftLy;
    this.languageLy = languageLy;
    this.languageRight = languageRight;
    this.languageRightLy = languageRightLy;
    this.originalCopy = originalCopy;
    this.originalLy = originalLy;
    this.originalScroll = originalScroll;
    this.permissionPurpose = permissionPurpose;
    this.titleBar = titleBar;
    this.translation = translation;
    this.translationCopy = translationCopy;
    this.translationErrorScroll = translationErrorScroll;
    this.translationLy = translationLy;
    this.translationPoint = translationPoint;
    this.translationScroll = translationScroll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere.
   */
  @NonNull
  public static ActivityTranslationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. Otherwise the addView call throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return parent rather than the layout root, and bind
    // would then search and cast the wrong view. For that reason, attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_translation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches the children of rootView, not rootView itself. The lookups run in
   * field order, so a layout missing several views reports only the earliest one.
   */
  @NonNull
  public static ActivityTranslationBinding bind(@NonNull View rootView) {
    // A missing view leaves the block so its resource name can be reported.
    int id;
    // id always holds the id of the lookup in progress. If translation_copy is missing, the
    // fifteen ids before it have been found, id holds translation_copy at the break, and the last
    // four ids are never searched.
    missingId: {
      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.goBackHome;
      LinearLayout goBackHome = ViewBindings.findChildViewById(rootView, id);
      if (goBackHome == null) {
        break missingId;
      }

      id = R.id.goBackHomeLy;
      RelativeLayout goBackHomeLy = ViewBindings.findChildViewById(rootView, id);
      if (goBackHomeLy == null) {
        break missingId;
      }

      id = R.id.language_left;
      TextView languageLeft = ViewBindings.findChildViewById(rootView, id);
      if (languageLeft == null) {
        break missingId;
      }

      id = R.id.language_left_ly;
      RelativeLayout languageLeftLy = ViewBindings.findChildViewById(rootView, id);
      if (languageLeftLy == null) {
        break missingId;
      }

      id = R.id.language_ly;
      RelativeLayout languageLy = ViewBindings.findChildViewById(rootView, id);
      if (languageLy == null) {
        break missingId;
      }

      id = R.id.language_right;
      TextView languageRight = ViewBindings.findChildViewById(rootView, id);
      if (languageRight == null) {
        break missingId;
      }

      id = R.id.language_right_ly;
      RelativeLayout languageRightLy = ViewBindings.findChildViewById(rootView, id);
      if (languageRightLy == null) {
        break missingId;
      }

      id = R.id.original_copy;
      LinearLayout originalCopy = ViewBindings.findChildViewById(rootView, id);
      if (originalCopy == null) {
        break missingId;
      }

      id = R.id.original_ly;
      RelativeLayout originalLy = ViewBindings.findChildViewById(rootView, id);
      if (originalLy == null) {
        break missingId;
      }

      id = R.id.original_scroll;
      EditText originalScroll = ViewBindings.findChildViewById(rootView, id);
      if (originalScroll == null) {
        break missingId;
      }

      id = R.id.permission_purpose;
      CommonPermissionPurpose permissionPurpose = ViewBindings.findChildViewById(rootView, id);
      if (permissionPurpose == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.translation;
      NeumorphButton translation = ViewBindings.findChildViewById(rootView, id);
      if (translation == null) {
        break missingId;
      }

      id = R.id.translation_copy;
      LinearLayout translationCopy = ViewBindings.findChildViewById(rootView, id);
      if (translationCopy == null) {
        break missingId;
      }

      id = R.id.translation_error_scroll;
      TextView translationErrorScroll = ViewBindings.findChildViewById(rootView, id);
      if (translationErrorScroll == null) {
        break missingId;
      }

      id = R.id.translation_ly;
      RelativeLayout translationLy = ViewBindings.findChildViewById(rootView, id);
      if (translationLy == null) {
        break missingId;
      }

      id = R.id.translation_point;
      ImageView translationPoint = ViewBindings.findChildViewById(rootView, id);
      if (translationPoint == null) {
        break missingId;
      }

      id = R.id.translation_scroll;
      EditText translationScroll = ViewBindings.findChildViewById(rootView, id);
      if (translationScroll == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after all twenty lookups have succeeded.
      return new ActivityTranslationBinding((RelativeLayout) rootView, body, delete, goBackHome,
          goBackHomeLy, languageLeft, languageLeftLy, languageLy, languageRight, languageRightLy,
          originalCopy, originalLy, originalScroll, permissionPurpose, titleBar, translation,
          translationCopy, translationErrorScroll, translationLy, translationPoint,
          translationScroll);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message names
    // the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without a required view fails at bind time instead of leaving a null field for
    // later code to hit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
