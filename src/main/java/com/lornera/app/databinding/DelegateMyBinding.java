/*
 * Declares the typed handle for the delegate_my layout: one final field per view the screen code
 * reaches, plus the two included user-info bindings, all filled once in the constructor. The
 * static inflate and bind overloads only choose a layout id and a binding component, then hand off
 * to ViewDataBinding to produce the instance; when no component is given, DataBindingUtil's
 * default one is used. The class is abstract, so dirty-state tracking and value application live
 * in DelegateMyBindingImpl, which supplies every constructor argument from the slot array it maps
 * out of the view tree.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;

import soup.neumorphism.NeumorphCardView;

/**
 * Fields are public and final, so callers read views directly, and none is reassigned after
 * construction.
 */
public abstract class DelegateMyBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout about;

  @NonNull
  public final ImageView aboutAboutRightArrow;

  @NonNull
  public final ImageView aboutUpdateRedPoint;

  @NonNull
  public final FrameLayout aboutUpdateWrapper;

  @NonNull
  public final RelativeLayout account;

  @NonNull
  public final RelativeLayout cloud;

  @NonNull
  public final ImageView cloudRedPoint;

  @NonNull
  public final NeumorphCardView cv1;

  @NonNull
  public final RelativeLayout feedback;

  @NonNull
  public final RelativeLayout help;

  @NonNull
  public final ImageView helpRed;

  @NonNull
  public final ImageView helpRight;

  /**
   * DelegateMyBindingImpl passes BuildInfo.isOversea() straight to setVisibleOrGone for this view,
   * so it follows the oversea flag.
   */
  @NonNull
  public final ImageView ivHeadBg;

  @NonNull
  public final ImageView ivToCloudSetting;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final NeumorphCardView layoutTest;

  /**
   * Occupies slot 2 in DelegateMyBindingImpl, the view registered as holding both included
   * user-info layouts.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout message;

  @NonNull
  public final ImageView messageRedPoint;

  @NonNull
  public final ImageView myRight;

  /**
   * Along with recyclerBinOversea, this view receives the oversea flag itself in
   * DelegateMyBindingImpl, while recommend, scan and welfareEdu receive its negation.
   */
  @NonNull
  public final RelativeLayout ngoActivity;

  @NonNull
  public final ImageView ngoActivityRed;

  @NonNull
  public final ImageView ngoActivityRight;

  @NonNull
  public final RelativeLayout recommend;

  @NonNull
  public final RelativeLayout recyclerBin;

  @NonNull
  public final RelativeLayout recyclerBinOversea;

  @NonNull
  public final RelativeLayout scan;

  @NonNull
  public final RelativeLayout setting;

  @NonNull
  public final ImageView settingRed;

  @NonNull
  public final RelativeLayout subscribe;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final RelativeLayout testOption;

  @NonNull
  public final TextView tvVipDate;

  /**
   * Holds an included layout's binding, not a view; DelegateMyBindingImpl invalidates, observes
   * and executes it together with this binding.
   */
  @NonNull
  public final LayoutUserInfoMainlandBinding userInfoMainland;

  /**
   * Registered in DelegateMyBindingImpl as local observed field 0, with userInfoMainland as field
   * 1.
   */
  @NonNull
  public final LayoutUserInfoOverseaBinding userInfoOversea;

  @NonNull
  public final RelativeLayout welfare;

  @NonNull
  public final RelativeLayout welfareEdu;

  @NonNull
  public final ImageView welfareEduRed;

  @NonNull
  public final ImageView welfareEduRight;

  @NonNull
  public final ImageView welfareRed;

  @NonNull
  public final ImageView welfareRight;

  /**
   * _localFieldCount tells ViewDataBinding how many observed child objects to track;
   * DelegateMyBindingImpl passes 2, one per included binding. Every view is passed positionally
   * and most share the type RelativeLayout or ImageView, so the order here must match the
   * subclass's super call exactly. A swap would still compile and bind the wrong view.
   */
  public DelegateMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout about, ImageView aboutAboutRightArrow, ImageView aboutUpdateRedPoint,
      FrameLayout aboutUpdateWrapper, RelativeLayout account, RelativeLayout cloud,
      ImageView cloudRedPoint, NeumorphCardView cv1, RelativeLayout feedback, RelativeLayout help,
      ImageView helpRed, ImageView helpRight, ImageView ivHeadBg, ImageView ivToCloudSetting,
      ImageView ivVip, NeumorphCardView layoutTest, LinearLayout llContent, RelativeLayout message,
      ImageView messageRedPoint, ImageView myRight, RelativeLayout ngoActivity,
      ImageView ngoActivityRed, ImageView ngoActivityRight, RelativeLayout recommend,
      RelativeLayout recyclerBin, RelativeLayout recyclerBinOversea, RelativeLayout scan,
      RelativeLayout setting, ImageView settingRed, RelativeLayout subscribe, ScrollView sv,
      RelativeLayout testOption, TextView tvVipDate, LayoutUserInfoMainlandBinding userInfoMainland,
      LayoutUserInfoOverseaBinding userInfoOversea, RelativeLayout welfare,
      RelativeLayout welfareEdu, ImageView welfareEduRed, ImageView welfareEduRight,
      ImageView welfareRed, ImageView welfareRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.about = about;
    this.aboutAboutRightArrow = aboutAboutRightArrow;
    this.aboutUpdateRedPoint = aboutUpdateRedPoint;
    this.aboutUpdateWrapper = aboutUpdateWrapper;
    this.account = account;
    this.cloud = cloud;
    this.cloudRedPoint = cloudRedPoint;
    this.cv1 = cv1;
    this.feedback = feedback;
    this.help = help;
    this.helpRed = helpRed;
    this.helpRight = helpRight;
    this.ivHeadBg = ivHeadBg;
    this.ivToCloudSetting = ivToCloudSetting;
    this.ivVip = ivVip;
    this.layoutTest = layoutTest;
    this.llContent = llContent;
    this.message = message;
    this.messageRedPoint = messageRedPoint;
    this.myRight = myRight;
    this.ngoActivity = ngoActivity;
    this.ngoActivityRed = ngoActivityRed;
    this.ngoActivityRight = ngoActivityRight;
    this.recommend = recommend;
    this.recyclerBin = recyclerBin;
    this.recyclerBinOversea = recyclerBinOversea;
    this.scan = scan;
    this.setting = setting;
    this.settingRed = settingRed;
    this.subscribe = subscribe;
    this.sv = sv;
    this.testOption = testOption;
    this.tvVipDate = tvVipDate;
    this.userInfoMainland = userInfoMainland;
    this.userInfoOversea = userInfoOversea;
    this.welfare = welfare;
    this.welfareEdu = welfareEdu;
    this.welfareEduRed = welfareEduRed;
    this.welfareEduRight = welfareEduRight;
    this.welfareRed = welfareRed;
    this.welfareRight = welfareRight;
  }

  @NonNull
  public static DelegateMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, so callers never handle a component
    // themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DelegateMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.delegate_my into root as attachToRoot directs and returns
    // the binding; the explicit type argument fixes the result type.
    return ViewDataBinding.<DelegateMyBinding>inflateInternal(inflater, R.layout.delegate_my, root, attachToRoot, component);
  }

  @NonNull
  public static DelegateMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DelegateMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false creates the tree detached, with no parent to supply layout
    // params.
    return ViewDataBinding.<DelegateMyBinding>inflateInternal(inflater, R.layout.delegate_my, null, false, component);
  }

  public static DelegateMyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DelegateMyBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's three-argument bind for an already inflated tree, and the
    // cast narrows its result to this type.
    return (DelegateMyBinding)bind(component, view, R.layout.delegate_my);
  }
}
