/*
 * Binds one album_list_item row, exposing the cover image, media count, album name, indicator and
 * path views. Both inflate overloads delegate to bind, which checks five child ids in order and
 * throws naming the first missing one, so a returned instance never has a null field.
 */
package com.lornera.matisse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.matisse.R;
import com.lornera.matisse.internal.ui.widget.RoundedRectangleImageView;

public final class AlbumListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedRectangleImageView albumCover;

  @NonNull
  public final TextView albumMediaCount;

  @NonNull
  public final TextView albumName;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final TextView path;

  /**
   * Private so that instances only come from bind, after all five lookups succeeded.
   */
  private AlbumListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedRectangleImageView albumCover, @NonNull TextView albumMediaCount,
      @NonNull TextView albumName, @NonNull ImageView indicator, @NonNull TextView path) {
    this.rootView = rootView;
    this.albumCover = albumCover;
    this.albumMediaCount = albumMediaCount;
    this.albumName = albumName;
    this.indicator = indicator;
    this.path = path;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned View as the row root and lets parent
    // supply LayoutParams; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.album_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Lookups go album_cover, album_media_count, album_name, indicator, then path; when several
    // are missing only the earliest in that order is reported.
    missingId: {
      id = R.id.album_cover;
      RoundedRectangleImageView albumCover = ViewBindings.findChildViewById(rootView, id);
      if (albumCover == null) {
        break missingId;
      }

      id = R.id.album_media_count;
      TextView albumMediaCount = ViewBindings.findChildViewById(rootView, id);
      if (albumMediaCount == null) {
        break missingId;
      }

      id = R.id.album_name;
      TextView albumName = ViewBindings.findChildViewById(rootView, id);
      if (albumName == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.path;
      TextView path = ViewBindings.findChildViewById(rootView, id);
      if (path == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last check: a root of another type throws
      // ClassCastException once all five children have been found.
      return new AlbumListItemBinding((RelativeLayout) rootView, albumCover, albumMediaCount,
          albumName, indicator, path);
    }
    // id still holds the value from the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
