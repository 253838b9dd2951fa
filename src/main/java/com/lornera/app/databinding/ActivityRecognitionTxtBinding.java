/*
 * Holds typed references to the views of the activity_recognition_txt layout, so callers reach
 * them without repeated lookups. inflate builds the view tree from that layout and hands its root
 * to bind. bind looks up every required child by id in a fixed order and passes them to the
 * private constructor only if all are present. The first absent id stops the lookup and becomes a
 * NullPointerException that names it. The body child is wrapped in its own
 * ViewRecognitiontxtContentBinding rather than kept as a plain view.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lornera.app.R;
import com.lornera.app.views.views.FastReportView;
import com.lornera.common.views.components.CommonActionBar;
import com.lornera.common.views.components.CommonPermissionPurpose;

import soup.neumorphism.NeumorphButton;
import soup.neumorphism.NeumorphImageView;

/**
 * Every field is final and set once by the private constructor, so an instance stays tied to the
 * one view tree it was built from. To rebind, call bind again on a new root.
 */
public final class ActivityRecognitionTxtBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the given view to RelativeLayout,
   * so a root of any other type fails with ClassCastException before any lookup runs.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bg is the same object as rootView, not a separate child: bind assigns the cast root to both,
   * so changing bg changes the root.
   */
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final RelativeLayout bgChild;

  /**
   * Nested binding built from the child found under R.id.body, so that sub-layout's views are
   * reached through this object rather than through fields here.
   */
  @NonNull
  public final ViewRecognitiontxtContentBinding body;

  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView bottomYy;

  @NonNull
  public final AppCompatImageView btnComplete;

  @NonNull
  public final FastReportView btnReport;

  @NonNull
  public final NeumorphButton btnSure;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RelativeLayout emptyPageLayout;

  @NonNull
  public final NeumorphImageView iconLeft;

  @NonNull
  public final NeumorphImageView iconRight;

  @NonNull
  public final ImageView imgError;

  @NonNull
  public final ImageView imgErrorClose;

  @NonNull
  public final LinearLayout lyComplete;

  @NonNull
  public final RelativeLayout pageLayout;

  @NonNull
  public final LinearLayout pageNumLayout;

  @NonNull
  public final RelativeLayout peekHeight;

  @NonNull
  public final CommonPermissionPurpose permissionPurpose;

  @NonNull
  public final RelativeLayout prompt;

  @NonNull
  public final TextView promptTv;

  @NonNull
  public final ImageView questionMark;

  @NonNull
  public final ImageView questionTriangle;

  @NonNull
  public final TextView questionTv;

  @NonNull
  public final RecyclerView ry;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView tvPageNum;

  @NonNull
  public final RelativeLayout viewpager;

  @NonNull
  public final ViewPager2 vp;

  /**
   * Private, so instances come only from bind. Many parameters share a type (ten are
   * RelativeLayout), so the call in bind must keep this exact order; a swap would compile but wire
   * the wrong views.
   */
  private ActivityRecognitionTxtBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull RelativeLayout bgChild, @NonNull ViewRecognitiontxtContentBinding body,
      @NonNull RelativeLayout bottom, @NonNull RelativeLayout bottomLayout,
      @NonNull ImageView bottomYy, @NonNull AppCompatImageView btnComplete,
      @NonNull FastReportView btnReport, @NonNull NeumorphButton btnSure,
      @NonNull CoordinatorLayout coordinator, @NonNull RelativeLayout emptyPageLayout,
      @NonNull NeumorphImageView iconLeft, @NonNull NeumorphImageView iconRight,
      @NonNull ImageView imgError, @NonNull ImageView imgErrorClose, @NonNull LinearLayout lyComplete,
      @NonNull RelativeLayout pageLayout, @NonNull LinearLayout pageNumLayout,
      @NonNull RelativeLayout peekHeight, @NonNull CommonPermissionPurpose permissionPurpose,
      @NonNull RelativeLayout prompt, @NonNull TextView promptTv, @NonNull ImageView questionMark,
      @NonNull ImageView questionTriangle, @NonNull TextView questionTv, @NonNull RecyclerView ry,
      @NonNull CommonActionBar titleBar, @NonNull TextView tvPageNum,
      @NonNull RelativeLayout viewpager, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgChild = bgChild;
    this.body = body;
    this.bottom = bottom;
    this.bottomLayout = bottomLayout;
    this.bottomYy = bottomYy;
    this.btnComplete = btnComplete;
    this.btnReport = btnReport;
    this.btnSure = btnSure;
    this.coordinator = coordinator;
    this.emptyPageLayout = emptyPageLayout;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.imgError = imgError;
    this.imgErrorClose = imgErrorClose;
    this.lyComplete = lyComplete;
    this.pageLayout = pageLayout;
    this.pageNumLayout = pageNumLayout;
    this.peekHeight = peekHeight;
    this.permissionPurpose = permissionPurpose;
    this.prompt = prompt;
    this.promptTv = promptTv;
    this.questionMark = questionMark;
    this.questionTriangle = questionTriangle;
    this.questionTv = questionTv;
    this.ry = ry;
    this.titleBar = titleBar;
    this.tvPageNum = tvPageNum;
    this.viewpager = viewpager;
    this.vp = vp;
  }

  /**
   * Satisfies ViewBinding by returning the view bind received, which is also the bg field.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityRecognitionTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecognitionTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so the parent only supplies layout parameters and the
    // return value is the inflated root. Attaching, if requested, happens separately through
    // addView below.
    View root = inflater.inflate(R.layout.activity_recognition_txt, parent, false);
    // When attachToParent is true, parent must be non-null; a null parent here fails with
    // NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root whether or not it was attached, so a layout missing a required
    // id throws even after the root has been added to parent.
    return bind(root);
  }

  /**
   * Accepts an already-inflated tree of this layout and searches only under rootView.
   */
  @NonNull
  public static ActivityRecognitionTxtBinding bind(@NonNull View rootView) {
    // id is written before each lookup, so when a lookup returns null and breaks out, id still
    // holds the failing id, which the error message then reports.
    int id;
    // The labeled block gives one exit for every missing view. Any break skips the constructor and
    // falls through to the throw after the block; the normal path returns from inside it.
    missingId: {
      // No lookup is needed for bg because it is the root itself; the cast fails early if the
      // layout root is not a RelativeLayout.
      RelativeLayout bg = (RelativeLayout) rootView;

      id = R.id.bgChild;
      // findChildViewById searches the root's descendants, so each id below must belong to a
      // child. Only the first missing id is reported: if both btn_sure and vp are absent, the
      // message names btn_sure.
      RelativeLayout bgChild = ViewBindings.findChildViewById(rootView, id);
      if (bgChild == null) {
        break missingId;
      }

      id = R.id.body;
      // body is fetched as a plain View and checked for null before the nested bind, so a missing
      // body is reported here with its own id.
      View body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so if the nested bind throws, that error appears
      // ahead of any missing id further down.
      ViewRecognitiontxtContentBinding bodyBinding = ViewRecognitiontxtContentBinding.bind(body);

      id = R.id.bottom;
      RelativeLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_yy;
      ImageView bottomYy = ViewBindings.findChildViewById(rootView, id);
      if (bottomYy == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      AppCompatImageView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_report;
      FastReportView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      NeumorphButton btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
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

      id = R.id.imgError;
      ImageView imgError = ViewBindings.findChildViewById(rootView, id);
      if (imgError == null) {
        break missingId;
      }

      id = R.id.imgErrorClose;
      ImageView imgErrorClose = ViewBindings.findChildViewById(rootView, id);
      if (imgErrorClose == null) {
        break missingId;
      }

      id = R.id.ly_complete;
      LinearLayout lyComplete = ViewBindings.findChildViewById(rootView, id);
      if (lyComplete == null) {
        break missingId;
      }

      id = R.id.page_layout;
      RelativeLayout pageLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageLayout == null) {
        break missingId;
      }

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

      id = R.id.permission_purpose;
      CommonPermissionPurpose permissionPurpose = ViewBindings.findChildViewById(rootView, id);
      if (permissionPurpose == null) {
        break missingId;
      }

      id = R.id.prompt;
      RelativeLayout prompt = ViewBindings.findChildViewById(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.promptTv;
      TextView promptTv = ViewBindings.findChildViewById(rootView, id);
      if (promptTv == null) {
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

      id = R.id.ry;
      RecyclerView ry = ViewBindings.findChildViewById(rootView, id);
      if (ry == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_pageNum;
      TextView tvPageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNum == null) {
        break missingId;
      }

      // R.id.viewpager is looked up as a RelativeLayout and R.id.vp as a ViewPager2.
      // findChildViewById takes its return type from the variable, so a wrongly declared type
      // shows up only at runtime as ClassCastException.
      id = R.id.viewpager;
      RelativeLayout viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.vp;
      // This is the last of the 29 lookups; reaching the return below means every one succeeded.
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside bg, so both fields point at the same view.
      // bodyBinding, not the raw body view, goes to the constructor.
      return new ActivityRecognitionTxtBinding((RelativeLayout) rootView, bg, bgChild, bodyBinding,
          bottom, bottomLayout, bottomYy, btnComplete, btnReport, btnSure, coordinator,
          emptyPageLayout, iconLeft, iconRight, imgError, imgErrorClose, lyComplete, pageLayout,
          pageNumLayout, peekHeight, permissionPurpose, prompt, promptTv, questionMark,
          questionTriangle, questionTv, ry, titleBar, tvPageNum, viewpager, vp);
    }
    // Resolves the failing id to its full resource name, for example "com.lornera.app:id/vp"
    // when vp is absent. This makes the error point at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a binding is never created with a null view, which keeps every @NonNull
    // field true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
