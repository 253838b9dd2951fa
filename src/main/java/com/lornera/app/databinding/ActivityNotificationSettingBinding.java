/*
 * Binds the four child views of the notification settings layout to typed fields: a text label,
 * two SwitchCompat toggles and the action bar. The inflate overloads inflate
 * R.layout.activity_notification_setting and pass the root to bind. bind looks each child up by
 * ID, throws if any is absent, and otherwise builds the instance through the private constructor
 * around a LinearLayout root.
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

public final class ActivityNotificationSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView personalizedRecommendations;

  @NonNull
  public final SwitchCompat switchNotification;

  @NonNull
  public final SwitchCompat switchRecommend;

  @NonNull
  public final CommonActionBar titleBar;

  /**
   * Reached only from bind, after all four views are known to be non-null.
   */
  private ActivityNotificationSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView personalizedRecommendations, @NonNull SwitchCompat switchNotification,
      @NonNull SwitchCompat switchRecommend, @NonNull CommonActionBar titleBar) {
    this.rootView = rootView;
    this.personalizedRecommendations = personalizedRecommendations;
    this.switchNotification = switchNotification;
    this.switchRecommend = switchRecommend;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always receives the layout root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_notification_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The block is left by break only on a failed lookup, so the code after it runs only when id
    // names a missing view.
    missingId: {
      id = R.id.personalized_recommendations;
      TextView personalizedRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (personalizedRecommendations == null) {
        break missingId;
      }

      // Lookup order decides which ID is reported when several are missing. If both switches are
      // absent, the message names switch_notification because it is checked first.
      id = R.id.switch_notification;
      SwitchCompat switchNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchNotification == null) {
        break missingId;
      }

      id = R.id.switch_recommend;
      SwitchCompat switchRecommend = ViewBindings.findChildViewById(rootView, id);
      if (switchRecommend == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, which getRoot then returns with that type.
      return new ActivityNotificationSettingBinding((LinearLayout) rootView,
          personalizedRecommendations, switchNotification, switchRecommend, titleBar);
    }
    // Resolves the numeric ID to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
