/*
 * Binds the item_export_hor layout, whose RelativeLayout root holds seventeen required children:
 * img1 to img4, ly, ly1 to ly4, operation1 to operation4 and tv1 to tv4. inflate builds the layout
 * and passes its root to bind. bind resolves each id in a fixed order and either returns a binding
 * with all seventeen fields set or throws naming the first id it could not find. All fields are
 * final, so a binding keeps the views of the single root it was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphImageView;

public final class ItemExportHorBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which returns it typed as RelativeLayout instead of View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NeumorphImageView img1;

  @NonNull
  public final NeumorphImageView img2;

  @NonNull
  public final NeumorphImageView img3;

  @NonNull
  public final NeumorphImageView img4;

  @NonNull
  public final LinearLayout ly;

  @NonNull
  public final ConstraintLayout ly1;

  @NonNull
  public final ConstraintLayout ly2;

  @NonNull
  public final ConstraintLayout ly3;

  @NonNull
  public final ConstraintLayout ly4;

  @NonNull
  public final ImageView operation1;

  @NonNull
  public final ImageView operation2;

  @NonNull
  public final ImageView operation3;

  @NonNull
  public final ImageView operation4;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  /**
   * Private so each instance comes out of bind, which has already null-checked every view passed
   * here.
   */
  private ItemExportHorBinding(@NonNull RelativeLayout rootView, @NonNull NeumorphImageView img1,
      @NonNull NeumorphImageView img2, @NonNull NeumorphImageView img3,
      @NonNull NeumorphImageView img4, @NonNull LinearLayout ly, @NonNull ConstraintLayout ly1,
      @NonNull ConstraintLayout ly2, @NonNull ConstraintLayout ly3, @NonNull ConstraintLayout ly4,
      @NonNull ImageView operation1, @NonNull ImageView operation2, @NonNull ImageView operation3,
      @NonNull ImageView operation4, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tv4) {
    this.rootView = rootView;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.ly = ly;
    this.ly1 = ly1;
    this.ly2 = ly2;
    this.ly3 = ly3;
    this.ly4 = ly4;
    this.operation1 = operation1;
    this.operation2 = operation2;
    this.operation3 = operation3;
    this.operation4 = operation4;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExportHorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExportHorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's root rather than
    // the parent; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_export_hor, parent, false);
    // Callers that pass true must also pass a non-null parent, as addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExportHorBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    // Lookups run img1–img4, ly, ly1–ly4, operation1–operation4, then tv1–tv4, so with both img3
    // and tv2 missing the error names img3. findChildViewById searches below rootView, not
    // rootView itself.
    missingId: {
      id = R.id.img1;
      NeumorphImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      NeumorphImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      NeumorphImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img4;
      NeumorphImageView img4 = ViewBindings.findChildViewById(rootView, id);
      if (img4 == null) {
        break missingId;
      }

      id = R.id.ly;
      LinearLayout ly = ViewBindings.findChildViewById(rootView, id);
      if (ly == null) {
        break missingId;
      }

      id = R.id.ly1;
      ConstraintLayout ly1 = ViewBindings.findChildViewById(rootView, id);
      if (ly1 == null) {
        break missingId;
      }

      id = R.id.ly2;
      ConstraintLayout ly2 = ViewBindings.findChildViewById(rootView, id);
      if (ly2 == null) {
        break missingId;
      }

      id = R.id.ly3;
      ConstraintLayout ly3 = ViewBindings.findChildViewById(rootView, id);
      if (ly3 == null) {
        break missingId;
      }

      id = R.id.ly4;
      ConstraintLayout ly4 = ViewBindings.findChildViewById(rootView, id);
      if (ly4 == null) {
        break missingId;
      }

      id = R.id.operation1;
      ImageView operation1 = ViewBindings.findChildViewById(rootView, id);
      if (operation1 == null) {
        break missingId;
      }

      id = R.id.operation2;
      ImageView operation2 = ViewBindings.findChildViewById(rootView, id);
      if (operation2 == null) {
        break missingId;
      }

      id = R.id.operation3;
      ImageView operation3 = ViewBindings.findChildViewById(rootView, id);
      if (operation3 == null) {
        break missingId;
      }

      id = R.id.operation4;
      ImageView operation4 = ViewBindings.findChildViewById(rootView, id);
      if (operation4 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; another root type fails here
      // with ClassCastException.
      return new ItemExportHorBinding((RelativeLayout) rootView, img1, img2, img3, img4, ly, ly1,
          ly2, ly3, ly4, operation1, operation2, operation3, operation4, tv1, tv2, tv3, tv4);
    }
    // id is the value set just before the failed check; getResourceName turns it into a readable
    // package:type/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
