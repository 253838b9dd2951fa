/*
 * Binds the views of the activity_id_photo_size_list layout to typed fields, so callers reach them
 * without their own lookups. Both inflate overloads end in bind. bind looks up each of the eleven
 * required children under the root and stops at the first one that is absent. If all are found, it
 * passes them with the root to the private constructor. The binding holds only these final
 * references, so it describes just the view tree that bind was given.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

public final class ActivityIdPhotoSizeListBinding implements ViewBinding {
  /**
   * The layout's top view, typed as ConstraintLayout because bind casts the given root to that
   * type; getRoot hands back this same reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fangdajing;

  @NonNull
  public final FrameLayout flSearchContent;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RecyclerView rvSearchSize;

  @NonNull
  public final RecyclerView rvSize;

  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final ImageView searchCross;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final LinearLayout searchEmpty;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView tvCancel;

  /**
   * Private, so instances come only from bind, which has already checked that every child argument
   * is non-null.
   */
  private ActivityIdPhotoSizeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fangdajing, @NonNull FrameLayout flSearchContent,
      @NonNull RelativeLayout rlSearch, @NonNull RecyclerView rvSearchSize,
      @NonNull RecyclerView rvSize, @NonNull RecyclerView rvType, @NonNull ImageView searchCross,
      @NonNull EditText searchEdit, @NonNull LinearLayout searchEmpty,
      @NonNull CommonActionBar titleBar, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.fangdajing = fangdajing;
    this.flSearchContent = flSearchContent;
    this.rlSearch = rlSearch;
    this.rvSearchSize = rvSearchSize;
    this.rvSize = rvSize;
    this.rvType = rvType;
    this.searchCross = searchCross;
    this.searchEdit = searchEdit;
    this.searchEmpty = searchEmpty;
    this.titleBar = titleBar;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root gets no layout params from a
   * container and the caller must place it.
   */
  @NonNull
  public static ActivityIdPhotoSizeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets it supply layout params while inflate still
   * returns the layout's own root rather than parent. The root is then added by hand only on
   * request. A true attachToParent with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityIdPhotoSizeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_id_photo_size_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast on the first missing child; a root that is not a ConstraintLayout throws
   * ClassCastException at the constructor call instead.
   */
  @NonNull
  public static ActivityIdPhotoSizeListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the ID just tried, and only a
    // full pass reaches the return.
    missingId: {
      id = R.id.fangdajing;
      ImageView fangdajing = ViewBindings.findChildViewById(rootView, id);
      if (fangdajing == null) {
        break missingId;
      }

      id = R.id.fl_search_content;
      FrameLayout flSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (flSearchContent == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.rv_search_size;
      RecyclerView rvSearchSize = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchSize == null) {
        break missingId;
      }

      id = R.id.rv_size;
      RecyclerView rvSize = ViewBindings.findChildViewById(rootView, id);
      if (rvSize == null) {
        break missingId;
      }

      id = R.id.rv_type;
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      id = R.id.search_cross;
      ImageView searchCross = ViewBindings.findChildViewById(rootView, id);
      if (searchCross == null) {
        break missingId;
      }

      id = R.id.search_edit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_empty;
      LinearLayout searchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (searchEmpty == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a missing child is reported before a wrong root type
      // would be.
      return new ActivityIdPhotoSizeListBinding((ConstraintLayout) rootView, fangdajing,
          flSearchContent, rlSearch, rvSearchSize, rvSize, rvType, searchCross, searchEdit,
          searchEmpty, titleBar, tvCancel);
    }
    // Reached only through a break. For example, if rv_size is absent, the lookups for fangdajing,
    // fl_search_content, rl_search and rv_search_size succeed and id is left at R.id.rv_size. The
    // message then ends with a name of the form package:id/rv_size, and the later lookups never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
