/*
 * Holds typed references to the views of the item_document_hor1 layout so callers can reach them
 * without repeated lookups. Either inflate overload reads the layout and hands the new root to
 * bind. bind looks up seven child ids in a fixed order and builds the instance, and it can also be
 * called on a view inflated elsewhere. Every field is filled once in the constructor and never
 * reassigned.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.galvarix.widget.RoundImageView;

public final class ItemDocumentHor1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final View dottedline;

  @NonNull
  public final ImageView folderSetting;

  @NonNull
  public final RoundImageView icon;

  @NonNull
  public final ImageView mask;

  @NonNull
  public final TextView pagenumber;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has already checked that none of the
   * arguments is null.
   */
  private ItemDocumentHor1Binding(@NonNull LinearLayout rootView, @NonNull RelativeLayout body,
      @NonNull View dottedline, @NonNull ImageView folderSetting, @NonNull RoundImageView icon,
      @NonNull ImageView mask, @NonNull TextView pagenumber, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.dottedline = dottedline;
    this.folderSetting = folderSetting;
    this.icon = icon;
    this.mask = mask;
    this.pagenumber = pagenumber;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentHor1Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML have no parent to resolve
    // against, so this form suits callers that set layout params themselves or attach the row
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentHor1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so the parent still supplies
    // layout params while the adding is done separately below; a true flag with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.item_document_hor1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentHor1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.dottedline;
      View dottedline = ViewBindings.findChildViewById(rootView, id);
      if (dottedline == null) {
        break missingId;
      }

      id = R.id.folder_setting;
      ImageView folderSetting = ViewBindings.findChildViewById(rootView, id);
      if (folderSetting == null) {
        break missingId;
      }

      id = R.id.icon;
      RoundImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.mask;
      ImageView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.pagenumber;
      TextView pagenumber = ViewBindings.findChildViewById(rootView, id);
      if (pagenumber == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemDocumentHor1Binding((LinearLayout) rootView, body, dottedline, folderSetting,
          icon, mask, pagenumber, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
