/*
 * Binds the OCR settings layout's label, its single SwitchCompat and its action bar to typed
 * fields on a LinearLayout root. Either inflate overload inflates R.layout.activity_ocr_setting
 * and passes the root to bind. bind checks each ID and builds the instance only when all three
 * views are found.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

public final class ActivityOcrSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView personalizedRecommendations;

  @NonNull
  public final SwitchCompat switchLocal;

  @NonNull
  public final CommonActionBar titleBar;

  /**
   * Reached only from bind, once all three views are known to be non-null.
   */
  private ActivityOcrSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView personalizedRecommendations, @NonNull SwitchCompat switchLocal,
      @NonNull CommonActionBar titleBar) {
    this.rootView = rootView;
    this.personalizedRecommendations = personalizedRecommendations;
    this.switchLocal = switchLocal;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOcrSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOcrSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, and a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.activity_ocr_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOcrSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // If all three views are missing, the message names personalized_recommendations, since it is
    // checked first and the break leaves id set to it.
    missingId: {
      id = R.id.personalized_recommendations;
      TextView personalizedRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (personalizedRecommendations == null) {
        break missingId;
      }

      id = R.id.switch_local;
      SwitchCompat switchLocal = ViewBindings.findChildViewById(rootView, id);
      if (switchLocal == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, matching the type getRoot
      // returns.
      return new ActivityOcrSettingBinding((LinearLayout) rootView, personalizedRecommendations,
          switchLocal, titleBar);
    }
    // getResourceName turns the failing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
