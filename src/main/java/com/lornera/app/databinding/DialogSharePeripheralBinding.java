/*
 * Binds the four children of the dialog_share_peripheral layout to final fields under a
 * LinearLayout root: a NeumorphButton, an ImageView, a RecyclerView and a plain View. Both inflate
 * overloads end in bind, which checks each child before construction.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphButton;

public final class DialogSharePeripheralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NeumorphButton btnComplete;

  @NonNull
  public final ImageView crossImg;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View crossV;

  @NonNull
  public final RecyclerView recycler;

  private DialogSharePeripheralBinding(@NonNull LinearLayout rootView,
      @NonNull NeumorphButton btnComplete, @NonNull ImageView crossImg, @NonNull View crossV,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.crossImg = crossImg;
    this.crossV = crossV;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSharePeripheralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSharePeripheralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share_peripheral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the inflated root, never the parent, because inflate above did not attach.
    // Otherwise the LinearLayout cast in bind would be applied to the parent.
    return bind(root);
  }

  @NonNull
  public static DialogSharePeripheralBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Four lookups run in field order, and a null result exits the block with id naming that view.
    // Example: if cross_v is absent, btn_complete and cross_img are found, recycler is skipped,
    // and the exception reports cross_v.
    missingId: {
      id = R.id.btn_complete;
      NeumorphButton btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.cross_img;
      ImageView crossImg = ViewBindings.findChildViewById(rootView, id);
      if (crossImg == null) {
        break missingId;
      }

      id = R.id.cross_v;
      View crossV = ViewBindings.findChildViewById(rootView, id);
      if (crossV == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new DialogSharePeripheralBinding((LinearLayout) rootView, btnComplete, crossImg, crossV,
          recycler);
    }
    // Throws instead of returning null, so the @NonNull contract of bind and inflate holds on
    // every normal return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
