/*
 * Drives a document-capture screen from one OcrCameraDataImpl record. initData copies that
 * record's settings into data-binding observables and LiveData events that the screen binds to.
 * Capture callbacks then move pictures through imgBoxDetectionsObservable until takeFinish writes
 * the list and the derived modes back into the record and posts it on takeFinishEvent. The record
 * in data and the picture list are the state every method shares, and methods that read data throw
 * until init or initData has run. Every LiveData here is written through value, so these methods
 * must run on the main thread.
 */
package com.lornera.app.views.camera.viewmodel

import android.hardware.Camera.CameraInfo
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lornera.app.R
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.app.global.RecoverDataUtils
import com.lornera.common.utils.BitmapEngine
import com.lornera.common.utils.FileUtils
import app.config.AppPrefs
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.dialog.CommonPromptDialog
import app.ranges.LongUtils
import java.util.ArrayList
import com.lornera.app.views.camera.bean.RvSelectedCard
import kotlin.Unit
import com.lornera.app.api.extension.HomePageUsageReport
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.BuildInfo
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.app.mob.SelectCardTypeEvent
import com.lornera.app.global.AppSetting
import com.lornera.app.views.camera.utils.CameraTracelessUtils

/**
 * Purpose codes arrive in data.purpose and detail codes in data.purposeDetail, and the class
 * compares both as plain numbers. A new purpose gets no screen setup until initData has a branch
 * for it. If it has an intro animation, it also needs branches in noPrompt and experienceNow. If
 * it is a card detail, it may need entries in switchTakeMode and in the renumbering exclusion list
 * of updateCardPageNoForPagedCard.
 */
class OcrCameraViewModel : ViewModel() {
    /**
     * Each card table has one row per mask page, and each row is [tip string, mask drawable, title
     * string]. startCardTake picks a row by maskPage and reads only columns 0 and 2. startCardTake
     * appends a row to this table on every call with detail 4006, so the table grows by one per
     * such call and has at least two rows whenever it is indexed there.
     */
    private val CARD_SINGLE_LIST = arrayListOf(
        arrayOf(
            R.string.camera_feature_card_single,
            R.drawable.ic_feature_card_identity_mask_1,
            R.string.camera_feature_card_single
        )
    )

    /**
     * Two rows let detail 4001 use page 0 and page 1. Both rows carry the same title, so only the
     * tip and the drawable change when updateCardPageNo moves to the second page.
     */
    private val CARD_IDENTITY_LIST = arrayListOf(
        arrayOf(
            R.string.camera_feature_card_identity_tips_1,
            R.drawable.ic_feature_card_identity_mask_1,
            R.string.camera_feature_card_identity
        ),
        arrayOf(
            R.string.camera_feature_card_identity_tips_2,
            R.drawable.ic_feature_card_identity_mask_2,
            R.string.camera_feature_card_identity
        )
    )

    /**
     * Two rows for detail 4005, one per page. After the first picture, the page renumbering in
     * addNewPictures moves this type onto row 1.
     */
    private val CARD_BAND_LIST = arrayListOf(
        arrayOf(
            R.string.camera_feature_card_band_tips_1,
            R.drawable.ic_feature_card_band_mask_1,
            R.string.camera_feature_card_band
        ),
        arrayOf(
            R.string.camera_feature_card_band_tips_2,
            R.drawable.ic_feature_card_band_mask_2,
            R.string.camera_feature_card_band
        )
    )

    /**
     * Single-row tables such as this one only work with maskPage 0. That is why
     * updateCardPageNoForPagedCard leaves their detail codes out of page renumbering.
     */
    private val CARD_CET = arrayListOf(
        arrayOf(
            R.string.camera_feature_card_cet,
            R.drawable.ic_feature_card_household_mask,
            R.string.camera_feature_card_cet
        )
    )

    /**
     * One row for detail 4007, which is excluded from renumbering and so always stays on page 0.
     */
    private val CARD_SINGLE_HOUSEHOLD_LIST = arrayListOf(
        arrayOf(
            R.string.camera_feature_card_household_1,
            R.drawable.ic_feature_card_household_mask,
            R.string.camera_feature_card_single_household
        )
    )

    /**
     * Two rows for detail 4002 with the same drawable and title. startCardTake sets mask number 10
     * for both pages, so only the tip text follows the page.
     */
    private val CARD_HOUSEHOLD_LIST = arrayListOf(
        arrayOf(
            R.string.camera_feature_card_household_1,
            R.drawable.ic_feature_card_household_mask,
            R.string.camera_feature_card_single_household
        ),
        arrayOf(
            R.string.camera_feature_card_household_2,
            R.drawable.ic_feature_card_household_mask,
            R.string.camera_feature_card_single_household
        )
    )

    /**
     * Single row for detail 4008. Its startCardTake branch is the only one that hides the
     * right-hand bottom control.
     */
    private val CARD_PASSPORT = arrayListOf(
        arrayOf(
            R.string.camera_feature_card_passport,
            R.drawable.ic_feature_card_household_mask,
            R.string.camera_feature_card_passport
        )
    )

    /**
     * Single row for detail 4003. It uses the same tip string as the first row of
     * CARD_DRIVING_PERMIT_LIST but a different title.
     */
    private val CARD_DRIVING_LICENCE_LIST = arrayListOf(
        arrayOf(
            R.string.camera_feature_card_band_driving_permit_1,
            R.drawable.ic_feature_card_driving_mask,
            R.string.camera_feature_card_driving_licence
        )
    )

    /**
     * Two rows for detail 4004, shown with mask 7 on page 0 and mask 8 on any later page.
     */
    private val CARD_DRIVING_PERMIT_LIST = arrayListOf(
        arrayOf(
            R.string.camera_feature_card_band_driving_permit_1,
            R.drawable.ic_feature_card_driving_mask,
            R.string.camera_feature_card_driving_permit
        ),
        arrayOf(
            R.string.camera_feature_card_band_driving_permit_2,
            R.drawable.ic_feature_card_driving_mask,
            R.string.camera_feature_card_driving_permit
        )
    )

    /**
     * The A4 and A3 business tables share the title string and differ only in their tip. Each has
     * one row, so both detail codes are excluded from renumbering.
     */
    private val CARD_BUSINESS_LICENSE_A4 = arrayListOf(
        arrayOf(
            R.string.camera_feature_card_businessLicense_a4,
            R.drawable.ic_feature_card_household_mask,
            R.string.camera_feature_card_businessLicense
        )
    )

    private val CARD_BUSINESS_LICENSE_A3 = arrayListOf(
        arrayOf(
            R.string.camera_feature_card_businessLicense_a3,
            R.drawable.ic_feature_card_household_mask,
            R.string.camera_feature_card_businessLicense
        )
    )

    /**
     * Single-row tables for details 4012 and 4013. Like the other single-row tables, they are only
     * ever indexed with page 0.
     */
    private val CARD_DEGREE = arrayListOf(
        arrayOf(
            R.string.camera_feature_card_degree,
            R.drawable.ic_feature_card_household_mask,
            R.string.camera_feature_card_degree
        )
    )

    private val CARD_DIPLOMA = arrayListOf(
        arrayOf(
            R.string.camera_feature_card_diploma,
            R.drawable.ic_feature_card_household_mask,
            R.string.camera_feature_card_diploma
        )
    )

    /**
     * Holds the record for the current session. initData, heTake, selfie, switchFlashMode,
     * switchSensor, switchTraceless, switchTakePictureMode, exitCardTakeMode and takeFinish all
     * write into it, so the object posted by takeFinishEvent carries every toggle made during the
     * session. Reading it before init or initData throws UninitializedPropertyAccessException.
     * Only takeFinish checks isInitialized first.
     */
    lateinit var data: OcrCameraDataImpl

    /**
     * 来源
     */
    val sourceTypeObservable = ObservableInt(1)

    // 采集目的
    var purposeCollectMode = ObservableInt(1000)
    // 采集目的针对的场景
    val purposeDetailObservable = ObservableInt(4001)
    // 最大图片采集数量
    val picNeedMaxNumObservable = ObservableInt(PIC_NUM_MAX)

    val hdModeObservable = ObservableBoolean(true)
    /**
     * hdModeObservable is set from data.hdUiShow by initData. No method here writes hdValue;
     * getImgBoxDetection only copies it into each picture's resolution field, so the string the
     * screen stores here is what every later picture records.
     */
    val hdValue = MutableLiveData("")

    /**
     * 拍摄尺寸宽高
     */
    val hdW = MutableLiveData(2448)
    val hdH = MutableLiveData(3264)

    /**
     * 无痕模式
     */
    val tracelessModeObservable = ObservableBoolean(false)
    /**
     * tracelessMode mirrors data.tracelessApply, and tracelessModeObservable says whether the
     * control is offered. putRecoverData and takeFinish derive untrace from the offered flag and
     * data.tracelessApply: 0 when not offered, 1 when offered and on, 2 when offered but off.
     */
    val tracelessMode = ObservableBoolean(false)

    /**
     * Each continuous feature has a shown flag (the …Observable one) and an applied flag, and
     * initData copies both from data. Of these pairs, only the continuous-shot pair is read back
     * here, when getImgBoxDetection computes autoMode.
     */
    val continuousDirectionsModeObservable = ObservableBoolean(false)
    val continuousDirectionsMode = ObservableBoolean(false)
    val continuousGridModeObservable = ObservableBoolean(false)
    val continuousGridMode = ObservableBoolean(false)
    val continuousShotModeObservable = ObservableBoolean(false)
    val continuousShotMode = ObservableBoolean(false)
    var continuousShotPreviousBoxData = ObservableArrayList<Int>()

    /**
     * 单拍/联拍
     */
    val switchCameraModeObservable = ObservableBoolean(false)
    /**
     * initData sets this from data.cameraMode. heTake stores 1 and selfie stores 0 in data before
     * re-running initData, and that is how a switch reaches this LiveData.
     */
    val cameraMode = MutableLiveData(1)

    /**
     * 闪光灯
     */
    private val flashModeObservable = ObservableInt(0)
    /**
     * switchFlashMode writes data.flashApply into both this event and
     * openCloseFlashModeObservable. getImgBoxDetection copies the same data.flashApply into each
     * picture's flashMode.
     */
    val openCloseFlash = MutableLiveData<Int>()
    val openCloseFlashModeObservable = ObservableInt(0)
    val flashPromptShowObservable = ObservableBoolean(false)
    /**
     * flashView posts 1 on every call. LiveData dispatches a value even when it is unchanged, so
     * observers get one event per call.
     */
    val flashPromptClick = MutableLiveData<Int>()

    /**
     * 自动裁切
     */
    var autoCropModeObservable = ObservableBoolean()
    /**
     * Starts from the saved preference, then initData overwrites it with data.autoCropApply.
     * Throughout initData, autoCropApply 0 and 2 count as box detection on and any other value
     * counts as off.
     */
    val autoCropMode = ObservableInt(AppPrefs.getAutoCropNewFlag())
    /**
     * initData posts true when autoCropApply is 0 or 2 for most purposes. It posts
     * BuildInfo.isLocalMode() for 4000 and false for 6000 and 10000.
     */
    val startBoxDetectionEvent = MutableLiveData(true)
    val startBoxDetectionEventObservable = ObservableBoolean(true)
    /**
     * Set to true after each picture batch from addNewPictures that does not end the session, and
     * again by recoverData. No method here sets it to false.
     */
    var allowBoxDetectionEvent = MutableLiveData(true)
    /**
     * For most purposes, initData posts cropHint when box detection is on, additionally requiring
     * that no intro is showing for purposes that have one. Purposes 4000, 6000 and 10000 post
     * false. For 16000, initData posts only true and only under that branch's own condition.
     */
    val autoCropGuideClick = MutableLiveData<Boolean>()

    val continuousSensorModeObservable = ObservableBoolean(false)
    val continuousSensorMode = ObservableBoolean(false)
    /**
     * LiveData copy of continuousSensorMode. initData and switchSensor always set the boolean
     * first and then copy it, so the two never differ after either call.
     */
    val continuousSensorLive = MutableLiveData(false)
    val continuousMoveSettingObservable = ObservableBoolean()

    /**
     * Holds the string resource id of the title. initData sets one per purpose, startCardTake
     * replaces it with column 2 of the chosen card row, and exitCardTakeMode and
     * exitInvoiceTakeMode put the picker titles back.
     */
    val takeTypeTextObservable = ObservableInt(R.string.camera_feature_word)
    /**
     * Receives an empty string when a purpose has no intro animation, a .zip asset name for 2000,
     * 3000, 5000, 7000, 8000, 9000, 16000 and 21000, and a localized resource string for 13000,
     * 17000 and 19000. The description id below is -1 exactly when this name is empty.
     */
    val cameraLottieObservable = MutableLiveData<String>()
    val cameraLottieDescriptionObservable = MutableLiveData<Int>()
    val showCameraLottieObservable = ObservableBoolean(true)
    val showAtLottieObservable = ObservableBoolean(false)
    /**
     * initData sets 1.0 for most purposes and 2.0 for 10000. For 7000 it uses the value stored in
     * MMKV under pptCameraRatioRecord, or 1.0 when nothing is stored.
     */
    val cameraRatio = MutableLiveData(1F)

    /**
     * 手势缩放
     */
    val gestureViewAutoHide = MutableLiveData(true)
    val showGestureZoomViewObservable = MutableLiveData(true)

    /**
     * 拍摄模式
     */
    val takePictureModeObservable = ObservableInt(AppPrefs.getTakeMode())
    /**
     * addNewPictures and recoverData first clear data.hideSwitchTakeUiShow and then copy it here.
     * A later initData on the same record therefore keeps this false for every purpose branch that
     * reads the field.
     */
    val hideSwitchTakeModeObservable = ObservableBoolean(false)

    /**
     * 选择证件弹窗
     */
    val cardSelectedBack = MutableLiveData<Int>()
    /**
     * initData shows this for purpose 4000, and exitCardTakeMode shows it again. startCardTake
     * hides it once a card type has been chosen.
     */
    val showCardSelectedObservable = ObservableBoolean(false)
    /**
     * 0 while the card picker is up and 1 once startCardTake has handled a known detail code. The
     * else branch of startCardTake leaves it unchanged.
     */
    val cardMaskTypeObservable = ObservableInt(0)
    /**
     * Receives column 0 of the row startCardTake picks. The tip therefore follows maskPage even
     * for types whose mask number stays the same on both pages.
     */
    private val cardMaskTipsObservable = ObservableInt(R.string.camera_empty)
    /**
     * Mask number set by startCardTake. It changes with the page only for 4001 (2, then 3), 4005
     * (4, then 5) and 4004 (7, then 8); all other types get one fixed number from 1 to 16.
     */
    private val showCardMaskObservable = ObservableInt(2)

    /**
     * 选择票据弹窗
     */
    val showInvoiceSelectedObservable = ObservableBoolean(false)
    /**
     * initData posts the invoice detail it settles on for 13000, and exitInvoiceTakeMode posts the
     * current detail when returning to the picker.
     */
    val invoiceSelectedBack = MutableLiveData<Int>()
    /**
     * Only purpose 19000 sets this true, and only when its intro is not showing. startCardTake and
     * every other purpose branch clear it.
     */
    val showIdPhotoSelected = ObservableBoolean(false)

    /**
     * 选择印章弹窗
     */
    val showSealObservable = ObservableBoolean(false)
    /**
     * startSealTake sets this for details 6001 to 6003. Any other seal detail keeps the previous
     * tip, which starts as camera_empty.
     */
    val sealTipsObservable = ObservableInt(R.string.camera_empty)


    /**
     * 帮助功能
     */
    val hideHelpObservable = ObservableBoolean(false)
    /**
     * initData always sets hideHelpObservable and helpEnableObservable to the same value: both
     * true, both false, or both !intro. exitCardTakeMode, exitInvoiceTakeMode and
     * createResetSpecialStatus clear only helpEnable, and startCardTake sets both to true.
     */
    val helpEnableObservable = ObservableBoolean(false)

    /**
     * 无提示
     */
    private val showNoprompt = ObservableBoolean(false)
    /**
     * showNoprompt is the private no-prompt toggle and takeNoprompt its LiveData copy. noPrompt
     * flips the toggle, and initData resets it to false in every branch except 1000. experienceNow
     * stores its negation as the persistent intro flag.
     */
    val takeNoprompt = MutableLiveData<Boolean>()
    /**
     * initData clears this first; only the 13000, 17000 and 19000 branches set it back to true.
     */
    val showStaticImg = ObservableBoolean(false)

    /**
     * 立即体验
     */
    val experienceNowEnableObservable = ObservableBoolean(true)

    /**
     * 相机底部/拍摄模式/跳转相册/导入文件
     */
    val hideRvSwitchTakeModelObservable = ObservableBoolean(true)
    /**
     * Both events carry [remaining slots, second value, purpose, detail]. toGallery sends 1 as the
     * second value, while toImportFile sends the remaining count twice.
     */
    val toImportFile = MutableLiveData<IntArray>()
    val toGallery = MutableLiveData<IntArray>()
    val openGalleryEnableObservable = ObservableBoolean(true)
    val hideCustomLeftBottomViewObservable = ObservableBoolean(false)
    val hideCustomLeftImportFileBottomViewObservable = ObservableBoolean(false)
    val hideCustomRightBottomViewObservable = ObservableBoolean(false)

    /**
     * 拍摄/加拍
     */
    val takePictureObservable = ObservableBoolean(true)
    /**
     * takePicture and continuousTakePicture set this to false when they request a shot. It stays
     * false until addNewPictures, recoverData, startCardTake or an initData branch sets it again.
     */
    val takePictureEnableObservable = ObservableBoolean(false)
    /**
     * addNewPictures and recoverData are the only methods that set this, both from the picture
     * count against picNeedMaxNumObservable. A cap changed later by initData or startCardTake is
     * not reflected until the next batch. Example: with cap 2, the second picture turns it false.
     */
    val takePictureAddEnableObservable = ObservableBoolean(true)
    /**
     * Posted by takePicture and continuousTakePicture. The value is true when the take mode is 2
     * and false otherwise, and each post is one shot request.
     */
    val takePicture = MutableLiveData<Boolean>()
    /**
     * Receives the data object itself, after takeFinish has filled in shotMode, untrace, the
     * picture list, the folded source and the detail code.
     */
    val takeFinishEvent = MutableLiveData<OcrCameraDataImpl>()
    val firstLevelFuncRvIdleStateObservable = ObservableBoolean(true)
    /**
     * takePicture and continuousTakePicture set this to true when a shot starts. No method here
     * sets it back to false.
     */
    val takePictureMakingObservable = ObservableBoolean(false)

    /**
     * Persistent intro flags, one per purpose, read from AppPrefs once when the viewmodel is
     * created. experienceNow writes a new value to AppPrefs and then mirrors it into the matching
     * observable.
     */
    private val showExecelLottieObservable = ObservableBoolean(AppPrefs.getExcelLottie())
    private val showTxtLottieObservable = ObservableBoolean(AppPrefs.getTxtLottie())
    private val showWordLottieObservable = ObservableBoolean(AppPrefs.getWordLottie())
    private val showTestPaperLottieObservable = ObservableBoolean(AppPrefs.getTestpaperLottie())
    private val showPPTLottieObservable = ObservableBoolean(AppPrefs.getPptLottie())
    private val showHandWritingLottieObservable = ObservableBoolean(AppPrefs.getHandWritingLottie())
    private val showInvoiceLottieObservable = ObservableBoolean(AppPrefs.getInvoiceLottie())
    private val showContractLottieObservable = ObservableBoolean(AppPrefs.getContractLottie())
    private val showCompositionLottieObservable = ObservableBoolean(AppPrefs.getCompositionLottie())
    private val showTranslationLottieObservable = ObservableBoolean(AppPrefs.getTranslationLottie())
    private val showIdPhotoLottieObservable = ObservableBoolean(AppPrefs.getIdPhotoLottie())
    /**
     * Session-level intro flags, backed by the Temp preferences. createResetStatus sets all of
     * them to true for source 1, and experienceNow clears the one for the current purpose.
     * initData shows an intro only while this flag is true and the source is 1. The shutter and
     * bottom controls react only when the persistent flag of the same purpose is also true.
     */
    private val showViewExecelLottieObservable = ObservableBoolean(AppPrefs.getTempExcelLottie())
    private val showViewTxtLottieObservable = ObservableBoolean(AppPrefs.getTempTxtLottie())
    private val showViewWordLottieObservable = ObservableBoolean(AppPrefs.getTempWordLottie())
    private val showViewTestPaperLottieObservable = ObservableBoolean(AppPrefs.getTempTestpaperLottie())
    private val showViewPPTLottieObservable = ObservableBoolean(AppPrefs.getTempPptLottie())
    private val showViewHandWritingLottieObservable = ObservableBoolean(AppPrefs.getTempHandWritingLottie())
    private val showViewInvoiceLottieObservable = ObservableBoolean(AppPrefs.getTempInvoiceLottie())
    private val showViewContractLottieObservable = ObservableBoolean(AppPrefs.getTempContractLottie())
    private val showViewCompositionLottieObservable = ObservableBoolean(AppPrefs.getTempCompositionLottie())
    private val showViewTranslationLottieObservable = ObservableBoolean(AppPrefs.getTempTranslationLottie())
    /**
     * Unlike its neighbours, this flag starts true instead of reading AppPrefs. heTake and selfie
     * clear it for purpose 19000, and createResetStatus clears it for source 4 with purpose 19000.
     */
    val showViewIdPhotoLottieObservable = ObservableBoolean(true)

    /**
     * 单张模式提示控制
     */
    val showSingleCardTipObservable = ObservableBoolean(AppPrefs.getSingleCardTipShow())

    /**
     * 数据源
     */
    val imgBoxDetectionsObservable = ObservableArrayList<ImgBoxDetection>()
    /**
     * Only recoverData posts this, always as true.
     */
    val imgPreview = MutableLiveData<Boolean>()

    /**
     * 传感器方向
     */
    val orientationObservable = MutableLiveData(0)

    val showBufferedImg = MutableLiveData(0)
    val hideBufferedImg = MutableLiveData(0)
    /**
     * heTake and selfie post Unit here when the purpose is 19000, so the event carries no data.
     */
    val showKeepLight = MutableLiveData<Unit>()


    /**
     * 回显数据
     */
    val rvSelectedCards by lazy { RvSelectedCardsProvider() }
    val rvSelectedInvoices by lazy { RvSelectedInvoicesProvider() }

    /**
     * 补全图片的页面事件数据
     */
    private fun getImgBoxDetection(
        imgBoxDetection: ImgBoxDetection,
        source: Int
    ): ImgBoxDetection {
        // Fills the telemetry block of one picture in place and returns the same object, so
        // addNewPictures stores the caller's instance. It reads data and hdValue, so data must
        // already be set.
        val ocrPageEventFix = imgBoxDetection.ocrPageEventFix
        // The first two returned values are used as width and height and truncated with toInt. For
        // example, 2448.0 and 3264.0 become 2448 and 3264.
        val floatDatas = BitmapEngine.getWidthHeight(imgBoxDetection.inPath)
        ocrPageEventFix.originImgWidth = floatDatas[0].toInt()
        ocrPageEventFix.originImgHeight = floatDatas[1].toInt()
        ocrPageEventFix.originImgSize = FileUtils.getFileSize(imgBoxDetection.inPath)
        ocrPageEventFix.clipCoords = imgBoxDetection.coords
        ocrPageEventFix.focus = imgBoxDetection.focalLength35MM
        ocrPageEventFix.source = source
        imgBoxDetection.ocrPageEventFix.resolution = hdValue.value
        // autoMode is 0 unless the continuous-shot control is shown and the take mode is 2. In
        // that case it is 1 when continuous shot is applied and 2 when it is not. Example: control
        // shown, mode 2, continuous shot off gives 2.
        imgBoxDetection.ocrPageEventFix.autoMode =
            if ((continuousShotModeObservable.get()) && (takePictureModeObservable.get() == 2)) {
                if (continuousShotMode.get()) {
                    1
                } else {
                    2
                }
            } else {
                0
            }
        // Flash and crop modes come from the session record and the re-crop state from the picture
        // itself, not from the observables, so they reflect what data held when the picture
        // arrived.
        imgBoxDetection.ocrPageEventFix.flashMode = data.flashApply
        imgBoxDetection.ocrPageEventFix.clipMode = data.autoCropApply
        imgBoxDetection.ocrPageEventFix.reClip = imgBoxDetection.detectionState

        // For purpose 4000 the crop fields are zeroed after being set, so card pictures always
        // report clipMode 0 and reClip 0 whatever autoCropApply holds.
        if (data.purpose == 4000) {
            imgBoxDetection.ocrPageEventFix.clipMode = 0
            imgBoxDetection.ocrPageEventFix.reClip = 0
        }
        return imgBoxDetection
    }

    /**
     * 保存恢复数据
     */
    private fun putRecoverData() {
        // Picks the record to save into: the stored one under the chosen key when it exists,
        // otherwise data itself. Source 7 uses the Temp key and every other source uses the main
        // key. The same key choice is repeated for the lookup, the null check below and the save,
        // so all three agree.
        val ocrCameraDataImpl = if (RecoverDataUtils.instance.getCameraData(
                if (sourceTypeObservable.get() == 7) {
                    "recoverCameraDataTemp"
                } else {
                    "recoverCameraData"
                }
            ) != null
        ) {
            RecoverDataUtils.instance.getCameraData(
                if (sourceTypeObservable.get() == 7) {
                    "recoverCameraDataTemp"
                } else {
                    "recoverCameraData"
                }
            )!!
        } else {
            data
        }
        // shotMode is 0 only for take mode 1 outside purposes 11000 and 12000; every other
        // combination saves 1.
        ocrCameraDataImpl.shotMode =
            if (takePictureModeObservable.get() == 1 && !(purposeCollectMode.get() == 11000 || purposeCollectMode.get() == 12000)) {
                0
            } else {
                1
            }

        // Same untrace rule as takeFinish: 0 when the traceless control is hidden, 1 when it is
        // shown and applied, 2 when it is shown but off.
        ocrCameraDataImpl.untrace = if (tracelessModeObservable.get()) {
            if (data.tracelessApply) {
                1
            } else {
                2
            }
        } else {
            0
        }
        // Without a stored record the current list is saved as is. With one, its earlier pictures
        // are kept unless it came from source 1, and current pictures are appended only if their
        // inPath is not already among the kept ones. Example: stored source 6 holding A and B,
        // with current A and C, saves A, B, C. A stored source-1 record with the same pictures
        // saves A and C.
        if (RecoverDataUtils.instance.getCameraData(if (sourceTypeObservable.get() == 7) {
                    "recoverCameraDataTemp"
                } else {
                    "recoverCameraData"
                }) == null
        ) {
            ocrCameraDataImpl.imgBoxDetections = imgBoxDetectionsObservable
        } else {
            val tempImgBoxDetections = ArrayList<ImgBoxDetection>()
            if (ocrCameraDataImpl.source != 1) {
                if (!ocrCameraDataImpl.imgBoxDetections
                        .isNullOrEmpty()
                ) {
                    tempImgBoxDetections.addAll(ocrCameraDataImpl.imgBoxDetections!!)
                }
            }
            // Matching is by inPath alone. The filter finishes before addAll runs, so it checks
            // only against the kept stored pictures, and two current pictures with the same path
            // both pass.
            tempImgBoxDetections.addAll(imgBoxDetectionsObservable.filter { item ->
                !tempImgBoxDetections.map { e ->
                    e.inPath
                }.contains(item.inPath)
            })
            ocrCameraDataImpl.imgBoxDetections = tempImgBoxDetections
        }
        // Source 4 is saved as 1, the same fold that initData and takeFinish apply. The saved
        // detail is whatever the observable holds at this moment.
        ocrCameraDataImpl.source =
            if (sourceTypeObservable.get() == 4) 1 else sourceTypeObservable.get()
        ocrCameraDataImpl.purposeDetail = purposeDetailObservable.get()
        RecoverDataUtils.instance.save(
            if (sourceTypeObservable.get() == 7) {
                "recoverCameraDataTemp"
            } else {
                "recoverCameraData"
            }, ocrCameraDataImpl
        )
    }

    /**
     * Only details 6001 to 6003 change the tip, and 6002 and 6003 share tip 2.
     */
    private fun startSealTake(purposeDetail: Int) {
        when (purposeDetail) {
            6001 -> {
                sealTipsObservable.set(R.string.camera_feature_seal_tips_1)
            }
            6002 -> {
                sealTipsObservable.set(R.string.camera_feature_seal_tips_2)
            }
            6003 -> {
                sealTipsObservable.set(R.string.camera_feature_seal_tips_2)
            }
        }
    }

    /**
     * Each call re-runs startCardTake, which also resets the cap, the help flags, the pickers and
     * the shutter. For 4001, page 1 selects row 1 of CARD_IDENTITY_LIST and mask 3.
     */
    private fun updateCardPageNo() {
        // The mask page follows the number of pictures taken so far, at most page 1 (the back)
        startCardTake(
            purposeDetailObservable.get(),
            LongUtils.coerceAtMost(imgBoxDetectionsObservable.size, 1)
        )
    }

    /**
     * Handles a batch of new pictures. Each picture is completed by getImgBoxDetection and
     * appended, the controls are re-enabled, the card page is advanced, and the recovery record
     * may be saved. The session then either finishes or allows box detection again.
     */
    fun addNewPictures(
        imgBoxDetections: ArrayList<ImgBoxDetection>,
        source: Int,
        isFinish: Boolean,
    ) {
        for (detection in imgBoxDetections) {
            imgBoxDetectionsObservable.add(getImgBoxDetection(detection, source))
        }
        // data.hideSwitchTakeUiShow is cleared before the observable copies it. Later initData
        // calls on this record therefore keep the flag false for the branches that read that
        // field.
        data.hideSwitchTakeUiShow = false
        hideSwitchTakeModeObservable.set(data.hideSwitchTakeUiShow)
        takePictureEnableObservable.set(true)
        openGalleryEnableObservable.set(true)
        takePictureObservable.set(true)
        hideRvSwitchTakeModelObservable.set(true)
        // Example: with cap 2, one earlier picture plus one new one gives size 2, so adding is
        // turned off. With cap 300 it stays on.
        if (imgBoxDetectionsObservable.size >= picNeedMaxNumObservable.get()) {
            takePictureAddEnableObservable.set(false)
        } else {
            takePictureAddEnableObservable.set(true)
        }

        // Card mode: move on to the next mask page, except for these card types
        updateCardPageNoForPagedCard()
        // The recovery record is written only for purposes other than 4000, 6000, 10000, 17000 and
        // 19000, and only for source 1 or 7. A record with source 4 also qualifies, because the
        // observable holds the value 1 that initData folded it into.
        if (purposeCollectMode.get() != 4000 &&
            purposeCollectMode.get() != 6000 &&
            purposeCollectMode.get() != 10000 &&
            purposeCollectMode.get() != 17000 &&
            purposeCollectMode.get() != 19000 &&
            (sourceTypeObservable.get() == 1 || sourceTypeObservable.get() == 7)
        ) {
            putRecoverData()
        }
        // When the batch asks to finish, take mode 1 always finishes. Purpose 4000 in another mode
        // finishes once the cap is reached, for example after the second side of a two-picture
        // card. Every other case keeps the camera open and allows box detection again.
        if (isFinish) {
            if (takePictureModeObservable.get() == 1) {
                takeFinish(true)
            } else if (imgBoxDetectionsObservable.size >= picNeedMaxNumObservable.get() &&
                purposeCollectMode.get() == 4000
            ) {
                takeFinish(true)
            } else {
                allowBoxDetectionEvent.value = true
            }
        } else {
            allowBoxDetectionEvent.value = true
        }
    }

    /**
     * Makes the same shot request as takePicture but without its cap and toast checks, so it posts
     * even when takePictureAddEnableObservable is false.
     */
    fun continuousTakePicture() {
        takePictureMakingObservable.set(true)
        takePictureEnableObservable.set(false)
        openGalleryEnableObservable.set(false)
        takePicture.value = takePictureModeObservable.get() == 2
    }

    fun createResetSpecialStatus(data: OcrCameraDataImpl) {
        helpEnableObservable.set(false)
    }

    /**
     * Resets the session intro flags only for source 1. Each flag is then read back from AppPrefs
     * into its observable, so the observables show what the preferences hold after the writes.
     */
    fun createResetStatus(data: OcrCameraDataImpl) {
        if (data.source == 1) {
            AppPrefs.apply {
                setTempExcelLottie(true)
                setTempTxtLottie(true)
                setTempWordLottie(true)
                setTempTestpaperLottie(true)
                setTempPptLottie(true)
                setTempHandWritingLottie(true)
                setTempInvoiceLottie(true)
                setTempContractLottie(true)
                setTempCompositionLottie(true)
                setTempTranslationLottie(true)
                setTempIdPhotoLottie(true)


            }.also {
                showViewExecelLottieObservable.set(it.getTempExcelLottie())
                showViewTxtLottieObservable.set(it.getTempTxtLottie())
                showViewWordLottieObservable.set(it.getTempWordLottie())
                showViewTestPaperLottieObservable.set(it.getTempTestpaperLottie())
                showViewPPTLottieObservable.set(it.getTempPptLottie())
                showViewHandWritingLottieObservable.set(it.getTempHandWritingLottie())
                showViewInvoiceLottieObservable.set(it.getTempInvoiceLottie())
                showViewContractLottieObservable.set(it.getTempContractLottie())
                showViewCompositionLottieObservable.set(it.getTempCompositionLottie())
                showViewTranslationLottieObservable.set(it.getTempTranslationLottie())
                showViewIdPhotoLottieObservable.set(it.getTempIdPhotoLottie())

            }
        } else if (data.source == 4) {
            // For source 4, only the id-photo session flag changes, and only when the purpose is
            // 19000. All other sources leave every flag as it was.
            if (data.purpose == 19000) {
                showViewIdPhotoLottieObservable.set(false)
            }
        }
    }
    /**
     * Leaves the chosen card type and returns to the card picker. The click is reported first. The
     * reset then runs at once, or only after a prompt when pictures are present.
     */
    fun exitCardTakeMode() {
        EventReportAllUtils.instance.report(
            EventReportAll(
            module = "capture",
            button = "back",
            location = "bottom_view",
            currentPage = EventReportAllUtils.currentPage
        )
        )
        helpEnableObservable.set(false)
        // The reset clears every picture, restores the picker and its title, and disables the
        // shutter until startCardTake runs again. Posting the current detail to cardSelectedBack
        // lets observers receive the type that was in use. A source of 4 in data becomes 1 here,
        // so the record itself now holds the folded value.
        val function = {
            showCardSelectedObservable.set(true)
            takePictureEnableObservable.set(false)
            takePictureObservable.set(false)
            if (data.switchEnable == 1) {
                hideRvSwitchTakeModelObservable.set(false)
            }
            if (data.source == 4) {
                data.source = 1
            }
            imgBoxDetectionsObservable.clear()
            cardMaskTypeObservable.set(0)
            takeTypeTextObservable.set(R.string.camera_feature_card_recognition)
            cardSelectedBack.value = purposeDetailObservable.get()
        }

        // Ask before dropping the pictures already taken
        if (isHasPics()) {
            val activity = ActivityUtils.getTopActivity()
            val message = StringUtils.getString(R.string.camera_tips_clear_data)
            // The reset runs only inside the dialog's callback, so pictures and flags stay as they
            // are until that callback fires.
            CommonPromptDialog.show(activity, detail = message, callback = ExitCardTakeModeListener { function.invoke() })
        } else {
            function.invoke()
        }
    }



    /**
     * Returns to the invoice picker without a prompt, even when pictures exist. Unlike
     * exitCardTakeMode, it leaves the shutter enabled and does not report the click.
     */
    fun exitInvoiceTakeMode() {
        helpEnableObservable.set(false)
        run {
            showInvoiceSelectedObservable.set(true)
            takePictureEnableObservable.set(true)
            takePictureObservable.set(true)
            if (data.switchEnable == 1) {
                hideRvSwitchTakeModelObservable.set(false)
            }
            if (data.source == 4) {
                data.source = 1
            }
            imgBoxDetectionsObservable.clear()
            takeTypeTextObservable.set(R.string.camera_feature_invoice)
            invoiceSelectedBack.value = purposeDetailObservable.get()
        }
    }


    /**
     * Stores the no-prompt choice as the persistent intro flag for the current purpose, clears the
     * session flag, then re-runs initData so every control derived from the intro flags is
     * recomputed. Example for 2000 with no-prompt ticked: setTxtLottie(false) and
     * setTempTxtLottie(false), so initData finds no intro and enables the shutter. Purposes
     * without a branch, 19000 included, only re-run initData.
     */
    fun experienceNow() {
        when (data.purpose) {
            3000 -> {
                // The persistent flag is the opposite of the no-prompt tick. Unticked keeps the
                // intro for future sessions; ticked turns it off for good.
                AppPrefs.setExcelLottie(!showNoprompt.get())
                showExecelLottieObservable.set(AppPrefs.getExcelLottie())
                AppPrefs.setTempExcelLottie(false)
                showViewExecelLottieObservable.set(AppPrefs.getTempExcelLottie())
            }
            2000 -> {
                AppPrefs.setTxtLottie(!showNoprompt.get())
                showTxtLottieObservable.set(AppPrefs.getTxtLottie())
                AppPrefs.setTempTxtLottie(false)
                showViewTxtLottieObservable.set(AppPrefs.getTempTxtLottie())
            }
            5000 -> {
                AppPrefs.setWordLottie(!showNoprompt.get())
                showWordLottieObservable.set(AppPrefs.getWordLottie())
                AppPrefs.setTempWordLottie(false)
                showViewWordLottieObservable.set(AppPrefs.getTempWordLottie())
            }
            8000 -> {
                AppPrefs.setTestpaperLottie(!showNoprompt.get())
                showTestPaperLottieObservable.set(AppPrefs.getTestpaperLottie())
                AppPrefs.setTempTestpaperLottie(false)
                showViewTestPaperLottieObservable.set(AppPrefs.getTempTestpaperLottie())
            }
            7000 -> {
                AppPrefs.setPptLottie(!showNoprompt.get())
                showPPTLottieObservable.set(AppPrefs.getPptLottie())
                AppPrefs.setTempPptLottie(false)
                showViewPPTLottieObservable.set(AppPrefs.getTempPptLottie())
            }
            9000 -> {
                AppPrefs.setHandWritingLottie(!showNoprompt.get())
                showHandWritingLottieObservable.set(AppPrefs.getHandWritingLottie())
                AppPrefs.setTempHandWritingLottie(false)
                showViewHandWritingLottieObservable.set(AppPrefs.getTempHandWritingLottie())
            }
            13000 -> {
                AppPrefs.setInvoiceLottie(!showNoprompt.get())
                showInvoiceLottieObservable.set(AppPrefs.getInvoiceLottie())
                AppPrefs.setTempInvoiceLottie(false)
                showViewInvoiceLottieObservable.set(AppPrefs.getTempInvoiceLottie())
            }
            16000 -> {
                AppPrefs.setContractLottie(!showNoprompt.get())
                showContractLottieObservable.set(AppPrefs.getContractLottie())
                AppPrefs.setTempContractLottie(false)
                showViewContractLottieObservable.set(AppPrefs.getTempContractLottie())
            }
            17000 -> {
                AppPrefs.setCompositionLottie(!showNoprompt.get())
                showCompositionLottieObservable.set(AppPrefs.getCompositionLottie())
                AppPrefs.setTempCompositionLottie(false)
                showViewCompositionLottieObservable.set(AppPrefs.getTempCompositionLottie())
            }
            21000 -> {
                AppPrefs.setTranslationLottie(!showNoprompt.get())
                showTranslationLottieObservable.set(AppPrefs.getTranslationLottie())
                AppPrefs.setTempTranslationLottie(false)
                showViewTranslationLottieObservable.set(AppPrefs.getTempTranslationLottie())
            }
        }
        initData(data)
    }


    fun flashView() { // 闪光灯
        flashPromptClick.value = 1
    }

    /**
     * Stores camera mode 1 in data and re-applies the full purpose setup. That also resets the
     * shutter, help, picker and bottom flags that initData writes for the purpose. For 19000 the
     * id-photo session flag is cleared first, so initData does not show the intro again.
     */
    fun heTake() {
        if (data.purpose == 19000) {
            showViewIdPhotoLottieObservable.set(false)
            showKeepLight.value = Unit
        }
        data.cameraMode = 1
        initData(data)
    }

    /**
     * Stores the record without touching any observable. initData is the call that makes the
     * screen reflect it.
     */
    fun init(data: OcrCameraDataImpl) {
        this.data = data
    }


    /**
     * Applies one capture session's settings from data. data is set first. data.purpose and the
     * folded source are stored next. The when branch then writes the flags for that purpose. An
     * unknown purpose falls into the empty else: only the steps before and after the when run, and
     * every per-purpose observable keeps the value from an earlier call.
     */
    fun initData(data: OcrCameraDataImpl) {
        // data is set before any observable here is written. For any field that both touch, the
        // value assigned later in this method is the one that remains.
        this.data = data
        //本次扫描目的
        purposeCollectMode.set(data.purpose)
        //本次扫描的图片来源
        sourceTypeObservable.set(
            if (data.source == 4) 1 else data.source
        )
        // Cleared before the branch runs; only the 13000, 17000 and 19000 branches set it back to
        // true.
        showStaticImg.set(false)
        //是否显示高清
        hdModeObservable.set(data.hdUiShow)
        // Most branches follow the same order: optional usage session, detail code, cap, copies of
        // the traceless, continuous, crop and camera flags, then title, intro, zoom, take mode,
        // pickers, help and bottom controls. They differ mainly in the detail-code rule, the
        // box-detection rule and whether an intro can show.
        when (data.purpose) {
            // 1000 never shows an intro. It leaves showNoprompt, takeNoprompt and
            // experienceNowEnableObservable untouched, so they keep the values from earlier calls.
            1000 -> {
                //通用
                data.switchEnable?.let {
                    // A usage session starts only when switchEnable is exactly 1; null or any
                    // other value skips it. The folder icon is reported when directoryId is set
                    // and the camera icon otherwise, together with this purpose's feature
                    // constant.
                    if (it == 1) {
                        HomePageUsageReport.also { report ->
                            report.setSession(
                                System.currentTimeMillis(),
                                if (data.directoryId != null) report.folderCamIcon else report.camIcon,
                                report.docScan
                            )
                        }
                    }
                }
                //所用文字识别类型
                purposeDetailObservable.set(1001)
                //设置最大拍照数量
                picNeedMaxNumObservable.set(data.needNum)
                //无痕模式是否显示
                tracelessModeObservable.set(data.tracelessUiShow)
                //本次扫描是否应用无痕模式
                tracelessMode.set(data.tracelessApply)
                //方向检测连拍模式是否显示
                continuousDirectionsModeObservable.set(data.continuousDirectionsModeShowUi)
                //方向检测连拍模式
                continuousDirectionsMode.set(data.continuousDirectionsMode)
                //方格连拍模式是否显示
                continuousGridModeObservable.set(data.continuousGridModeShowUi)
                //方格连拍模式
                continuousGridMode.set(data.continuousGridMode)
                //连拍模式是否显示
                continuousShotModeObservable.set(data.continuousShotUiShow)
                //本次扫描是否应用连拍模式
                continuousShotMode.set(data.continuousShotApply)
                //裁剪模式是否显示
                autoCropModeObservable.set(data.autoCropUiShow)
                //本次扫描是否应用裁剪模式
                autoCropMode.set(data.autoCropApply)
                //相机切换模式是否显示
                switchCameraModeObservable.set(data.switchCameraUiShow)
                //本次扫描是否应用相机切换模式
                cameraMode.value = data.cameraMode
                //判断是否开始边框识别
                startBoxDetectionEvent.value =
                    data.autoCropApply == 2 || data.autoCropApply == 0
                //连拍陀螺仪模式是否显示
                continuousSensorModeObservable.set(data.continuousSensorUiShow)
                //本次扫描是否应用连拍陀螺仪模式
                continuousSensorMode.set(data.continuousSensorApply)
                //本次扫描是否应用连拍陀螺仪模式的回调
                continuousSensorLive.value = continuousSensorMode.get()
                //拍摄类型标题
                takeTypeTextObservable.set(R.string.camera_feature_word)
                //设置界面gif
                cameraLottieObservable.value = ""
                cameraLottieDescriptionObservable.value = -1
                //是否显示gif界面
                showCameraLottieObservable.set(false)
                //是否显示@界面
                showAtLottieObservable.set(false)
                //缩放模式是否显示
                gestureViewAutoHide.value = data.gestureViewAutoHide
                //相机比例
                cameraRatio.value = 1.0f
                //设置缩放动作view
                showGestureZoomViewObservable.value = data.showGestureZoomViewUiShow
                //拍照模式
                takePictureModeObservable.set(data.takePictureModeObservable)
                //底部拍照模式选择栏
                hideSwitchTakeModeObservable.set(data.hideSwitchTakeUiShow)
                //是否展示卡证框
                showCardSelectedObservable.set(false)
                // The invoice picker, the id-photo picker and the seal frame are cleared here, as
                // well as the card picker, so switching into 1000 from 4000, 6000, 13000 or 19000
                // removes them.
                showInvoiceSelectedObservable.set(false)
                showIdPhotoSelected.set(false)
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                hideHelpObservable.set(true)
                helpEnableObservable.set(true)
                hideCustomLeftBottomViewObservable.set(false)
                hideCustomLeftImportFileBottomViewObservable.set(false)
                hideCustomRightBottomViewObservable.set(false)
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(true)
                takePictureObservable.set(true)
                // The crop guide is true only when cropHint is on and autoCropApply is 0 or 2.
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0)

            }
            // 2000 can show an intro only for source 1 and only while both the session and the
            // persistent text flags are true. It also sets the switcher hide flag from the intro
            // rather than from data.
            2000 -> {
                //文字识别
                data.switchEnable?.let {
                    if (it == 1) {
                        HomePageUsageReport.also { report ->
                            report.setSession(
                                System.currentTimeMillis(),
                                if (data.directoryId != null) report.folderCamIcon else report.camIcon,
                                report.charReg
                            )
                        }
                    }
                }
                //所用文字识别类型
                if (data.autoCropApply == 2)
                    // Example: autoCropApply 2 selects detail 1002, while 0, 1 or any other value
                    // selects 1001.
                    purposeDetailObservable.set(1002)
                else if (data.autoCropApply == 0)
                    purposeDetailObservable.set(1001)
                else purposeDetailObservable.set(1001)
                //设置最大拍照数量
                picNeedMaxNumObservable.set(data.needNum)
                //无痕模式是否显示
                tracelessModeObservable.set(data.tracelessUiShow)
                //本次扫描是否应用无痕模式
                tracelessMode.set(data.tracelessApply)
                //方向检测连拍模式是否显示
                continuousDirectionsModeObservable.set(data.continuousDirectionsModeShowUi)
                //方向检测连拍模式
                continuousDirectionsMode.set(data.continuousDirectionsMode)
                //方格连拍模式是否显示
                continuousGridModeObservable.set(data.continuousGridModeShowUi)
                //方格连拍模式
                continuousGridMode.set(data.continuousGridMode)
                //连拍模式是否显示
                continuousShotModeObservable.set(data.continuousShotUiShow)
                //本次扫描是否应用连拍模式
                continuousShotMode.set(data.continuousShotApply)
                //裁剪模式是否显示
                autoCropModeObservable.set(data.autoCropUiShow)
                //本次扫描是否应用裁剪模式
                autoCropMode.set(data.autoCropApply)
                //相机切换模式是否显示
                switchCameraModeObservable.set(data.switchCameraUiShow)
                //本次扫描是否应用相机切换模式
                cameraMode.value = data.cameraMode
                //判断是否开始边框识别
                startBoxDetectionEvent.value =
                    data.autoCropApply == 2 || data.autoCropApply == 0
                //连拍陀螺仪模式是否显示
                continuousSensorModeObservable.set(data.continuousSensorUiShow)
                //本次扫描是否应用连拍陀螺仪模式
                continuousSensorMode.set(data.continuousSensorApply)
                //本次扫描是否应用连拍陀螺仪模式的回调
                continuousSensorLive.value = continuousSensorMode.get()
                //拍摄类型标题
                takeTypeTextObservable.set(R.string.camera_feature_text_recognition)
                //设置界面gif
                cameraLottieObservable.value = "literacy.zip"
                cameraLottieDescriptionObservable.value = R.string.camera_description_text_recognition
                //是否显示gif界面
                showCameraLottieObservable.set(showViewTxtLottieObservable.get() && sourceTypeObservable.get() == 1)
                //是否显示@界面
                if (sourceTypeObservable.get() == 1) {
                    // showAtLottieObservable follows the persistent flag for source 1, even when
                    // the session flag has already hidden the intro, and is forced off for every
                    // other source.
                    showAtLottieObservable.set(showTxtLottieObservable.get())
                } else {
                    showAtLottieObservable.set(false)
                }
                //缩放模式是否显示
                gestureViewAutoHide.value = data.gestureViewAutoHide
                //相机比例
                cameraRatio.value = 1.0f
                //设置缩放动作view
                showGestureZoomViewObservable.value = data.showGestureZoomViewUiShow
                //拍照模式
                takePictureModeObservable.set(data.takePictureModeObservable)
                //底部拍照模式选择栏
                hideSwitchTakeModeObservable.set(!showCameraLottieObservable.get() || !showTxtLottieObservable.get())
                //是否展示卡证框
                showCardSelectedObservable.set(false)
                showInvoiceSelectedObservable.set(false)
                showIdPhotoSelected.set(false)
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                // With intro meaning showCameraLottie and the persistent flag both true, help, the
                // shutter and the switcher hide flag take !intro, and the bottom controls' hide
                // flags take intro. Example: source 1 with both flags true gives intro true, so
                // the shutter is off and the bottom controls are hidden. After experienceNow
                // clears the session flag, intro is false and the shutter returns.
                hideHelpObservable.set(!showCameraLottieObservable.get() || !showTxtLottieObservable.get())
                helpEnableObservable.set(!showCameraLottieObservable.get() || !showTxtLottieObservable.get())
                // showNoprompt is cleared on every setup, so a tick from noPrompt lasts only until
                // experienceNow or the next initData.
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(false)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                hideCustomLeftBottomViewObservable.set(showCameraLottieObservable.get() && showTxtLottieObservable.get())
                hideCustomLeftImportFileBottomViewObservable.set(showCameraLottieObservable.get() && showTxtLottieObservable.get())
                hideCustomRightBottomViewObservable.set(showCameraLottieObservable.get() && showTxtLottieObservable.get())
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(!showCameraLottieObservable.get() || !showTxtLottieObservable.get())
                takePictureObservable.set(!showCameraLottieObservable.get() || !showTxtLottieObservable.get())
                // The crop guide also requires no intro, so nothing is posted as true while the
                // intro is up.
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0) && (!showCameraLottieObservable.get() || !showTxtLottieObservable.get())
            }
            // 3000 follows 2000 step for step with the table flags and excel.zip. Only the
            // reported feature constant, the title and the description differ.
            3000 -> {
                //表格识别
                data.switchEnable?.let {
                    if (it == 1) {
                        HomePageUsageReport.also { report ->
                            report.setSession(
                                System.currentTimeMillis(),
                                if (data.directoryId != null) report.folderCamIcon else report.camIcon,
                                report.scan2Excel
                            )
                        }
                    }
                }
                //所用文字识别类型
                if (data.autoCropApply == 2)
                    purposeDetailObservable.set(1002)
                else if (data.autoCropApply == 0)
                    purposeDetailObservable.set(1001)
                else purposeDetailObservable.set(1001)
                //设置最大拍照数量
                picNeedMaxNumObservable.set(data.needNum)
                //无痕模式是否显示
                tracelessModeObservable.set(data.tracelessUiShow)
                //本次扫描是否应用无痕模式
                tracelessMode.set(data.tracelessApply)
                //方向检测连拍模式是否显示
                continuousDirectionsModeObservable.set(data.continuousDirectionsModeShowUi)
                //方向检测连拍模式
                continuousDirectionsMode.set(data.continuousDirectionsMode)
                //方格连拍模式是否显示
                continuousGridModeObservable.set(data.continuousGridModeShowUi)
                //方格连拍模式
                continuousGridMode.set(data.continuousGridMode)
                //连拍模式是否显示
                continuousShotModeObservable.set(data.continuousShotUiShow)
                //本次扫描是否应用连拍模式
                continuousShotMode.set(data.continuousShotApply)
                //裁剪模式是否显示
                autoCropModeObservable.set(data.autoCropUiShow)
                //本次扫描是否应用裁剪模式
                autoCropMode.set(data.autoCropApply)
                //相机切换模式是否显示
                switchCameraModeObservable.set(data.switchCameraUiShow)
                //本次扫描是否应用相机切换模式
                cameraMode.value = data.cameraMode
                //判断是否开始边框识别
                startBoxDetectionEvent.value =
                    data.autoCropApply == 2 || data.autoCropApply == 0
                //连拍陀螺仪模式是否显示
                continuousSensorModeObservable.set(data.continuousSensorUiShow)
                //本次扫描是否应用连拍陀螺仪模式
                continuousSensorMode.set(data.continuousSensorApply)
                //本次扫描是否应用连拍陀螺仪模式的回调
                continuousSensorLive.value = continuousSensorMode.get()
                takeTypeTextObservable.set(R.string.camera_feature_table_recognition)
                //设置界面gif
                cameraLottieObservable.value = "excel.zip"
                cameraLottieDescriptionObservable.value =
                    R.string.camera_description_table_recognition
                //是否显示gif界面
                showCameraLottieObservable.set(showViewExecelLottieObservable.get() && sourceTypeObservable.get() == 1)
                //是否显示@界面
                if (sourceTypeObservable.get() == 1) {
                    showAtLottieObservable.set(showExecelLottieObservable.get())
                } else {
                    showAtLottieObservable.set(false)
                }
                //缩放模式是否显示
                gestureViewAutoHide.value = data.gestureViewAutoHide
                //相机比例
                cameraRatio.value = 1.0f
                //设置缩放动作view
                showGestureZoomViewObservable.value = data.showGestureZoomViewUiShow
                //拍照模式
                takePictureModeObservable.set(data.takePictureModeObservable)
                //底部拍照模式选择栏
                hideSwitchTakeModeObservable.set(!showCameraLottieObservable.get() || !showExecelLottieObservable.get())
                //是否展示卡证框
                showCardSelectedObservable.set(false)
                showInvoiceSelectedObservable.set(false)
                showIdPhotoSelected.set(false)
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                hideHelpObservable.set(!showCameraLottieObservable.get() || !showExecelLottieObservable.get())
                helpEnableObservable.set(!showCameraLottieObservable.get() || !showExecelLottieObservable.get())
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(false)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                hideCustomLeftBottomViewObservable.set(showCameraLottieObservable.get() && showExecelLottieObservable.get())
                hideCustomLeftImportFileBottomViewObservable.set(showCameraLottieObservable.get() && showExecelLottieObservable.get())
                hideCustomRightBottomViewObservable.set(showCameraLottieObservable.get() && showExecelLottieObservable.get())
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(!showCameraLottieObservable.get() || !showExecelLottieObservable.get())
                takePictureObservable.set(!showCameraLottieObservable.get() || !showExecelLottieObservable.get())
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0) && (!showCameraLottieObservable.get() || !showExecelLottieObservable.get())
            }
            // For 4000 the card picker opens and the shutter stays disabled until startCardTake.
            // Box detection follows BuildInfo.isLocalMode() rather than autoCropApply. The
            // traceless control is offered unless directoryId is -4000: null gives null != false,
            // which is true; -4000 gives false != false, which is false; any other id gives true.
            4000 -> {
                //卡证
                data.switchEnable?.let {
                    if (it == 1) {
                        HomePageUsageReport.also { report ->
                            report.setSession(
                                System.currentTimeMillis(),
                                if (data.directoryId != null) report.folderCamIcon else report.camIcon,
                                report.cardScan
                            )
                        }
                    }
                }
                //所用文字识别类型
                data.purposeDetail?.let {
                    // Detail 1001 or 1002 becomes 4001, and a null detail also becomes 4001
                    // through the run block. Any other code passes through unchanged, including
                    // one outside 4001 to 4013. Each result is posted to cardSelectedBack as well.
                    if (it == 1001 || it == 1002) {
                        cardSelectedBack.value = 4001
                        purposeDetailObservable.set(4001)
                    } else {
                        cardSelectedBack.value = it
                        purposeDetailObservable.set(it)
                    }
                } ?: run {
                    cardSelectedBack.value = 4001
                    purposeDetailObservable.set(4001)
                }
                //设置最大拍照数量
                picNeedMaxNumObservable.set(data.needNum)
                //无痕模式是否显示
                tracelessModeObservable.set(data.directoryId?.let { directoryId -> directoryId != -4000L } != false)
                //本次扫描是否应用无痕模式
                tracelessMode.set(data.tracelessApply)
                //方向检测连拍模式是否显示
                continuousDirectionsModeObservable.set(data.continuousDirectionsModeShowUi)
                //方向检测连拍模式
                continuousDirectionsMode.set(data.continuousDirectionsMode)
                //方格连拍模式是否显示
                continuousGridModeObservable.set(data.continuousGridModeShowUi)
                //方格连拍模式
                continuousGridMode.set(data.continuousGridMode)
                //连拍模式是否显示
                continuousShotModeObservable.set(data.continuousShotUiShow)
                //本次扫描是否应用连拍模式
                continuousShotMode.set(data.continuousShotApply)
                //裁剪模式是否显示
                autoCropModeObservable.set(data.autoCropUiShow)
                //本次扫描是否应用裁剪模式
                autoCropMode.set(data.autoCropApply)
                //相机切换模式是否显示
                switchCameraModeObservable.set(data.switchCameraUiShow)
                //本次扫描是否应用相机切换模式
                cameraMode.value = data.cameraMode
                //判断是否开始边框识别
                startBoxDetectionEvent.value = BuildInfo.isLocalMode()
                //连拍陀螺仪模式是否显示
                continuousSensorModeObservable.set(data.continuousSensorUiShow)
                //本次扫描是否应用连拍陀螺仪模式
                continuousSensorMode.set(data.continuousSensorApply)
                //本次扫描是否应用连拍陀螺仪模式的回调
                continuousSensorLive.value = continuousSensorMode.get()
                //拍摄类型标题
                takeTypeTextObservable.set(R.string.camera_feature_card_recognition)
                //设置界面gif
                cameraLottieObservable.value = ""
                cameraLottieDescriptionObservable.value = -1
                //是否显示gif界面
                showCameraLottieObservable.set(false)
                //是否显示@界面
                showAtLottieObservable.set(false)
                //缩放模式是否显示
                gestureViewAutoHide.value = data.gestureViewAutoHide
                //相机比例
                cameraRatio.value = 1.0f
                //设置缩放动作view
                showGestureZoomViewObservable.value = data.showGestureZoomViewUiShow
                //拍照模式
                takePictureModeObservable.set(data.takePictureModeObservable)
                //底部拍照模式选择栏
                hideSwitchTakeModeObservable.set(data.hideSwitchTakeUiShow)
                //是否展示卡证框
                showCardSelectedObservable.set(true)
                showInvoiceSelectedObservable.set(false)
                showIdPhotoSelected.set(false)
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                //设置开始指引显示
                hideHelpObservable.set(false)
                // Both help flags are false while the picker is up. startCardTake sets both back
                // to true once a type is chosen.
                helpEnableObservable.set(false)
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(false)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                hideCustomLeftBottomViewObservable.set(true)
                hideCustomLeftImportFileBottomViewObservable.set(true)
                hideCustomRightBottomViewObservable.set(true)
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(false)
                takePictureObservable.set(false)
                // Posted as false directly, so no crop guide appears over the card picker.
                autoCropGuideClick.value = false
                // Sources 3 and 8 skip the picker and open the mask at once, at data.pageNo or
                // page 0. This uses the raw data.purposeDetail, which replaces the folded value
                // set above. A detail of 1002 is therefore kept as 1002 and reaches
                // startCardTake's else branch. A null detail skips this block and leaves the
                // picker up.
                if (data.source == 3 || data.source == 8) {
                    data.purposeDetail?.let {
                        purposeDetailObservable.set(it)
                        startCardTake(it, data.pageNo ?: 0)
                    }
                }
            }
            // 5000 matches 2000 with the word flags and word.zip, including the switcher hide flag
            // derived from the intro.
            5000 -> {
                //格式识别
                data.switchEnable?.let {
                    if (it == 1) {
                        HomePageUsageReport.also { report ->
                            report.setSession(
                                System.currentTimeMillis(),
                                if (data.directoryId != null) report.folderCamIcon else report.camIcon,
                                report.scan2Word
                            )
                        }
                    }
                }
                //所用文字识别类型
                if (data.autoCropApply == 2)
                    purposeDetailObservable.set(1002)
                else if (data.autoCropApply == 0)
                    purposeDetailObservable.set(1001)
                else purposeDetailObservable.set(1001)
                //设置最大拍照数量
                picNeedMaxNumObservable.set(data.needNum)
                //无痕模式是否显示
                tracelessModeObservable.set(data.tracelessUiShow)
                //本次扫描是否应用无痕模式
                tracelessMode.set(data.tracelessApply)
                //方向检测连拍模式是否显示
                continuousDirectionsModeObservable.set(data.continuousDirectionsModeShowUi)
                //方向检测连拍模式
                continuousDirectionsMode.set(data.continuousDirectionsMode)
                //方格连拍模式是否显示
                continuousGridModeObservable.set(data.continuousGridModeShowUi)
                //方格连拍模式
                continuousGridMode.set(data.continuousGridMode)
                //连拍模式是否显示
                continuousShotModeObservable.set(data.continuousShotUiShow)
                //本次扫描是否应用连拍模式
                continuousShotMode.set(data.continuousShotApply)
                //裁剪模式是否显示
                autoCropModeObservable.set(data.autoCropUiShow)
                //本次扫描是否应用裁剪模式
                autoCropMode.set(data.autoCropApply)
                //相机切换模式是否显示
                switchCameraModeObservable.set(data.switchCameraUiShow)
                //本次扫描是否应用相机切换模式
                cameraMode.value = data.cameraMode
                //判断是否开始边框识别
                startBoxDetectionEvent.value =
                    data.autoCropApply == 2 || data.autoCropApply == 0
                //连拍陀螺仪模式是否显示
                continuousSensorModeObservable.set(data.continuousSensorUiShow)
                //本次扫描是否应用连拍陀螺仪模式
                continuousSensorMode.set(data.continuousSensorApply)
                //本次扫描是否应用连拍陀螺仪模式的回调
                continuousSensorLive.value = continuousSensorMode.get()
                //拍摄类型标题
                takeTypeTextObservable.set(R.string.camera_feature_format_recognition)
                //设置界面gif
                cameraLottieObservable.value = "word.zip"
                cameraLottieDescriptionObservable.value =
                    R.string.camera_description_format_recognition
                //是否显示gif界面
                showCameraLottieObservable.set(showViewWordLottieObservable.get() && sourceTypeObservable.get() == 1)
                //是否显示@界面
                if (sourceTypeObservable.get() == 1) {
                    showAtLottieObservable.set(showWordLottieObservable.get())
                } else {
                    showAtLottieObservable.set(false)
                }
                //缩放模式是否显示
                gestureViewAutoHide.value = data.gestureViewAutoHide
                //相机比例
                cameraRatio.value = 1.0f
                //设置缩放动作view
                showGestureZoomViewObservable.value = data.showGestureZoomViewUiShow
                //拍照模式
                takePictureModeObservable.set(data.takePictureModeObservable)
                //底部拍照模式选择栏
                hideSwitchTakeModeObservable.set(!showCameraLottieObservable.get() || !showWordLottieObservable.get())
                //是否展示卡证框
                showCardSelectedObservable.set(false)
                showInvoiceSelectedObservable.set(false)
                showIdPhotoSelected.set(false)
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                //设置开始指引显示
                hideHelpObservable.set(!showCameraLottieObservable.get() || !showWordLottieObservable.get())
                helpEnableObservable.set(!showCameraLottieObservable.get() || !showWordLottieObservable.get())
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(false)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                hideCustomLeftBottomViewObservable.set(showCameraLottieObservable.get() && showWordLottieObservable.get())
                hideCustomLeftImportFileBottomViewObservable.set(showCameraLottieObservable.get() && showWordLottieObservable.get())
                hideCustomRightBottomViewObservable.set(showCameraLottieObservable.get() && showWordLottieObservable.get())
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(!showCameraLottieObservable.get() || !showWordLottieObservable.get())
                takePictureObservable.set(!showCameraLottieObservable.get() || !showWordLottieObservable.get())
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0) && (!showCameraLottieObservable.get() || !showWordLottieObservable.get())
            }
            // 6000 starts no usage session and always uses detail 1001. Box detection is off and
            // the seal frame is shown with the shutter enabled. Both help flags are false and the
            // bottom controls are hidden. The seal tip comes from startSealTake when
            // data.purposeDetail is set; otherwise the previous tip stays.
            6000 -> {
                //印章
                purposeDetailObservable.set(1001)
                //设置最大拍照数量
                picNeedMaxNumObservable.set(data.needNum)
                //无痕模式是否显示
                tracelessModeObservable.set(data.tracelessUiShow)
                //本次扫描是否应用无痕模式
                tracelessMode.set(data.tracelessApply)
                //方向检测连拍模式是否显示
                continuousDirectionsModeObservable.set(data.continuousDirectionsModeShowUi)
                //方向检测连拍模式
                continuousDirectionsMode.set(data.continuousDirectionsMode)
                //方格连拍模式是否显示
                continuousGridModeObservable.set(data.continuousGridModeShowUi)
                //方格连拍模式
                continuousGridMode.set(data.continuousGridMode)
                //连拍模式是否显示
                continuousShotModeObservable.set(data.continuousShotUiShow)
                //本次扫描是否应用连拍模式
                continuousShotMode.set(data.continuousShotApply)
                //裁剪模式是否显示
                autoCropModeObservable.set(data.autoCropUiShow)
                //本次扫描是否应用裁剪模式
                autoCropMode.set(data.autoCropApply)
                //相机切换模式是否显示
                switchCameraModeObservable.set(data.switchCameraUiShow)
                //本次扫描是否应用相机切换模式
                cameraMode.value = data.cameraMode
                //判断是否开始边框识别
                startBoxDetectionEvent.value = false
                //连拍陀螺仪模式是否显示
                continuousSensorModeObservable.set(data.continuousSensorUiShow)
                //本次扫描是否应用连拍陀螺仪模式
                continuousSensorMode.set(data.continuousSensorApply)
                //本次扫描是否应用连拍陀螺仪模式的回调
                continuousSensorLive.value = continuousSensorMode.get()
                //拍摄类型标题
                takeTypeTextObservable.set(R.string.camera_feature_seal)
                //设置界面gif
                cameraLottieObservable.value = ""
                cameraLottieDescriptionObservable.value = -1
                //是否显示gif界面
                showCameraLottieObservable.set(false)
                //是否显示@界面
                showAtLottieObservable.set(false)
                //缩放模式是否显示
                gestureViewAutoHide.value = data.gestureViewAutoHide
                //相机比例
                cameraRatio.value = 1.0f
                //设置缩放动作view
                showGestureZoomViewObservable.value = data.showGestureZoomViewUiShow
                //拍照模式
                takePictureModeObservable.set(data.takePictureModeObservable)
                //底部拍照模式选择栏
                hideSwitchTakeModeObservable.set(data.hideSwitchTakeUiShow)
                //是否展示卡证框
                showCardSelectedObservable.set(false)
                showInvoiceSelectedObservable.set(false)
                showIdPhotoSelected.set(false)
                showSealObservable.set(true)
                cardMaskTypeObservable.set(0)
                //设置开始指引显示
                hideHelpObservable.set(false)
                helpEnableObservable.set(false)
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(false)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                hideCustomLeftBottomViewObservable.set(true)
                hideCustomLeftImportFileBottomViewObservable.set(true)
                hideCustomRightBottomViewObservable.set(true)
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(true)
                takePictureObservable.set(true)
                data.purposeDetail?.let {
                    startSealTake(it)
                }
                autoCropGuideClick.value = false
            }
            // 7000 takes its camera ratio from MMKV key pptCameraRatioRecord with a 1.0 default;
            // the cast needs a Float to be stored there. Its switcher hide flag comes from data
            // rather than from the intro, while help, the shutter and the bottom controls still
            // follow the intro rule.
            7000 -> {
                //PPT
                data.switchEnable?.let {
                    if (it == 1) {
                        HomePageUsageReport.also { report ->
                            report.setSession(
                                System.currentTimeMillis(),
                                if (data.directoryId != null) report.folderCamIcon else report.camIcon,
                                report.screenScan
                            )
                        }
                    }
                }
                //所用文字识别类型
                if (data.autoCropApply == 2)
                    purposeDetailObservable.set(1002)
                else if (data.autoCropApply == 0)
                    purposeDetailObservable.set(1001)
                else purposeDetailObservable.set(1001)
                //设置最大拍照数量
                picNeedMaxNumObservable.set(data.needNum)
                //无痕模式是否显示
                tracelessModeObservable.set(data.tracelessUiShow)
                //本次扫描是否应用无痕模式
                tracelessMode.set(data.tracelessApply)
                //方向检测连拍模式是否显示
                continuousDirectionsModeObservable.set(data.continuousDirectionsModeShowUi)
                //方向检测连拍模式
                continuousDirectionsMode.set(data.continuousDirectionsMode)
                //方格连拍模式是否显示
                continuousGridModeObservable.set(data.continuousGridModeShowUi)
                //方格连拍模式
                continuousGridMode.set(data.continuousGridMode)
                //连拍模式是否显示
                continuousShotModeObservable.set(data.continuousShotUiShow)
                //本次扫描是否应用连拍模式
                continuousShotMode.set(data.continuousShotApply)
                //裁剪模式是否显示
                autoCropModeObservable.set(data.autoCropUiShow)
                //本次扫描是否应用裁剪模式
                autoCropMode.set(data.autoCropApply)
                //相机切换模式是否显示
                switchCameraModeObservable.set(data.switchCameraUiShow)
                //本次扫描是否应用相机切换模式
                cameraMode.value = data.cameraMode
                //判断是否开始边框识别
                startBoxDetectionEvent.value =
                    data.autoCropApply == 2 || data.autoCropApply == 0
                //连拍陀螺仪模式是否显示
                continuousSensorModeObservable.set(data.continuousSensorUiShow)
                //本次扫描是否应用连拍陀螺仪模式
                continuousSensorMode.set(data.continuousSensorApply)
                //本次扫描是否应用连拍陀螺仪模式的回调
                continuousSensorLive.value = continuousSensorMode.get()
                //拍摄类型标题
                takeTypeTextObservable.set(R.string.camera_feature_ppt)
                //设置界面gif
                cameraLottieObservable.value = "ppt.zip"
                cameraLottieDescriptionObservable.value = R.string.camera_description_ppt
                //是否显示gif界面
                showCameraLottieObservable.set(showViewPPTLottieObservable.get() && sourceTypeObservable.get() == 1)
                //是否显示@界面
                if (sourceTypeObservable.get() == 1) {
                    showAtLottieObservable.set(showPPTLottieObservable.get())
                } else {
                    showAtLottieObservable.set(false)
                }
                //缩放模式是否显示
                gestureViewAutoHide.value = data.gestureViewAutoHide
                //相机比例（读取上次记录的值）
                cameraRatio.value = MmkvSingle.decode("pptCameraRatioRecord", 1.0f) as Float
                //设置缩放动作view
                showGestureZoomViewObservable.value = data.showGestureZoomViewUiShow
                //拍照模式
                takePictureModeObservable.set(data.takePictureModeObservable)
                //底部拍照模式选择栏
                hideSwitchTakeModeObservable.set(data.hideSwitchTakeUiShow)
                //是否展示卡证框
                showCardSelectedObservable.set(false)
                showInvoiceSelectedObservable.set(false)
                showIdPhotoSelected.set(false)
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                //设置开始指引显示
                hideHelpObservable.set(!showCameraLottieObservable.get() || !showPPTLottieObservable.get())
                helpEnableObservable.set(!showCameraLottieObservable.get() || !showPPTLottieObservable.get())
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(false)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                hideCustomLeftBottomViewObservable.set(showCameraLottieObservable.get() && showPPTLottieObservable.get())
                hideCustomLeftImportFileBottomViewObservable.set(showCameraLottieObservable.get() && showPPTLottieObservable.get())
                hideCustomRightBottomViewObservable.set(showCameraLottieObservable.get() && showPPTLottieObservable.get())
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(!showCameraLottieObservable.get() || !showPPTLottieObservable.get())
                takePictureObservable.set(!showCameraLottieObservable.get() || !showPPTLottieObservable.get())
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0) && (!showCameraLottieObservable.get() || !showPPTLottieObservable.get())
            }
            // 8000 follows 7000's intro handling with the test-paper flags, but uses a fixed ratio
            // of 1.0.
            8000 -> {
                //试卷
                data.switchEnable?.let {
                    if (it == 1) {
                        HomePageUsageReport.also { report ->
                            report.setSession(
                                System.currentTimeMillis(),
                                if (data.directoryId != null) report.folderCamIcon else report.camIcon,
                                report.testPaperScan
                            )
                        }
                    }
                }
                //所用文字识别类型
                if (data.autoCropApply == 2)
                    purposeDetailObservable.set(1002)
                else if (data.autoCropApply == 0)
                    purposeDetailObservable.set(1001)
                else purposeDetailObservable.set(1001)
                //设置最大拍照数量
                picNeedMaxNumObservable.set(data.needNum)
                //无痕模式是否显示
                tracelessModeObservable.set(data.tracelessUiShow)
                //本次扫描是否应用无痕模式
                tracelessMode.set(data.tracelessApply)
                //方向检测连拍模式是否显示
                continuousDirectionsModeObservable.set(data.continuousDirectionsModeShowUi)
                //方向检测连拍模式
                continuousDirectionsMode.set(data.continuousDirectionsMode)
                //方格连拍模式是否显示
                continuousGridModeObservable.set(data.continuousGridModeShowUi)
                //方格连拍模式
                continuousGridMode.set(data.continuousGridMode)
                //连拍模式是否显示
                continuousShotModeObservable.set(data.continuousShotUiShow)
                //本次扫描是否应用连拍模式
                continuousShotMode.set(data.continuousShotApply)
                //裁剪模式是否显示
                autoCropModeObservable.set(data.autoCropUiShow)
                //本次扫描是否应用裁剪模式
                autoCropMode.set(data.autoCropApply)
                //相机切换模式是否显示
                switchCameraModeObservable.set(data.switchCameraUiShow)
                //本次扫描是否应用相机切换模式
                cameraMode.value = data.cameraMode
                //判断是否开始边框识别
                startBoxDetectionEvent.value =
                    data.autoCropApply == 2 || data.autoCropApply == 0
                //连拍陀螺仪模式是否显示
                continuousSensorModeObservable.set(data.continuousSensorUiShow)
                //本次扫描是否应用连拍陀螺仪模式
                continuousSensorMode.set(data.continuousSensorApply)
                //本次扫描是否应用连拍陀螺仪模式的回调
                continuousSensorLive.value = continuousSensorMode.get()
                //拍摄类型标题
                takeTypeTextObservable.set(R.string.camera_feature_test_paper)
                //设置界面gif
                cameraLottieObservable.value = "testpaper.zip"
                cameraLottieDescriptionObservable.value =
                    R.string.camera_description_test_paper
                //是否显示gif界面
                showCameraLottieObservable.set(showViewTestPaperLottieObservable.get() && sourceTypeObservable.get() == 1)
                //是否显示@界面
                if (sourceTypeObservable.get() == 1) {
                    showAtLottieObservable.set(showTestPaperLottieObservable.get())
                } else {
                    showAtLottieObservable.set(false)
                }
                //缩放模式是否显示
                gestureViewAutoHide.value = data.gestureViewAutoHide
                //相机比例
                cameraRatio.value = 1.0f
                //设置缩放动作view
                showGestureZoomViewObservable.value = data.showGestureZoomViewUiShow
                //拍照模式
                takePictureModeObservable.set(data.takePictureModeObservable)
                //底部拍照模式选择栏
                hideSwitchTakeModeObservable.set(data.hideSwitchTakeUiShow)
                //是否展示卡证框
                showCardSelectedObservable.set(false)
                showInvoiceSelectedObservable.set(false)
                showIdPhotoSelected.set(false)
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                //设置开始指引显示
                hideHelpObservable.set(!showCameraLottieObservable.get() || !showTestPaperLottieObservable.get())
                helpEnableObservable.set(!showCameraLottieObservable.get() || !showTestPaperLottieObservable.get())
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(false)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                hideCustomLeftBottomViewObservable.set(showCameraLottieObservable.get() && showTestPaperLottieObservable.get())
                hideCustomLeftImportFileBottomViewObservable.set(showCameraLottieObservable.get() && showTestPaperLottieObservable.get())
                hideCustomRightBottomViewObservable.set(showCameraLottieObservable.get() && showTestPaperLottieObservable.get())
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(!showCameraLottieObservable.get() || !showTestPaperLottieObservable.get())
                takePictureObservable.set(!showCameraLottieObservable.get() || !showTestPaperLottieObservable.get())
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0) && (!showCameraLottieObservable.get() || !showTestPaperLottieObservable.get())
            }
            // 9000 matches 2000 with the handwriting flags and handwriting.zip, including the
            // switcher hide flag derived from the intro.
            9000 -> {
                //手写
                data.switchEnable?.let {
                    if (it == 1) {
                        HomePageUsageReport.also { report ->
                            report.setSession(
                                System.currentTimeMillis(),
                                if (data.directoryId != null) report.folderCamIcon else report.camIcon,
                                report.handwritingReg
                            )
                        }
                    }
                }
                //所用文字识别类型
                if (data.autoCropApply == 2)
                    purposeDetailObservable.set(1002)
                else if (data.autoCropApply == 0)
                    purposeDetailObservable.set(1001)
                else purposeDetailObservable.set(1001)
                //设置最大拍照数量
                picNeedMaxNumObservable.set(data.needNum)
                //无痕模式是否显示
                tracelessModeObservable.set(data.tracelessUiShow)
                //本次扫描是否应用无痕模式
                tracelessMode.set(data.tracelessApply)
                //方向检测连拍模式是否显示
                continuousDirectionsModeObservable.set(data.continuousDirectionsModeShowUi)
                //方向检测连拍模式
                continuousDirectionsMode.set(data.continuousDirectionsMode)
                //方格连拍模式是否显示
                continuousGridModeObservable.set(data.continuousGridModeShowUi)
                //方格连拍模式
                continuousGridMode.set(data.continuousGridMode)
                //连拍模式是否显示
                continuousShotModeObservable.set(data.continuousShotUiShow)
                //本次扫描是否应用连拍模式
                continuousShotMode.set(data.continuousShotApply)
                //裁剪模式是否显示
                autoCropModeObservable.set(data.autoCropUiShow)
                //本次扫描是否应用裁剪模式
                autoCropMode.set(data.autoCropApply)
                //相机切换模式是否显示
                switchCameraModeObservable.set(data.switchCameraUiShow)
                //本次扫描是否应用相机切换模式
                cameraMode.value = data.cameraMode
                //判断是否开始边框识别
                startBoxDetectionEvent.value =
                    data.autoCropApply == 2 || data.autoCropApply == 0
                //连拍陀螺仪模式是否显示
                continuousSensorModeObservable.set(data.continuousSensorUiShow)
                //本次扫描是否应用连拍陀螺仪模式
                continuousSensorMode.set(data.continuousSensorApply)
                //本次扫描是否应用连拍陀螺仪模式的回调
                continuousSensorLive.value = continuousSensorMode.get()
                //拍摄类型标题
                takeTypeTextObservable.set(R.string.camera_feature_hand_writing)
                //设置界面gif
                cameraLottieObservable.value = "handwriting.zip"
                cameraLottieDescriptionObservable.value =
                    R.string.camera_description_hand_writing
                //是否显示gif界面
                showCameraLottieObservable.set(showViewHandWritingLottieObservable.get() && sourceTypeObservable.get() == 1)
                //是否显示@界面
                if (sourceTypeObservable.get() == 1) {
                    showAtLottieObservable.set(showHandWritingLottieObservable.get())
                } else {
                    showAtLottieObservable.set(false)
                }
                //缩放模式是否显示
                gestureViewAutoHide.value = data.gestureViewAutoHide
                //相机比例
                cameraRatio.value = 1.0f
                //设置缩放动作view
                showGestureZoomViewObservable.value = data.showGestureZoomViewUiShow
                //拍照模式
                takePictureModeObservable.set(data.takePictureModeObservable)
                //底部拍照模式选择栏
                hideSwitchTakeModeObservable.set(!showCameraLottieObservable.get() || !showHandWritingLottieObservable.get())
                //是否展示卡证框
                showCardSelectedObservable.set(false)
                showInvoiceSelectedObservable.set(false)
                showIdPhotoSelected.set(false)
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                //设置开始指引显示
                hideHelpObservable.set(!showCameraLottieObservable.get() || !showHandWritingLottieObservable.get())
                helpEnableObservable.set(!showCameraLottieObservable.get() || !showHandWritingLottieObservable.get())
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(false)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                hideCustomLeftBottomViewObservable.set(showCameraLottieObservable.get() && showHandWritingLottieObservable.get())
                hideCustomLeftImportFileBottomViewObservable.set(showCameraLottieObservable.get() && showHandWritingLottieObservable.get())
                hideCustomRightBottomViewObservable.set(showCameraLottieObservable.get() && showHandWritingLottieObservable.get())
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(!showCameraLottieObservable.get() || !showHandWritingLottieObservable.get())
                takePictureObservable.set(!showCameraLottieObservable.get() || !showHandWritingLottieObservable.get())
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0) && (!showCameraLottieObservable.get() || !showHandWritingLottieObservable.get())
            }
            // 10000 starts no usage session, always uses detail 1001, turns box detection off,
            // uses ratio 2.0 and shows no intro. The shutter is disabled and the bottom controls
            // are hidden while both help flags are true, so nothing in this method enables the
            // shutter for 10000.
            10000 -> {
                //生僻字
                purposeDetailObservable.set(1001)
                //设置最大拍照数量
                picNeedMaxNumObservable.set(data.needNum)
                //无痕模式是否显示
                tracelessModeObservable.set(data.tracelessUiShow)
                //本次扫描是否应用无痕模式
                tracelessMode.set(data.tracelessApply)
                //方向检测连拍模式是否显示
                continuousDirectionsModeObservable.set(data.continuousDirectionsModeShowUi)
                //方向检测连拍模式
                continuousDirectionsMode.set(data.continuousDirectionsMode)
                //方格连拍模式是否显示
                continuousGridModeObservable.set(data.continuousGridModeShowUi)
                //方格连拍模式
                continuousGridMode.set(data.continuousGridMode)
                //连拍模式是否显示
                continuousShotModeObservable.set(data.continuousShotUiShow)
                //本次扫描是否应用连拍模式
                continuousShotMode.set(data.continuousShotApply)
                //裁剪模式是否显示
                autoCropModeObservable.set(data.autoCropUiShow)
                //本次扫描是否应用裁剪模式
                autoCropMode.set(data.autoCropApply)
                //相机切换模式是否显示
                switchCameraModeObservable.set(data.switchCameraUiShow)
                //本次扫描是否应用相机切换模式
                cameraMode.value = data.cameraMode
                //判断是否开始边框识别
                startBoxDetectionEvent.value = false
                //连拍陀螺仪模式是否显示
                continuousSensorModeObservable.set(data.continuousSensorUiShow)
                //本次扫描是否应用连拍陀螺仪模式
                continuousSensorMode.set(data.continuousSensorApply)
                //本次扫描是否应用连拍陀螺仪模式的回调
                continuousSensorLive.value = continuousSensorMode.get()
                //拍摄类型标题
                takeTypeTextObservable.set(R.string.camera_feature_rarely_char_recognition)
                //设置界面gif
                cameraLottieObservable.value = ""
                cameraLottieDescriptionObservable.value = -1
                //是否显示gif界面
                showCameraLottieObservable.set(false)
                //是否显示@界面
                showAtLottieObservable.set(false)
                //缩放模式是否显示
                gestureViewAutoHide.value = data.gestureViewAutoHide
                //相机比例
                cameraRatio.value = 2.0f
                //设置缩放动作view
                showGestureZoomViewObservable.value = data.showGestureZoomViewUiShow
                //拍照模式
                takePictureModeObservable.set(data.takePictureModeObservable)
                //底部拍照模式选择栏
                hideSwitchTakeModeObservable.set(data.hideSwitchTakeUiShow)
                //是否展示卡证框
                showCardSelectedObservable.set(false)
                showInvoiceSelectedObservable.set(false)
                showIdPhotoSelected.set(false)
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                //设置开始指引显示
                hideHelpObservable.set(true)
                helpEnableObservable.set(true)
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(false)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                hideCustomLeftBottomViewObservable.set(true)
                hideCustomLeftImportFileBottomViewObservable.set(true)
                hideCustomRightBottomViewObservable.set(true)
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(false)
                takePictureObservable.set(false)
                autoCropGuideClick.value = false
            }
            // 11000 starts no usage session and has no intro. autoCropApply decides the detail
            // code and box detection as in 2000, and the shutter and bottom controls are enabled.
            11000 -> {
                //图像矫正
                if (data.autoCropApply == 2)
                    purposeDetailObservable.set(1002)
                else if (data.autoCropApply == 0)
                    purposeDetailObservable.set(1001)
                else purposeDetailObservable.set(1001)
                //设置最大拍照数量
                picNeedMaxNumObservable.set(data.needNum)
                //无痕模式是否显示
                tracelessModeObservable.set(data.tracelessUiShow)
                //本次扫描是否应用无痕模式
                tracelessMode.set(data.tracelessApply)
                //方向检测连拍模式是否显示
                continuousDirectionsModeObservable.set(data.continuousDirectionsModeShowUi)
                //方向检测连拍模式
                continuousDirectionsMode.set(data.continuousDirectionsMode)
                //方格连拍模式是否显示
                continuousGridModeObservable.set(data.continuousGridModeShowUi)
                //方格连拍模式
                continuousGridMode.set(data.continuousGridMode)
                //连拍模式是否显示
                continuousShotModeObservable.set(data.continuousShotUiShow)
                //本次扫描是否应用连拍模式
                continuousShotMode.set(data.continuousShotApply)
                //裁剪模式是否显示
                autoCropModeObservable.set(data.autoCropUiShow)
                //本次扫描是否应用裁剪模式
                autoCropMode.set(data.autoCropApply)
                //相机切换模式是否显示
                switchCameraModeObservable.set(data.switchCameraUiShow)
                //本次扫描是否应用相机切换模式
                cameraMode.value = data.cameraMode
                //判断是否开始边框识别
                startBoxDetectionEvent.value =
                    data.autoCropApply == 2 || data.autoCropApply == 0
                //连拍陀螺仪模式是否显示
                continuousSensorModeObservable.set(data.continuousSensorUiShow)
                //本次扫描是否应用连拍陀螺仪模式
                continuousSensorMode.set(data.continuousSensorApply)
                //本次扫描是否应用连拍陀螺仪模式的回调
                continuousSensorLive.value = continuousSensorMode.get()
                //拍摄类型标题
                takeTypeTextObservable.set(R.string.camera_feature_image_correct)
                //设置界面gif
                cameraLottieObservable.value = ""
                cameraLottieDescriptionObservable.value = -1
                //是否显示gif界面
                showCameraLottieObservable.set(false)
                //是否显示@界面
                showAtLottieObservable.set(false)
                //缩放模式是否显示
                gestureViewAutoHide.value = data.gestureViewAutoHide
                //相机比例
                cameraRatio.value = 1.0f
                //设置缩放动作view
                showGestureZoomViewObservable.value = data.showGestureZoomViewUiShow
                //拍照模式
                takePictureModeObservable.set(data.takePictureModeObservable)
                //底部拍照模式选择栏
                hideSwitchTakeModeObservable.set(data.hideSwitchTakeUiShow)
                //是否展示卡证框
                showCardSelectedObservable.set(false)
                showInvoiceSelectedObservable.set(false)
                showIdPhotoSelected.set(false)
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                //设置开始指引显示
                hideHelpObservable.set(true)
                helpEnableObservable.set(true)
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(false)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                hideCustomLeftBottomViewObservable.set(false)
                hideCustomLeftImportFileBottomViewObservable.set(false)
                hideCustomRightBottomViewObservable.set(false)
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(true)
                takePictureObservable.set(true)
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0)
            }
            // 12000 matches 11000 in every step except the title.
            12000 -> {
                //扫码阅读
                if (data.autoCropApply == 2)
                    purposeDetailObservable.set(1002)
                else if (data.autoCropApply == 0)
                    purposeDetailObservable.set(1001)
                else purposeDetailObservable.set(1001)
                //设置最大拍照数量
                picNeedMaxNumObservable.set(data.needNum)
                //无痕模式是否显示
                tracelessModeObservable.set(data.tracelessUiShow)
                //本次扫描是否应用无痕模式
                tracelessMode.set(data.tracelessApply)
                //方向检测连拍模式是否显示
                continuousDirectionsModeObservable.set(data.continuousDirectionsModeShowUi)
                //方向检测连拍模式
                continuousDirectionsMode.set(data.continuousDirectionsMode)
                //方格连拍模式是否显示
                continuousGridModeObservable.set(data.continuousGridModeShowUi)
                //方格连拍模式
                continuousGridMode.set(data.continuousGridMode)
                //连拍模式是否显示
                continuousShotModeObservable.set(data.continuousShotUiShow)
                //本次扫描是否应用连拍模式
                continuousShotMode.set(data.continuousShotApply)
                //裁剪模式是否显示
                autoCropModeObservable.set(data.autoCropUiShow)
                //本次扫描是否应用裁剪模式
                autoCropMode.set(data.autoCropApply)
                //相机切换模式是否显示
                switchCameraModeObservable.set(data.switchCameraUiShow)
                //本次扫描是否应用相机切换模式
                cameraMode.value = data.cameraMode
                //判断是否开始边框识别
                startBoxDetectionEvent.value =
                    data.autoCropApply == 2 || data.autoCropApply == 0
                //连拍陀螺仪模式是否显示
                continuousSensorModeObservable.set(data.continuousSensorUiShow)
                //本次扫描是否应用连拍陀螺仪模式
                continuousSensorMode.set(data.continuousSensorApply)
                //本次扫描是否应用连拍陀螺仪模式的回调
                continuousSensorLive.value = continuousSensorMode.get()
                //拍摄类型标题
                takeTypeTextObservable.set(R.string.camera_feature_scan_to_reader)
                //设置界面gif
                cameraLottieObservable.value = ""
                cameraLottieDescriptionObservable.value = -1
                //是否显示gif界面
                showCameraLottieObservable.set(false)
                //是否显示@界面
                showAtLottieObservable.set(false)
                //缩放模式是否显示
                gestureViewAutoHide.value = data.gestureViewAutoHide
                //相机比例
                cameraRatio.value = 1.0f
                //设置缩放动作view
                showGestureZoomViewObservable.value = data.showGestureZoomViewUiShow
                //拍照模式
                takePictureModeObservable.set(data.takePictureModeObservable)
                //底部拍照模式选择栏
                hideSwitchTakeModeObservable.set(data.hideSwitchTakeUiShow)
                //是否展示卡证框
                showCardSelectedObservable.set(false)
                showInvoiceSelectedObservable.set(false)
                showIdPhotoSelected.set(false)
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                //设置开始指引显示
                hideHelpObservable.set(true)
                helpEnableObservable.set(true)
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(false)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                hideCustomLeftBottomViewObservable.set(false)
                hideCustomLeftImportFileBottomViewObservable.set(false)
                hideCustomRightBottomViewObservable.set(false)
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(true)
                takePictureObservable.set(true)
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0)
            }
            // 13000 reports a usage session and applies its own detail rule. Its intro name is a
            // localized string. The invoice picker follows !intro, and the static image is
            // switched on.
            13000 -> {
                //发票
                data.switchEnable?.let {
                    if (it == 1) {
                        HomePageUsageReport.also { report ->
                            report.setSession(
                                System.currentTimeMillis(),
                                if (data.directoryId != null) report.folderCamIcon else report.camIcon,
                                report.invoice
                            )
                        }
                    }
                }
                //所用文字识别类型
                data.purposeDetail?.let {
                    // Details 13001, 13002 and 13009 are kept. Any other code, and a null detail,
                    // becomes 13001, or 13010 when BuildInfo.isLocalMode() is true. Every path
                    // also posts the chosen code to invoiceSelectedBack.
                    if (it == 13009 ||
                        it == 13001 ||
                        it == 13002
                    ) {
                        invoiceSelectedBack.value = it
                        purposeDetailObservable.set(it)
                    } else {
                        if (!BuildInfo.isLocalMode()) {
                            invoiceSelectedBack.value = 13001
                            purposeDetailObservable.set(13001)
                        } else {
                            invoiceSelectedBack.value = 13010
                            purposeDetailObservable.set(13010)
                        }
                    }
                } ?: run {
                    if (!BuildInfo.isLocalMode()) {
                        invoiceSelectedBack.value = 13001
                        purposeDetailObservable.set(13001)
                    } else {
                        invoiceSelectedBack.value = 13010
                        purposeDetailObservable.set(13010)
                    }
                }
                //设置最大拍照数量
                picNeedMaxNumObservable.set(data.needNum)
                //无痕模式是否显示
                tracelessModeObservable.set(data.tracelessUiShow)
                //本次扫描是否应用无痕模式
                tracelessMode.set(data.tracelessApply)
                //方向检测连拍模式是否显示
                continuousDirectionsModeObservable.set(data.continuousDirectionsModeShowUi)
                //方向检测连拍模式
                continuousDirectionsMode.set(data.continuousDirectionsMode)
                //方格连拍模式是否显示
                continuousGridModeObservable.set(data.continuousGridModeShowUi)
                //方格连拍模式
                continuousGridMode.set(data.continuousGridMode)
                //连拍模式是否显示
                continuousShotModeObservable.set(data.continuousShotUiShow)
                //本次扫描是否应用连拍模式
                continuousShotMode.set(data.continuousShotApply)
                //裁剪模式是否显示
                autoCropModeObservable.set(data.autoCropUiShow)
                //本次扫描是否应用裁剪模式
                autoCropMode.set(data.autoCropApply)
                //相机切换模式是否显示
                switchCameraModeObservable.set(data.switchCameraUiShow)
                //本次扫描是否应用相机切换模式
                cameraMode.value = data.cameraMode
                //判断是否开始边框识别
                startBoxDetectionEvent.value =
                    data.autoCropApply == 2 || data.autoCropApply == 0
                //连拍陀螺仪模式是否显示
                continuousSensorModeObservable.set(data.continuousSensorUiShow)
                //本次扫描是否应用连拍陀螺仪模式
                continuousSensorMode.set(data.continuousSensorApply)
                //本次扫描是否应用连拍陀螺仪模式的回调
                continuousSensorLive.value = continuousSensorMode.get()
                //拍摄类型标题
                takeTypeTextObservable.set(R.string.camera_feature_invoice)
                //设置界面gif
                cameraLottieObservable.value = StringUtils.getString(R.string.camera_feature_invoice)
                // The animation name here is the localized title string rather than a .zip asset
                // name.
                cameraLottieDescriptionObservable.value = R.string.camera_description_invoice
                //是否显示gif界面
                showCameraLottieObservable.set(showViewInvoiceLottieObservable.get() && sourceTypeObservable.get() == 1)
                //是否显示@界面
                if (sourceTypeObservable.get() == 1) {
                    showAtLottieObservable.set(showInvoiceLottieObservable.get())
                } else {
                    showAtLottieObservable.set(false)
                }
                //缩放模式是否显示
                gestureViewAutoHide.value = data.gestureViewAutoHide
                //相机比例
                cameraRatio.value = 1.0f
                //设置缩放动作view
                showGestureZoomViewObservable.value = data.showGestureZoomViewUiShow
                //拍照模式
                takePictureModeObservable.set(data.takePictureModeObservable)
                //底部拍照模式选择栏
                hideSwitchTakeModeObservable.set(data.hideSwitchTakeUiShow)
                //是否展示卡证框
                showCardSelectedObservable.set(false)
                // The invoice picker is shown exactly when the intro is not. The check after the
                // branches hides it again for source 3.
                showInvoiceSelectedObservable.set(!showCameraLottieObservable.get() || !showInvoiceLottieObservable.get())
                showIdPhotoSelected.set(false)
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                hideHelpObservable.set(!showCameraLottieObservable.get() || !showInvoiceLottieObservable.get())
                helpEnableObservable.set(!showCameraLottieObservable.get() || !showInvoiceLottieObservable.get())
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(true)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                hideCustomLeftBottomViewObservable.set(showCameraLottieObservable.get() && showInvoiceLottieObservable.get())
                hideCustomLeftImportFileBottomViewObservable.set(showCameraLottieObservable.get() && showInvoiceLottieObservable.get())
                hideCustomRightBottomViewObservable.set(showCameraLottieObservable.get() && showInvoiceLottieObservable.get())
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(!showCameraLottieObservable.get() || !showInvoiceLottieObservable.get())
                takePictureObservable.set(!showCameraLottieObservable.get() || !showInvoiceLottieObservable.get())
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0) && (!showCameraLottieObservable.get() || !showInvoiceLottieObservable.get())
            }
            // 14000 never sets purposeDetailObservable, so the detail from the previous setup, or
            // the initial 4001, is what takeFinish writes into data.purposeDetail. 18000 and 24000
            // behave the same way.
            14000 -> {
                //添加水印
                //设置最大拍照数量
                picNeedMaxNumObservable.set(data.needNum)
                //无痕模式是否显示
                tracelessModeObservable.set(data.tracelessUiShow)
                //本次扫描是否应用无痕模式
                tracelessMode.set(data.tracelessApply)
                //方向检测连拍模式是否显示
                continuousDirectionsModeObservable.set(data.continuousDirectionsModeShowUi)
                //方向检测连拍模式
                continuousDirectionsMode.set(data.continuousDirectionsMode)
                //方格连拍模式是否显示
                continuousGridModeObservable.set(data.continuousGridModeShowUi)
                //方格连拍模式
                continuousGridMode.set(data.continuousGridMode)
                //连拍模式是否显示
                continuousShotModeObservable.set(data.continuousShotUiShow)
                //本次扫描是否应用连拍模式
                continuousShotMode.set(data.continuousShotApply)
                //裁剪模式是否显示
                autoCropModeObservable.set(data.autoCropUiShow)
                //本次扫描是否应用裁剪模式
                autoCropMode.set(data.autoCropApply)
                //相机切换模式是否显示
                switchCameraModeObservable.set(data.switchCameraUiShow)
                //本次扫描是否应用相机切换模式
                cameraMode.value = data.cameraMode
                //判断是否开始边框识别
                startBoxDetectionEvent.value =
                    data.autoCropApply == 2 || data.autoCropApply == 0
                //连拍陀螺仪模式是否显示
                continuousSensorModeObservable.set(data.continuousSensorUiShow)
                //本次扫描是否应用连拍陀螺仪模式
                continuousSensorMode.set(data.continuousSensorApply)
                //本次扫描是否应用连拍陀螺仪模式的回调
                continuousSensorLive.value = continuousSensorMode.get()
                //拍摄类型标题
                takeTypeTextObservable.set(R.string.camera_feature_add_water)
                //设置界面gif
                cameraLottieObservable.value = ""
                cameraLottieDescriptionObservable.value = -1
                //是否显示gif界面
                showCameraLottieObservable.set(false)
                //是否显示@界面
                showAtLottieObservable.set(false)
                //缩放模式是否显示
                gestureViewAutoHide.value = data.gestureViewAutoHide
                //相机比例
                cameraRatio.value = 1.0f
                //设置缩放动作view
                showGestureZoomViewObservable.value = data.showGestureZoomViewUiShow
                //拍照模式
                takePictureModeObservable.set(data.takePictureModeObservable)
                //底部拍照模式选择栏
                hideSwitchTakeModeObservable.set(data.hideSwitchTakeUiShow)
                //是否展示卡证框
                showCardSelectedObservable.set(false)
                showInvoiceSelectedObservable.set(false)
                showIdPhotoSelected.set(false)
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                //设置开始指引显示
                hideHelpObservable.set(true)
                helpEnableObservable.set(true)
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(false)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                hideCustomLeftBottomViewObservable.set(false)
                hideCustomLeftImportFileBottomViewObservable.set(false)
                hideCustomRightBottomViewObservable.set(false)
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(true)
                takePictureObservable.set(true)
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0)
            }
            // 15000 matches 11000 in every step except the title.
            15000 -> {
                //图片转PDF
                if (data.autoCropApply == 2)
                    purposeDetailObservable.set(1002)
                else if (data.autoCropApply == 0)
                    purposeDetailObservable.set(1001)
                else purposeDetailObservable.set(1001)
                //设置最大拍照数量
                picNeedMaxNumObservable.set(data.needNum)
                //无痕模式是否显示
                tracelessModeObservable.set(data.tracelessUiShow)
                //本次扫描是否应用无痕模式
                tracelessMode.set(data.tracelessApply)
                //方向检测连拍模式是否显示
                continuousDirectionsModeObservable.set(data.continuousDirectionsModeShowUi)
                //方向检测连拍模式
                continuousDirectionsMode.set(data.continuousDirectionsMode)
                //方格连拍模式是否显示
                continuousGridModeObservable.set(data.continuousGridModeShowUi)
                //方格连拍模式
                continuousGridMode.set(data.continuousGridMode)
                //连拍模式是否显示
                continuousShotModeObservable.set(data.continuousShotUiShow)
                //本次扫描是否应用连拍模式
                continuousShotMode.set(data.continuousShotApply)
                //裁剪模式是否显示
                autoCropModeObservable.set(data.autoCropUiShow)
                //本次扫描是否应用裁剪模式
                autoCropMode.set(data.autoCropApply)
                //相机切换模式是否显示
                switchCameraModeObservable.set(data.switchCameraUiShow)
                //本次扫描是否应用相机切换模式
                cameraMode.value = data.cameraMode
                //判断是否开始边框识别
                startBoxDetectionEvent.value =
                    data.autoCropApply == 2 || data.autoCropApply == 0
                //连拍陀螺仪模式是否显示
                continuousSensorModeObservable.set(data.continuousSensorUiShow)
                //本次扫描是否应用连拍陀螺仪模式
                continuousSensorMode.set(data.continuousSensorApply)
                //本次扫描是否应用连拍陀螺仪模式的回调
                continuousSensorLive.value = continuousSensorMode.get()
                //拍摄类型标题
                takeTypeTextObservable.set(R.string.camera_feature_pic_to_pdf)
                //设置界面gif
                cameraLottieObservable.value = ""
                cameraLottieDescriptionObservable.value = -1
                //是否显示gif界面
                showCameraLottieObservable.set(false)
                //是否显示@界面
                showAtLottieObservable.set(false)
                //缩放模式是否显示
                gestureViewAutoHide.value = data.gestureViewAutoHide
                //相机比例
                cameraRatio.value = 1.0f
                //设置缩放动作view
                showGestureZoomViewObservable.value = data.showGestureZoomViewUiShow
                //拍照模式
                takePictureModeObservable.set(data.takePictureModeObservable)
                //底部拍照模式选择栏
                hideSwitchTakeModeObservable.set(data.hideSwitchTakeUiShow)
                //是否展示卡证框
                showCardSelectedObservable.set(false)
                showInvoiceSelectedObservable.set(false)
                showIdPhotoSelected.set(false)
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                //设置开始指引显示
                hideHelpObservable.set(true)
                helpEnableObservable.set(true)
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(false)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                hideCustomLeftBottomViewObservable.set(false)
                hideCustomLeftImportFileBottomViewObservable.set(false)
                hideCustomRightBottomViewObservable.set(false)
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(true)
                takePictureObservable.set(true)
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0)
            }
            // 16000 starts no usage session. Its intro uses the contract flags and its switcher
            // hide flag comes from data. The crop guide does not follow the usual rule; it depends
            // on the condition at the end of the branch.
            16000 -> {
                //合同
                if (data.autoCropApply == 2)
                    purposeDetailObservable.set(1002)
                else if (data.autoCropApply == 0)
                    purposeDetailObservable.set(1001)
                else purposeDetailObservable.set(1001)
                //设置最大拍照数量
                picNeedMaxNumObservable.set(data.needNum)
                //无痕模式是否显示
                tracelessModeObservable.set(data.tracelessUiShow)
                //本次扫描是否应用无痕模式
                tracelessMode.set(data.tracelessApply)
                //方向检测连拍模式是否显示
                continuousDirectionsModeObservable.set(data.continuousDirectionsModeShowUi)
                //方向检测连拍模式
                continuousDirectionsMode.set(data.continuousDirectionsMode)
                //方格连拍模式是否显示
                continuousGridModeObservable.set(data.continuousGridModeShowUi)
                //方格连拍模式
                continuousGridMode.set(data.continuousGridMode)
                //连拍模式是否显示
                continuousShotModeObservable.set(data.continuousShotUiShow)
                //本次扫描是否应用连拍模式
                continuousShotMode.set(data.continuousShotApply)
                //裁剪模式是否显示
                autoCropModeObservable.set(data.autoCropUiShow)
                //本次扫描是否应用裁剪模式
                autoCropMode.set(data.autoCropApply)
                //相机切换模式是否显示
                switchCameraModeObservable.set(data.switchCameraUiShow)
                //本次扫描是否应用相机切换模式
                cameraMode.value = data.cameraMode
                //判断是否开始边框识别
                startBoxDetectionEvent.value =
                    data.autoCropApply == 2 || data.autoCropApply == 0
                //连拍陀螺仪模式是否显示
                continuousSensorModeObservable.set(data.continuousSensorUiShow)
                //本次扫描是否应用连拍陀螺仪模式
                continuousSensorMode.set(data.continuousSensorApply)
                //本次扫描是否应用连拍陀螺仪模式的回调
                continuousSensorLive.value = continuousSensorMode.get()
                //拍摄类型标题
                takeTypeTextObservable.set(R.string.camera_feature_take_contract)
                //设置界面gif
                cameraLottieObservable.value = "contract.zip"
                cameraLottieDescriptionObservable.value = R.string.camera_description_contract
                //是否显示gif界面
                showCameraLottieObservable.set(showViewContractLottieObservable.get() && sourceTypeObservable.get() == 1)
                //是否显示@界面
                if (sourceTypeObservable.get() == 1) {
                    showAtLottieObservable.set(showContractLottieObservable.get())
                } else {
                    showAtLottieObservable.set(false)
                }
                //缩放模式是否显示
                gestureViewAutoHide.value = data.gestureViewAutoHide
                //相机比例
                cameraRatio.value = 1.0f
                //设置缩放动作view
                showGestureZoomViewObservable.value = data.showGestureZoomViewUiShow
                //拍照模式
                takePictureModeObservable.set(data.takePictureModeObservable)
                //底部拍照模式选择栏
                hideSwitchTakeModeObservable.set(data.hideSwitchTakeUiShow)
                //是否展示卡证框
                showCardSelectedObservable.set(false)
                showInvoiceSelectedObservable.set(false)
                showIdPhotoSelected.set(false)
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                //设置开始指引显示
                hideHelpObservable.set(!showCameraLottieObservable.get() || !showContractLottieObservable.get())
                helpEnableObservable.set(!showCameraLottieObservable.get() || !showContractLottieObservable.get())
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(false)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                hideCustomLeftBottomViewObservable.set(showCameraLottieObservable.get() && showContractLottieObservable.get())
                hideCustomLeftImportFileBottomViewObservable.set(showCameraLottieObservable.get() && showContractLottieObservable.get())
                hideCustomRightBottomViewObservable.set(showCameraLottieObservable.get() && showContractLottieObservable.get())
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(!showCameraLottieObservable.get() || !showContractLottieObservable.get())
                takePictureObservable.set(!showCameraLottieObservable.get() || !showContractLottieObservable.get())

                // Posts true and shows a start toast only for source 1 or 7, when no intro is
                // showing and continuous shot is applied. cropHint is not consulted, and in every
                // other case autoCropGuideClick keeps its last value.
                if ((data.source == 1 || data.source == 7)
                    && !(showCameraLottieObservable.get() && showContractLottieObservable.get())
                    && continuousShotMode.get()
                ) {
                    autoCropGuideClick.value = true
                    ToastInstanceUtils.showToast(
                        AppConfigs.getContext().getString(R.string.camera_shot_start_tips)
                    )
                }
            }
            // 17000 has an intro with the composition flags and a localized name. The import
            // control is always hidden and the static image is on. Its crop guide ignores the
            // intro.
            17000 -> {
                //作文
                if (data.autoCropApply == 2)
                    purposeDetailObservable.set(1002)
                else if (data.autoCropApply == 0)
                    purposeDetailObservable.set(1001)
                else purposeDetailObservable.set(1001)
                //设置最大拍照数量
                picNeedMaxNumObservable.set(data.needNum)
                //无痕模式是否显示
                tracelessModeObservable.set(data.tracelessUiShow)
                //本次扫描是否应用无痕模式
                tracelessMode.set(data.tracelessApply)
                //方向检测连拍模式是否显示
                continuousDirectionsModeObservable.set(data.continuousDirectionsModeShowUi)
                //方向检测连拍模式
                continuousDirectionsMode.set(data.continuousDirectionsMode)
                //方格连拍模式是否显示
                continuousGridModeObservable.set(data.continuousGridModeShowUi)
                //方格连拍模式
                continuousGridMode.set(data.continuousGridMode)
                //连拍模式是否显示
                continuousShotModeObservable.set(data.continuousShotUiShow)
                //本次扫描是否应用连拍模式
                continuousShotMode.set(data.continuousShotApply)
                //裁剪模式是否显示
                autoCropModeObservable.set(data.autoCropUiShow)
                //本次扫描是否应用裁剪模式
                autoCropMode.set(data.autoCropApply)
                //相机切换模式是否显示
                switchCameraModeObservable.set(data.switchCameraUiShow)
                //本次扫描是否应用相机切换模式
                cameraMode.value = data.cameraMode
                //判断是否开始边框识别
                startBoxDetectionEvent.value =
                    data.autoCropApply == 2 || data.autoCropApply == 0
                //连拍陀螺仪模式是否显示
                continuousSensorModeObservable.set(data.continuousSensorUiShow)
                //本次扫描是否应用连拍陀螺仪模式
                continuousSensorMode.set(data.continuousSensorApply)
                //本次扫描是否应用连拍陀螺仪模式的回调
                continuousSensorLive.value = continuousSensorMode.get()
                //拍摄类型标题
                takeTypeTextObservable.set(R.string.camera_feature_take_composition)
                //设置界面gif
                cameraLottieObservable.value = StringUtils.getString(R.string.camera_feature_take_composition)
                cameraLottieDescriptionObservable.value = R.string.camera_description_composition
                //是否显示gif界面
                showCameraLottieObservable.set(showViewCompositionLottieObservable.get() && sourceTypeObservable.get() == 1)
                //是否显示@界面
                if (sourceTypeObservable.get() == 1) {
                    showAtLottieObservable.set(showCompositionLottieObservable.get())
                } else {
                    showAtLottieObservable.set(false)
                }
                //缩放模式是否显示
                gestureViewAutoHide.value = data.gestureViewAutoHide
                //相机比例
                cameraRatio.value = 1.0f
                //设置缩放动作view
                showGestureZoomViewObservable.value = data.showGestureZoomViewUiShow
                //拍照模式
                takePictureModeObservable.set(data.takePictureModeObservable)
                //底部拍照模式选择栏
                hideSwitchTakeModeObservable.set(data.hideSwitchTakeUiShow)
                //是否展示卡证框
                showCardSelectedObservable.set(false)
                showInvoiceSelectedObservable.set(false)
                showIdPhotoSelected.set(false)
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                //设置开始指引显示
                hideHelpObservable.set(!showCameraLottieObservable.get() || !showCompositionLottieObservable.get())
                helpEnableObservable.set(!showCameraLottieObservable.get() || !showCompositionLottieObservable.get())
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(true)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                hideCustomLeftBottomViewObservable.set(showCameraLottieObservable.get() && showCompositionLottieObservable.get())
                hideCustomLeftImportFileBottomViewObservable.set(true)
                hideCustomRightBottomViewObservable.set(showCameraLottieObservable.get() && showCompositionLottieObservable.get())
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(!showCameraLottieObservable.get() || !showCompositionLottieObservable.get())
                takePictureObservable.set(!showCameraLottieObservable.get() || !showCompositionLottieObservable.get())
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0)
            }
            // 18000 matches 14000: the detail code is left as it was, and the shutter and bottom
            // controls are enabled.
            18000 -> {
                //去除水印
                //设置最大拍照数量
                picNeedMaxNumObservable.set(data.needNum)
                //无痕模式是否显示
                tracelessModeObservable.set(data.tracelessUiShow)
                //本次扫描是否应用无痕模式
                tracelessMode.set(data.tracelessApply)
                //方向检测连拍模式是否显示
                continuousDirectionsModeObservable.set(data.continuousDirectionsModeShowUi)
                //方向检测连拍模式
                continuousDirectionsMode.set(data.continuousDirectionsMode)
                //方格连拍模式是否显示
                continuousGridModeObservable.set(data.continuousGridModeShowUi)
                //方格连拍模式
                continuousGridMode.set(data.continuousGridMode)
                //连拍模式是否显示
                continuousShotModeObservable.set(data.continuousShotUiShow)
                //本次扫描是否应用连拍模式
                continuousShotMode.set(data.continuousShotApply)
                //裁剪模式是否显示
                autoCropModeObservable.set(data.autoCropUiShow)
                //本次扫描是否应用裁剪模式
                autoCropMode.set(data.autoCropApply)
                //相机切换模式是否显示
                switchCameraModeObservable.set(data.switchCameraUiShow)
                //本次扫描是否应用相机切换模式
                cameraMode.value = data.cameraMode
                //判断是否开始边框识别
                startBoxDetectionEvent.value =
                    data.autoCropApply == 2 || data.autoCropApply == 0
                //连拍陀螺仪模式是否显示
                continuousSensorModeObservable.set(data.continuousSensorUiShow)
                //本次扫描是否应用连拍陀螺仪模式
                continuousSensorMode.set(data.continuousSensorApply)
                //本次扫描是否应用连拍陀螺仪模式的回调
                continuousSensorLive.value = continuousSensorMode.get()
                //拍摄类型标题
                takeTypeTextObservable.set(R.string.camera_feature_rm_water)
                //设置界面gif
                cameraLottieObservable.value = ""
                cameraLottieDescriptionObservable.value = -1
                //是否显示gif界面
                showCameraLottieObservable.set(false)
                //是否显示@界面
                showAtLottieObservable.set(false)
                //缩放模式是否显示
                gestureViewAutoHide.value = data.gestureViewAutoHide
                //相机比例
                cameraRatio.value = 1.0f
                //设置缩放动作view
                showGestureZoomViewObservable.value = data.showGestureZoomViewUiShow
                //拍照模式
                takePictureModeObservable.set(data.takePictureModeObservable)
                //底部拍照模式选择栏
                hideSwitchTakeModeObservable.set(data.hideSwitchTakeUiShow)
                //是否展示卡证框
                showCardSelectedObservable.set(false)
                showInvoiceSelectedObservable.set(false)
                showIdPhotoSelected.set(false)
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                //设置开始指引显示
                hideHelpObservable.set(true)
                helpEnableObservable.set(true)
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(false)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                hideCustomLeftBottomViewObservable.set(false)
                hideCustomLeftImportFileBottomViewObservable.set(false)
                hideCustomRightBottomViewObservable.set(false)
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(true)
                takePictureObservable.set(true)
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0)
            }
            // 19000's intro depends on showViewIdPhotoLottieObservable, which starts true and can
            // be cleared by heTake, selfie and createResetStatus. The id-photo picker shows
            // whenever the intro does not, and the import control is always hidden.
            19000 -> {
                //证件照
                if (data.autoCropApply == 2)
                    purposeDetailObservable.set(1002)
                else if (data.autoCropApply == 0)
                    purposeDetailObservable.set(1001)
                else purposeDetailObservable.set(1001)
                //设置最大拍照数量
                picNeedMaxNumObservable.set(data.needNum)
                //无痕模式是否显示
                tracelessModeObservable.set(data.tracelessUiShow)
                //本次扫描是否应用无痕模式
                tracelessMode.set(data.tracelessApply)
                //方向检测连拍模式是否显示
                continuousDirectionsModeObservable.set(data.continuousDirectionsModeShowUi)
                //方向检测连拍模式
                continuousDirectionsMode.set(data.continuousDirectionsMode)
                //方格连拍模式是否显示
                continuousGridModeObservable.set(data.continuousGridModeShowUi)
                //方格连拍模式
                continuousGridMode.set(data.continuousGridMode)
                //连拍模式是否显示
                continuousShotModeObservable.set(data.continuousShotUiShow)
                //本次扫描是否应用连拍模式
                continuousShotMode.set(data.continuousShotApply)
                //裁剪模式是否显示
                autoCropModeObservable.set(data.autoCropUiShow)
                //本次扫描是否应用裁剪模式
                autoCropMode.set(data.autoCropApply)
                //相机切换模式是否显示
                switchCameraModeObservable.set(data.switchCameraUiShow)
                //本次扫描是否应用相机切换模式
                cameraMode.value = data.cameraMode
                //判断是否开始边框识别
                startBoxDetectionEvent.value =
                    data.autoCropApply == 2 || data.autoCropApply == 0
                //连拍陀螺仪模式是否显示
                continuousSensorModeObservable.set(data.continuousSensorUiShow)
                //本次扫描是否应用连拍陀螺仪模式
                continuousSensorMode.set(data.continuousSensorApply)
                //本次扫描是否应用连拍陀螺仪模式的回调
                continuousSensorLive.value = continuousSensorMode.get()
                //拍摄类型标题
                takeTypeTextObservable.set(R.string.camera_feature_id_photo)
                //设置界面gif
                cameraLottieObservable.value = StringUtils.getString(R.string.camera_feature_id_photo)
                cameraLottieDescriptionObservable.value = R.string.camera_description_id_photo
                //是否显示gif界面
                showCameraLottieObservable.set(showViewIdPhotoLottieObservable.get() && sourceTypeObservable.get() == 1)
                //是否显示@界面
                if (sourceTypeObservable.get() == 1) {
                    showAtLottieObservable.set(showIdPhotoLottieObservable.get())
                } else {
                    showAtLottieObservable.set(false)
                }
                //缩放模式是否显示
                gestureViewAutoHide.value = data.gestureViewAutoHide
                //相机比例
                cameraRatio.value = 1.0f
                //设置缩放动作view
                showGestureZoomViewObservable.value = data.showGestureZoomViewUiShow
                //拍照模式
                takePictureModeObservable.set(data.takePictureModeObservable)
                //底部拍照模式选择栏
                hideSwitchTakeModeObservable.set(data.hideSwitchTakeUiShow)
                //是否展示卡证框
                showCardSelectedObservable.set(false)
                showInvoiceSelectedObservable.set(false)
                showIdPhotoSelected.set(!showCameraLottieObservable.get() || !showIdPhotoLottieObservable.get())
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                //设置开始指引显示
                hideHelpObservable.set(!showCameraLottieObservable.get() || !showIdPhotoLottieObservable.get())
                helpEnableObservable.set(!showCameraLottieObservable.get() || !showIdPhotoLottieObservable.get())
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(true)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                hideCustomLeftBottomViewObservable.set(showCameraLottieObservable.get() && showIdPhotoLottieObservable.get())
                hideCustomLeftImportFileBottomViewObservable.set(true)
                hideCustomRightBottomViewObservable.set(showCameraLottieObservable.get() && showIdPhotoLottieObservable.get())
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(!showCameraLottieObservable.get() || !showIdPhotoLottieObservable.get())
                takePictureObservable.set(!showCameraLottieObservable.get() || !showIdPhotoLottieObservable.get())
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0) && (!showCameraLottieObservable.get() || !showIdPhotoLottieObservable.get())
            }
            // 21000 matches 2000 with the translation flags and translation.zip, including the
            // switcher hide flag derived from the intro.
            21000 -> {
                //翻译
                data.switchEnable?.let {
                    if (it == 1) {
                        HomePageUsageReport.also { report ->
                            report.setSession(
                                System.currentTimeMillis(),
                                if (data.directoryId != null) report.folderCamIcon else report.camIcon,
                                report.translation
                            )
                        }
                    }
                }
                //所用文字识别类型
                if (data.autoCropApply == 2)
                    purposeDetailObservable.set(1002)
                else if (data.autoCropApply == 0)
                    purposeDetailObservable.set(1001)
                else purposeDetailObservable.set(1001)
                //设置最大拍照数量
                picNeedMaxNumObservable.set(data.needNum)
                //无痕模式是否显示
                tracelessModeObservable.set(data.tracelessUiShow)
                //本次扫描是否应用无痕模式
                tracelessMode.set(data.tracelessApply)
                //方向检测连拍模式是否显示
                continuousDirectionsModeObservable.set(data.continuousDirectionsModeShowUi)
                //方向检测连拍模式
                continuousDirectionsMode.set(data.continuousDirectionsMode)
                //方格连拍模式是否显示
                continuousGridModeObservable.set(data.continuousGridModeShowUi)
                //方格连拍模式
                continuousGridMode.set(data.continuousGridMode)
                //连拍模式是否显示
                continuousShotModeObservable.set(data.continuousShotUiShow)
                //本次扫描是否应用连拍模式
                continuousShotMode.set(data.continuousShotApply)
                //裁剪模式是否显示
                autoCropModeObservable.set(data.autoCropUiShow)
                //本次扫描是否应用裁剪模式
                autoCropMode.set(data.autoCropApply)
                //相机切换模式是否显示
                switchCameraModeObservable.set(data.switchCameraUiShow)
                //本次扫描是否应用相机切换模式
                cameraMode.value = data.cameraMode
                //判断是否开始边框识别
                startBoxDetectionEvent.value =
                    data.autoCropApply == 2 || data.autoCropApply == 0
                //连拍陀螺仪模式是否显示
                continuousSensorModeObservable.set(data.continuousSensorUiShow)
                //本次扫描是否应用连拍陀螺仪模式
                continuousSensorMode.set(data.continuousSensorApply)
                //本次扫描是否应用连拍陀螺仪模式的回调
                continuousSensorLive.value = continuousSensorMode.get()
                //拍摄类型标题
                takeTypeTextObservable.set(R.string.camera_feature_translation)
                //设置界面gif
                cameraLottieObservable.value = "translation.zip"
                cameraLottieDescriptionObservable.value = R.string.camera_description_translation
                //是否显示gif界面
                showCameraLottieObservable.set(showViewTranslationLottieObservable.get() && sourceTypeObservable.get() == 1)
                //是否显示@界面
                if (sourceTypeObservable.get() == 1) {
                    showAtLottieObservable.set(showTranslationLottieObservable.get())
                } else {
                    showAtLottieObservable.set(false)
                }
                //缩放模式是否显示
                gestureViewAutoHide.value = data.gestureViewAutoHide
                //相机比例
                cameraRatio.value = 1.0f
                //设置缩放动作view
                showGestureZoomViewObservable.value = data.showGestureZoomViewUiShow
                //拍照模式
                takePictureModeObservable.set(data.takePictureModeObservable)
                //底部拍照模式选择栏
                hideSwitchTakeModeObservable.set(!showCameraLottieObservable.get() || !showTranslationLottieObservable.get())
                //是否展示卡证框
                showCardSelectedObservable.set(false)
                showInvoiceSelectedObservable.set(false)
                showIdPhotoSelected.set(false)
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                //设置开始指引显示
                hideHelpObservable.set(!showCameraLottieObservable.get() || !showTranslationLottieObservable.get())
                helpEnableObservable.set(!showCameraLottieObservable.get() || !showTranslationLottieObservable.get())
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(false)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                hideCustomLeftBottomViewObservable.set(showCameraLottieObservable.get() && showTranslationLottieObservable.get())
                hideCustomLeftImportFileBottomViewObservable.set(showCameraLottieObservable.get() && showTranslationLottieObservable.get())
                hideCustomRightBottomViewObservable.set(showCameraLottieObservable.get() && showTranslationLottieObservable.get())
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(!showCameraLottieObservable.get() || !showTranslationLottieObservable.get())
                takePictureObservable.set(!showCameraLottieObservable.get() || !showTranslationLottieObservable.get())
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0) && (!showCameraLottieObservable.get() || !showTranslationLottieObservable.get())
            }
            // 22000 reports the same feature constant as 2000 but has no intro. Its remaining
            // steps match 11000.
            22000 -> {
                //拼音
                data.switchEnable?.let {
                    if (it == 1) {
                        HomePageUsageReport.also { report ->
                            report.setSession(
                                System.currentTimeMillis(),
                                if (data.directoryId != null) report.folderCamIcon else report.camIcon,
                                report.charReg
                            )
                        }
                    }
                }
                //所用文字识别类型
                if (data.autoCropApply == 2)
                    purposeDetailObservable.set(1002)
                else if (data.autoCropApply == 0)
                    purposeDetailObservable.set(1001)
                else purposeDetailObservable.set(1001)
                //设置最大拍照数量
                picNeedMaxNumObservable.set(data.needNum)
                //无痕模式是否显示
                tracelessModeObservable.set(data.tracelessUiShow)
                //本次扫描是否应用无痕模式
                tracelessMode.set(data.tracelessApply)
                //方向检测连拍模式是否显示
                continuousDirectionsModeObservable.set(data.continuousDirectionsModeShowUi)
                //方向检测连拍模式
                continuousDirectionsMode.set(data.continuousDirectionsMode)
                //方格连拍模式是否显示
                continuousGridModeObservable.set(data.continuousGridModeShowUi)
                //方格连拍模式
                continuousGridMode.set(data.continuousGridMode)
                //连拍模式是否显示
                continuousShotModeObservable.set(data.continuousShotUiShow)
                //本次扫描是否应用连拍模式
                continuousShotMode.set(data.continuousShotApply)
                //裁剪模式是否显示
                autoCropModeObservable.set(data.autoCropUiShow)
                //本次扫描是否应用裁剪模式
                autoCropMode.set(data.autoCropApply)
                //相机切换模式是否显示
                switchCameraModeObservable.set(data.switchCameraUiShow)
                //本次扫描是否应用相机切换模式
                cameraMode.value = data.cameraMode
                //判断是否开始边框识别
                startBoxDetectionEvent.value =
                    data.autoCropApply == 2 || data.autoCropApply == 0
                //连拍陀螺仪模式是否显示
                continuousSensorModeObservable.set(data.continuousSensorUiShow)
                //本次扫描是否应用连拍陀螺仪模式
                continuousSensorMode.set(data.continuousSensorApply)
                //本次扫描是否应用连拍陀螺仪模式的回调
                continuousSensorLive.value = continuousSensorMode.get()
                //拍摄类型标题
                takeTypeTextObservable.set(R.string.camera_feature_take_pinyin)
                //设置界面gif
                cameraLottieObservable.value = ""
                cameraLottieDescriptionObservable.value = -1
                //是否显示gif界面
                showCameraLottieObservable.set(false)
                //是否显示@界面
                showAtLottieObservable.set(false)
                //缩放模式是否显示
                gestureViewAutoHide.value = data.gestureViewAutoHide
                //相机比例
                cameraRatio.value = 1.0f
                //设置缩放动作view
                showGestureZoomViewObservable.value = data.showGestureZoomViewUiShow
                //拍照模式
                takePictureModeObservable.set(data.takePictureModeObservable)
                //底部拍照模式选择栏
                hideSwitchTakeModeObservable.set(data.hideSwitchTakeUiShow)
                //是否展示卡证框
                showCardSelectedObservable.set(false)
                showInvoiceSelectedObservable.set(false)
                showIdPhotoSelected.set(false)
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                //设置开始指引显示
                hideHelpObservable.set(true)
                helpEnableObservable.set(true)
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(false)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                hideCustomLeftBottomViewObservable.set(false)
                hideCustomLeftImportFileBottomViewObservable.set(false)
                hideCustomRightBottomViewObservable.set(false)
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(true)
                takePictureObservable.set(true)
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0)
            }
            // 23000 starts no usage session and otherwise matches 11000.
            23000 -> {
                //提取线稿
                if (data.autoCropApply == 2)
                    purposeDetailObservable.set(1002)
                else if (data.autoCropApply == 0)
                    purposeDetailObservable.set(1001)
                else purposeDetailObservable.set(1001)
                //设置最大拍照数量
                picNeedMaxNumObservable.set(data.needNum)
                //无痕模式是否显示
                tracelessModeObservable.set(data.tracelessUiShow)
                //本次扫描是否应用无痕模式
                tracelessMode.set(data.tracelessApply)
                //方向检测连拍模式是否显示
                continuousDirectionsModeObservable.set(data.continuousDirectionsModeShowUi)
                //方向检测连拍模式
                continuousDirectionsMode.set(data.continuousDirectionsMode)
                //方格连拍模式是否显示
                continuousGridModeObservable.set(data.continuousGridModeShowUi)
                //方格连拍模式
                continuousGridMode.set(data.continuousGridMode)
                //连拍模式是否显示
                continuousShotModeObservable.set(data.continuousShotUiShow)
                //本次扫描是否应用连拍模式
                continuousShotMode.set(data.continuousShotApply)
                //裁剪模式是否显示
                autoCropModeObservable.set(data.autoCropUiShow)
                //本次扫描是否应用裁剪模式
                autoCropMode.set(data.autoCropApply)
                //相机切换模式是否显示
                switchCameraModeObservable.set(data.switchCameraUiShow)
                //本次扫描是否应用相机切换模式
                cameraMode.value = data.cameraMode
                //判断是否开始边框识别
                startBoxDetectionEvent.value =
                    data.autoCropApply == 2 || data.autoCropApply == 0
                //连拍陀螺仪模式是否显示
                continuousSensorModeObservable.set(data.continuousSensorUiShow)
                //本次扫描是否应用连拍陀螺仪模式
                continuousSensorMode.set(data.continuousSensorApply)
                //本次扫描是否应用连拍陀螺仪模式的回调
                continuousSensorLive.value = continuousSensorMode.get()
                //拍摄类型标题
                takeTypeTextObservable.set(R.string.camera_feature_take_extract_line)
                //设置界面gif
                cameraLottieObservable.value = ""
                cameraLottieDescriptionObservable.value = -1
                //是否显示gif界面
                showCameraLottieObservable.set(false)
                //是否显示@界面
                showAtLottieObservable.set(false)
                //缩放模式是否显示
                gestureViewAutoHide.value = data.gestureViewAutoHide
                //相机比例
                cameraRatio.value = 1.0f
                //设置缩放动作view
                showGestureZoomViewObservable.value = data.showGestureZoomViewUiShow
                //拍照模式
                takePictureModeObservable.set(data.takePictureModeObservable)
                //底部拍照模式选择栏
                hideSwitchTakeModeObservable.set(data.hideSwitchTakeUiShow)
                //是否展示卡证框
                showCardSelectedObservable.set(false)
                showInvoiceSelectedObservable.set(false)
                showIdPhotoSelected.set(false)
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                //设置开始指引显示
                hideHelpObservable.set(true)
                helpEnableObservable.set(true)
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(false)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                hideCustomLeftBottomViewObservable.set(false)
                hideCustomLeftImportFileBottomViewObservable.set(false)
                hideCustomRightBottomViewObservable.set(false)
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(true)
                takePictureObservable.set(true)
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0)
            }
            // 24000 matches 14000 and also leaves the detail code unchanged.
            24000 -> {
                //A3分割A4
                //设置最大拍照数量
                picNeedMaxNumObservable.set(data.needNum)
                //无痕模式是否显示
                tracelessModeObservable.set(data.tracelessUiShow)
                //本次扫描是否应用无痕模式
                tracelessMode.set(data.tracelessApply)
                //方向检测连拍模式是否显示
                continuousDirectionsModeObservable.set(data.continuousDirectionsModeShowUi)
                //方向检测连拍模式
                continuousDirectionsMode.set(data.continuousDirectionsMode)
                //方格连拍模式是否显示
                continuousGridModeObservable.set(data.continuousGridModeShowUi)
                //方格连拍模式
                continuousGridMode.set(data.continuousGridMode)
                //连拍模式是否显示
                continuousShotModeObservable.set(data.continuousShotUiShow)
                //本次扫描是否应用连拍模式
                continuousShotMode.set(data.continuousShotApply)
                //裁剪模式是否显示
                autoCropModeObservable.set(data.autoCropUiShow)
                //本次扫描是否应用裁剪模式
                autoCropMode.set(data.autoCropApply)
                //相机切换模式是否显示
                switchCameraModeObservable.set(data.switchCameraUiShow)
                //本次扫描是否应用相机切换模式
                cameraMode.value = data.cameraMode
                //判断是否开始边框识别
                startBoxDetectionEvent.value =
                    data.autoCropApply == 2 || data.autoCropApply == 0
                //连拍陀螺仪模式是否显示
                continuousSensorModeObservable.set(data.continuousSensorUiShow)
                //本次扫描是否应用连拍陀螺仪模式
                continuousSensorMode.set(data.continuousSensorApply)
                //本次扫描是否应用连拍陀螺仪模式的回调
                continuousSensorLive.value = continuousSensorMode.get()
                //拍摄类型标题
                takeTypeTextObservable.set(R.string.camera_feature_split_a3_to_a4)
                //设置界面gif
                cameraLottieObservable.value = ""
                cameraLottieDescriptionObservable.value = -1
                //是否显示gif界面
                showCameraLottieObservable.set(false)
                //是否显示@界面
                showAtLottieObservable.set(false)
                gestureViewAutoHide.value = data.gestureViewAutoHide

                //相机比例
                cameraRatio.value = 1.0f
                //设置缩放动作view
                showGestureZoomViewObservable.value = data.showGestureZoomViewUiShow
                //拍照模式
                takePictureModeObservable.set(data.takePictureModeObservable)
                //底部拍照模式选择栏
                hideSwitchTakeModeObservable.set(data.hideSwitchTakeUiShow)
                //是否展示卡证框
                showCardSelectedObservable.set(false)
                showInvoiceSelectedObservable.set(false)
                showIdPhotoSelected.set(false)
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                //设置开始指引显示
                hideHelpObservable.set(true)
                helpEnableObservable.set(true)
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(false)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                hideCustomLeftBottomViewObservable.set(false)
                hideCustomLeftImportFileBottomViewObservable.set(false)
                hideCustomRightBottomViewObservable.set(false)
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(true)
                takePictureObservable.set(true)
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0)
            }
            else -> {}
        }
        // This line can only show the bottom switcher, never hide it. When switchEnable is not 1,
        // the hide flag keeps the value left by addNewPictures, recoverData or startCardTake.
        if (data.switchEnable == 1) {
            //底部导航是否显示
            hideRvSwitchTakeModelObservable.set(false)
        }
        //该来源下不显示发票选择
        if (data.source == 3) {
            // Runs after the branches, so for source 3 it overrides 13000's invoice picker.
            showInvoiceSelectedObservable.set(false)
        }
    }

    /**
     * Caps for picNeedMaxNumObservable. 300 is also its starting value; startCardTake uses 1 or 2
     * for card types with a fixed page count and 300 or data.needNum for the open-ended ones.
     */
    companion object {
        private const val PIC_NUM_DEFAULT = 1
        private const val PIC_NUM_IDCARD = 2
        private const val PIC_NUM_MAX = 300
    }

    // 是否有图
    fun isHasPics(): Boolean {
        // exitCardTakeMode uses this to decide whether to ask before clearing pictures.
        return imgBoxDetectionsObservable.isNotEmpty()
    }

    // 不在提示
    fun noPrompt() {
        // Flips the no-prompt tick only for the eleven purposes whose initData branch can show an
        // intro; any other purpose ignores the call. Each flip is also posted to takeNoprompt.
        when (data.purpose) {
            2000 -> {
                showNoprompt.set(!showNoprompt.get())
                takeNoprompt.value = showNoprompt.get()
            }
            3000 -> {
                showNoprompt.set(!showNoprompt.get())
                takeNoprompt.value = showNoprompt.get()
            }
            5000 -> {
                showNoprompt.set(!showNoprompt.get())
                takeNoprompt.value = showNoprompt.get()
            }
            7000 -> {
                showNoprompt.set(!showNoprompt.get())
                takeNoprompt.value = showNoprompt.get()
            }
            8000 -> {
                showNoprompt.set(!showNoprompt.get())
                takeNoprompt.value = showNoprompt.get()
            }
            9000 -> {
                showNoprompt.set(!showNoprompt.get())
                takeNoprompt.value = showNoprompt.get()
            }
            13000 -> {
                showNoprompt.set(!showNoprompt.get())
                takeNoprompt.value = showNoprompt.get()
            }
            16000 -> {
                showNoprompt.set(!showNoprompt.get())
                takeNoprompt.value = showNoprompt.get()
            }
            17000 -> {
                showNoprompt.set(!showNoprompt.get())
                takeNoprompt.value = showNoprompt.get()
            }
            19000 -> {
                showNoprompt.set(!showNoprompt.get())
                takeNoprompt.value = showNoprompt.get()
            }
            21000 -> {
                showNoprompt.set(!showNoprompt.get())
                takeNoprompt.value = showNoprompt.get()
            }
        }
    }

    //相机数据恢复
    fun recoverCameraData(data: OcrCameraDataImpl): OcrCameraDataImpl{
        // Replaces the record with a saved one for sources 6, 4 and 7; any other source is
        // returned as is. The restored record gets back the caller's source and has switchEnable
        // set to 0. When nothing is stored, the caller's record is returned. Because the restored
        // source equals the one just tested, at most one replacement happens.
        var d = data
        // Sources 6 and 4 read the main key and source 7 reads the Temp key, matching where
        // putRecoverData saves.
        if (d.source == 6) {
            d = RecoverDataUtils.instance.getCameraData("recoverCameraData")?.also {
                //将数据源恢复至原数据
                it.source = 6
                it.switchEnable = 0
            } ?: data
        }
        if (d.source == 4) {
            d = RecoverDataUtils.instance.getCameraData("recoverCameraData")?.also {
                //将数据源恢复至原数据
                it.source = 4
                it.switchEnable = 0
            } ?: data
        }
        if (d.source == 7){
            d = RecoverDataUtils.instance.getCameraData("recoverCameraDataTemp")?.also {
                //将数据源恢复至原数据
                it.source = 7
                it.switchEnable = 0
            } ?: data
        }
        return d
    }

    // 从缓冲区恢复数据
    fun recoverData(imgBoxDetections: List<ImgBoxDetection>) {
        // Restores earlier pictures with the same control resets as addNewPictures. The pictures
        // are added as they are, without getImgBoxDetection and without a recovery save, and the
        // take mode is forced to 2.
        this.data.hideSwitchTakeUiShow = false
        hideSwitchTakeModeObservable.set(this.data.hideSwitchTakeUiShow)
        takePictureEnableObservable.set(true)
        openGalleryEnableObservable.set(true)
        takePictureObservable.set(true)
        imgBoxDetectionsObservable.addAll(imgBoxDetections)
        hideRvSwitchTakeModelObservable.set(true)
        // The forced mode is written into data and mirrored, so takeFinish and any later initData
        // on this record see 2.
        this.data.takePictureModeObservable = 2
        takePictureModeObservable.set(this.data.takePictureModeObservable)

        imgPreview.value = true
        // Same cap rule as addNewPictures. Example: 3 restored pictures with cap 300 keep adding
        // enabled.
        if (imgBoxDetectionsObservable.size >= picNeedMaxNumObservable.get()) {
            takePictureAddEnableObservable.set(false)
        } else {
            takePictureAddEnableObservable.set(true)
        }
        //恢复电子围栏
        allowBoxDetectionEvent.value = true
        //证件采集的页面编号
        updateCardPageNoForPagedCard()
    }

    // 重拍最后一张
    fun replayLastPic() {
        // removeLast throws NoSuchElementException on an empty list, so callers must check
        // isHasPics first. In card mode, the page number is recomputed after the list shrinks.
        imgBoxDetectionsObservable.removeLast()
        updateCardPageNoForPagedCard()
    }

    /**
     * Card purpose 4000 only: renumbers the mask page, except for detail types 4003 and 4007 to
     * 4013, which keep their page number.
     */
    private fun updateCardPageNoForPagedCard() {
        // The excluded detail codes use single-row tables in startCardTake, so page 1 would index
        // past their end. The codes that are renumbered (4001, 4002, 4004, 4005 and 4006) have at
        // least two rows when indexed. Other purposes never renumber.
        if (purposeCollectMode.get() == 4000 &&
            purposeDetailObservable.get() != 4007 &&
            purposeDetailObservable.get() != 4003 &&
            purposeDetailObservable.get() != 4008 &&
            purposeDetailObservable.get() != 4009 &&
            purposeDetailObservable.get() != 4010 &&
            purposeDetailObservable.get() != 4011 &&
            purposeDetailObservable.get() != 4012 &&
            purposeDetailObservable.get() != 4013
        ) {
            updateCardPageNo()
        }
    }

    // 自拍
    fun selfie() {
        // Same steps as heTake, but stores camera mode 0 in data before re-running initData.
        if(data.purpose == 19000){
            showViewIdPhotoLottieObservable.set(false)
            showKeepLight.value = Unit
        }
        data.cameraMode = 0
        initData(data)
    }

    // 采集参数化
    fun startCardTake(subCatalog: Int, maskPage: Int) {
        // Shows the mask for one card type and page. It closes all pickers, enables the shutter
        // and help, and hides the bottom switcher. It then sets the cap, the mask and the tip and
        // title for the detail code and reports the choice. maskPage must be a valid row of the
        // chosen table.
        helpEnableObservable.set(true)
        hideHelpObservable.set(true)
        showCardSelectedObservable.set(false)
        showInvoiceSelectedObservable.set(false)
        showIdPhotoSelected.set(false)
        takePictureEnableObservable.set(true)
        takePictureObservable.set(true)
        hideRvSwitchTakeModelObservable.set(true)
        hideCustomRightBottomViewObservable.set(false)
        val list: ArrayList<Array<Int>>
        // Stays null for unknown detail codes, which skips both reports at the end.
        var process: SelectCardTypeEvent.Companion.Process? = null
        when (subCatalog) {
            4001 -> {
                process = SelectCardTypeEvent.Companion.Process.IDCARD
                picNeedMaxNumObservable.set(PIC_NUM_IDCARD)
                cardMaskTypeObservable.set(1)
                // Example: 4001 on page 0 gives mask 2 and tip row 0; page 1 gives mask 3 and tip
                // row 1, with the same title.
                if (maskPage == 0) {
                   showCardMaskObservable.set(2)
                } else {
                    showCardMaskObservable.set(3)
                }
                list = CARD_IDENTITY_LIST
            }

            4002 -> {
                process = SelectCardTypeEvent.Companion.Process.HOUSEHOLD

                picNeedMaxNumObservable.set(PIC_NUM_IDCARD)
                cardMaskTypeObservable.set(1)
                // Household uses mask 10 on both pages; only the tip row follows the page.
                showCardMaskObservable.set(10)
                list = CARD_HOUSEHOLD_LIST
            }
            4005 ->{
                process = SelectCardTypeEvent.Companion.Process.BANKCARD

                picNeedMaxNumObservable.set(PIC_NUM_IDCARD)
                cardMaskTypeObservable.set(1)
                if (maskPage == 0) {
                    showCardMaskObservable.set(4)
                } else {
                    showCardMaskObservable.set(5)
                }
                list = CARD_BAND_LIST
            }
            4003 -> {
                process = SelectCardTypeEvent.Companion.Process.DRIVELICENSE

                picNeedMaxNumObservable.set(PIC_NUM_DEFAULT)
                cardMaskTypeObservable.set(1)
                showCardMaskObservable.set(6)
                list = CARD_DRIVING_LICENCE_LIST
            }

            4004 -> {
                process = SelectCardTypeEvent.Companion.Process.DRIVEPERMIT

                picNeedMaxNumObservable.set(PIC_NUM_IDCARD)
                cardMaskTypeObservable.set(1)
                if (maskPage == 0) {
                    showCardMaskObservable.set(7)
                } else {
                    showCardMaskObservable.set(8)
                }
                list = CARD_DRIVING_PERMIT_LIST
            }
            4006 -> {
                process = SelectCardTypeEvent.Companion.Process.SINGLECARD

                // The cap is data.needNum for sources 3, 5, 7 and 8, and 300 for any other source.
                picNeedMaxNumObservable.set(if (data.source == 3 ||
                        data.source == 5||
                        data.source == 7||
                        data.source == 8 ) data.needNum else PIC_NUM_MAX)
                cardMaskTypeObservable.set(1)
                showCardMaskObservable.set(1)
                list = CARD_SINGLE_LIST
                // A row is appended on every call, so the shared table grows each time 4006 is
                // chosen. Row 1 therefore exists by the time page 1 is requested.
                list.add(arrayOf(
                            R.string.camera_feature_card_single,
                            R.drawable.ic_feature_card_identity_mask_1,
                            R.string.camera_feature_card_single
                    ))
            }

            4007 -> {
                process = SelectCardTypeEvent.Companion.Process.SINGLEHOUSEHOLD

                picNeedMaxNumObservable.set(PIC_NUM_DEFAULT)
                cardMaskTypeObservable.set(1)
                showCardMaskObservable.set(9)
                list = CARD_SINGLE_HOUSEHOLD_LIST
            }

            4008 -> {
                process = SelectCardTypeEvent.Companion.Process.PASSPORT

                picNeedMaxNumObservable.set(PIC_NUM_DEFAULT)
                cardMaskTypeObservable.set(1)
                showCardMaskObservable.set(11)
                // Only passport hides the right bottom control; every call first shows it.
                hideCustomRightBottomViewObservable.set(true)
                list = CARD_PASSPORT
            }

            4009 -> {
                process = SelectCardTypeEvent.Companion.Process.CET

                // Details 4009 to 4013 use data.needNum as the cap for source 3 and 300 otherwise.
                picNeedMaxNumObservable.set(if (data.source == 3) data.needNum else PIC_NUM_MAX)
                cardMaskTypeObservable.set(1)
                showCardMaskObservable.set(12)
                list = CARD_CET
            }

            4010 -> {
                process = SelectCardTypeEvent.Companion.Process.BUSINESS_LICENSE_A4

                picNeedMaxNumObservable.set(if (data.source == 3) data.needNum else PIC_NUM_MAX)
                cardMaskTypeObservable.set(1)
                showCardMaskObservable.set(13)
                list = CARD_BUSINESS_LICENSE_A4
            }

            4011 -> {
                process = SelectCardTypeEvent.Companion.Process.BUSINESS_LICENSE_A3

                picNeedMaxNumObservable.set(if (data.source == 3) data.needNum else PIC_NUM_MAX)
                cardMaskTypeObservable.set(1)
                showCardMaskObservable.set(14)
                list = CARD_BUSINESS_LICENSE_A3
            }

            4012 -> {
                process = SelectCardTypeEvent.Companion.Process.DEGREE

                picNeedMaxNumObservable.set(if (data.source == 3) data.needNum else PIC_NUM_MAX)
                cardMaskTypeObservable.set(1)
                showCardMaskObservable.set(15)
                list = CARD_DEGREE
            }

            4013 -> {
                process = SelectCardTypeEvent.Companion.Process.DIPLOMA

                picNeedMaxNumObservable.set(if (data.source == 3) data.needNum else PIC_NUM_MAX)
                cardMaskTypeObservable.set(1)
                showCardMaskObservable.set(16)
                list = CARD_DIPLOMA
            }

            else -> {
                // An unknown code falls back to the identity rows without changing the cap, the
                // mask type or the mask number, and without reporting.
                list = CARD_IDENTITY_LIST
            }
        }
        // Column 0 is the tip and column 2 the title. Example: 4005 on page 1 gives tip
        // camera_feature_card_band_tips_2 and title camera_feature_card_band.
        cardMaskTipsObservable.set(list[maskPage][0])
        takeTypeTextObservable.set(list[maskPage][2])
        // The card type is reported on every call. startScan is reported only for page 0, so
        // renumbering after the first picture does not report a second scan start.
        if (process != null) {
            SelectCardTypeEvent(process).report()
            //埋点上报
            if (maskPage == 0) {
                EventReportAllUtils.instance
                        .report(EventReportAll(page = "capture", action = "startScan", type = "card", sessionId = EventReportAllUtils.sessionId, eventAttrs = hashMapOf("process" to process.value)))
            }
        }
    }

    /**
     * 切换闪光灯模式
     */
    fun switchFlashMode(flash: Int) {
        // data is written first and both outputs read it back, so the record, the event and the
        // observable hold the same value.
        this.data.flashApply = flash
        openCloseFlash.value = data.flashApply
        openCloseFlashModeObservable.set(data.flashApply)
    }

    /**
     * 切换传感器
     */
    fun switchSensor() {
        // Reports the click, saves the flipped value through AppSetting, then updates data and the
        // observables. initData reads data.continuousSensorApply, so later setups on the same
        // record keep the switch.
        EventReportAllUtils.instance.report(EventReportAll(
                eventCtrl = "capture",
                eventMod = "sensor",
                eventPosition = "top_bar",
                pageName = EventReportAllUtils.currentPage
        ))

        val newMode = !data.continuousSensorApply
        AppSetting.setContinuousSensorApply(newMode)

        data.continuousSensorApply = newMode
        continuousSensorMode.set(data.continuousSensorApply)
        continuousSensorLive.value = continuousSensorMode.get()
    }

    /**
     * 切换拍摄模式
     */
    fun switchTakeMode(featureCode: Int): OcrCameraDataImpl? {
        // Builds a fresh record for another feature code without applying it. Only source,
        // document, directory, switch flag, page and cap are copied; everything else comes from
        // defaultMode.
        val mode = OcrCameraDataImpl.defaultMode(featureCode)

        mode.source = data.source
        mode.docId = data.docId
        mode.directoryId = data.directoryId
        mode.switchEnable = data.switchEnable
        mode.pageNo = data.pageNo
        mode.needNum = data.needNum

        //根据当前分类，将采集明细精确到具体分类
        if (data.purposeDetail != null) {
            // A detail code is carried over only when it belongs to the target feature. Example:
            // 4005 is kept for 4000 but not for 13000. Feature 1000 accepts 1001 and 1002, and any
            // other feature code never receives one.
            when (featureCode) {
                1000 -> {
                    if (data.purposeDetail == 1001 || data.purposeDetail == 1002) {
                        mode.purposeDetail = data.purposeDetail
                    }
                }
                4000 -> {
                    // Every code from 4001 to 4013 is accepted, in no particular order.
                    if (data.purposeDetail == 4001 ||
                            data.purposeDetail == 4002 ||
                            data.purposeDetail == 4003 ||
                            data.purposeDetail == 4004 ||
                            data.purposeDetail == 4005 ||
                            data.purposeDetail == 4006 ||
                            data.purposeDetail == 4009 ||
                            data.purposeDetail == 4007 ||
                            data.purposeDetail == 4008 ||
                            data.purposeDetail == 4010 ||
                            data.purposeDetail == 4011 ||
                            data.purposeDetail == 4012 ||
                            data.purposeDetail == 4013) {
                        mode.purposeDetail = data.purposeDetail
                    }
                }
                13000 -> {
                    if (data.purposeDetail == 13001 ||
                            data.purposeDetail == 13002 ||
                            data.purposeDetail == 13009) {
                        mode.purposeDetail = data.purposeDetail
                    }
                }
            }
        }
        return mode
    }

    /**
     * 切换照片模式（单张拍照、连拍）
     */
    fun switchTakePictureMode(mode: Int) {
        // Mode 1 shows the single-shot tip and any other value the multi-shot tip. The mode is
        // saved to AppPrefs and written into data, so a later initData on this record keeps it.
        continuousMoveSettingObservable.set(false)
        EventReportAllUtils.instance.report(EventReportAll(
                eventCtrl = "capture",
                eventMod = "capture_page_mode",
                pageName = EventReportAllUtils.currentPage
        ))
        ToastInstanceUtils.showToast(StringUtils.getString(if (mode == 1) R.string.camera_take_single_mode_tips else R.string.camera_take_multi_mode_tips))
        AppPrefs.setTakeMode(mode)
        data.takePictureModeObservable = mode
        takePictureModeObservable.set(data.takePictureModeObservable)
    }

    /**
     * 切换无痕
     */
    fun switchTraceless() {
        EventReportAllUtils.instance.report(EventReportAll(
                eventCtrl = "capture",
                eventMod = "notrach",
                eventPosition = "top_bar",
                pageName = EventReportAllUtils.currentPage
        ))
        val newTracelessApply = !data.tracelessApply
        // The new value is stored under the current purpose code, so each purpose keeps its own
        // traceless setting.
        CameraTracelessUtils.put(purposeCollectMode.get(), newTracelessApply)
        // data.tracelessApply is read before the assignment below, so !data.tracelessApply equals
        // the new value. Turning traceless on shows the open tip, and turning it off shows the
        // close tip.
        ToastInstanceUtils.showToast(StringUtils.getString(if (!data.tracelessApply) R.string.camera_traceless_open_tips else R.string.camera_traceless_close_tips))
        data.tracelessApply = newTracelessApply
        tracelessMode.set(data.tracelessApply)
    }

    /**
     * 拍照事件完成
     */
    fun takeFinish(isShoot: Boolean) {
        // Does nothing when no record has ever been set.
        if (::data.isInitialized) {
            val liveData = takeFinishEvent
            // For shooting, shotMode is 0 in take mode 1 unless the purpose is 11000, 12000 or
            // 23000; otherwise it is 1.
            if (isShoot) { // 实拍模式：单张为 0，多张为 1
                data.shotMode = if (takePictureModeObservable.get() == 1 && purposeCollectMode.get() != 11000
                        && purposeCollectMode.get() != 12000 && purposeCollectMode.get() != 23000) 0 else 1
            } else if (imgBoxDetectionsObservable.size == 1 && purposeCollectMode.get() != 11000
                    && purposeCollectMode.get() != 12000 && purposeCollectMode.get() != 4000
                    && purposeCollectMode.get() != 17000 && purposeCollectMode.get() != 23000) {
                // 相册单张
                data.shotMode = 0
                // A gallery import of exactly one picture outside purposes 11000, 12000, 4000,
                // 17000 and 23000 counts as single: shotMode 0 and take mode 1.
                data.takePictureModeObservable = 1
            } else {
                // 相册多张
                data.shotMode = 1
                // Any other picture count, or any of those purposes, counts as multiple: shotMode
                // 1 and take mode 2.
                data.takePictureModeObservable = 2
            }
            data.untrace = if (tracelessModeObservable.get()) {
                if (data.tracelessApply) 1 else 2
            } else {
                0
            }
            data.imgBoxDetections = imgBoxDetectionsObservable
            // The source is folded from 4 to 1, and the detail comes from the observable. A detail
            // chosen by startCardTake or by the invoice rule therefore replaces the one data held.
            data.source = if (sourceTypeObservable.get() == 4) 1 else sourceTypeObservable.get()
            data.purposeDetail = purposeDetailObservable.get()
            // Posted last, so observers receive the record with every field filled in.
            liveData.value = data
        }
    }

    /**
     * 拍照
     */
    fun takePicture() {
        // Checks twice before shooting. With adding off, a toast shows the cap. With adding on but
        // no slot left, the method returns silently. Example: cap 2 with 2 pictures and the flag
        // still true gives 2 - 2 < 1, so it returns.
        if (takePictureAddEnableObservable.get()) {
            if (picNeedMaxNumObservable.get() - imgBoxDetectionsObservable.size < 1) return
            takePictureMakingObservable.set(true)
            takePictureEnableObservable.set(false)
            openGalleryEnableObservable.set(false)
            takePicture.value = takePictureModeObservable.get() == 2
        } else {
            // The cap is inserted into the format string of the max-count tip.
            ToastInstanceUtils.showToast(String.format(AppConfigs.getApplicationContext2().resources.getString(R.string.camera_take_max_pic_num_tips), picNeedMaxNumObservable.get()))
        }
    }

    /**
     * 开启相册
     */
    fun toGallery() {
        // Example: cap 300 with 5 pictures posts [295, 1, purpose, detail].
        toGallery.value = intArrayOf(picNeedMaxNumObservable.get() - imgBoxDetectionsObservable.size, 1, purposeCollectMode.get(), purposeDetailObservable.get())
    }

    /**
     * 导入文件
     */
    fun toImportFile() {
        // Example: cap 300 with 5 pictures posts [295, 295, purpose, detail].
        toImportFile.value = intArrayOf(picNeedMaxNumObservable.get() - imgBoxDetectionsObservable.size, picNeedMaxNumObservable.get() - imgBoxDetectionsObservable.size, purposeCollectMode.get(), purposeDetailObservable.get())
    }
}
