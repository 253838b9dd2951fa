/*
 * Binds the item_searchbefore1 layout, a RelativeLayout root with a LinearLayout named
 * historyEmpty and a TextView named topTv. Both inflate overloads pass the inflated root to bind.
 * bind resolves history_empty, then top_tv, and throws a NullPointerException with the resource
 * name of the first one absent.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemSearchbefore1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout historyEmpty;

  @NonNull
  public final TextView topTv;

  private ItemSearchbefore1Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout historyEmpty, @NonNull TextView topTv) {
    this.rootView = rootView;
    this.historyEmpty = historyEmpty;
    this.topTv = topTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchbefore1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchbefore1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflated root as the returned view. attachToParent true then calls
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_searchbefore1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchbefore1Binding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id naming the missing view. history_empty is checked first, so
    // it is reported when both views are absent.
    missingId: {
      id = R.id.history_empty;
      LinearLayout historyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (historyEmpty == null) {
        break missingId;
      }

      id = R.id.top_tv;
      TextView topTv = ViewBindings.findChildViewById(rootView, id);
      if (topTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout and throws ClassCastException
      // otherwise.
      return new ItemSearchbefore1Binding((RelativeLayout) rootView, historyEmpty, topTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
