/*
 * Wraps an inflated privacy-protocol dialog so callers can reach its four child views as typed
 * fields instead of looking them up by id. Both inflate overloads build the view tree and then
 * call bind, and bind can also be called directly on an existing root. bind looks up each required
 * child in turn. It constructs the binding only when all of them are found; otherwise it throws
 * and names the first id that was absent.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import soup.neumorphism.NeumorphButton;

/**
 * View binding for R.layout.dialog_privacy_protocol: the title, the protocol text and the
 * decline and accept buttons.
 */
public final class DialogPrivacyProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogPrivacyProtocolContent;

  @NonNull
  public final NeumorphButton dialogPrivacyProtocolUnuse;

  @NonNull
  public final NeumorphButton dialogPrivacyProtocolUse;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private DialogPrivacyProtocolBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogPrivacyProtocolContent, @NonNull NeumorphButton dialogPrivacyProtocolUnuse, @NonNull NeumorphButton dialogPrivacyProtocolUse, @NonNull TextView title) {
    this.rootView = rootView;
    this.dialogPrivacyProtocolContent = dialogPrivacyProtocolContent;
    this.dialogPrivacyProtocolUnuse = dialogPrivacyProtocolUnuse;
    this.dialogPrivacyProtocolUse = dialogPrivacyProtocolUse;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_* attributes get no parent to resolve against and
    // the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater uses parent only to build layout params; attaching
    // happens by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_privacy_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyProtocolBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block past the constructor call, and id still
    // holds the id that failed.
    missingId: {
      id = R.id.dialog_privacy_protocol_content;
      TextView dialogPrivacyProtocolContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogPrivacyProtocolContent == null) {
        break missingId;
      }

      id = R.id.dialog_privacy_protocol_unuse;
      NeumorphButton dialogPrivacyProtocolUnuse = ViewBindings.findChildViewById(rootView, id);
      if (dialogPrivacyProtocolUnuse == null) {
        break missingId;
      }

      id = R.id.dialog_privacy_protocol_use;
      NeumorphButton dialogPrivacyProtocolUse = ViewBindings.findChildViewById(rootView, id);
      if (dialogPrivacyProtocolUse == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException rather than the NullPointerException below.
      return new DialogPrivacyProtocolBinding((LinearLayout) rootView, dialogPrivacyProtocolContent, dialogPrivacyProtocolUnuse, dialogPrivacyProtocolUse, title);
    }
    // getResourceName gives the package:type/name form, so the message names the missing view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
