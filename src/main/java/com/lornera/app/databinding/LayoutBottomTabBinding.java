/*
 * Wraps an inflated bottom-tab layout whose root is a RelativeLayout, and exposes each of its
 * child views as a typed final field so callers need no repeated findViewById calls or casts.
 * Control enters through one of the inflate overloads or through bind. inflate builds the view
 * tree from R.layout.layout_bottom_tab and hands the root to bind, which resolves every child by
 * ID and only then calls the private constructor. A binding object therefore exists only when all
 * listed children were found; otherwise bind throws and no object is made. An instance keeps no
 * state beyond these references.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphCardView;

/**
 * Holds only final references set once in the constructor, so a binding never changes after bind
 * returns; every field is non-null because bind refuses to construct the object when any lookup
 * returns null.
 */
public final class LayoutBottomTabBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a RelativeLayout rather than the
   * plain View declared by ViewBinding.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so bind accepts any view class under this ID; callers must cast to
   * reach subclass-specific methods.
   */
  @NonNull
  public final View Click21Btn;

  @NonNull
  public final View Click22Btn;

  @NonNull
  public final View Click31;

  @NonNull
  public final View Click31Btn;

  @NonNull
  public final View Click32;

  @NonNull
  public final View Click32Btn;

  @NonNull
  public final View Click33;

  @NonNull
  public final View Click33Btn;

  @NonNull
  public final View Click41;

  @NonNull
  public final View Click41Btn1;

  @NonNull
  public final View Click42;

  @NonNull
  public final View Click42Btn1;

  @NonNull
  public final View Click43;

  @NonNull
  public final View Click43Btn1;

  @NonNull
  public final View Click44;

  @NonNull
  public final View Click44Btn1;

  /**
   * Unlike the View-typed fields, a view with this ID whose class is not NeumorphCardView makes
   * bind fail with a ClassCastException at the assignment, not with the missing-view exception.
   */
  @NonNull
  public final NeumorphCardView bgBottom;

  /**
   * Each image-button field is resolved and cast the same way as bgBottom, so the layout must keep
   * AppCompatImageButton (or a subclass) under these IDs.
   */
  @NonNull
  public final AppCompatImageButton btn2Complete;

  @NonNull
  public final AppCompatImageButton btn3Complete;

  @NonNull
  public final AppCompatImageButton btn4Complete;

  @NonNull
  public final AppCompatImageButton btnList;

  /**
   * The icon fields require AppCompatImageView under their IDs; an AppCompatImageButton also
   * satisfies the cast because it extends ImageView only through AppCompat's own hierarchy? No
   * such guarantee is made here, so keep the XML type matching the field type.
   */
  @NonNull
  public final AppCompatImageView icon21Btn;

  @NonNull
  public final AppCompatImageView icon22Btn;

  @NonNull
  public final AppCompatImageView icon31;

  @NonNull
  public final AppCompatImageView icon31Btn;

  @NonNull
  public final AppCompatImageView icon32;

  @NonNull
  public final AppCompatImageView icon32Btn;

  @NonNull
  public final AppCompatImageView icon33;

  @NonNull
  public final AppCompatImageView icon33Btn;

  @NonNull
  public final AppCompatImageView icon41;

  @NonNull
  public final AppCompatImageView icon41Btn1;

  @NonNull
  public final AppCompatImageView icon42;

  @NonNull
  public final AppCompatImageView icon42Btn1;

  @NonNull
  public final AppCompatImageView icon43;

  @NonNull
  public final AppCompatImageView icon43Btn1;

  @NonNull
  public final AppCompatImageView icon44;

  @NonNull
  public final AppCompatImageView icon44Btn1;

  /**
   * Container fields are typed as ConstraintLayout; changing the XML root of any of these
   * containers to another ViewGroup breaks bind with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout layout2ItemBtn;

  @NonNull
  public final ConstraintLayout layout3Item;

  @NonNull
  public final ConstraintLayout layout3ItemBtn;

  @NonNull
  public final ConstraintLayout layout4Item;

  @NonNull
  public final ConstraintLayout layout4ItemBtn1;

  @NonNull
  public final ConstraintLayout layoutListBtn;

  /**
   * The binding only supplies the RecyclerView; it shows nothing until a caller gives it a layout
   * manager and an adapter.
   */
  @NonNull
  public final RecyclerView recyclerBtn;

  /**
   * Text fields accept TextView or any subclass of it under the listed IDs.
   */
  @NonNull
  public final TextView txt21Btn;

  @NonNull
  public final TextView txt22Btn;

  @NonNull
  public final TextView txt31;

  @NonNull
  public final TextView txt31Btn;

  @NonNull
  public final TextView txt32;

  @NonNull
  public final TextView txt32Btn;

  @NonNull
  public final TextView txt33;

  @NonNull
  public final TextView txt33Btn;

  @NonNull
  public final TextView txt41;

  @NonNull
  public final TextView txt41Btn1;

  @NonNull
  public final TextView txt42;

  @NonNull
  public final TextView txt42Btn1;

  @NonNull
  public final TextView txt43;

  @NonNull
  public final TextView txt43Btn1;

  @NonNull
  public final TextView txt44;

  @NonNull
  public final TextView txt44Btn1;

  /**
   * Private so that bind is the only way to build an instance, which keeps the non-null guarantee.
   * Many parameters share a type, so swapping two arguments in the call from bind would still
   * compile and silently point fields at the wrong views; the argument order there must match this
   * list exactly.
   */
  private LayoutBottomTabBinding(@NonNull RelativeLayout rootView, @NonNull View Click21Btn,
      @NonNull View Click22Btn, @NonNull View Click31, @NonNull View Click31Btn,
      @NonNull View Click32, @NonNull View Click32Btn, @NonNull View Click33,
      @NonNull View Click33Btn, @NonNull View Click41, @NonNull View Click41Btn1,
      @NonNull View Click42, @NonNull View Click42Btn1, @NonNull View Click43,
      @NonNull View Click43Btn1, @NonNull View Click44, @NonNull View Click44Btn1,
      @NonNull NeumorphCardView bgBottom, @NonNull AppCompatImageButton btn2Complete,
      @NonNull AppCompatImageButton btn3Complete, @NonNull AppCompatImageButton btn4Complete,
      @NonNull AppCompatImageButton btnList, @NonNull AppCompatImageView icon21Btn,
      @NonNull AppCompatImageView icon22Btn, @NonNull AppCompatImageView icon31,
      @NonNull AppCompatImageView icon31Btn, @NonNull AppCompatImageView icon32,
      @NonNull AppCompatImageView icon32Btn, @NonNull AppCompatImageView icon33,
      @NonNull AppCompatImageView icon33Btn, @NonNull AppCompatImageView icon41,
      @NonNull AppCompatImageView icon41Btn1, @NonNull AppCompatImageView icon42,
      @NonNull AppCompatImageView icon42Btn1, @NonNull AppCompatImageView icon43,
      @NonNull AppCompatImageView icon43Btn1, @NonNull AppCompatImageView icon44,
      @NonNull AppCompatImageView icon44Btn1, @NonNull ConstraintLayout layout2ItemBtn,
      @NonNull ConstraintLayout layout3Item, @NonNull ConstraintLayout layout3ItemBtn,
      @NonNull ConstraintLayout layout4Item, @NonNull ConstraintLayout layout4ItemBtn1,
      @NonNull ConstraintLayout layoutListBtn, @NonNull RecyclerView recyclerBtn,
      @NonNull TextView txt21Btn, @NonNull TextView txt22Btn, @NonNull TextView txt31,
      @NonNull TextView txt31Btn, @NonNull TextView txt32, @NonNull TextView txt32Btn,
      @NonNull TextView txt33, @NonNull TextView txt33Btn, @NonNull TextView txt41,
      @NonNull TextView txt41Btn1, @NonNull TextView txt42, @NonNull TextView txt42Btn1,
      @NonNull TextView txt43, @NonNull TextView txt43Btn1, @NonNull TextView txt44,
      @NonNull TextView txt44Btn1) {
    // Plain assignments with no checks of their own; the non-null contract rests entirely on bind
    // having tested each value first.
    this.rootView = rootView;
    this.Click21Btn = Click21Btn;
    this.Click22Btn = Click22Btn;
    this.Click31 = Click31;
    this.Click31Btn = Click31Btn;
    this.Click32 = Click32;
    this.Click32Btn = Click32Btn;
    this.Click33 = Click33;
    this.Click33Btn = Click33Btn;
    this.Click41 = Click41;
    this.Click41Btn1 = Click41Btn1;
    this.Click42 = Click42;
    this.Click42Btn1 = Click42Btn1;
    this.Click43 = Click43;
    this.Click43Btn1 = Click43Btn1;
    this.Click44 = Click44;
    this.Click44Btn1 = Click44Btn1;
    this.bgBottom = bgBottom;
    this.btn2Complete = btn2Complete;
    this.btn3Complete = btn3Complete;
    this.btn4Complete = btn4Complete;
    this.btnList = btnList;
    this.icon21Btn = icon21Btn;
    this.icon22Btn = icon22Btn;
    this.icon31 = icon31;
    this.icon31Btn = icon31Btn;
    this.icon32 = icon32;
    this.icon32Btn = icon32Btn;
    this.icon33 = icon33;
    this.icon33Btn = icon33Btn;
    this.icon41 = icon41;
    this.icon41Btn1 = icon41Btn1;
    this.icon42 = icon42;
    this.icon42Btn1 = icon42Btn1;
    this.icon43 = icon43;
    this.icon43Btn1 = icon43Btn1;
    this.icon44 = icon44;
    this.icon44Btn1 = icon44Btn1;
    this.layout2ItemBtn = layout2ItemBtn;
    this.layout3Item = layout3Item;
    this.layout3ItemBtn = layout3ItemBtn;
    this.layout4Item = layout4Item;
    this.layout4ItemBtn1 = layout4ItemBtn1;
    this.layoutListBtn = layoutListBtn;
    this.recyclerBtn = recyclerBtn;
    this.txt21Btn = txt21Btn;
    this.txt22Btn = txt22Btn;
    this.txt31 = txt31;
    this.txt31Btn = txt31Btn;
    this.txt32 = txt32;
    this.txt32Btn = txt32Btn;
    this.txt33 = txt33;
    this.txt33Btn = txt33Btn;
    this.txt41 = txt41;
    this.txt41Btn1 = txt41Btn1;
    this.txt42 = txt42;
    this.txt42Btn1 = txt42Btn1;
    this.txt43 = txt43;
    this.txt43Btn1 = txt43Btn1;
    this.txt44 = txt44;
    this.txt44Btn1 = txt44Btn1;
  }

  /**
   * Narrows the ViewBinding return type so callers can use RelativeLayout methods on the root
   * without a cast; it returns the same view instance that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout_* attributes on the root element are not turned into
   * layout params; the caller must add the root to a container before it is shown.
   */
  @NonNull
  public static LayoutBottomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it lets the inflater build layout params that match the parent type even
   * if the view is not attached yet.
   */
  @NonNull
  public static LayoutBottomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred here by passing false, because LayoutInflater returns the
    // parent rather than the inflated view when it attaches; inflating first keeps root pointing
    // at the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.layout_bottom_tab, parent, false);
    // attachToParent true requires a non-null parent; with null, addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so in the attach case the views are already in the
    // parent's hierarchy when the lookups run.
    return bind(root);
  }

  /**
   * Usable on any view already inflated from this layout, not only on views created by inflate;
   * the root must be a RelativeLayout, checked by the cast only after every child lookup has
   * succeeded.
   */
  @NonNull
  public static LayoutBottomTabBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing ends the lookup.
    int id;
    // A break from inside this block skips the constructor call and falls through to the exception
    // below; the only normal exit from the block is the return.
    missingId: {
      // The lookup order fixes which ID is reported when several are missing: if both Click3_1 and
      // txt4_4 are absent, the break at Click3_1 ends the scan first, so the message names only
      // Click3_1.
      id = R.id.Click2_1_btn;
      View Click21Btn = ViewBindings.findChildViewById(rootView, id);
      if (Click21Btn == null) {
        break missingId;
      }

      id = R.id.Click2_2_btn;
      View Click22Btn = ViewBindings.findChildViewById(rootView, id);
      if (Click22Btn == null) {
        break missingId;
      }

      id = R.id.Click3_1;
      View Click31 = ViewBindings.findChildViewById(rootView, id);
      if (Click31 == null) {
        break missingId;
      }

      id = R.id.Click3_1_btn;
      View Click31Btn = ViewBindings.findChildViewById(rootView, id);
      if (Click31Btn == null) {
        break missingId;
      }

      id = R.id.Click3_2;
      View Click32 = ViewBindings.findChildViewById(rootView, id);
      if (Click32 == null) {
        break missingId;
      }

      id = R.id.Click3_2_btn;
      View Click32Btn = ViewBindings.findChildViewById(rootView, id);
      if (Click32Btn == null) {
        break missingId;
      }

      id = R.id.Click3_3;
      View Click33 = ViewBindings.findChildViewById(rootView, id);
      if (Click33 == null) {
        break missingId;
      }

      id = R.id.Click3_3_btn;
      View Click33Btn = ViewBindings.findChildViewById(rootView, id);
      if (Click33Btn == null) {
        break missingId;
      }

      id = R.id.Click4_1;
      View Click41 = ViewBindings.findChildViewById(rootView, id);
      if (Click41 == null) {
        break missingId;
      }

      id = R.id.Click4_1_btn1;
      View Click41Btn1 = ViewBindings.findChildViewById(rootView, id);
      if (Click41Btn1 == null) {
        break missingId;
      }

      id = R.id.Click4_2;
      View Click42 = ViewBindings.findChildViewById(rootView, id);
      if (Click42 == null) {
        break missingId;
      }

      id = R.id.Click4_2_btn1;
      View Click42Btn1 = ViewBindings.findChildViewById(rootView, id);
      if (Click42Btn1 == null) {
        break missingId;
      }

      id = R.id.Click4_3;
      View Click43 = ViewBindings.findChildViewById(rootView, id);
      if (Click43 == null) {
        break missingId;
      }

      id = R.id.Click4_3_btn1;
      View Click43Btn1 = ViewBindings.findChildViewById(rootView, id);
      if (Click43Btn1 == null) {
        break missingId;
      }

      id = R.id.Click4_4;
      View Click44 = ViewBindings.findChildViewById(rootView, id);
      if (Click44 == null) {
        break missingId;
      }

      id = R.id.Click4_4_btn1;
      View Click44Btn1 = ViewBindings.findChildViewById(rootView, id);
      if (Click44Btn1 == null) {
        break missingId;
      }

      id = R.id.bg_bottom;
      // The generic return of findChildViewById is cast to the declared type here, which is where
      // a wrong view class under this ID surfaces.
      NeumorphCardView bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.btn_2_complete;
      // The three complete buttons and btn_list follow the same cast-then-null-check pattern; a
      // missing one stops the scan before any icon lookup runs.
      AppCompatImageButton btn2Complete = ViewBindings.findChildViewById(rootView, id);
      if (btn2Complete == null) {
        break missingId;
      }

      id = R.id.btn_3_complete;
      AppCompatImageButton btn3Complete = ViewBindings.findChildViewById(rootView, id);
      if (btn3Complete == null) {
        break missingId;
      }

      id = R.id.btn_4_complete;
      AppCompatImageButton btn4Complete = ViewBindings.findChildViewById(rootView, id);
      if (btn4Complete == null) {
        break missingId;
      }

      id = R.id.btn_list;
      AppCompatImageButton btnList = ViewBindings.findChildViewById(rootView, id);
      if (btnList == null) {
        break missingId;
      }

      id = R.id.icon2_1_btn;
      // Icon lookups come after all button lookups, so a layout missing both a button and an icon
      // reports the button.
      AppCompatImageView icon21Btn = ViewBindings.findChildViewById(rootView, id);
      if (icon21Btn == null) {
        break missingId;
      }

      id = R.id.icon2_2_btn;
      AppCompatImageView icon22Btn = ViewBindings.findChildViewById(rootView, id);
      if (icon22Btn == null) {
        break missingId;
      }

      id = R.id.icon3_1;
      AppCompatImageView icon31 = ViewBindings.findChildViewById(rootView, id);
      if (icon31 == null) {
        break missingId;
      }

      id = R.id.icon3_1_btn;
      AppCompatImageView icon31Btn = ViewBindings.findChildViewById(rootView, id);
      if (icon31Btn == null) {
        break missingId;
      }

      id = R.id.icon3_2;
      AppCompatImageView icon32 = ViewBindings.findChildViewById(rootView, id);
      if (icon32 == null) {
        break missingId;
      }

      id = R.id.icon3_2_btn;
      AppCompatImageView icon32Btn = ViewBindings.findChildViewById(rootView, id);
      if (icon32Btn == null) {
        break missingId;
      }

      id = R.id.icon3_3;
      AppCompatImageView icon33 = ViewBindings.findChildViewById(rootView, id);
      if (icon33 == null) {
        break missingId;
      }

      id = R.id.icon3_3_btn;
      AppCompatImageView icon33Btn = ViewBindings.findChildViewById(rootView, id);
      if (icon33Btn == null) {
        break missingId;
      }

      id = R.id.icon4_1;
      AppCompatImageView icon41 = ViewBindings.findChildViewById(rootView, id);
      if (icon41 == null) {
        break missingId;
      }

      id = R.id.icon4_1_btn1;
      AppCompatImageView icon41Btn1 = ViewBindings.findChildViewById(rootView, id);
      if (icon41Btn1 == null) {
        break missingId;
      }

      id = R.id.icon4_2;
      AppCompatImageView icon42 = ViewBindings.findChildViewById(rootView, id);
      if (icon42 == null) {
        break missingId;
      }

      id = R.id.icon4_2_btn1;
      AppCompatImageView icon42Btn1 = ViewBindings.findChildViewById(rootView, id);
      if (icon42Btn1 == null) {
        break missingId;
      }

      id = R.id.icon4_3;
      AppCompatImageView icon43 = ViewBindings.findChildViewById(rootView, id);
      if (icon43 == null) {
        break missingId;
      }

      id = R.id.icon4_3_btn1;
      AppCompatImageView icon43Btn1 = ViewBindings.findChildViewById(rootView, id);
      if (icon43Btn1 == null) {
        break missingId;
      }

      id = R.id.icon4_4;
      AppCompatImageView icon44 = ViewBindings.findChildViewById(rootView, id);
      if (icon44 == null) {
        break missingId;
      }

      id = R.id.icon4_4_btn1;
      AppCompatImageView icon44Btn1 = ViewBindings.findChildViewById(rootView, id);
      if (icon44Btn1 == null) {
        break missingId;
      }

      id = R.id.layout_2_item_btn;
      // Container lookups are independent of the child lookups above; finding icon4_4_btn1 does
      // not require that layout_4_item_btn1 was found first, as each ID is searched from rootView.
      ConstraintLayout layout2ItemBtn = ViewBindings.findChildViewById(rootView, id);
      if (layout2ItemBtn == null) {
        break missingId;
      }

      id = R.id.layout_3_item;
      ConstraintLayout layout3Item = ViewBindings.findChildViewById(rootView, id);
      if (layout3Item == null) {
        break missingId;
      }

      id = R.id.layout_3_item_btn;
      ConstraintLayout layout3ItemBtn = ViewBindings.findChildViewById(rootView, id);
      if (layout3ItemBtn == null) {
        break missingId;
      }

      id = R.id.layout_4_item;
      ConstraintLayout layout4Item = ViewBindings.findChildViewById(rootView, id);
      if (layout4Item == null) {
        break missingId;
      }

      id = R.id.layout_4_item_btn1;
      ConstraintLayout layout4ItemBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (layout4ItemBtn1 == null) {
        break missingId;
      }

      id = R.id.layout_list_btn;
      ConstraintLayout layoutListBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutListBtn == null) {
        break missingId;
      }

      id = R.id.recycler_btn;
      // A missing or non-RecyclerView view under recycler_btn ends binding here, before any text
      // view is resolved.
      RecyclerView recyclerBtn = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBtn == null) {
        break missingId;
      }

      id = R.id.txt2_1_btn;
      // Text view lookups run last; reaching this point means every View, button, icon and
      // container field was found.
      TextView txt21Btn = ViewBindings.findChildViewById(rootView, id);
      if (txt21Btn == null) {
        break missingId;
      }

      id = R.id.txt2_2_btn;
      TextView txt22Btn = ViewBindings.findChildViewById(rootView, id);
      if (txt22Btn == null) {
        break missingId;
      }

      id = R.id.txt3_1;
      TextView txt31 = ViewBindings.findChildViewById(rootView, id);
      if (txt31 == null) {
        break missingId;
      }

      id = R.id.txt3_1_btn;
      TextView txt31Btn = ViewBindings.findChildViewById(rootView, id);
      if (txt31Btn == null) {
        break missingId;
      }

      id = R.id.txt3_2;
      TextView txt32 = ViewBindings.findChildViewById(rootView, id);
      if (txt32 == null) {
        break missingId;
      }

      id = R.id.txt3_2_btn;
      TextView txt32Btn = ViewBindings.findChildViewById(rootView, id);
      if (txt32Btn == null) {
        break missingId;
      }

      id = R.id.txt3_3;
      TextView txt33 = ViewBindings.findChildViewById(rootView, id);
      if (txt33 == null) {
        break missingId;
      }

      id = R.id.txt3_3_btn;
      TextView txt33Btn = ViewBindings.findChildViewById(rootView, id);
      if (txt33Btn == null) {
        break missingId;
      }

      id = R.id.txt4_1;
      TextView txt41 = ViewBindings.findChildViewById(rootView, id);
      if (txt41 == null) {
        break missingId;
      }

      id = R.id.txt4_1_btn1;
      TextView txt41Btn1 = ViewBindings.findChildViewById(rootView, id);
      if (txt41Btn1 == null) {
        break missingId;
      }

      id = R.id.txt4_2;
      TextView txt42 = ViewBindings.findChildViewById(rootView, id);
      if (txt42 == null) {
        break missingId;
      }

      id = R.id.txt4_2_btn1;
      TextView txt42Btn1 = ViewBindings.findChildViewById(rootView, id);
      if (txt42Btn1 == null) {
        break missingId;
      }

      id = R.id.txt4_3;
      TextView txt43 = ViewBindings.findChildViewById(rootView, id);
      if (txt43 == null) {
        break missingId;
      }

      id = R.id.txt4_3_btn1;
      TextView txt43Btn1 = ViewBindings.findChildViewById(rootView, id);
      if (txt43Btn1 == null) {
        break missingId;
      }

      id = R.id.txt4_4;
      TextView txt44 = ViewBindings.findChildViewById(rootView, id);
      if (txt44 == null) {
        break missingId;
      }

      id = R.id.txt4_4_btn1;
      // Last lookup; only when this succeeds does control reach the constructor call below.
      TextView txt44Btn1 = ViewBindings.findChildViewById(rootView, id);
      if (txt44Btn1 == null) {
        break missingId;
      }

      // The RelativeLayout cast is applied only here, so a root of another type throws
      // ClassCastException after all lookups have passed, not the missing-view exception.
      return new LayoutBottomTabBinding((RelativeLayout) rootView, Click21Btn, Click22Btn, Click31,
          Click31Btn, Click32, Click32Btn, Click33, Click33Btn, Click41, Click41Btn1, Click42,
          Click42Btn1, Click43, Click43Btn1, Click44, Click44Btn1, bgBottom, btn2Complete,
          btn3Complete, btn4Complete, btnList, icon21Btn, icon22Btn, icon31, icon31Btn, icon32,
          icon32Btn, icon33, icon33Btn, icon41, icon41Btn1, icon42, icon42Btn1, icon43, icon43Btn1,
          icon44, icon44Btn1, layout2ItemBtn, layout3Item, layout3ItemBtn, layout4Item,
          layout4ItemBtn1, layoutListBtn, recyclerBtn, txt21Btn, txt22Btn, txt31, txt31Btn, txt32,
          txt32Btn, txt33, txt33Btn, txt41, txt41Btn1, txt42, txt42Btn1, txt43, txt43Btn1, txt44,
          txt44Btn1);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName turns it
    // into the package:type/entry form, for example ending in :id/btn_list.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller that wants to recover from a layout lacking a
    // required view must catch that type around inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
