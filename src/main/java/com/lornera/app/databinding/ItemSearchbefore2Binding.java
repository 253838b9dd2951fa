/*
 * Binds the item_searchbefore2 layout, a RelativeLayout root holding a view named cross, an
 * ImageView, a nested RelativeLayout and a TextView. The inflate overloads delegate to bind. bind
 * looks up cross, history, history_layout and history_tv in that order, and throws a
 * NullPointerException naming the first one not found.
 */
package com.lornera.app.databinding;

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

import com.lornera.app.R;

public final class ItemSearchbefore2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View cross;

  @NonNull
  public final ImageView history;

  @NonNull
  public final RelativeLayout historyLayout;

  @NonNull
  public final TextView historyTv;

  private ItemSearchbefore2Binding(@NonNull RelativeLayout rootView, @NonNull View cross,
      @NonNull ImageView history, @NonNull RelativeLayout historyLayout,
      @NonNull TextView historyTv) {
    this.rootView = rootView;
    this.cross = cross;
    this.history = history;
    this.historyLayout = historyLayout;
    this.historyTv = historyTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchbefore2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchbefore2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, with parent used only for layout
    // params. addView attaches it when asked, and parent must be non-null then.
    View root = inflater.inflate(R.layout.item_searchbefore2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchbefore2Binding bind(@NonNull View rootView) {
    int id;
    // Every lookup failure exits through this labelled block, and id keeps the value set just
    // before the failing lookup. The exception below always names that view.
    missingId: {
      id = R.id.cross;
      // cross is typed as plain View, so any widget class under this id is accepted, and only a
      // missing id fails.
      View cross = ViewBindings.findChildViewById(rootView, id);
      if (cross == null) {
        break missingId;
      }

      id = R.id.history;
      ImageView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.history_layout;
      RelativeLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.history_tv;
      TextView historyTv = ViewBindings.findChildViewById(rootView, id);
      if (historyTv == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root must be a RelativeLayout or the cast
      // throws.
      return new ItemSearchbefore2Binding((RelativeLayout) rootView, cross, history, historyLayout,
          historyTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
