/*
 * Binds the activity_home layout, keeping eighteen child views and one nested binding as final
 * fields beside the root. inflate creates the view tree and passes its root to bind. bind looks up
 * each id in a fixed order and turns the included section into a ViewLoginHintBinding. It builds
 * the holder only when every lookup has succeeded. The first missing id ends binding with an
 * exception naming it, so a returned object always has every field set.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lornera.app.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final ImageView bottomYy;

  @NonNull
  public final ImageView homeMyUpdateRedPoint;

  @NonNull
  public final ImageView homePhoto;

  @NonNull
  public final ImageView homePhotoTemp;

  @NonNull
  public final ImageView homeToolRedPoint;

  @NonNull
  public final ImageView imgBubble;

  /**
   * Holds the nested binding for the included layout rather than the included view itself.
   */
  @NonNull
  public final ViewLoginHintBinding includeLogin;

  @NonNull
  public final ConstraintLayout lyBubble;

  @NonNull
  public final RelativeLayout ry1;

  @NonNull
  public final RelativeLayout ry2;

  @NonNull
  public final RelativeLayout ry3;

  @NonNull
  public final RelativeLayout ry4;

  @NonNull
  public final LinearLayout tab1;

  @NonNull
  public final LinearLayout tab2;

  @NonNull
  public final LinearLayout tab3;

  @NonNull
  public final LinearLayout tab4;

  /**
   * A RelativeLayout found by R.id.viewpager; the ViewPager2 is the separate field vp.
   */
  @NonNull
  public final RelativeLayout viewpager;

  @NonNull
  public final ViewPager2 vp;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private ActivityHomeBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bottom,
      @NonNull ImageView bottomYy, @NonNull ImageView homeMyUpdateRedPoint,
      @NonNull ImageView homePhoto, @NonNull ImageView homePhotoTemp,
      @NonNull ImageView homeToolRedPoint, @NonNull ImageView imgBubble,
      @NonNull ViewLoginHintBinding includeLogin, @NonNull ConstraintLayout lyBubble,
      @NonNull RelativeLayout ry1, @NonNull RelativeLayout ry2, @NonNull RelativeLayout ry3,
      @NonNull RelativeLayout ry4, @NonNull LinearLayout tab1, @NonNull LinearLayout tab2,
      @NonNull LinearLayout tab3, @NonNull LinearLayout tab4, @NonNull RelativeLayout viewpager,
      @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.bottomYy = bottomYy;
    this.homeMyUpdateRedPoint = homeMyUpdateRedPoint;
    this.homePhoto = homePhoto;
    this.homePhotoTemp = homePhotoTemp;
    this.homeToolRedPoint = homeToolRedPoint;
    this.imgBubble = imgBubble;
    this.includeLogin = includeLogin;
    this.lyBubble = lyBubble;
    this.ry1 = ry1;
    this.ry2 = ry2;
    this.ry3 = ry3;
    this.ry4 = ry4;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.tab4 = tab4;
    this.viewpager = viewpager;
    this.vp = vp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no container applies the root's XML layout_width and layout_height; use
    // the three-argument overload to supply one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root; when attachToParent is true the root
    // is added below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out, and its resource name is reported.
    int id;
    missingId: {
      // Lookups run in field order: with tab2 and vp both absent, the exception names tab2, and
      // the checks after it never run.
      id = R.id.bottom;
      RelativeLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottom_yy;
      ImageView bottomYy = ViewBindings.findChildViewById(rootView, id);
      if (bottomYy == null) {
        break missingId;
      }

      id = R.id.home_my_update_red_point;
      ImageView homeMyUpdateRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (homeMyUpdateRedPoint == null) {
        break missingId;
      }

      id = R.id.home_photo;
      ImageView homePhoto = ViewBindings.findChildViewById(rootView, id);
      if (homePhoto == null) {
        break missingId;
      }

      id = R.id.home_photo_temp;
      ImageView homePhotoTemp = ViewBindings.findChildViewById(rootView, id);
      if (homePhotoTemp == null) {
        break missingId;
      }

      id = R.id.home_tool_red_point;
      ImageView homeToolRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (homeToolRedPoint == null) {
        break missingId;
      }

      id = R.id.img_bubble;
      ImageView imgBubble = ViewBindings.findChildViewById(rootView, id);
      if (imgBubble == null) {
        break missingId;
      }

      id = R.id.include_login;
      // The included layout's root is found as a plain View by R.id.include_login, and its inner
      // views are bound separately on the next step.
      View includeLogin = ViewBindings.findChildViewById(rootView, id);
      if (includeLogin == null) {
        break missingId;
      }
      // Runs before ly_bubble is checked, so the nested bind happens even when a later lookup in
      // this method then fails.
      ViewLoginHintBinding binding_includeLogin = ViewLoginHintBinding.bind(includeLogin);

      id = R.id.ly_bubble;
      ConstraintLayout lyBubble = ViewBindings.findChildViewById(rootView, id);
      if (lyBubble == null) {
        break missingId;
      }

      id = R.id.ry1;
      RelativeLayout ry1 = ViewBindings.findChildViewById(rootView, id);
      if (ry1 == null) {
        break missingId;
      }

      id = R.id.ry2;
      RelativeLayout ry2 = ViewBindings.findChildViewById(rootView, id);
      if (ry2 == null) {
        break missingId;
      }

      id = R.id.ry3;
      RelativeLayout ry3 = ViewBindings.findChildViewById(rootView, id);
      if (ry3 == null) {
        break missingId;
      }

      id = R.id.ry4;
      RelativeLayout ry4 = ViewBindings.findChildViewById(rootView, id);
      if (ry4 == null) {
        break missingId;
      }

      id = R.id.tab1;
      LinearLayout tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab2;
      LinearLayout tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tab3;
      LinearLayout tab3 = ViewBindings.findChildViewById(rootView, id);
      if (tab3 == null) {
        break missingId;
      }

      id = R.id.tab4;
      LinearLayout tab4 = ViewBindings.findChildViewById(rootView, id);
      if (tab4 == null) {
        break missingId;
      }

      id = R.id.viewpager;
      RelativeLayout viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // binding_includeLogin, not the raw includeLogin view, goes into the includeLogin field; the
      // root is cast only here, after every lookup succeeded.
      return new ActivityHomeBinding((RelativeLayout) rootView, bottom, bottomYy,
          homeMyUpdateRedPoint, homePhoto, homePhotoTemp, homeToolRedPoint, imgBubble,
          binding_includeLogin, lyBubble, ry1, ry2, ry3, ry4, tab1, tab2, tab3, tab4, viewpager,
          vp);
    }
    // For example, a missing vp gives "Missing required view with ID:
    // com.lornera.app:id/vp".
    String missingId = rootView.getResources().getResourceName(id);
    // The root's Resources turn the int id into package:type/name form for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
