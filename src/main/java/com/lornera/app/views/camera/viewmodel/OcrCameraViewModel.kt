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

class OcrCameraViewModel : ViewModel() {
    /**
     * Each card entry is an Array<Int> of three resource ids in fixed order: tip string, mask
     * drawable, title string. All three are plain Int, so swapping positions compiles but passes a
     * string id where a drawable is expected, which fails only at run time. Lists with two entries
     * carry a numbered tip for each entry.
     */
    private val CARD_SINGLE_LIST = arrayListOf(
        arrayOf(
            R.string.camera_feature_card_single,
            R.drawable.ic_feature_card_identity_mask_1,
            R.string.camera_feature_card_single
        )
    )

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

    private val CARD_CET = arrayListOf(
        arrayOf(
            R.string.camera_feature_card_cet,
            R.drawable.ic_feature_card_household_mask,
            R.string.camera_feature_card_cet
        )
    )

    private val CARD_SINGLE_HOUSEHOLD_LIST = arrayListOf(
        arrayOf(
            R.string.camera_feature_card_household_1,
            R.drawable.ic_feature_card_household_mask,
            R.string.camera_feature_card_single_household
        )
    )

    /**
     * The first entry is the same triple as the single entry in CARD_SINGLE_HOUSEHOLD_LIST. Both
     * lists also reuse the same title string.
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

    private val CARD_PASSPORT = arrayListOf(
        arrayOf(
            R.string.camera_feature_card_passport,
            R.drawable.ic_feature_card_household_mask,
            R.string.camera_feature_card_passport
        )
    )

    /**
     * Reuses the first driving-permit tip string and the driving mask. It differs from
     * CARD_DRIVING_PERMIT_LIST only in its title string and in having one entry.
     */
    private val CARD_DRIVING_LICENCE_LIST = arrayListOf(
        arrayOf(
            R.string.camera_feature_card_band_driving_permit_1,
            R.drawable.ic_feature_card_driving_mask,
            R.string.camera_feature_card_driving_licence
        )
    )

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
     * lateinit: reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var data: OcrCameraDataImpl

    private val sourceTypeObservable = ObservableInt(1)
    /**
     * Declared var. Assigning a new ObservableInt leaves bindings attached to the old instance
     * unaware of later changes. Update through set() so they stay notified.
     */
    private var purposeCollectMode = ObservableInt(1000)
    private val purposeDetailObservable = ObservableInt(4001)
    private val picNeedMaxNumObservable = ObservableInt(300)
    private val hdModeObservable = ObservableBoolean(true)
    private val hdValue = MutableLiveData("")
    private val hdW = MutableLiveData(0)
    private val hdH = MutableLiveData(0)
    private val tracelessModeObservable = ObservableBoolean(true)
    private val tracelessMode = ObservableBoolean(false)
    private val continuousDirectionsModeObservable = ObservableBoolean(true)
    private val continuousDirectionsMode = ObservableBoolean(false)
    private val continuousGridModeObservable = ObservableBoolean(true)
    private val continuousGridMode = ObservableBoolean(false)
    private val continuousShotModeObservable = ObservableBoolean(true)
    private val continuousShotMode = ObservableBoolean(false)
    /**
     * Pre-filled with eight zeros so reads at indices 0 through 7 succeed before any box has been
     * stored. An empty list would throw on get(). Also declared var, so replacing the instance
     * detaches anything bound to the old one.
     */
    private var continuousShotPreviousBoxData = ObservableArrayList<Int>().apply {
        this.addAll(arrayListOf(0, 0, 0, 0, 0, 0, 0, 0))
    }
    private val switchCameraModeObservable = ObservableBoolean(false)
    /**
     * Defaults to the front-facing camera, using the constant from the legacy
     * android.hardware.Camera API.
     */
    private val cameraMode = MutableLiveData(CameraInfo.CAMERA_FACING_FRONT)
    private val flashModeObservable = ObservableInt(CAMERA_FLASH_MODE_OFF)
    private val openCloseFlash = MutableLiveData(0)
    private val openCloseFlashModeObservable = ObservableInt(CAMERA_FLASH_MODE_OFF)

    private val flashPromptShowObservable = ObservableBoolean(true)
    private val flashPromptClick = MutableLiveData(0)
    /**
     * Declared var. Replacing the ObservableBoolean instead of calling set() leaves existing
     * bindings on the old object.
     */
    private var autoCropModeObservable = ObservableBoolean(true)
    private val autoCropMode = ObservableInt(CAMERA_AUTO_MODE_OFF)
    private val startBoxDetectionEvent = MutableLiveData(false)
    private val startBoxDetectionEventObservable = ObservableBoolean(true)
    /**
     * Declared var. Observers registered on the old MutableLiveData stop receiving values if this
     * reference is reassigned.
     */
    private var allowBoxDetectionEvent = MutableLiveData(false)
    private val autoCropGuideClick = MutableLiveData(false)

    //屏幕重力传感器监听
    private val continuousSensorModeObservable = ObservableBoolean(false)
    private val continuousSensorMode = ObservableBoolean(true)
    private val continuousSensorLive = MutableLiveData(false)
    private val continuousMoveSettingObservable = ObservableBoolean(false)
    private val takeTypeTextObservable = ObservableInt()

    private val cameraLottieObservable = MutableLiveData("")
    private val cameraLottieDescriptionObservable = MutableLiveData(0)
    private val showCameraLottieObservable = ObservableBoolean(false)
    private val showAtLottieObservable = ObservableBoolean(false)

    private val cameraRatio = MutableLiveData(ASPECTRATIO)
    private val gestureViewAutoHide = MutableLiveData(true)
    private val showGestureZoomViewObservable = MutableLiveData(true)

    private val takePictureModeObservable = ObservableInt(SINGLE_TAKE_MODEL)
    private val hideSwitchTakeModeObservable = ObservableBoolean(false)

    /**
     * Starts at -1, which matches no position in a list.
     */
    private val cardSelectedBack = MutableLiveData(-1)
    private val showCardSelectedObservable = ObservableBoolean(false)
    private val cardMaskTypeObservable = ObservableInt(CARD_SINGLE)
    private val cardMaskTipsObservable =
        ObservableInt(R.string.camera_feature_card_household_1)
    private val showCardMaskObservable = ObservableInt(View.VISIBLE)
    private val showInvoiceSelectedObservable = ObservableBoolean(false)
    /**
     * Starts at -1, which matches no position in a list.
     */
    private val invoiceSelectedBack = MutableLiveData(-1)
    private val showIdPhotoSelected = ObservableBoolean(false)
    private val showSealObservable = ObservableBoolean(true)
    private val sealTipsObservable =
        ObservableInt(R.string.camera_feature_seal_tips)
    private val hideHelpObservable = ObservableBoolean(false)
    private val helpEnableObservable = ObservableBoolean(true)
    private val showNoprompt = ObservableBoolean(false)
    private val takeNoprompt = MutableLiveData(false)
    private val showStaticImg = ObservableBoolean(false)

    private val experienceNowEnableObservable = ObservableBoolean(false)

    private val hideRvSwitchTakeModelObservable = ObservableBoolean(false)


    /**
     * Both slots of the two-element array start with the same constant.
     */
    private val toImportFile = MutableLiveData(
        intArrayOf(
            PAGE_LOAD_APP_CUSTOM_TO_IMPORT_FILE_PAGE,
            PAGE_LOAD_APP_CUSTOM_TO_IMPORT_FILE_PAGE
        )
    )

    private val toGallery = MutableLiveData(
        intArrayOf(
            PAGE_LOAD_APP_CUSTOM_TO_GALLERY,
            PAGE_LOAD_APP_CUSTOM_TO_GALLERY
        )
    )

    private val openGalleryEnableObservable = ObservableBoolean(false)
    private val hideCustomLeftBottomViewObservable = ObservableBoolean(false)
    private val hideCustomLeftImportFileBottomViewObservable = ObservableBoolean(false)
    private val hideCustomRightBottomViewObservable = ObservableBoolean(false)

    private val takePictureObservable = ObservableBoolean(true)

    private val takePictureEnableObservable = ObservableBoolean(true)

    private val takePictureAddEnableObservable = ObservableBoolean(true)

    private val takePicture = MutableLiveData(false)

    /**
     * No initial value. LiveData does not call observers until a value is set, so subscribing
     * alone delivers nothing.
     */
    private val takeFinishEvent = MutableLiveData<OcrCameraDataImpl>()

    private val firstLevelFuncRvIdleStateObservable = ObservableBoolean(true)
    private val takePictureMakingObservable = ObservableBoolean(false)

    private val showExecelLottieObservable = ObservableBoolean(true)
    private val showTxtLottieObservable = ObservableBoolean(true)
    private val showWordLottieObservable = ObservableBoolean(true)
    private val showTestPaperLottieObservable = ObservableBoolean(true)
    private val showPPTLottieObservable = ObservableBoolean(true)
    private val showHandWritingLottieObservable = ObservableBoolean(true)
    private val showInvoiceLottieObservable = ObservableBoolean(true)
    private val showContractLottieObservable = ObservableBoolean(false)
    private val showCompositionLottieObservable = ObservableBoolean(false)
    private val showTranslationLottieObservable = ObservableBoolean(false)
    private val showIdPhotoLottieObservable = ObservableBoolean(true)
    private val showViewExecelLottieObservable = ObservableBoolean(false)
    private val showViewTxtLottieObservable = ObservableBoolean(false)
    private val showViewWordLottieObservable = ObservableBoolean(false)
    private val showViewTestPaperLottieObservable = ObservableBoolean(false)
    private val showViewPPTLottieObservable = ObservableBoolean(false)
    private val showViewHandWritingLottieObservable = ObservableBoolean(false)
    private val showViewInvoiceLottieObservable = ObservableBoolean(false)
    private val showViewContractLottieObservable = ObservableBoolean(false)
    private val showViewCompositionLottieObservable = ObservableBoolean(false)
    private val showViewTranslationLottieObservable = ObservableBoolean(false)
    private val showViewIdPhotoLottieObservable = ObservableBoolean(false)

    private val showSingleCardTipObservable = ObservableBoolean(false)

    private val imgBoxDetectionsObservable = ObservableArrayList<ImgBoxDetection>()
    private val imgPreview = MutableLiveData(false)

    private val orientationObservable = MutableLiveData(0)

    private val showBufferedImg = MutableLiveData<Int>(View.VISIBLE)

    /**
     * INVISIBLE hides the view but keeps its layout space, unlike GONE. Switching between this and
     * VISIBLE therefore never shifts surrounding views.
     */
    private val hideBufferedImg = MutableLiveData<Int>(View.INVISIBLE)
    /**
     * Unit payload with no initial value. Observers see only values set after they subscribe, or
     * the latest one if set earlier.
     */
    private val showKeepLight = MutableLiveData<Unit>()

    /**
     * lazy: the list is created on first access. Kotlin's default lazy initialisation is
     * synchronized, so concurrent first reads get the same instance.
     */
    private val rvSelectedCards by lazy {
        ArrayList<Array<Int>>()
    }

    private val rvSelectedInvoices by lazy {
        ArrayList<Array<Int>>()
    }

}
