/*
 * Binds the activity_voice_to_text_format layout, rooted in a RelativeLayout, to thirteen public
 * references: twelve children found by ID and main, which is the root itself. Inflation in either
 * inflate overload ends in bind. bind walks the IDs in a fixed order, stops at the first absent
 * one and reports it by resource name through a NullPointerException. Only a complete set of views
 * reaches the private constructor, so no public field is ever null.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

public final class ActivityVoiceToTextFormatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final ImageView bottomYy;

  @NonNull
  public final ImageView img;

  /**
   * Declared as plain View, so this binding does not fix its concrete widget type and callers must
   * cast to use anything more specific.
   */
  @NonNull
  public final View imgCopy;

  @NonNull
  public final RelativeLayout lyBottom;

  /**
   * Same object as rootView and as getRoot's result; bind takes it from the root without a lookup.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RecyclerView ry;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView tvAllTime;

  @NonNull
  public final TextView tvNowTime;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView voice;

  private ActivityVoiceToTextFormatBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout body, @NonNull ImageView bottomYy, @NonNull ImageView img,
      @NonNull View imgCopy, @NonNull RelativeLayout lyBottom, @NonNull RelativeLayout main,
      @NonNull RecyclerView ry, @NonNull SeekBar seekBar, @NonNull CommonActionBar titleBar,
      @NonNull TextView tvAllTime, @NonNull TextView tvNowTime, @NonNull TextView tvTime,
      @NonNull ImageView voice) {
    this.rootView = rootView;
    this.body = body;
    this.bottomYy = bottomYy;
    this.img = img;
    this.imgCopy = imgCopy;
    this.lyBottom = lyBottom;
    this.main = main;
    this.ry = ry;
    this.seekBar = seekBar;
    this.titleBar = titleBar;
    this.tvAllTime = tvAllTime;
    this.tvNowTime = tvNowTime;
    this.tvTime = tvTime;
    this.voice = voice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceToTextFormatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached to a container and gets no layout
    // params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceToTextFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded: the inflater always gets false and the optional addView
    // below performs the attach. That addView throws a NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.activity_voice_to_text_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceToTextFormatBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the ID it searched for. For
    // example, a layout that lacks seekBar but has the five views checked before it ends with id
    // equal to R.id.seekBar and a message naming that resource.
    missingId: {
      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.bottom_yy;
      ImageView bottomYy = ViewBindings.findChildViewById(rootView, id);
      if (bottomYy == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_copy;
      View imgCopy = ViewBindings.findChildViewById(rootView, id);
      if (imgCopy == null) {
        break missingId;
      }

      id = R.id.ly_bottom;
      RelativeLayout lyBottom = ViewBindings.findChildViewById(rootView, id);
      if (lyBottom == null) {
        break missingId;
      }

      // Uses the root directly, so no missing-view check applies and id keeps the value set for
      // ly_bottom. A root of another type throws ClassCastException here.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.ry;
      RecyclerView ry = ViewBindings.findChildViewById(rootView, id);
      if (ry == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_all_time;
      TextView tvAllTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAllTime == null) {
        break missingId;
      }

      id = R.id.tv_now_time;
      TextView tvNowTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNowTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.voice;
      ImageView voice = ViewBindings.findChildViewById(rootView, id);
      if (voice == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; both casts target the same object.
      return new ActivityVoiceToTextFormatBinding((RelativeLayout) rootView, body, bottomYy, img,
          imgCopy, lyBottom, main, ry, seekBar, titleBar, tvAllTime, tvNowTime, tvTime, voice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
