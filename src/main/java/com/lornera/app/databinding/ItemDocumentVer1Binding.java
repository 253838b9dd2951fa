/*
 * Maps the twelve child views of the item_document_ver1 layout onto final fields beside the
 * LinearLayout root. Among them are a detail text with its container, a page-number text with its
 * image and container, and the folder_setting, mask and right images. bind checks them one by one
 * in field order and fails on the first absent id. inflate only inflates, optionally adds the root
 * to a parent, and delegates to bind.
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

public final class ItemDocumentVer1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final TextView detail;

  /**
   * detailLy and pagenumberLy are bound as their containing LinearLayouts in addition to the views
   * inside them, so a caller can act on a container apart from the text it holds.
   */
  @NonNull
  public final LinearLayout detailLy;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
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
  public final ImageView pagenumberImg;

  @NonNull
  public final LinearLayout pagenumberLy;

  @NonNull
  public final ImageView right;

  @NonNull
  public final TextView title;

  /**
   * Takes the root and the twelve children in the same order in which the fields are declared and
   * the lookups run.
   */
  private ItemDocumentVer1Binding(@NonNull LinearLayout rootView, @NonNull RelativeLayout body,
      @NonNull TextView detail, @NonNull LinearLayout detailLy, @NonNull View dottedline,
      @NonNull ImageView folderSetting, @NonNull RoundImageView icon, @NonNull ImageView mask,
      @NonNull TextView pagenumber, @NonNull ImageView pagenumberImg,
      @NonNull LinearLayout pagenumberLy, @NonNull ImageView right, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.detail = detail;
    this.detailLy = detailLy;
    this.dottedline = dottedline;
    this.folderSetting = folderSetting;
    this.icon = icon;
    this.mask = mask;
    this.pagenumber = pagenumber;
    this.pagenumberImg = pagenumberImg;
    this.pagenumberLy = pagenumberLy;
    this.right = right;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentVer1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentVer1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_document_ver1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the freshly inflated root, so any missing id here means the layout file and
    // this class disagree.
    return bind(root);
  }

  @NonNull
  public static ItemDocumentVer1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.detailLy;
      LinearLayout detailLy = ViewBindings.findChildViewById(rootView, id);
      if (detailLy == null) {
        break missingId;
      }

      id = R.id.dottedline;
      View dottedline = ViewBindings.findChildViewById(rootView, id);
      if (dottedline == null) {
        break missingId;
      }

      // The resource name uses an underscore while the field is folderSetting; a renamed id in the
      // layout must be renamed here too.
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

      id = R.id.pagenumberImg;
      ImageView pagenumberImg = ViewBindings.findChildViewById(rootView, id);
      if (pagenumberImg == null) {
        break missingId;
      }

      id = R.id.pagenumberLy;
      LinearLayout pagenumberLy = ViewBindings.findChildViewById(rootView, id);
      if (pagenumberLy == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Twelve successful lookups lead here; the cast then demands a LinearLayout root, matching
      // the return type of getRoot.
      return new ItemDocumentVer1Binding((LinearLayout) rootView, body, detail, detailLy, dottedline,
          folderSetting, icon, mask, pagenumber, pagenumberImg, pagenumberLy, right, title);
    }
    // For example, with every view present except pagenumberImg, lookups stop after pagenumber, id
    // holds R.id.pagenumberImg, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
