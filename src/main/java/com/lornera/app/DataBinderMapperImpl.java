/*
 * Maps Android layout resource ids and view tags to the data binding classes for this package's
 * layouts. INTERNAL_LAYOUT_ID_LOOKUP turns an R.layout id into a dense local id from 1 to 57.
 * getDataBinder splits that range between two switch methods, and each switch case checks the root
 * view's tag before it builds the binding for that layout. InnerLayoutIdLookup goes the other way,
 * from a tag string back to the resource id, and InnerBrLookup names the two binding variable ids.
 * The static tables are filled during class initialisation and only read afterwards, and
 * collectDependencies returns mappers from three other packages.
 */
package com.lornera.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.databinding.ActivityAboutBindingImpl;
import com.lornera.app.databinding.ActivityAccountBindingImpl;
import com.lornera.app.databinding.ActivityAppSettingBindingImpl;
import com.lornera.app.databinding.ActivityDocExportBindingImpl;
import com.lornera.app.databinding.ActivityDocFolderBindingImpl;
import com.lornera.app.databinding.ActivityDocumentDetailsBindingImpl;
import com.lornera.app.databinding.ActivityFeedBackWebBindingImpl;
import com.lornera.app.databinding.ActivityLongGraphWipWaterDisplayBindingImpl;
import com.lornera.app.databinding.ActivityOcrCameraBindingImpl;
import com.lornera.app.databinding.ActivityPdfVipWaterDisplayBindingImpl;
import com.lornera.app.databinding.ActivityRecognitiondisplayBindingImpl;
import com.lornera.app.databinding.DelegateCompilePdfBindingImpl;
import com.lornera.app.databinding.DelegateDocumentDetailsBindingImpl;
import com.lornera.app.databinding.DelegateMyBindingImpl;
import com.lornera.app.databinding.DelegatePinyinBindingImpl;
import com.lornera.app.databinding.DelegateRecognitionInvoiceBindingImpl;
import com.lornera.app.databinding.DelegateRecognitiondisplayBindingImpl;
import com.lornera.app.databinding.DelegateRecognitionimageBindingImpl;
import com.lornera.app.databinding.DelegateScanCameraBindingImpl;
import com.lornera.app.databinding.DialogShareBindingImpl;
import com.lornera.app.databinding.ItemHome1BindingImpl;
import com.lornera.app.databinding.ItemHome4BindingImpl;
import com.lornera.app.databinding.ItemHomeCenterBannerBindingImpl;
import com.lornera.app.databinding.ItemLongGraphVipWaterDisplayBindingImpl;
import com.lornera.app.databinding.ItemPdfVipWaterDisplayBindingImpl;
import com.lornera.app.databinding.LayoutHomeDelegateImportBindingEnImpl;
import com.lornera.app.databinding.LayoutHomeDelegateImportBindingImpl;
import com.lornera.app.databinding.LayoutUserInfoMainlandBindingImpl;
import com.lornera.app.databinding.LayoutUserInfoOverseaBindingImpl;
import com.lornera.app.databinding.ViewCameraBackBindingImpl;
import com.lornera.app.databinding.ViewCameraBottomBindingImpl;
import com.lornera.app.databinding.ViewCameraLottieBindingImpl;
import com.lornera.app.databinding.ViewCameraMaskBandBindingImpl;
import com.lornera.app.databinding.ViewCameraMaskCardCustomBindingImpl;
import com.lornera.app.databinding.ViewCameraMaskDrivingLicenceBindingImpl;
import com.lornera.app.databinding.ViewCameraMaskDrivingPermitBindingImpl;
import com.lornera.app.databinding.ViewCameraMaskHouseholdBindingImpl;
import com.lornera.app.databinding.ViewCameraMaskIdentityBindingImpl;
import com.lornera.app.databinding.ViewCameraSealBindingImpl;
import com.lornera.app.databinding.ViewCameraSettingBindingImpl;
import com.lornera.app.databinding.ViewCardBandTipsBindingImpl;
import com.lornera.app.databinding.ViewCardBlA3TipsBindingImpl;
import com.lornera.app.databinding.ViewCardBlA4TipsBindingImpl;
import com.lornera.app.databinding.ViewCardCetTipsBindingImpl;
import com.lornera.app.databinding.ViewCardDegreeTipsBindingImpl;
import com.lornera.app.databinding.ViewCardDiplomaTipsBindingImpl;
import com.lornera.app.databinding.ViewCardDrivingLicenceTipsBindingImpl;
import com.lornera.app.databinding.ViewCardDrivingPermitTipsBindingImpl;
import com.lornera.app.databinding.ViewCardHouseholdTipsBindingImpl;
import com.lornera.app.databinding.ViewCardIdentityTipsBindingImpl;
import com.lornera.app.databinding.ViewCardPassportTipsBindingImpl;
import com.lornera.app.databinding.ViewCardSingleHouseholdTipsBindingImpl;
import com.lornera.app.databinding.ViewCardSingleTipsBindingImpl;
import com.lornera.app.databinding.ViewCardTipsBindingImpl;
import com.lornera.app.databinding.ViewIdPhotoTipsBindingImpl;
import com.lornera.app.databinding.ViewInvoiceTipsBindingImpl;
import com.lornera.app.databinding.ViewLoginHintBindingImpl;
import com.lornera.app.databinding.ViewVipWaterTipsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances carry no fields of their own. Every lookup reads the static tables, so any number of
 * instances give identical answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 57 without gaps, in the same order as the switch cases below. 0 is
   * never used: SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder treats
   * 0 as "not one of these layouts". Adding a layout needs a constant here, an entry in both
   * lookup tables and a case in the switch whose range covers its number.
   */
  public static final int LAYOUT_ACTIVITYABOUT = 1;

  public static final int LAYOUT_ACTIVITYACCOUNT = 2;

  public static final int LAYOUT_ACTIVITYAPPSETTING = 3;

  public static final int LAYOUT_ACTIVITYDOCEXPORT = 4;

  public static final int LAYOUT_ACTIVITYDOCFOLDER = 5;

  public static final int LAYOUT_ACTIVITYDOCUMENTDETAILS = 6;

  public static final int LAYOUT_ACTIVITYFEEDBACKWEB = 7;

  public static final int LAYOUT_ACTIVITYLONGGRAPHWIPWATERDISPLAY = 8;

  public static final int LAYOUT_ACTIVITYOCRCAMERA = 9;

  public static final int LAYOUT_ACTIVITYPDFVIPWATERDISPLAY = 10;

  public static final int LAYOUT_ACTIVITYRECOGNITIONDISPLAY = 11;

  public static final int LAYOUT_DELEGATECOMPILEPDF = 12;

  public static final int LAYOUT_DELEGATEDOCUMENTDETAILS = 13;

  public static final int LAYOUT_DELEGATEMY = 14;

  public static final int LAYOUT_DELEGATEPINYIN = 15;

  public static final int LAYOUT_DELEGATERECOGNITIONINVOICE = 16;

  public static final int LAYOUT_DELEGATERECOGNITIONDISPLAY = 17;

  public static final int LAYOUT_DELEGATERECOGNITIONIMAGE = 18;

  public static final int LAYOUT_DELEGATESCANCAMERA = 19;

  public static final int LAYOUT_DIALOGSHARE = 20;

  public static final int LAYOUT_ITEMHOME1 = 21;

  public static final int LAYOUT_ITEMHOME4 = 22;

  public static final int LAYOUT_ITEMHOMECENTERBANNER = 23;

  public static final int LAYOUT_ITEMLONGGRAPHVIPWATERDISPLAY = 24;

  public static final int LAYOUT_ITEMPDFVIPWATERDISPLAY = 25;

  /**
   * One local id serves both the default and the layout-en version of this layout. The view's tag
   * decides which binding class is built.
   */
  public static final int LAYOUT_LAYOUTHOMEDELEGATEIMPORT = 26;

  public static final int LAYOUT_LAYOUTUSERINFOMAINLAND = 27;

  public static final int LAYOUT_LAYOUTUSERINFOOVERSEA = 28;

  public static final int LAYOUT_VIEWCAMERABACK = 29;

  public static final int LAYOUT_VIEWCAMERABOTTOM = 30;

  public static final int LAYOUT_VIEWCAMERALOTTIE = 31;

  public static final int LAYOUT_VIEWCAMERAMASKBAND = 32;

  public static final int LAYOUT_VIEWCAMERAMASKCARDCUSTOM = 33;

  public static final int LAYOUT_VIEWCAMERAMASKDRIVINGLICENCE = 34;

  public static final int LAYOUT_VIEWCAMERAMASKDRIVINGPERMIT = 35;

  public static final int LAYOUT_VIEWCAMERAMASKHOUSEHOLD = 36;

  public static final int LAYOUT_VIEWCAMERAMASKIDENTITY = 37;

  public static final int LAYOUT_VIEWCAMERASEAL = 38;

  public static final int LAYOUT_VIEWCAMERASETTING = 39;

  public static final int LAYOUT_VIEWCARDBANDTIPS = 40;

  public static final int LAYOUT_VIEWCARDBLA3TIPS = 41;

  public static final int LAYOUT_VIEWCARDBLA4TIPS = 42;

  public static final int LAYOUT_VIEWCARDCETTIPS = 43;

  public static final int LAYOUT_VIEWCARDDEGREETIPS = 44;

  public static final int LAYOUT_VIEWCARDDIPLOMATIPS = 45;

  public static final int LAYOUT_VIEWCARDDRIVINGLICENCETIPS = 46;

  public static final int LAYOUT_VIEWCARDDRIVINGPERMITTIPS = 47;

  public static final int LAYOUT_VIEWCARDHOUSEHOLDTIPS = 48;

  public static final int LAYOUT_VIEWCARDIDENTITYTIPS = 49;

  /**
   * 50 is the last local id handled by createBindingFromFirstGroup, since (50 - 1) / 50 = 0 in
   * integer division.
   */
  public static final int LAYOUT_VIEWCARDPASSPORTTIPS = 50;

  /**
   * 51 is the first local id routed to createBindingFromSecondGroup, since (51 - 1) / 50 = 1.
   */
  public static final int LAYOUT_VIEWCARDSINGLEHOUSEHOLDTIPS = 51;

  public static final int LAYOUT_VIEWCARDSINGLETIPS = 52;

  public static final int LAYOUT_VIEWCARDTIPS = 53;

  public static final int LAYOUT_VIEWIDPHOTOTIPS = 54;

  public static final int LAYOUT_VIEWINVOICETIPS = 55;

  public static final int LAYOUT_VIEWLOGINHINT = 56;

  /**
   * This is the highest local id. It equals the count of entries in INTERNAL_LAYOUT_ID_LOOKUP and
   * the capacity given to it.
   */
  public static final int LAYOUT_VIEWVIPWATERTIPS = 57;

  /**
   * The key is the R.layout resource id and the value is the local id used by the switch cases.
   * The capacity of 57 matches the number of puts below, so the array need not grow while the
   * static block runs.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(57);

  static {
    // Runs once when the class is initialised, before any method here can read the table. Putting
    // an existing key again would replace its local id rather than add a second entry, so each
    // R.layout id must appear once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account, LAYOUT_ACTIVITYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_setting, LAYOUT_ACTIVITYAPPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doc_export, LAYOUT_ACTIVITYDOCEXPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doc_folder, LAYOUT_ACTIVITYDOCFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_document_details, LAYOUT_ACTIVITYDOCUMENTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_back_web, LAYOUT_ACTIVITYFEEDBACKWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_long_graph_wip_water_display, LAYOUT_ACTIVITYLONGGRAPHWIPWATERDISPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ocr_camera, LAYOUT_ACTIVITYOCRCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdf_vip_water_display, LAYOUT_ACTIVITYPDFVIPWATERDISPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recognitiondisplay, LAYOUT_ACTIVITYRECOGNITIONDISPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.delegate_compile_pdf, LAYOUT_DELEGATECOMPILEPDF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.delegate_document_details, LAYOUT_DELEGATEDOCUMENTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.delegate_my, LAYOUT_DELEGATEMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.delegate_pinyin, LAYOUT_DELEGATEPINYIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.delegate_recognition_invoice, LAYOUT_DELEGATERECOGNITIONINVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.delegate_recognitiondisplay, LAYOUT_DELEGATERECOGNITIONDISPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.delegate_recognitionimage, LAYOUT_DELEGATERECOGNITIONIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.delegate_scan_camera, LAYOUT_DELEGATESCANCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share, LAYOUT_DIALOGSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home1, LAYOUT_ITEMHOME1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home4, LAYOUT_ITEMHOME4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_center_banner, LAYOUT_ITEMHOMECENTERBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_long_graph_vip_water_display, LAYOUT_ITEMLONGGRAPHVIPWATERDISPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pdf_vip_water_display, LAYOUT_ITEMPDFVIPWATERDISPLAY);
    // This layout has a single entry because both language variants share one resource id. Local
    // id 26 stands for both, and the tag tells them apart later.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_home_delegate_import, LAYOUT_LAYOUTHOMEDELEGATEIMPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_user_info_mainland, LAYOUT_LAYOUTUSERINFOMAINLAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_user_info_oversea, LAYOUT_LAYOUTUSERINFOOVERSEA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_camera_back, LAYOUT_VIEWCAMERABACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_camera_bottom, LAYOUT_VIEWCAMERABOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_camera_lottie, LAYOUT_VIEWCAMERALOTTIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_camera_mask_band, LAYOUT_VIEWCAMERAMASKBAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_camera_mask_card_custom, LAYOUT_VIEWCAMERAMASKCARDCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_camera_mask_driving_licence, LAYOUT_VIEWCAMERAMASKDRIVINGLICENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_camera_mask_driving_permit, LAYOUT_VIEWCAMERAMASKDRIVINGPERMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_camera_mask_household, LAYOUT_VIEWCAMERAMASKHOUSEHOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_camera_mask_identity, LAYOUT_VIEWCAMERAMASKIDENTITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_camera_seal, LAYOUT_VIEWCAMERASEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_camera_setting, LAYOUT_VIEWCAMERASETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_card_band_tips, LAYOUT_VIEWCARDBANDTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_card_bl_a3_tips, LAYOUT_VIEWCARDBLA3TIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_card_bl_a4_tips, LAYOUT_VIEWCARDBLA4TIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_card_cet_tips, LAYOUT_VIEWCARDCETTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_card_degree_tips, LAYOUT_VIEWCARDDEGREETIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_card_diploma_tips, LAYOUT_VIEWCARDDIPLOMATIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_card_driving_licence_tips, LAYOUT_VIEWCARDDRIVINGLICENCETIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_card_driving_permit_tips, LAYOUT_VIEWCARDDRIVINGPERMITTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_card_household_tips, LAYOUT_VIEWCARDHOUSEHOLDTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_card_identity_tips, LAYOUT_VIEWCARDIDENTITYTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_card_passport_tips, LAYOUT_VIEWCARDPASSPORTTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_card_single_household_tips, LAYOUT_VIEWCARDSINGLEHOUSEHOLDTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_card_single_tips, LAYOUT_VIEWCARDSINGLETIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_card_tips, LAYOUT_VIEWCARDTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_id_photo_tips, LAYOUT_VIEWIDPHOTOTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_invoice_tips, LAYOUT_VIEWINVOICETIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_login_hint, LAYOUT_VIEWLOGINHINT);
    // This is the last of the 57 puts. Its local id, 57, is the last case of
    // createBindingFromSecondGroup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_vip_water_tips, LAYOUT_VIEWVIPWATERTIPS);
  }

  /**
   * Builds the binding for local ids 1 to 50. Each case accepts one exact tag string, except local
   * id 26, which accepts two. A different tag, such as one from a view inflated from another
   * layout, throws IllegalArgumentException naming the expected layout. An id without a case here,
   * including 51 to 57, leaves the switch and yields null. The tag is compared through the string
   * literal's equals, so a tag that is not a String never matches and reaches the exception
   * instead of a ClassCastException.
   */
  public final ViewDataBinding createBindingFromFirstGroup(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // The case labels are local ids, not R.layout ids; getDataBinder has already translated the
      // resource id through INTERNAL_LAYOUT_ID_LOOKUP.
      case  LAYOUT_ACTIVITYABOUT: {
        // getDataBinder rules out a null tag before calling here. A direct call with null would
        // still just fail this equals and reach the throw.
        if ("layout/activity_about_0".equals(tag)) {
          // The component and view arguments go unchanged to the binding constructor, and this
          // method itself never reads the component.
          return new ActivityAboutBindingImpl(component, view);
        }
        // The received tag is joined into the message, so the mismatching value appears in the
        // stack trace next to the expected layout name.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACCOUNT: {
        if ("layout/activity_account_0".equals(tag)) {
          return new ActivityAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAPPSETTING: {
        if ("layout/activity_app_setting_0".equals(tag)) {
          return new ActivityAppSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_app_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOCEXPORT: {
        if ("layout/activity_doc_export_0".equals(tag)) {
          return new ActivityDocExportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_doc_export is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOCFOLDER: {
        if ("layout/activity_doc_folder_0".equals(tag)) {
          return new ActivityDocFolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_doc_folder is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOCUMENTDETAILS: {
        if ("layout/activity_document_details_0".equals(tag)) {
          return new ActivityDocumentDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_document_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACKWEB: {
        if ("layout/activity_feed_back_web_0".equals(tag)) {
          return new ActivityFeedBackWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feed_back_web is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLONGGRAPHWIPWATERDISPLAY: {
        if ("layout/activity_long_graph_wip_water_display_0".equals(tag)) {
          return new ActivityLongGraphWipWaterDisplayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_long_graph_wip_water_display is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOCRCAMERA: {
        if ("layout/activity_ocr_camera_0".equals(tag)) {
          return new ActivityOcrCameraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ocr_camera is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPDFVIPWATERDISPLAY: {
        if ("layout/activity_pdf_vip_water_display_0".equals(tag)) {
          return new ActivityPdfVipWaterDisplayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pdf_vip_water_display is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECOGNITIONDISPLAY: {
        if ("layout/activity_recognitiondisplay_0".equals(tag)) {
          return new ActivityRecognitiondisplayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recognitiondisplay is invalid. Received: " + tag);
      }
      case  LAYOUT_DELEGATECOMPILEPDF: {
        if ("layout/delegate_compile_pdf_0".equals(tag)) {
          return new DelegateCompilePdfBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for delegate_compile_pdf is invalid. Received: " + tag);
      }
      case  LAYOUT_DELEGATEDOCUMENTDETAILS: {
        if ("layout/delegate_document_details_0".equals(tag)) {
          return new DelegateDocumentDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for delegate_document_details is invalid. Received: " + tag);
      }
      case  LAYOUT_DELEGATEMY: {
        if ("layout/delegate_my_0".equals(tag)) {
          return new DelegateMyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for delegate_my is invalid. Received: " + tag);
      }
      case  LAYOUT_DELEGATEPINYIN: {
        if ("layout/delegate_pinyin_0".equals(tag)) {
          return new DelegatePinyinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for delegate_pinyin is invalid. Received: " + tag);
      }
      case  LAYOUT_DELEGATERECOGNITIONINVOICE: {
        if ("layout/delegate_recognition_invoice_0".equals(tag)) {
          return new DelegateRecognitionInvoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for delegate_recognition_invoice is invalid. Received: " + tag);
      }
      case  LAYOUT_DELEGATERECOGNITIONDISPLAY: {
        if ("layout/delegate_recognitiondisplay_0".equals(tag)) {
          return new DelegateRecognitiondisplayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for delegate_recognitiondisplay is invalid. Received: " + tag);
      }
      case  LAYOUT_DELEGATERECOGNITIONIMAGE: {
        if ("layout/delegate_recognitionimage_0".equals(tag)) {
          return new DelegateRecognitionimageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for delegate_recognitionimage is invalid. Received: " + tag);
      }
      case  LAYOUT_DELEGATESCANCAMERA: {
        if ("layout/delegate_scan_camera_0".equals(tag)) {
          return new DelegateScanCameraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for delegate_scan_camera is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSHARE: {
        if ("layout/dialog_share_0".equals(tag)) {
          return new DialogShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOME1: {
        if ("layout/item_home1_0".equals(tag)) {
          return new ItemHome1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home1 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOME4: {
        if ("layout/item_home4_0".equals(tag)) {
          return new ItemHome4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home4 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMECENTERBANNER: {
        if ("layout/item_home_center_banner_0".equals(tag)) {
          return new ItemHomeCenterBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_center_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLONGGRAPHVIPWATERDISPLAY: {
        if ("layout/item_long_graph_vip_water_display_0".equals(tag)) {
          return new ItemLongGraphVipWaterDisplayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_long_graph_vip_water_display is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPDFVIPWATERDISPLAY: {
        if ("layout/item_pdf_vip_water_display_0".equals(tag)) {
          return new ItemPdfVipWaterDisplayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pdf_vip_water_display is invalid. Received: " + tag);
      }
      // Two tags are accepted because this layout exists both in the default folder and in
      // layout-en. Resource id and local id are shared, so only the tag separates the two.
      case  LAYOUT_LAYOUTHOMEDELEGATEIMPORT: {
        if ("layout/layout_home_delegate_import_0".equals(tag)) {
          return new LayoutHomeDelegateImportBindingImpl(component, view);
        }
        // The layout-en tag builds LayoutHomeDelegateImportBindingEnImpl instead of the default
        // class. Both constructors receive the same component and view.
        if ("layout-en/layout_home_delegate_import_0".equals(tag)) {
          return new LayoutHomeDelegateImportBindingEnImpl(component, view);
        }
        // Reached only when the tag matches neither the default nor the layout-en variant.
        throw new IllegalArgumentException("The tag for layout_home_delegate_import is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUSERINFOMAINLAND: {
        if ("layout/layout_user_info_mainland_0".equals(tag)) {
          return new LayoutUserInfoMainlandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_user_info_mainland is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUSERINFOOVERSEA: {
        if ("layout/layout_user_info_oversea_0".equals(tag)) {
          return new LayoutUserInfoOverseaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_user_info_oversea is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCAMERABACK: {
        if ("layout/view_camera_back_0".equals(tag)) {
          return new ViewCameraBackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_camera_back is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCAMERABOTTOM: {
        if ("layout/view_camera_bottom_0".equals(tag)) {
          return new ViewCameraBottomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_camera_bottom is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCAMERALOTTIE: {
        if ("layout/view_camera_lottie_0".equals(tag)) {
          return new ViewCameraLottieBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_camera_lottie is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCAMERAMASKBAND: {
        if ("layout/view_camera_mask_band_0".equals(tag)) {
          return new ViewCameraMaskBandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_camera_mask_band is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCAMERAMASKCARDCUSTOM: {
        if ("layout/view_camera_mask_card_custom_0".equals(tag)) {
          return new ViewCameraMaskCardCustomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_camera_mask_card_custom is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCAMERAMASKDRIVINGLICENCE: {
        if ("layout/view_camera_mask_driving_licence_0".equals(tag)) {
          return new ViewCameraMaskDrivingLicenceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_camera_mask_driving_licence is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCAMERAMASKDRIVINGPERMIT: {
        if ("layout/view_camera_mask_driving_permit_0".equals(tag)) {
          return new ViewCameraMaskDrivingPermitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_camera_mask_driving_permit is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCAMERAMASKHOUSEHOLD: {
        if ("layout/view_camera_mask_household_0".equals(tag)) {
          return new ViewCameraMaskHouseholdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_camera_mask_household is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCAMERAMASKIDENTITY: {
        if ("layout/view_camera_mask_identity_0".equals(tag)) {
          return new ViewCameraMaskIdentityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_camera_mask_identity is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCAMERASEAL: {
        if ("layout/view_camera_seal_0".equals(tag)) {
          return new ViewCameraSealBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_camera_seal is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCAMERASETTING: {
        if ("layout/view_camera_setting_0".equals(tag)) {
          return new ViewCameraSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_camera_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCARDBANDTIPS: {
        if ("layout/view_card_band_tips_0".equals(tag)) {
          return new ViewCardBandTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_card_band_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCARDBLA3TIPS: {
        if ("layout/view_card_bl_a3_tips_0".equals(tag)) {
          return new ViewCardBlA3TipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_card_bl_a3_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCARDBLA4TIPS: {
        if ("layout/view_card_bl_a4_tips_0".equals(tag)) {
          return new ViewCardBlA4TipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_card_bl_a4_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCARDCETTIPS: {
        if ("layout/view_card_cet_tips_0".equals(tag)) {
          return new ViewCardCetTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_card_cet_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCARDDEGREETIPS: {
        if ("layout/view_card_degree_tips_0".equals(tag)) {
          return new ViewCardDegreeTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_card_degree_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCARDDIPLOMATIPS: {
        if ("layout/view_card_diploma_tips_0".equals(tag)) {
          return new ViewCardDiplomaTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_card_diploma_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCARDDRIVINGLICENCETIPS: {
        if ("layout/view_card_driving_licence_tips_0".equals(tag)) {
          return new ViewCardDrivingLicenceTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_card_driving_licence_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCARDDRIVINGPERMITTIPS: {
        if ("layout/view_card_driving_permit_tips_0".equals(tag)) {
          return new ViewCardDrivingPermitTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_card_driving_permit_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCARDHOUSEHOLDTIPS: {
        if ("layout/view_card_household_tips_0".equals(tag)) {
          return new ViewCardHouseholdTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_card_household_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCARDIDENTITYTIPS: {
        if ("layout/view_card_identity_tips_0".equals(tag)) {
          return new ViewCardIdentityTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_card_identity_tips is invalid. Received: " + tag);
      }
      // This is the last case of this method, local id 50, the top of the first group's range.
      case  LAYOUT_VIEWCARDPASSPORTTIPS: {
        if ("layout/view_card_passport_tips_0".equals(tag)) {
          return new ViewCardPassportTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_card_passport_tips is invalid. Received: " + tag);
      }
    }
    // getDataBinder sends only ids 1 to 50 here, and each of them has a case, so this null is
    // reached only by a direct call with another id.
    return null;
  }

  /**
   * Handles local ids 51 to 57 with the same tag check and exception as the first group. Its
   * range, as computed in getDataBinder, extends to 100, so layouts numbered 58 to 100 would need
   * their cases here.
   */
  public final ViewDataBinding createBindingFromSecondGroup(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Local id 51, the first id dispatched to this method.
      case  LAYOUT_VIEWCARDSINGLEHOUSEHOLDTIPS: {
        if ("layout/view_card_single_household_tips_0".equals(tag)) {
          return new ViewCardSingleHouseholdTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_card_single_household_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCARDSINGLETIPS: {
        if ("layout/view_card_single_tips_0".equals(tag)) {
          return new ViewCardSingleTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_card_single_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCARDTIPS: {
        if ("layout/view_card_tips_0".equals(tag)) {
          return new ViewCardTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_card_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWIDPHOTOTIPS: {
        if ("layout/view_id_photo_tips_0".equals(tag)) {
          return new ViewIdPhotoTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_id_photo_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWINVOICETIPS: {
        if ("layout/view_invoice_tips_0".equals(tag)) {
          return new ViewInvoiceTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_invoice_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLOGINHINT: {
        if ("layout/view_login_hint_0".equals(tag)) {
          return new ViewLoginHintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_login_hint is invalid. Received: " + tag);
      }
      // Local id 57, the highest id INTERNAL_LAYOUT_ID_LOOKUP can return.
      case  LAYOUT_VIEWVIPWATERTIPS: {
        if ("layout/view_vip_water_tips_0".equals(tag)) {
          return new ViewVipWaterTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_vip_water_tips is invalid. Received: " + tag);
      }
    }
    // Returned for any local id without a case here, such as one from 1 to 50 passed in directly.
    return null;
  }

  /**
   * Resolves a resource id to a binding for one root view. An id not in the table returns null. A
   * known layout whose view lacks a tag throws. Otherwise the local id picks a group method, which
   * then checks the tag. For example, R.layout.view_card_tips gives local id 53, and (53 - 1) / 50
   * = 1 sends it to createBindingFromSecondGroup, which builds ViewCardTipsBindingImpl if the tag
   * is "layout/view_card_tips_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An absent key gives SparseIntArray's default of 0, which is why no local id uses 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Resource ids of layouts outside this table fail this test and end in null, with no
    // exception.
    if(localizedLayoutId > 0) {
      // Only the tag of the root view passed in is read. The group methods compare it with the
      // expected layout tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A view of a known layout without a tag cannot be matched to a variant, so the call fails
        // here rather than returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Each binding method covers 50 layout ids, counted from 1
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Local ids 1 to 50 give index 0: id 1 gives 0 / 50 = 0 and id 50 gives 49 / 50 = 0.
      if (methodIndex == 0) {
        return createBindingFromFirstGroup(component, view, localizedLayoutId, tag);
      }
      // Ids 51 to 100 give index 1; id 57 gives 56 / 50 = 1. An index of 2 or more would need a
      // local id above 100; it has no branch here and falls through to null.
      if (methodIndex == 1) {
        return createBindingFromSecondGroup(component, view, localizedLayoutId, tag);
      }
    }
    // This null covers both an unknown resource id and a computed index with no group method.
    return null;
  }

  /**
   * Overload for several root views. It returns null for a null or empty array. For a known layout
   * it reads the first view's tag and throws RuntimeException if that tag is null. Every path that
   * does not throw ends in null, so this overload never returns a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      // Returning here for an empty array means views[0] below always exists.
      return null;
    }
    // Same resource-to-local lookup as the single-view overload, with 0 again meaning a layout
    // outside this table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the other entries of the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a tag string back to a resource id, the reverse of the check made by the switch cases. It
   * returns 0 for a null tag and for any tag not in InnerLayoutIdLookup. Both
   * "layout/layout_home_delegate_import_0" and "layout-en/layout_home_delegate_import_0" give the
   * same R.layout.layout_home_delegate_import.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // Returning early gives the same 0 an unknown tag would produce, without touching the map or
      // loading InnerLayoutIdLookup.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing tag is turned into 0
    // before the value is unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name of a binding variable id in InnerBrLookup: 0 gives "_all" and 1 gives "vm".
   * SparseArray.get returns null for any other id, and that null goes straight back to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call returns a new list of three new mapper instances: the androidx base adapters mapper
   * and the mappers of com.lornera.common and com.lornera.rsalgorithm. The list keeps the order of
   * the add calls, and its capacity of 3 matches their number.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lornera.common.DataBinderMapperImpl());
    result.add(new com.lornera.rsalgorithm.DataBinderMapperImpl());
    return result;
  }

  /**
   * Its static block runs on the first access to sKeys, which in this class is the first
   * convertBrIdToString call, not when DataBinderMapperImpl itself loads. The capacity of 2
   * matches the two entries.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Ids are the keys and names the values, so this table answers only number-to-name
      // questions.
      sKeys.put(0, "_all");
      sKeys.put(1, "vm");
    }
  }

  /**
   * Its static block runs on the first getLayoutId call with a non-null tag. The map holds 58 keys
   * for 57 layouts, because one layout has both a default and a layout-en tag. With HashMap's
   * default load factor of 0.75, a capacity hint of 58 still lets the table grow once before all
   * 58 entries are in.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(58);

    static {
      // Keys must equal, character for character, the strings the switch cases test. Otherwise
      // getLayoutId would succeed for a tag that getDataBinder then rejects with
      // IllegalArgumentException.
      sKeys.put("layout/activity_about_0", com.lornera.app.R.layout.activity_about);
      sKeys.put("layout/activity_account_0", com.lornera.app.R.layout.activity_account);
      sKeys.put("layout/activity_app_setting_0", com.lornera.app.R.layout.activity_app_setting);
      sKeys.put("layout/activity_doc_export_0", com.lornera.app.R.layout.activity_doc_export);
      sKeys.put("layout/activity_doc_folder_0", com.lornera.app.R.layout.activity_doc_folder);
      sKeys.put("layout/activity_document_details_0", com.lornera.app.R.layout.activity_document_details);
      sKeys.put("layout/activity_feed_back_web_0", com.lornera.app.R.layout.activity_feed_back_web);
      sKeys.put("layout/activity_long_graph_wip_water_display_0", com.lornera.app.R.layout.activity_long_graph_wip_water_display);
      sKeys.put("layout/activity_ocr_camera_0", com.lornera.app.R.layout.activity_ocr_camera);
      sKeys.put("layout/activity_pdf_vip_water_display_0", com.lornera.app.R.layout.activity_pdf_vip_water_display);
      sKeys.put("layout/activity_recognitiondisplay_0", com.lornera.app.R.layout.activity_recognitiondisplay);
      sKeys.put("layout/delegate_compile_pdf_0", com.lornera.app.R.layout.delegate_compile_pdf);
      sKeys.put("layout/delegate_document_details_0", com.lornera.app.R.layout.delegate_document_details);
      sKeys.put("layout/delegate_my_0", com.lornera.app.R.layout.delegate_my);
      sKeys.put("layout/delegate_pinyin_0", com.lornera.app.R.layout.delegate_pinyin);
      sKeys.put("layout/delegate_recognition_invoice_0", com.lornera.app.R.layout.delegate_recognition_invoice);
      sKeys.put("layout/delegate_recognitiondisplay_0", com.lornera.app.R.layout.delegate_recognitiondisplay);
      sKeys.put("layout/delegate_recognitionimage_0", com.lornera.app.R.layout.delegate_recognitionimage);
      sKeys.put("layout/delegate_scan_camera_0", com.lornera.app.R.layout.delegate_scan_camera);
      sKeys.put("layout/dialog_share_0", com.lornera.app.R.layout.dialog_share);
      sKeys.put("layout/item_home1_0", com.lornera.app.R.layout.item_home1);
      sKeys.put("layout/item_home4_0", com.lornera.app.R.layout.item_home4);
      sKeys.put("layout/item_home_center_banner_0", com.lornera.app.R.layout.item_home_center_banner);
      sKeys.put("layout/item_long_graph_vip_water_display_0", com.lornera.app.R.layout.item_long_graph_vip_water_display);
      sKeys.put("layout/item_pdf_vip_water_display_0", com.lornera.app.R.layout.item_pdf_vip_water_display);
      sKeys.put("layout/layout_home_delegate_import_0", com.lornera.app.R.layout.layout_home_delegate_import);
      // This second key leads to the same resource id as the line above. It is the extra entry
      // that makes this map hold 58 entries against 57 in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout-en/layout_home_delegate_import_0", com.lornera.app.R.layout.layout_home_delegate_import);
      sKeys.put("layout/layout_user_info_mainland_0", com.lornera.app.R.layout.layout_user_info_mainland);
      sKeys.put("layout/layout_user_info_oversea_0", com.lornera.app.R.layout.layout_user_info_oversea);
      sKeys.put("layout/view_camera_back_0", com.lornera.app.R.layout.view_camera_back);
      sKeys.put("layout/view_camera_bottom_0", com.lornera.app.R.layout.view_camera_bottom);
      sKeys.put("layout/view_camera_lottie_0", com.lornera.app.R.layout.view_camera_lottie);
      sKeys.put("layout/view_camera_mask_band_0", com.lornera.app.R.layout.view_camera_mask_band);
      sKeys.put("layout/view_camera_mask_card_custom_0", com.lornera.app.R.layout.view_camera_mask_card_custom);
      sKeys.put("layout/view_camera_mask_driving_licence_0", com.lornera.app.R.layout.view_camera_mask_driving_licence);
      sKeys.put("layout/view_camera_mask_driving_permit_0", com.lornera.app.R.layout.view_camera_mask_driving_permit);
      sKeys.put("layout/view_camera_mask_household_0", com.lornera.app.R.layout.view_camera_mask_household);
      sKeys.put("layout/view_camera_mask_identity_0", com.lornera.app.R.layout.view_camera_mask_identity);
      sKeys.put("layout/view_camera_seal_0", com.lornera.app.R.layout.view_camera_seal);
      sKeys.put("layout/view_camera_setting_0", com.lornera.app.R.layout.view_camera_setting);
      sKeys.put("layout/view_card_band_tips_0", com.lornera.app.R.layout.view_card_band_tips);
      sKeys.put("layout/view_card_bl_a3_tips_0", com.lornera.app.R.layout.view_card_bl_a3_tips);
      sKeys.put("layout/view_card_bl_a4_tips_0", com.lornera.app.R.layout.view_card_bl_a4_tips);
      sKeys.put("layout/view_card_cet_tips_0", com.lornera.app.R.layout.view_card_cet_tips);
      sKeys.put("layout/view_card_degree_tips_0", com.lornera.app.R.layout.view_card_degree_tips);
      sKeys.put("layout/view_card_diploma_tips_0", com.lornera.app.R.layout.view_card_diploma_tips);
      sKeys.put("layout/view_card_driving_licence_tips_0", com.lornera.app.R.layout.view_card_driving_licence_tips);
      sKeys.put("layout/view_card_driving_permit_tips_0", com.lornera.app.R.layout.view_card_driving_permit_tips);
      sKeys.put("layout/view_card_household_tips_0", com.lornera.app.R.layout.view_card_household_tips);
      sKeys.put("layout/view_card_identity_tips_0", com.lornera.app.R.layout.view_card_identity_tips);
      sKeys.put("layout/view_card_passport_tips_0", com.lornera.app.R.layout.view_card_passport_tips);
      sKeys.put("layout/view_card_single_household_tips_0", com.lornera.app.R.layout.view_card_single_household_tips);
      sKeys.put("layout/view_card_single_tips_0", com.lornera.app.R.layout.view_card_single_tips);
      sKeys.put("layout/view_card_tips_0", com.lornera.app.R.layout.view_card_tips);
      sKeys.put("layout/view_id_photo_tips_0", com.lornera.app.R.layout.view_id_photo_tips);
      sKeys.put("layout/view_invoice_tips_0", com.lornera.app.R.layout.view_invoice_tips);
      sKeys.put("layout/view_login_hint_0", com.lornera.app.R.layout.view_login_hint);
      // This is the last entry. Its layout has local id 57 and is handled by the last case of
      // createBindingFromSecondGroup.
      sKeys.put("layout/view_vip_water_tips_0", com.lornera.app.R.layout.view_vip_water_tips);
    }
  }
}
