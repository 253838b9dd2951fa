/*
 * Binds the layout_index_wrapper layout to typed fields: a ConstraintLayout root holding two
 * NeumorphImageViews, two AppCompatImageViews and a TextView. Both inflate overloads inflate the
 * layout, add it to the parent when asked, and pass the root to bind. bind looks up each required
 * child by id and builds the binding only when every lookup succeeds; otherwise it throws. The
 * content field and the root are the same ConstraintLayout object.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphImageView;

public final class LayoutIndexWrapperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NeumorphImageView areaNextPage;

  @NonNull
  public final NeumorphImageView areaPrePage;

  @NonNull
  public final AppCompatImageView btnNextPage;

  @NonNull
  public final AppCompatImageView btnPrePage;

  /**
   * Holds the same object as the root view, taken from a cast in bind rather than a child lookup.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView pageCount;

  private LayoutIndexWrapperBinding(@NonNull ConstraintLayout rootView,
      @NonNull NeumorphImageView areaNextPage, @NonNull NeumorphImageView areaPrePage,
      @NonNull AppCompatImageView btnNextPage, @NonNull AppCompatImageView btnPrePage,
      @NonNull ConstraintLayout content, @NonNull TextView pageCount) {
    this.rootView = rootView;
    this.areaNextPage = areaNextPage;
    this.areaPrePage = areaPrePage;
    this.btnNextPage = btnNextPage;
    this.btnPrePage = btnPrePage;
    this.content = content;
    this.pageCount = pageCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIndexWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIndexWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // left to the next step, which is why the flag here is false.
    View root = inflater.inflate(R.layout.layout_index_wrapper, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIndexWrapperBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    // The labelled block either returns or breaks out with id still holding the failed lookup; for
    // example, if btnNextPage is absent, id is R.id.btnNextPage when the exception is built.
    missingId: {
      id = R.id.areaNextPage;
      NeumorphImageView areaNextPage = ViewBindings.findChildViewById(rootView, id);
      if (areaNextPage == null) {
        break missingId;
      }

      id = R.id.areaPrePage;
      NeumorphImageView areaPrePage = ViewBindings.findChildViewById(rootView, id);
      if (areaPrePage == null) {
        break missingId;
      }

      id = R.id.btnNextPage;
      AppCompatImageView btnNextPage = ViewBindings.findChildViewById(rootView, id);
      if (btnNextPage == null) {
        break missingId;
      }

      id = R.id.btnPrePage;
      AppCompatImageView btnPrePage = ViewBindings.findChildViewById(rootView, id);
      if (btnPrePage == null) {
        break missingId;
      }

      // No lookup here: the root is itself the content view, so a root that is not a
      // ConstraintLayout fails this cast with ClassCastException.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.pageCount;
      TextView pageCount = ViewBindings.findChildViewById(rootView, id);
      if (pageCount == null) {
        break missingId;
      }

      return new LayoutIndexWrapperBinding((ConstraintLayout) rootView, areaNextPage, areaPrePage,
          btnNextPage, btnPrePage, content, pageCount);
    }
    // Reached only through a break; converts the failing id into its resource name so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
