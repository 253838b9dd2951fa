/*
 * Gives typed access to the item_voice_to_text_format_title layout, whose RelativeLayout root
 * holds a title plus two parallel sections, conclusion and keyPoint. Each section has a TextView,
 * a copy View, three ConfigLoadingView instances, a LinearLayout and a conclusionTitle or
 * keyPointTile TextView, and only the conclusion section also has a toggle TextView. inflate
 * builds the tree and passes it to bind, which looks up all sixteen children in field order and
 * builds the binding only when every one exists.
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
import com.lornera.common.views.ConfigLoadingView;

public final class ItemVoiceToTextFormatTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView conclusion;

  /**
   * conclusionCopy and keyPointCopy are typed as plain View, so any view type with those IDs
   * passes bind. Callers get only View methods unless they cast.
   */
  @NonNull
  public final View conclusionCopy;

  /**
   * The three loading views per section are separate fields with no grouping, so code that shows
   * or hides them has to touch each one individually.
   */
  @NonNull
  public final ConfigLoadingView conclusionLoading1;

  @NonNull
  public final ConfigLoadingView conclusionLoading2;

  @NonNull
  public final ConfigLoadingView conclusionLoading3;

  @NonNull
  public final LinearLayout conclusionLy;

  @NonNull
  public final TextView conclusionTitle;

  /**
   * conclusionToggle has no keyPoint counterpart; it is the one field by which the two sections
   * differ.
   */
  @NonNull
  public final TextView conclusionToggle;

  @NonNull
  public final TextView keyPoint;

  @NonNull
  public final View keyPointCopy;

  @NonNull
  public final ConfigLoadingView keyPointLoading1;

  @NonNull
  public final ConfigLoadingView keyPointLoading2;

  @NonNull
  public final ConfigLoadingView keyPointLoading3;

  @NonNull
  public final LinearLayout keyPointLy;

  @NonNull
  public final TextView keyPointTile;

  @NonNull
  public final TextView title;

  /**
   * The parameters follow the field order. Many of them share a type, so swapping two arguments of
   * the same type would still compile and silently bind the wrong views; keep this order in step
   * with bind's call.
   */
  private ItemVoiceToTextFormatTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView conclusion, @NonNull View conclusionCopy,
      @NonNull ConfigLoadingView conclusionLoading1,
      @NonNull ConfigLoadingView conclusionLoading2,
      @NonNull ConfigLoadingView conclusionLoading3, @NonNull LinearLayout conclusionLy,
      @NonNull TextView conclusionTitle, @NonNull TextView conclusionToggle,
      @NonNull TextView keyPoint, @NonNull View keyPointCopy,
      @NonNull ConfigLoadingView keyPointLoading1,
      @NonNull ConfigLoadingView keyPointLoading2,
      @NonNull ConfigLoadingView keyPointLoading3, @NonNull LinearLayout keyPointLy,
      @NonNull TextView keyPointTile, @NonNull TextView title) {
    this.rootView = rootView;
    this.conclusion = conclusion;
    this.conclusionCopy = conclusionCopy;
    this.conclusionLoading1 = conclusionLoading1;
    this.conclusionLoading2 = conclusionLoading2;
    this.conclusionLoading3 = conclusionLoading3;
    this.conclusionLy = conclusionLy;
    this.conclusionTitle = conclusionTitle;
    this.conclusionToggle = conclusionToggle;
    this.keyPoint = keyPoint;
    this.keyPointCopy = keyPointCopy;
    this.keyPointLoading1 = keyPointLoading1;
    this.keyPointLoading2 = keyPointLoading2;
    this.keyPointLoading3 = keyPointLoading3;
    this.keyPointLy = keyPointLy;
    this.keyPointTile = keyPointTile;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceToTextFormatTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceToTextFormatTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. attachToParent true adds root
    // afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_voice_to_text_format_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceToTextFormatTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run through the conclusion section, then the keyPoint section, then title. The
      // first null breaks out of the block with id still set, so only the earliest missing view is
      // reported.
      id = R.id.conclusion;
      TextView conclusion = ViewBindings.findChildViewById(rootView, id);
      if (conclusion == null) {
        break missingId;
      }

      id = R.id.conclusionCopy;
      View conclusionCopy = ViewBindings.findChildViewById(rootView, id);
      if (conclusionCopy == null) {
        break missingId;
      }

      id = R.id.conclusionLoading1;
      ConfigLoadingView conclusionLoading1 = ViewBindings.findChildViewById(rootView, id);
      if (conclusionLoading1 == null) {
        break missingId;
      }

      id = R.id.conclusionLoading2;
      ConfigLoadingView conclusionLoading2 = ViewBindings.findChildViewById(rootView, id);
      if (conclusionLoading2 == null) {
        break missingId;
      }

      // For example, if conclusionLoading3 and keyPointLy were both missing, the first four
      // lookups succeed and the break happens here with id equal to R.id.conclusionLoading3.
      // keyPointLy is never checked.
      id = R.id.conclusionLoading3;
      ConfigLoadingView conclusionLoading3 = ViewBindings.findChildViewById(rootView, id);
      if (conclusionLoading3 == null) {
        break missingId;
      }

      id = R.id.conclusionLy;
      LinearLayout conclusionLy = ViewBindings.findChildViewById(rootView, id);
      if (conclusionLy == null) {
        break missingId;
      }

      id = R.id.conclusionTitle;
      TextView conclusionTitle = ViewBindings.findChildViewById(rootView, id);
      if (conclusionTitle == null) {
        break missingId;
      }

      id = R.id.conclusionToggle;
      TextView conclusionToggle = ViewBindings.findChildViewById(rootView, id);
      if (conclusionToggle == null) {
        break missingId;
      }

      id = R.id.keyPoint;
      TextView keyPoint = ViewBindings.findChildViewById(rootView, id);
      if (keyPoint == null) {
        break missingId;
      }

      id = R.id.keyPointCopy;
      View keyPointCopy = ViewBindings.findChildViewById(rootView, id);
      if (keyPointCopy == null) {
        break missingId;
      }

      id = R.id.keyPointLoading1;
      ConfigLoadingView keyPointLoading1 = ViewBindings.findChildViewById(rootView, id);
      if (keyPointLoading1 == null) {
        break missingId;
      }

      id = R.id.keyPointLoading2;
      ConfigLoadingView keyPointLoading2 = ViewBindings.findChildViewById(rootView, id);
      if (keyPointLoading2 == null) {
        break missingId;
      }

      id = R.id.keyPointLoading3;
      ConfigLoadingView keyPointLoading3 = ViewBindings.findChildViewById(rootView, id);
      if (keyPointLoading3 == null) {
        break missingId;
      }

      id = R.id.keyPointLy;
      LinearLayout keyPointLy = ViewBindings.findChildViewById(rootView, id);
      if (keyPointLy == null) {
        break missingId;
      }

      id = R.id.keyPointTile;
      TextView keyPointTile = ViewBindings.findChildViewById(rootView, id);
      if (keyPointTile == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after all sixteen lookups succeed, so a root of the wrong type throws
      // ClassCastException rather than the missing-view message.
      return new ItemVoiceToTextFormatTitleBinding((RelativeLayout) rootView, conclusion,
          conclusionCopy, conclusionLoading1, conclusionLoading2, conclusionLoading3,
          conclusionLy, conclusionTitle, conclusionToggle, keyPoint, keyPointCopy,
          keyPointLoading1, keyPointLoading2, keyPointLoading3, keyPointLy, keyPointTile, title);
    }
    // getResourceName turns the int ID into its package:type/entry name, so the message names the
    // view's ID rather than printing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
