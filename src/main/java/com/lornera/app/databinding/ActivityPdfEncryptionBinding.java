/*
 * Gives typed access to the activity_pdf_encryption layout: an action bar, a RecyclerView list, an
 * empty-state panel and a go-back-home row under a RelativeLayout root. Instances come only from
 * bind, reached directly or through inflate. bind resolves the four children in declaration order
 * and throws a NullPointerException naming the first one it cannot find.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

/**
 * View Binding class for activity_pdf_encryption.xml.
 */
public final class ActivityPdfEncryptionBinding implements ViewBinding {
  /**
   * The top-level view, exposed only through getRoot and cast to RelativeLayout in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout goBackHome;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RecyclerView ry;

  @NonNull
  public final CommonActionBar titleBar;

  private ActivityPdfEncryptionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout goBackHome, @NonNull RelativeLayout rlEmpty, @NonNull RecyclerView ry,
      @NonNull CommonActionBar titleBar) {
    this.rootView = rootView;
    this.goBackHome = goBackHome;
    this.rlEmpty = rlEmpty;
    this.ry = ry;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfEncryptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfEncryptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attaching is done by hand below, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_pdf_encryption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All four lookups must succeed before anything is constructed. A failure leaves no partly built
   * binding behind.
   */
  @NonNull
  public static ActivityPdfEncryptionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      // The id constant here is goBackHome in camel case, unlike the snake_case ids below. The
      // lookup still searches only the descendants of rootView.
      id = R.id.goBackHome;
      LinearLayout goBackHome = ViewBindings.findChildViewById(rootView, id);
      if (goBackHome == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      RelativeLayout rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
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

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityPdfEncryptionBinding((RelativeLayout) rootView, goBackHome, rlEmpty, ry,
          titleBar);
    }
    // For example, with rl_empty absent, goBackHome is found, id holds R.id.rl_empty at the break,
    // and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
