/*
 * Binds the dialog_bottom_report layout, a LinearLayout root, into final fields. Those fields are
 * two NeumorphButtons, an EditText, a RecyclerView, two TextViews and two container views. inflate
 * builds the tree and passes it to bind. bind looks up eight children by id, takes llContent from
 * the root itself, and then either returns the complete set or throws for the first missing id.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphButton;

public final class DialogBottomReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NeumorphButton btnCancel;

  @NonNull
  public final NeumorphButton btnReport;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final LinearLayout flEtContent;

  @NonNull
  public final FrameLayout flFastReport;

  /**
   * Refers to the same object as rootView, so llContent and getRoot return one and the same view.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives the root twice, once as rootView and once as llContent, both filled in by bind.
   */
  private DialogBottomReportBinding(@NonNull LinearLayout rootView,
      @NonNull NeumorphButton btnCancel, @NonNull NeumorphButton btnReport,
      @NonNull EditText etContent, @NonNull LinearLayout flEtContent,
      @NonNull FrameLayout flFastReport, @NonNull LinearLayout llContent,
      @NonNull RecyclerView rv, @NonNull TextView tvCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnReport = btnReport;
    this.etContent = etContent;
    this.flEtContent = flEtContent;
    this.flFastReport = flFastReport;
    this.llContent = llContent;
    this.rv = rv;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always runs on the layout's own root and never on
    // parent.
    View root = inflater.inflate(R.layout.dialog_bottom_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomReportBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Ids are set before each lookup so that a break reports the view that failed; btn_cancel is
      // checked first, so it is named whenever it is absent, whatever else is also missing.
      id = R.id.btn_cancel;
      NeumorphButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_report;
      NeumorphButton btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.fl_et_content;
      LinearLayout flEtContent = ViewBindings.findChildViewById(rootView, id);
      if (flEtContent == null) {
        break missingId;
      }

      id = R.id.fl_fast_report;
      FrameLayout flFastReport = ViewBindings.findChildViewById(rootView, id);
      if (flFastReport == null) {
        break missingId;
      }

      // llContent is the root itself, cast rather than searched for, so this step cannot break the
      // block and needs no id.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast again here for the rootView argument, so the instance holds the same
      // LinearLayout in two fields.
      return new DialogBottomReportBinding((LinearLayout) rootView, btnCancel, btnReport, etContent,
          flEtContent, flFastReport, llContent, rv, tvCount, tvTitle);
    }
    // Turns the id that caused the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
