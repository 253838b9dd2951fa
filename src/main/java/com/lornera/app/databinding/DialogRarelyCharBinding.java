/*
 * Gives typed access to the fifteen id-bearing children of the rare-character result dialog and to
 * its ConstraintLayout root. Both inflate overloads end in bind, which looks the children up in
 * declaration order. bind either returns a fully filled binding or throws, naming the first id it
 * could not find. Once construction succeeds no field is null, so callers can set text or drive
 * the voice animation without checks.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lornera.app.R;

/**
 * View binding for R.layout.dialog_rarely_char, the result card of the rare-character camera:
 * the character, its readings and explanation in the ScrollView sl, and the voice buttons.
 */
public final class DialogRarelyCharBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ivVoice and lvVoice are both required by bind; removing either id from the layout makes
   * binding throw at run time.
   */
  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final LottieAnimationView lvVoice;

  @NonNull
  public final ScrollView sl;

  /**
   * tv1 to tv5 are found only by id, and bind needs all five; renaming or dropping any of them in
   * the layout breaks binding.
   */
  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tvChar;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvPronunciation;

  @NonNull
  public final TextView tvRadicals;

  @NonNull
  public final TextView tvStroke;

  @NonNull
  public final TextView tvStructure;

  @NonNull
  public final TextView tvWubi;

  /**
   * Private: only bind calls this, after every lookup has returned a view.
   */
  private DialogRarelyCharBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivVoice, @NonNull LottieAnimationView lvVoice, @NonNull ScrollView sl, @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5, @NonNull TextView tvChar, @NonNull TextView tvExplain, @NonNull TextView tvPronunciation, @NonNull TextView tvRadicals, @NonNull TextView tvStroke, @NonNull TextView tvStructure, @NonNull TextView tvWubi) {
    this.rootView = rootView;
    this.ivVoice = ivVoice;
    this.lvVoice = lvVoice;
    this.sl = sl;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tvChar = tvChar;
    this.tvExplain = tvExplain;
    this.tvPronunciation = tvPronunciation;
    this.tvRadicals = tvRadicals;
    this.tvStroke = tvStroke;
    this.tvStructure = tvStructure;
    this.tvWubi = tvWubi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRarelyCharBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_* attributes are not applied and the view comes back
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRarelyCharBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater from attaching; the explicit addView below does it instead,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_rarely_char, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRarelyCharBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id is reported: if both tv1 and tv2 are missing, id still equals
    // R.id.tv1 when the break fires, so the message names tv1.
    missingId: {
      id = R.id.iv_voice;
      // findChildViewById searches the descendants of rootView but not rootView itself, so views
      // nested inside sl are found too.
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.lv_voice;
      LottieAnimationView lvVoice = ViewBindings.findChildViewById(rootView, id);
      if (lvVoice == null) {
        break missingId;
      }

      id = R.id.sl;
      ScrollView sl = ViewBindings.findChildViewById(rootView, id);
      if (sl == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_char;
      TextView tvChar = ViewBindings.findChildViewById(rootView, id);
      if (tvChar == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tv_pronunciation;
      TextView tvPronunciation = ViewBindings.findChildViewById(rootView, id);
      if (tvPronunciation == null) {
        break missingId;
      }

      id = R.id.tv_radicals;
      TextView tvRadicals = ViewBindings.findChildViewById(rootView, id);
      if (tvRadicals == null) {
        break missingId;
      }

      id = R.id.tv_stroke;
      TextView tvStroke = ViewBindings.findChildViewById(rootView, id);
      if (tvStroke == null) {
        break missingId;
      }

      id = R.id.tv_structure;
      TextView tvStructure = ViewBindings.findChildViewById(rootView, id);
      if (tvStructure == null) {
        break missingId;
      }

      id = R.id.tv_wubi;
      TextView tvWubi = ViewBindings.findChildViewById(rootView, id);
      if (tvWubi == null) {
        break missingId;
      }

      // Casting assumes the layout root is a ConstraintLayout; another root type fails here with
      // ClassCastException.
      return new DialogRarelyCharBinding((ConstraintLayout) rootView, ivVoice, lvVoice, sl, tv1, tv2, tv3, tv4, tv5, tvChar, tvExplain, tvPronunciation, tvRadicals, tvStroke, tvStructure, tvWubi);
    }
    // Turns the failing integer id into its resource name so the exception says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
