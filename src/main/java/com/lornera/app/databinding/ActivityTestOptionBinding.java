/*
 * Wraps the activity_test_option layout in a typed object that exposes the layout's root
 * LinearLayout and 38 of its child views as public fields. The two inflate overloads build the
 * view tree and pass its root to bind, which can also be called directly on an existing tree. bind
 * looks up every required child by resource id, stops at the first one it cannot find and throws,
 * and otherwise hands all of them to the private constructor. As a result, every binding that
 * exists holds a non-null reference in each field.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

import soup.neumorphism.NeumorphCardView;

public final class ActivityTestOptionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers reach the root only through the
   * ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NeumorphCardView branch;

  @NonNull
  public final Button btnAes;

  @NonNull
  public final Button btnOpenWebviewDialog;

  @NonNull
  public final Button btnOpenWebviewPage;

  @NonNull
  public final NeumorphCardView cardAdDuration;

  @NonNull
  public final NeumorphCardView cardCloud;

  @NonNull
  public final NeumorphCardView cardStorageNotify;

  @NonNull
  public final NeumorphCardView cardStorageNotifyStep;

  @NonNull
  public final NeumorphCardView cardVip;

  @NonNull
  public final EditText editAdDuration;

  @NonNull
  public final EditText editStorageNotify;

  @NonNull
  public final EditText editStorageNotifyStep;

  @NonNull
  public final EditText etWebviewDialogUrl;

  @NonNull
  public final EditText etWebviewPageUrl;

  @NonNull
  public final RelativeLayout layoutClearData;

  @NonNull
  public final RelativeLayout layoutExportDB;

  /**
   * radioGroup and the rb buttons are found separately by id anywhere under the root, so bind does
   * not check that the buttons sit inside this group; the same holds for wxGroup and the wx
   * buttons.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbDev;

  @NonNull
  public final RadioButton rbPub;

  @NonNull
  public final RadioButton rbTest;

  @NonNull
  public final SwitchCompat switchSkipAd;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView tvAdDuration;

  @NonNull
  public final TextView tvBranch;

  @NonNull
  public final TextView tvCancelVip;

  @NonNull
  public final TextView tvClearData;

  @NonNull
  public final TextView tvCloud;

  @NonNull
  public final TextView tvExportDB;

  @NonNull
  public final TextView tvStorageNotify;

  @NonNull
  public final TextView tvStorageNotifyStep;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final TextView tvWebviewCoWork;

  @NonNull
  public final TextView tvWxBranch;

  @NonNull
  public final NeumorphCardView wxBranch;

  @NonNull
  public final RadioButton wxDev;

  @NonNull
  public final RadioGroup wxGroup;

  @NonNull
  public final RadioButton wxPub;

  @NonNull
  public final RadioButton wxTest;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after all 38
   * lookups have returned non-null.
   */
  private ActivityTestOptionBinding(@NonNull LinearLayout rootView,
      @NonNull NeumorphCardView branch, @NonNull Button btnAes,
      @NonNull Button btnOpenWebviewDialog, @NonNull Button btnOpenWebviewPage,
      @NonNull NeumorphCardView cardAdDuration, @NonNull NeumorphCardView cardCloud,
      @NonNull NeumorphCardView cardStorageNotify, @NonNull NeumorphCardView cardStorageNotifyStep,
      @NonNull NeumorphCardView cardVip, @NonNull EditText editAdDuration,
      @NonNull EditText editStorageNotify, @NonNull EditText editStorageNotifyStep,
      @NonNull EditText etWebviewDialogUrl, @NonNull EditText etWebviewPageUrl,
      @NonNull RelativeLayout layoutClearData, @NonNull RelativeLayout layoutExportDB,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton rbDev, @NonNull RadioButton rbPub,
      @NonNull RadioButton rbTest, @NonNull SwitchCompat switchSkipAd,
      @NonNull CommonActionBar titleBar, @NonNull TextView tvAdDuration, @NonNull TextView tvBranch,
      @NonNull TextView tvCancelVip, @NonNull TextView tvClearData, @NonNull TextView tvCloud,
      @NonNull TextView tvExportDB, @NonNull TextView tvStorageNotify,
      @NonNull TextView tvStorageNotifyStep, @NonNull TextView tvVip,
      @NonNull TextView tvWebviewCoWork, @NonNull TextView tvWxBranch,
      @NonNull NeumorphCardView wxBranch, @NonNull RadioButton wxDev, @NonNull RadioGroup wxGroup,
      @NonNull RadioButton wxPub, @NonNull RadioButton wxTest) {
    // Plain field copies with no checks; non-nullness rests on bind having already tested each
    // argument.
    this.rootView = rootView;
    this.branch = branch;
    this.btnAes = btnAes;
    this.btnOpenWebviewDialog = btnOpenWebviewDialog;
    this.btnOpenWebviewPage = btnOpenWebviewPage;
    this.cardAdDuration = cardAdDuration;
    this.cardCloud = cardCloud;
    this.cardStorageNotify = cardStorageNotify;
    this.cardStorageNotifyStep = cardStorageNotifyStep;
    this.cardVip = cardVip;
    this.editAdDuration = editAdDuration;
    this.editStorageNotify = editStorageNotify;
    this.editStorageNotifyStep = editStorageNotifyStep;
    this.etWebviewDialogUrl = etWebviewDialogUrl;
    this.etWebviewPageUrl = etWebviewPageUrl;
    this.layoutClearData = layoutClearData;
    this.layoutExportDB = layoutExportDB;
    this.radioGroup = radioGroup;
    this.rbDev = rbDev;
    this.rbPub = rbPub;
    this.rbTest = rbTest;
    this.switchSkipAd = switchSkipAd;
    this.titleBar = titleBar;
    this.tvAdDuration = tvAdDuration;
    this.tvBranch = tvBranch;
    this.tvCancelVip = tvCancelVip;
    this.tvClearData = tvClearData;
    this.tvCloud = tvCloud;
    this.tvExportDB = tvExportDB;
    this.tvStorageNotify = tvStorageNotify;
    this.tvStorageNotifyStep = tvStorageNotifyStep;
    this.tvVip = tvVip;
    this.tvWebviewCoWork = tvWebviewCoWork;
    this.tvWxBranch = tvWxBranch;
    this.wxBranch = wxBranch;
    this.wxDev = wxDev;
    this.wxGroup = wxGroup;
    this.wxPub = wxPub;
    this.wxTest = wxTest;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use the root's layout
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree; with no parent, the root gets no layout params from a parent until
   * something adds it to one.
   */
  @NonNull
  public static ActivityTestOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the two-argument overload's addView branch is
    // never taken from here.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because it is dereferenced for addView.
   */
  @NonNull
  public static ActivityTestOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from the parent's type.
    // Passing false makes inflate return the layout's own root rather than the parent, which bind
    // then casts to LinearLayout.
    View root = inflater.inflate(R.layout.activity_test_option, parent, false);
    // The root is attached before bind runs, so if bind throws for a missing view, the root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // May throw the NullPointerException from bind when the inflated layout lacks a required id.
    return bind(root);
  }

  @NonNull
  public static ActivityTestOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A break out of this labeled block skips the constructor call and lands on the exception code
    // after it. Reaching the block's end any other way means returning.
    missingId: {
      // Lookups run in the constructor's parameter order, and only the first absent view is
      // reported. For example, if both branch and btn_aes are missing, the message names branch,
      // and btn_aes is never looked up.
      id = R.id.branch;
      // The view type is inferred from the assignment target. If a view with this id exists but
      // has another class, the cast fails here with a ClassCastException rather than taking the
      // missing-id path. The search covers rootView's descendants and not rootView itself.
      NeumorphCardView branch = ViewBindings.findChildViewById(rootView, id);
      if (branch == null) {
        break missingId;
      }

      // Layout ids use mixed styles, such as btn_aes versus btnOpenWebviewDialog, while fields are
      // camelCase. Renaming an id in the layout changes the R.id constant used here, not the field
      // name.
      id = R.id.btn_aes;
      Button btnAes = ViewBindings.findChildViewById(rootView, id);
      if (btnAes == null) {
        break missingId;
      }

      id = R.id.btnOpenWebviewDialog;
      Button btnOpenWebviewDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenWebviewDialog == null) {
        break missingId;
      }

      id = R.id.btnOpenWebviewPage;
      Button btnOpenWebviewPage = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenWebviewPage == null) {
        break missingId;
      }

      id = R.id.cardAdDuration;
      NeumorphCardView cardAdDuration = ViewBindings.findChildViewById(rootView, id);
      if (cardAdDuration == null) {
        break missingId;
      }

      id = R.id.cardCloud;
      NeumorphCardView cardCloud = ViewBindings.findChildViewById(rootView, id);
      if (cardCloud == null) {
        break missingId;
      }

      id = R.id.cardStorageNotify;
      NeumorphCardView cardStorageNotify = ViewBindings.findChildViewById(rootView, id);
      if (cardStorageNotify == null) {
        break missingId;
      }

      id = R.id.cardStorageNotifyStep;
      NeumorphCardView cardStorageNotifyStep = ViewBindings.findChildViewById(rootView, id);
      if (cardStorageNotifyStep == null) {
        break missingId;
      }

      id = R.id.cardVip;
      NeumorphCardView cardVip = ViewBindings.findChildViewById(rootView, id);
      if (cardVip == null) {
        break missingId;
      }

      id = R.id.editAdDuration;
      EditText editAdDuration = ViewBindings.findChildViewById(rootView, id);
      if (editAdDuration == null) {
        break missingId;
      }

      id = R.id.editStorageNotify;
      EditText editStorageNotify = ViewBindings.findChildViewById(rootView, id);
      if (editStorageNotify == null) {
        break missingId;
      }

      id = R.id.editStorageNotifyStep;
      EditText editStorageNotifyStep = ViewBindings.findChildViewById(rootView, id);
      if (editStorageNotifyStep == null) {
        break missingId;
      }

      id = R.id.etWebviewDialogUrl;
      EditText etWebviewDialogUrl = ViewBindings.findChildViewById(rootView, id);
      if (etWebviewDialogUrl == null) {
        break missingId;
      }

      id = R.id.etWebviewPageUrl;
      EditText etWebviewPageUrl = ViewBindings.findChildViewById(rootView, id);
      if (etWebviewPageUrl == null) {
        break missingId;
      }

      id = R.id.layoutClearData;
      RelativeLayout layoutClearData = ViewBindings.findChildViewById(rootView, id);
      if (layoutClearData == null) {
        break missingId;
      }

      id = R.id.layoutExportDB;
      RelativeLayout layoutExportDB = ViewBindings.findChildViewById(rootView, id);
      if (layoutExportDB == null) {
        break missingId;
      }

      // The radio groups are bound like any other view. Checked state is not read or changed, so
      // whatever the layout declares stays in effect.
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_dev;
      RadioButton rbDev = ViewBindings.findChildViewById(rootView, id);
      if (rbDev == null) {
        break missingId;
      }

      id = R.id.rb_pub;
      RadioButton rbPub = ViewBindings.findChildViewById(rootView, id);
      if (rbPub == null) {
        break missingId;
      }

      id = R.id.rb_test;
      RadioButton rbTest = ViewBindings.findChildViewById(rootView, id);
      if (rbTest == null) {
        break missingId;
      }

      id = R.id.switch_skip_ad;
      // SwitchCompat must be the exact declared class or a subclass in the layout. A plain Switch
      // would fail the inferred cast.
      SwitchCompat switchSkipAd = ViewBindings.findChildViewById(rootView, id);
      if (switchSkipAd == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The same lookup and type check apply to the custom CommonActionBar as to framework
      // widgets.
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAdDuration;
      TextView tvAdDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvAdDuration == null) {
        break missingId;
      }

      id = R.id.tv_branch;
      TextView tvBranch = ViewBindings.findChildViewById(rootView, id);
      if (tvBranch == null) {
        break missingId;
      }

      id = R.id.tv_cancel_vip;
      TextView tvCancelVip = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelVip == null) {
        break missingId;
      }

      id = R.id.tvClearData;
      TextView tvClearData = ViewBindings.findChildViewById(rootView, id);
      if (tvClearData == null) {
        break missingId;
      }

      id = R.id.tvCloud;
      TextView tvCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvCloud == null) {
        break missingId;
      }

      id = R.id.tvExportDB;
      TextView tvExportDB = ViewBindings.findChildViewById(rootView, id);
      if (tvExportDB == null) {
        break missingId;
      }

      id = R.id.tvStorageNotify;
      TextView tvStorageNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageNotify == null) {
        break missingId;
      }

      id = R.id.tvStorageNotifyStep;
      TextView tvStorageNotifyStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageNotifyStep == null) {
        break missingId;
      }

      id = R.id.tvVip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.tvWebviewCoWork;
      TextView tvWebviewCoWork = ViewBindings.findChildViewById(rootView, id);
      if (tvWebviewCoWork == null) {
        break missingId;
      }

      // tv_wxBranch and wxBranch are distinct ids, one for the label and one for the card, and
      // each must be present on its own.
      id = R.id.tv_wxBranch;
      TextView tvWxBranch = ViewBindings.findChildViewById(rootView, id);
      if (tvWxBranch == null) {
        break missingId;
      }

      id = R.id.wxBranch;
      NeumorphCardView wxBranch = ViewBindings.findChildViewById(rootView, id);
      if (wxBranch == null) {
        break missingId;
      }

      // The wx lookups mirror the rb_dev, rb_pub and rb_test trio earlier, with their own group,
      // so the two sets of radio buttons are looked up independently.
      id = R.id.wx_dev;
      RadioButton wxDev = ViewBindings.findChildViewById(rootView, id);
      if (wxDev == null) {
        break missingId;
      }

      id = R.id.wx_group;
      RadioGroup wxGroup = ViewBindings.findChildViewById(rootView, id);
      if (wxGroup == null) {
        break missingId;
      }

      id = R.id.wx_pub;
      RadioButton wxPub = ViewBindings.findChildViewById(rootView, id);
      if (wxPub == null) {
        break missingId;
      }

      id = R.id.wx_test;
      RadioButton wxTest = ViewBindings.findChildViewById(rootView, id);
      if (wxTest == null) {
        break missingId;
      }

      // Reached only when all 38 lookups succeeded. rootView must itself be a LinearLayout,
      // because the cast here is unchecked by the earlier code and would throw a
      // ClassCastException otherwise.
      return new ActivityTestOptionBinding((LinearLayout) rootView, branch, btnAes,
          btnOpenWebviewDialog, btnOpenWebviewPage, cardAdDuration, cardCloud, cardStorageNotify,
          cardStorageNotifyStep, cardVip, editAdDuration, editStorageNotify, editStorageNotifyStep,
          etWebviewDialogUrl, etWebviewPageUrl, layoutClearData, layoutExportDB, radioGroup, rbDev,
          rbPub, rbTest, switchSkipAd, titleBar, tvAdDuration, tvBranch, tvCancelVip, tvClearData,
          tvCloud, tvExportDB, tvStorageNotify, tvStorageNotifyStep, tvVip, tvWebviewCoWork,
          tvWxBranch, wxBranch, wxDev, wxGroup, wxPub, wxTest);
    }
    // id always comes from R.id here, so it resolves to a full resource name such as
    // "com.lornera.app:id/btn_aes". That makes the exception name the exact entry to check
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // The label missingId and this local variable share a name without conflict, because Java
    // keeps labels and variables in separate namespaces. The exception propagates unchanged
    // through both inflate overloads to their callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
