/*
 * Gives typed access to the views of the activity_recognition_card_kvactivity layout, so callers
 * can use them without repeated id lookups. Callers get an instance from one of the two inflate
 * methods, which inflate the layout and pass its root to bind, or by calling bind directly on a
 * tree that is already inflated. bind resolves each required id in a fixed order, wraps the
 * included body view in its own binding, and hands every result to the private constructor, which
 * only stores them. Once built, the object does not change: every field is final and assigned
 * once.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;
import com.lornera.common.views.components.CommonPermissionPurpose;

import soup.neumorphism.NeumorphImageView;

/**
 * Every public field is non-null after construction, because bind throws rather than build an
 * instance when any lookup fails, so callers can dereference the fields without null checks.
 */
public final class ActivityRecognitionCardKvactivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind also stores this same object in bg, so
   * the two references point to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind fills both from one cast of the root, so changes made
   * through bg act on the view returned by getRoot.
   */
  @NonNull
  public final RelativeLayout bg;

  /**
   * Wraps the view with id body; views inside that included layout are reached through this nested
   * binding, not through fields of this class.
   */
  @NonNull
  public final ViewRecognitioncardContentBinding body;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bodyLyTemp;

  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RelativeLayout bottomNoendLayout;

  @NonNull
  public final ImageView bottomYy;

  @NonNull
  public final LinearLayout btnChangeword;

  @NonNull
  public final AppCompatImageView btnComplete;

  @NonNull
  public final LinearLayout btnCopy;

  /**
   * Each of the five btnNoend fields has a counterpart of the same suffix without Noend, but the v
   * fields include no vNoendShare, so code that handles the two sets alike has one case fewer on
   * the noend side.
   */
  @NonNull
  public final LinearLayout btnNoendChangeword;

  @NonNull
  public final LinearLayout btnNoendCopy;

  @NonNull
  public final LinearLayout btnNoendRerecognition;

  @NonNull
  public final LinearLayout btnNoendShare;

  @NonNull
  public final LinearLayout btnNoendTranslation;

  @NonNull
  public final LinearLayout btnRerecognition;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final LinearLayout btnTranslation;

  @NonNull
  public final RelativeLayout emptyPageLayout;

  /**
   * NeumorphImageView comes from the soup.neumorphism library and is not a subclass that ImageView
   * lookups would match by type here.
   */
  @NonNull
  public final NeumorphImageView iconLeft;

  @NonNull
  public final NeumorphImageView iconRight;

  @NonNull
  public final ImageView imgCopy;

  @NonNull
  public final ImageView imgNoendCopy;

  @NonNull
  public final ImageView imgNoendShare;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final RelativeLayout pageLayout;

  @NonNull
  public final LinearLayout pageNumLayout;

  @NonNull
  public final RelativeLayout peekHeight;

  @NonNull
  public final CommonPermissionPurpose permissionPurpose;

  @NonNull
  public final ImageView questionMark;

  @NonNull
  public final ImageView questionTriangle;

  @NonNull
  public final TextView questionTv;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvNoendCopy;

  @NonNull
  public final TextView tvNoendShare;

  @NonNull
  public final TextView tvPageNum;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final View vChangeword;

  @NonNull
  public final View vCopy;

  @NonNull
  public final View vNoendChangeword;

  @NonNull
  public final View vNoendCopy;

  @NonNull
  public final View vNoendRerecognition;

  @NonNull
  public final View vNoendTranslation;

  @NonNull
  public final View vRerecognition;

  @NonNull
  public final View vShare;

  @NonNull
  public final View vTranslation;

  /**
   * A RelativeLayout, distinct from vp below, which is the ViewPager2; the two ids must not be
   * swapped in the layout.
   */
  @NonNull
  public final RelativeLayout viewpager;

  @NonNull
  public final ViewPager2 vp;

  /**
   * Private, so instances come only from bind, which checks every argument for null first; the
   * constructor itself does no checks and only assigns.
   */
  private ActivityRecognitionCardKvactivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bg, @NonNull ViewRecognitioncardContentBinding body,
      @NonNull View bodyLyTemp, @NonNull RelativeLayout bottom,
      @NonNull RelativeLayout bottomLayout, @NonNull RelativeLayout bottomNoendLayout,
      @NonNull ImageView bottomYy, @NonNull LinearLayout btnChangeword,
      @NonNull AppCompatImageView btnComplete, @NonNull LinearLayout btnCopy,
      @NonNull LinearLayout btnNoendChangeword, @NonNull LinearLayout btnNoendCopy,
      @NonNull LinearLayout btnNoendRerecognition, @NonNull LinearLayout btnNoendShare,
      @NonNull LinearLayout btnNoendTranslation, @NonNull LinearLayout btnRerecognition,
      @NonNull LinearLayout btnShare, @NonNull LinearLayout btnTranslation,
      @NonNull RelativeLayout emptyPageLayout, @NonNull NeumorphImageView iconLeft,
      @NonNull NeumorphImageView iconRight, @NonNull ImageView imgCopy,
      @NonNull ImageView imgNoendCopy, @NonNull ImageView imgNoendShare, @NonNull ImageView imgShare,
      @NonNull RelativeLayout pageLayout, @NonNull LinearLayout pageNumLayout,
      @NonNull RelativeLayout peekHeight, @NonNull CommonPermissionPurpose permissionPurpose,
      @NonNull ImageView questionMark, @NonNull ImageView questionTriangle,
      @NonNull TextView questionTv, @NonNull CommonActionBar titleBar, @NonNull TextView tvCopy,
      @NonNull TextView tvNoendCopy, @NonNull TextView tvNoendShare, @NonNull TextView tvPageNum,
      @NonNull TextView tvShare, @NonNull View vChangeword, @NonNull View vCopy,
      @NonNull View vNoendChangeword, @NonNull View vNoendCopy, @NonNull View vNoendRerecognition,
      @NonNull View vNoendTranslation, @NonNull View vRerecognition, @NonNull View vShare,
      @NonNull View vTranslation, @NonNull RelativeLayout viewpager, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.bg = bg;
    this.body = body;
    this.bodyLyTemp = bodyLyTemp;
    this.bottom = bottom;
    this.bottomLayout = bottomLayout;
    this.bottomNoendLayout = bottomNoendLayout;
    this.bottomYy = bottomYy;
    this.btnChangeword = btnChangeword;
    this.btnComplete = btnComplete;
    this.btnCopy = btnCopy;
    this.btnNoendChangeword = btnNoendChangeword;
    this.btnNoendCopy = btnNoendCopy;
    this.btnNoendRerecognition = btnNoendRerecognition;
    this.btnNoendShare = btnNoendShare;
    this.btnNoendTranslation = btnNoendTranslation;
    this.btnRerecognition = btnRerecognition;
    this.btnShare = btnShare;
    this.btnTranslation = btnTranslation;
    this.emptyPageLayout = emptyPageLayout;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.imgCopy = imgCopy;
    this.imgNoendCopy = imgNoendCopy;
    this.imgNoendShare = imgNoendShare;
    this.imgShare = imgShare;
    this.pageLayout = pageLayout;
    this.pageNumLayout = pageNumLayout;
    this.peekHeight = peekHeight;
    this.permissionPurpose = permissionPurpose;
    this.questionMark = questionMark;
    this.questionTriangle = questionTriangle;
    this.questionTv = questionTv;
    this.titleBar = titleBar;
    this.tvCopy = tvCopy;
    this.tvNoendCopy = tvNoendCopy;
    this.tvNoendShare = tvNoendShare;
    this.tvPageNum = tvPageNum;
    this.tvShare = tvShare;
    this.vChangeword = vChangeword;
    this.vCopy = vCopy;
    this.vNoendChangeword = vNoendChangeword;
    this.vNoendCopy = vNoendCopy;
    this.vNoendRerecognition = vNoendRerecognition;
    this.vNoendTranslation = vNoendTranslation;
    this.vRerecognition = vRerecognition;
    this.vShare = vShare;
    this.vTranslation = vTranslation;
    this.viewpager = viewpager;
    this.vp = vp;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to RelativeLayout; this is the view
   * a caller attaches to a window or a parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout attributes on the root are not resolved against any
   * container, and the caller must attach getRoot itself.
   */
  @NonNull
  public static ActivityRecognitionCardKvactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecognitionCardKvactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when a parent is given: the parent is still used to
    // build the root's layout params, and attaching is done by addView below so that the inflated
    // root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.activity_recognition_card_kvactivity, parent, false);
    if (attachToParent) {
      // addView with no index appends the root as the last child of parent.
      parent.addView(root);
    }
    // bind runs after addView, so if an id is missing the exception is thrown while the root is
    // already attached to parent.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, or the cast below throws ClassCastException before any
   * lookup. ViewBindings.findChildViewById searches beneath the root's children, so the root
   * itself can never match one of these ids; the first id not found ends the search.
   */
  @NonNull
  public static ActivityRecognitionCardKvactivityBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can still read which id was
    // being looked up when the search stopped.
    int id;
    // Each failed lookup breaks out of this block; the return at its end is the only way to skip
    // the throw below.
    missingId: {
      // The root serves as bg without any lookup, so bg can never be reported as the missing id.
      RelativeLayout bg = (RelativeLayout) rootView;

      // Each step assigns id before calling findChildViewById; if those two lines were swapped,
      // the error below would name the previous view instead of the missing one.
      id = R.id.body;
      View body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }
      // The included layout is bound right after its null check, before the later ids are looked
      // up; only bodyBinding is kept, not the raw body view.
      ViewRecognitioncardContentBinding bodyBinding = ViewRecognitioncardContentBinding.bind(body);

      id = R.id.body_ly_temp;
      View bodyLyTemp = ViewBindings.findChildViewById(rootView, id);
      if (bodyLyTemp == null) {
        break missingId;
      }

      id = R.id.bottom;
      // No explicit cast is written because findChildViewById is generic; if the view under this
      // id is of another type, the implicit cast throws ClassCastException here instead of
      // yielding null.
      RelativeLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_noend_layout;
      RelativeLayout bottomNoendLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomNoendLayout == null) {
        break missingId;
      }

      id = R.id.bottom_yy;
      ImageView bottomYy = ViewBindings.findChildViewById(rootView, id);
      if (bottomYy == null) {
        break missingId;
      }

      id = R.id.btn_changeword;
      LinearLayout btnChangeword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeword == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      AppCompatImageView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      LinearLayout btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_noend_changeword;
      LinearLayout btnNoendChangeword = ViewBindings.findChildViewById(rootView, id);
      if (btnNoendChangeword == null) {
        break missingId;
      }

      id = R.id.btn_noend_copy;
      LinearLayout btnNoendCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnNoendCopy == null) {
        break missingId;
      }

      id = R.id.btn_noend_rerecognition;
      LinearLayout btnNoendRerecognition = ViewBindings.findChildViewById(rootView, id);
      if (btnNoendRerecognition == null) {
        break missingId;
      }

      id = R.id.btn_noend_share;
      LinearLayout btnNoendShare = ViewBindings.findChildViewById(rootView, id);
      if (btnNoendShare == null) {
        break missingId;
      }

      id = R.id.btn_noend_translation;
      LinearLayout btnNoendTranslation = ViewBindings.findChildViewById(rootView, id);
      if (btnNoendTranslation == null) {
        break missingId;
      }

      id = R.id.btn_rerecognition;
      LinearLayout btnRerecognition = ViewBindings.findChildViewById(rootView, id);
      if (btnRerecognition == null) {
        break missingId;
      }

      id = R.id.btn_share;
      LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_translation;
      LinearLayout btnTranslation = ViewBindings.findChildViewById(rootView, id);
      if (btnTranslation == null) {
        break missingId;
      }

      id = R.id.empty_page_layout;
      RelativeLayout emptyPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyPageLayout == null) {
        break missingId;
      }

      id = R.id.icon_left;
      NeumorphImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.icon_right;
      NeumorphImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.img_copy;
      ImageView imgCopy = ViewBindings.findChildViewById(rootView, id);
      if (imgCopy == null) {
        break missingId;
      }

      id = R.id.img_noend_copy;
      ImageView imgNoendCopy = ViewBindings.findChildViewById(rootView, id);
      if (imgNoendCopy == null) {
        break missingId;
      }

      id = R.id.img_noend_share;
      ImageView imgNoendShare = ViewBindings.findChildViewById(rootView, id);
      if (imgNoendShare == null) {
        break missingId;
      }

      id = R.id.img_share;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.page_layout;
      RelativeLayout pageLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageLayout == null) {
        break missingId;
      }

      // The id is spelled pageNum_layout with a capital N, and the R.id constant must match that
      // spelling exactly; tv_pageNum and peekHeight follow the same rule.
      id = R.id.pageNum_layout;
      LinearLayout pageNumLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageNumLayout == null) {
        break missingId;
      }

      id = R.id.peekHeight;
      RelativeLayout peekHeight = ViewBindings.findChildViewById(rootView, id);
      if (peekHeight == null) {
        break missingId;
      }

      // CommonPermissionPurpose and, below, CommonActionBar are components from
      // com.lornera.common; this method checks only that they are present and of that type.
      id = R.id.permission_purpose;
      CommonPermissionPurpose permissionPurpose = ViewBindings.findChildViewById(rootView, id);
      if (permissionPurpose == null) {
        break missingId;
      }

      id = R.id.question_mark;
      ImageView questionMark = ViewBindings.findChildViewById(rootView, id);
      if (questionMark == null) {
        break missingId;
      }

      id = R.id.question_triangle;
      ImageView questionTriangle = ViewBindings.findChildViewById(rootView, id);
      if (questionTriangle == null) {
        break missingId;
      }

      id = R.id.question_tv;
      TextView questionTv = ViewBindings.findChildViewById(rootView, id);
      if (questionTv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_noend_copy;
      TextView tvNoendCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvNoendCopy == null) {
        break missingId;
      }

      id = R.id.tv_noend_share;
      TextView tvNoendShare = ViewBindings.findChildViewById(rootView, id);
      if (tvNoendShare == null) {
        break missingId;
      }

      id = R.id.tv_pageNum;
      TextView tvPageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNum == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.v_changeword;
      // The v_ ids are bound as plain View, so a view of any type under these ids passes the
      // lookup.
      View vChangeword = ViewBindings.findChildViewById(rootView, id);
      if (vChangeword == null) {
        break missingId;
      }

      id = R.id.v_copy;
      View vCopy = ViewBindings.findChildViewById(rootView, id);
      if (vCopy == null) {
        break missingId;
      }

      id = R.id.v_noend_changeword;
      View vNoendChangeword = ViewBindings.findChildViewById(rootView, id);
      if (vNoendChangeword == null) {
        break missingId;
      }

      id = R.id.v_noend_copy;
      View vNoendCopy = ViewBindings.findChildViewById(rootView, id);
      if (vNoendCopy == null) {
        break missingId;
      }

      id = R.id.v_noend_rerecognition;
      View vNoendRerecognition = ViewBindings.findChildViewById(rootView, id);
      if (vNoendRerecognition == null) {
        break missingId;
      }

      id = R.id.v_noend_translation;
      View vNoendTranslation = ViewBindings.findChildViewById(rootView, id);
      if (vNoendTranslation == null) {
        break missingId;
      }

      id = R.id.v_rerecognition;
      View vRerecognition = ViewBindings.findChildViewById(rootView, id);
      if (vRerecognition == null) {
        break missingId;
      }

      id = R.id.v_share;
      View vShare = ViewBindings.findChildViewById(rootView, id);
      if (vShare == null) {
        break missingId;
      }

      id = R.id.v_translation;
      View vTranslation = ViewBindings.findChildViewById(rootView, id);
      if (vTranslation == null) {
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

      // rootView is passed twice, as the root and as bg. The argument order must match the
      // constructor's parameter list exactly; many parameters share a type, so a swapped pair of
      // LinearLayout, TextView or View arguments would still compile but bind the wrong views.
      return new ActivityRecognitionCardKvactivityBinding((RelativeLayout) rootView, bg,
          bodyBinding, bodyLyTemp, bottom, bottomLayout, bottomNoendLayout, bottomYy,
          btnChangeword, btnComplete, btnCopy, btnNoendChangeword, btnNoendCopy,
          btnNoendRerecognition, btnNoendShare, btnNoendTranslation, btnRerecognition, btnShare,
          btnTranslation, emptyPageLayout, iconLeft, iconRight, imgCopy, imgNoendCopy, imgNoendShare,
          imgShare, pageLayout, pageNumLayout, peekHeight, permissionPurpose, questionMark,
          questionTriangle, questionTv, titleBar, tvCopy, tvNoendCopy, tvNoendShare, tvPageNum,
          tvShare, vChangeword, vCopy, vNoendChangeword, vNoendCopy, vNoendRerecognition,
          vNoendTranslation, vRerecognition, vShare, vTranslation, viewpager, vp);
    }
    // Reached only after a break, so id holds the first lookup that returned null; getResourceName
    // turns it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind never yields a partly filled binding. Because
    // of the lookup order, a layout that lacks both btn_copy and tv_copy reports only btn_copy.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
