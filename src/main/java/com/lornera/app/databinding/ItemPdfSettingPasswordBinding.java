/*
 * Binds the password setting row layout and keeps direct references to its three child views. Each
 * inflate overload ends in bind, which resolves every child once and returns a complete instance
 * or throws, so callers read the public fields and use getRoot for the outer RelativeLayout.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemPdfSettingPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout passwordLy;

  @NonNull
  public final TextView passwordSetting;

  @NonNull
  public final TextView passwordTitle;

  private ItemPdfSettingPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout passwordLy, @NonNull TextView passwordSetting,
      @NonNull TextView passwordTitle) {
    this.rootView = rootView;
    this.passwordLy = passwordLy;
    this.passwordSetting = passwordSetting;
    this.passwordTitle = passwordTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPdfSettingPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPdfSettingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached so that bind receives the row itself. The parent is
    // used only for layout params, and the row is added on the next line when asked.
    View root = inflater.inflate(R.layout.item_pdf_setting_password, parent, false);
    // parent is dereferenced here, so a caller passing true must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPdfSettingPasswordBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Each lookup sets id before searching. Breaking out therefore leaves id naming the first
    // child not found, and the later lookups are skipped.
    missingId: {
      id = R.id.password_ly;
      RelativeLayout passwordLy = ViewBindings.findChildViewById(rootView, id);
      if (passwordLy == null) {
        break missingId;
      }

      id = R.id.password_setting;
      TextView passwordSetting = ViewBindings.findChildViewById(rootView, id);
      if (passwordSetting == null) {
        break missingId;
      }

      id = R.id.password_title;
      TextView passwordTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout, or it throws
      // ClassCastException.
      return new ItemPdfSettingPasswordBinding((RelativeLayout) rootView, passwordLy,
          passwordSetting, passwordTitle);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
