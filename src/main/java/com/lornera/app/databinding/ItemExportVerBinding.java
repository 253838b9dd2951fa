/*
 * Binds the item_export_ver layout, whose root is a VipTagConstraintLayout. inflate creates the
 * layout and calls bind, which looks up seven required children by id and throws on the first one
 * missing. The root is also stored as verBody, so that field and getRoot give the same object.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.vip.widget.VipTagConstraintLayout;

public final class ItemExportVerBinding implements ViewBinding {
  /**
   * Same object as verBody; kept private so callers get it typed through getRoot.
   */
  @NonNull
  private final VipTagConstraintLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ImageView loading;

  /**
   * Taken from the root itself in bind, not looked up by id, so it can never be the missing view.
   */
  @NonNull
  public final VipTagConstraintLayout verBody;

  @NonNull
  public final ImageView verIv;

  @NonNull
  public final ImageView verRight;

  @NonNull
  public final TextView verTv;

  @NonNull
  public final TextView verTv1;

  @NonNull
  public final TextView verTv2;

  /**
   * Private, so each instance is built by bind after its null checks.
   */
  private ItemExportVerBinding(@NonNull VipTagConstraintLayout rootView,
      @NonNull LinearLayout llContent, @NonNull ImageView loading,
      @NonNull VipTagConstraintLayout verBody, @NonNull ImageView verIv,
      @NonNull ImageView verRight, @NonNull TextView verTv, @NonNull TextView verTv1,
      @NonNull TextView verTv2) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.loading = loading;
    this.verBody = verBody;
    this.verIv = verIv;
    this.verRight = verRight;
    this.verTv = verTv;
    this.verTv1 = verTv1;
    this.verTv2 = verTv2;
  }

  @Override
  @NonNull
  public VipTagConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExportVerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExportVerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's root comes back rather than the parent, whose only
    // role is supplying layout params.
    View root = inflater.inflate(R.layout.item_export_ver, parent, false);
    // parent must be non-null here, as addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExportVerBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.loading;
      ImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // findChildViewById only searches beneath rootView, so the root is cast directly; id is not
      // reassigned because there is nothing to null-check. The cast throws ClassCastException if
      // the root is another type.
      VipTagConstraintLayout verBody = (VipTagConstraintLayout) rootView;

      id = R.id.ver_iv;
      ImageView verIv = ViewBindings.findChildViewById(rootView, id);
      if (verIv == null) {
        break missingId;
      }

      id = R.id.ver_right;
      ImageView verRight = ViewBindings.findChildViewById(rootView, id);
      if (verRight == null) {
        break missingId;
      }

      id = R.id.ver_tv;
      TextView verTv = ViewBindings.findChildViewById(rootView, id);
      if (verTv == null) {
        break missingId;
      }

      id = R.id.ver_tv1;
      TextView verTv1 = ViewBindings.findChildViewById(rootView, id);
      if (verTv1 == null) {
        break missingId;
      }

      id = R.id.ver_tv2;
      TextView verTv2 = ViewBindings.findChildViewById(rootView, id);
      if (verTv2 == null) {
        break missingId;
      }

      // verBody and this first argument are the same reference, the rootView passed to bind.
      return new ItemExportVerBinding((VipTagConstraintLayout) rootView, llContent, loading,
          verBody, verIv, verRight, verTv, verTv1, verTv2);
    }
    // id holds the failed lookup's id; checks go ll_content, loading, ver_iv, ver_right, ver_tv,
    // ver_tv1, ver_tv2, so the earliest absent one in that order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
