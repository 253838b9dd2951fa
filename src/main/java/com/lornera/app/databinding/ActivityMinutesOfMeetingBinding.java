/*
 * Gives typed access to the views of the activity_minutes_of_meeting layout: an empty-state image
 * and container, a voice area, a management view with its label, a RecyclerView and a title bar.
 * bind checks each required child by ID in a fixed order and throws, naming the first one it
 * cannot find. The field main is not looked up at all: it is the layout root itself, so it is also
 * what getRoot returns. Instances are immutable and are created only by bind.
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

/**
 * Each field below is guaranteed non-null, because bind refuses to construct an instance while any
 * lookup has failed.
 */
public final class ActivityMinutesOfMeetingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final RelativeLayout lyEmpty;

  @NonNull
  public final RelativeLayout lyVoice;

  /**
   * main refers to the same object as rootView, reached under a name of its own.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * Typed as plain View, so any kind of view with this ID satisfies the lookup.
   */
  @NonNull
  public final View management;

  @NonNull
  public final TextView managementTv;

  @NonNull
  public final RecyclerView ry;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView voice;

  /**
   * Private, so bind is the only way to get an instance; rootView and main arrive as the same
   * object.
   */
  private ActivityMinutesOfMeetingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgEmpty, @NonNull RelativeLayout lyEmpty, @NonNull RelativeLayout lyVoice,
      @NonNull LinearLayout main, @NonNull View management, @NonNull TextView managementTv,
      @NonNull RecyclerView ry, @NonNull CommonActionBar titleBar, @NonNull TextView voice) {
    this.rootView = rootView;
    this.imgEmpty = imgEmpty;
    this.lyEmpty = lyEmpty;
    this.lyVoice = lyVoice;
    this.main = main;
    this.management = management;
    this.managementTv = managementTv;
    this.ry = ry;
    this.titleBar = titleBar;
    this.voice = voice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMinutesOfMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMinutesOfMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root and not the parent;
    // attaching, if requested, happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_minutes_of_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMinutesOfMeetingBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out to the error path, leaving id set to the ID that failed; only
    // full success returns from inside.
    missingId: {
      id = R.id.img_empty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.ly_empty;
      RelativeLayout lyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lyEmpty == null) {
        break missingId;
      }

      id = R.id.ly_voice;
      RelativeLayout lyVoice = ViewBindings.findChildViewById(rootView, id);
      if (lyVoice == null) {
        break missingId;
      }

      // Taken from the root instead of being searched for, so this step can never fail and leaves
      // id unchanged. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.management;
      // Because the lookup asks for a View, a missing ID is the only way this step can fail.
      View management = ViewBindings.findChildViewById(rootView, id);
      if (management == null) {
        break missingId;
      }

      id = R.id.managementTv;
      TextView managementTv = ViewBindings.findChildViewById(rootView, id);
      if (managementTv == null) {
        break missingId;
      }

      id = R.id.ry;
      RecyclerView ry = ViewBindings.findChildViewById(rootView, id);
      if (ry == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.voice;
      TextView voice = ViewBindings.findChildViewById(rootView, id);
      if (voice == null) {
        break missingId;
      }

      // The same root object is passed twice: once as the root, returned by getRoot, and once as
      // main.
      return new ActivityMinutesOfMeetingBinding((LinearLayout) rootView, imgEmpty, lyEmpty,
          lyVoice, main, management, managementTv, ry, titleBar, voice);
    }
    // Turns the failing integer ID into its resource name, for example the entry name voice when
    // the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
