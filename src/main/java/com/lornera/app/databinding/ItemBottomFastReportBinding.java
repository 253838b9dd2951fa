/*
 * Binds the item_bottom_fast_report layout, whose root view is itself a TextView, so there are no
 * children to look up. bind checks the root for null, then uses that one view both as the root and
 * as tvContent.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornera.app.R;

public final class ItemBottomFastReportBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvContent;

  private ItemBottomFastReportBinding(@NonNull TextView rootView, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomFastReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomFastReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bottom_fast_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomFastReportBinding bind(@NonNull View rootView) {
    // A null root is the one case rejected explicitly here. A root that is not a TextView fails at
    // the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvContent is the same object as rootView, so text set through either field changes the same
    // view.
    TextView tvContent = ((TextView) rootView);

    return new ItemBottomFastReportBinding((TextView) rootView, tvContent);
  }
}
