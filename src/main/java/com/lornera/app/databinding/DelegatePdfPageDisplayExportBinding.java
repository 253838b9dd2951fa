/*
 * Holds the views of the delegate_pdf_page_display_export layout. The RelativeLayout root doubles
 * as the bg field, alongside a ZoomRecyclerView, a TextView, a NeumorphButton, a LinearLayout, and
 * a VipTagConstraintLayout with an ImageView. inflate creates the tree and passes it to bind, and
 * bind can also wrap a tree built elsewhere. bind checks each child id in turn and throws a
 * NullPointerException naming the first missing one, so a returned instance never holds a null
 * field.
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
import com.lornera.app.vip.widget.VipTagConstraintLayout;
import com.lornera.common.views.ZoomRecyclerView;

import soup.neumorphism.NeumorphButton;

public final class DelegatePdfPageDisplayExportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final VipTagConstraintLayout bottom;

  @NonNull
  public final ImageView bottomYy;

  @NonNull
  public final NeumorphButton btnShare;

  @NonNull
  public final LinearLayout goBackHome;

  @NonNull
  public final TextView topTv;

  @NonNull
  public final ZoomRecyclerView zoomRv;

  /**
   * Reached only from bind, once all six child lookups have succeeded.
   */
  private DelegatePdfPageDisplayExportBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bg, @NonNull VipTagConstraintLayout bottom,
      @NonNull ImageView bottomYy, @NonNull NeumorphButton btnShare,
      @NonNull LinearLayout goBackHome, @NonNull TextView topTv,
      @NonNull ZoomRecyclerView zoomRv) {
    this.rootView = rootView;
    this.bg = bg;
    this.bottom = bottom;
    this.bottomYy = bottomYy;
    this.btnShare = btnShare;
    this.goBackHome = goBackHome;
    this.topTv = topTv;
    this.zoomRv = zoomRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegatePdfPageDisplayExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegatePdfPageDisplayExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params, and attaching
    // happens by hand; attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.delegate_pdf_page_display_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegatePdfPageDisplayExportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Reaching the constructor call inside means every lookup found a view; any break jumps to the
    // throw below.
    missingId: {
      // bg is the root itself, so it cannot be missing; the cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      RelativeLayout bg = (RelativeLayout) rootView;

      id = R.id.bottom;
      // findChildViewById searches only the children of rootView, so the root's own id never
      // satisfies a child check.
      VipTagConstraintLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottom_yy;
      ImageView bottomYy = ViewBindings.findChildViewById(rootView, id);
      if (bottomYy == null) {
        break missingId;
      }

      id = R.id.btn_share;
      NeumorphButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.goBackHome;
      LinearLayout goBackHome = ViewBindings.findChildViewById(rootView, id);
      if (goBackHome == null) {
        break missingId;
      }

      id = R.id.topTv;
      TextView topTv = ViewBindings.findChildViewById(rootView, id);
      if (topTv == null) {
        break missingId;
      }

      id = R.id.zoomRv;
      ZoomRecyclerView zoomRv = ViewBindings.findChildViewById(rootView, id);
      if (zoomRv == null) {
        break missingId;
      }

      return new DelegatePdfPageDisplayExportBinding((RelativeLayout) rootView, bg, bottom, bottomYy,
          btnShare, goBackHome, topTv, zoomRv);
    }
    // For example, if btn_share is absent, bottom and bottom_yy pass, id holds R.id.btn_share, and
    // the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
