/*
 * Binds the thirteen views of the item_cardfolder_detail layout to typed final fields, so callers
 * reach them without repeated lookups. Inflate creates the layout and passes it to bind, or a
 * caller passes an existing view to bind. Bind must find every ID before it builds an instance.
 * The first absent ID ends the search, and that ID is reported in a NullPointerException. Each
 * lookup is assigned to the field type it needs, so a view of an unexpected class at one of these
 * IDs fails with ClassCastException at that step.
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

public final class ItemCardfolderDetailBinding implements ViewBinding {
  /**
   * Kept private and returned only by getRoot. It is the view passed to bind, not a child found by
   * ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final ImageView cardFolderCb;

  @NonNull
  public final TextView content1;

  @NonNull
  public final TextView content2;

  @NonNull
  public final TextView defaultContent;

  @NonNull
  public final ImageView dottedline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout lyButton;

  @NonNull
  public final RelativeLayout lyContent;

  @NonNull
  public final TextView open;

  @NonNull
  public final TextView scan;

  @NonNull
  public final TextView title;

  /**
   * Takes the views in the same order as bind finds them, and stores the references without
   * changing any view.
   */
  private ItemCardfolderDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView bg,
      @NonNull LinearLayout body, @NonNull ImageView cardFolderCb, @NonNull TextView content1,
      @NonNull TextView content2, @NonNull TextView defaultContent,
      @NonNull ImageView dottedline, @NonNull ImageView icon, @NonNull LinearLayout lyButton,
      @NonNull RelativeLayout lyContent, @NonNull TextView open, @NonNull TextView scan,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.body = body;
    this.cardFolderCb = cardFolderCb;
    this.content1 = content1;
    this.content2 = content2;
    this.defaultContent = defaultContent;
    this.dottedline = dottedline;
    this.icon = icon;
    this.lyButton = lyButton;
    this.lyContent = lyContent;
    this.open = open;
    this.scan = scan;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardfolderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached item: a null parent and no attach. The layout_ attributes of the
    // layout's root are then ignored until some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardfolderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, so root is always the inflated item. If
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_cardfolder_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardfolderDetailBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the label block exits with the ID that failed. If the first
    // eight views exist and lyButton does not, id equals R.id.lyButton.
    int id;
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.card_folder_cb;
      ImageView cardFolderCb = ViewBindings.findChildViewById(rootView, id);
      if (cardFolderCb == null) {
        break missingId;
      }

      id = R.id.content1;
      TextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content2;
      TextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.defaultContent;
      TextView defaultContent = ViewBindings.findChildViewById(rootView, id);
      if (defaultContent == null) {
        break missingId;
      }

      id = R.id.dottedline;
      ImageView dottedline = ViewBindings.findChildViewById(rootView, id);
      if (dottedline == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.lyButton;
      LinearLayout lyButton = ViewBindings.findChildViewById(rootView, id);
      if (lyButton == null) {
        break missingId;
      }

      id = R.id.lyContent;
      RelativeLayout lyContent = ViewBindings.findChildViewById(rootView, id);
      if (lyContent == null) {
        break missingId;
      }

      id = R.id.open;
      TextView open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      id = R.id.scan;
      TextView scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root must also be a LinearLayout, or
      // the cast throws.
      return new ItemCardfolderDetailBinding((LinearLayout) rootView, bg, body, cardFolderCb,
          content1, content2, defaultContent, dottedline, icon, lyButton, lyContent, open, scan,
          title);
    }
    // Resolves the numeric ID to its resource name, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
