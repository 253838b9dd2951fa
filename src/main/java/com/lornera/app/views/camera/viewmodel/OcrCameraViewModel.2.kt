package com.lornera.app.views.camera.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lornera.app.R
import com.lornera.app.global.RecoverDataUtils
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.utils.BitmapEngine
import com.lornera.common.utils.FileUtils
import app.config2.AppPrefs

/**
 * Holds the camera screen state, mostly as observables initialised from AppPrefs, and builds the
 * per-image event data and the recover snapshot from it.
 */
class OcrCameraViewModel: ViewModel() {

    /**
     * 拍摄尺寸宽高
     */
    private val hdW = MutableLiveData(2448)
    /**
     * Default capture size is 2448 x 3264, portrait, so the height is larger than the width.
     */
    private val hdH = MutableLiveData(3264)

    /**
     * 无痕模式
     */
    private val tracelessModeObservable = ObservableBoolean(false)
    private val tracelessMode = ObservableBoolean(false)

    private val continuousDirectionsModeObservable = ObservableBoolean(false)
    val continuousDirectionsMode = ObservableBoolean(false)
    private val continuousGridModeObservable = ObservableBoolean(false)
    private val continuousGridMode = ObservableBoolean(false)
    private val continuousShotModeObservable = ObservableBoolean(false)
    val continuousShotMode = ObservableBoolean(false)
    private var continuousShotPreviousBoxData = ObservableArrayList<Int>()

    /**
     * 单拍/联拍
     */
    private val switchCameraModeObservable = ObservableBoolean(false)
    private val cameraMode = MutableLiveData(1)

    /**
     * 闪光灯
     */
    private val flashModeObservable = ObservableInt(0)
    private val openCloseFlash = MutableLiveData<Int>()
    private val openCloseFlashModeObservable = ObservableInt(0)
    private val flashPromptShowObservable = ObservableBoolean(false)
    private val flashPromptClick = MutableLiveData<Int>()

    /**
     * 自动裁切
     */
    private var autoCropModeObservable = ObservableBoolean()
    val autoCropMode = ObservableInt(AppPrefs.instance.autoCropMode)
    private val startBoxDetectionEvent = MutableLiveData(true)
    private val startBoxDetectionEventObservable = ObservableBoolean(true)
    private var allowBoxDetectionEvent = MutableLiveData(true)
    private val autoCropGuideClick = MutableLiveData<Boolean>()

    private val continuousSensorModeObservable = ObservableBoolean(false)
    private val continuousSensorMode = ObservableBoolean(false)
    private val continuousSensorLive = MutableLiveData(false)
    private val continuousMoveSettingObservable = ObservableBoolean()

    private val takeTypeTextObservable = ObservableInt(R.string.camera_feature_word)
    private val cameraLottieObservable = MutableLiveData<String>()
    private val cameraLottieDescriptionObservable = MutableLiveData<Int>()
    private val showCameraLottieObservable = ObservableBoolean(true)
    private val showAtLottieObservable = ObservableBoolean(false)
    private val cameraRatio = MutableLiveData(1F)

    /**
     * 手势缩放
     */
    private val gestureViewAutoHide = MutableLiveData(true)
    private val showGestureZoomViewObservable = MutableLiveData(true)

    /**
     * 拍摄模式
     */
    private val takePictureModeObservable = ObservableInt(AppPrefs.instance.takeMode)
    private val hideSwitchTakeModeObservable = ObservableBoolean(false)

    /**
     * 选择证件弹窗
     */
    private val cardSelectedBack = MutableLiveData<Int>()
    private val showCardSelectedObservable = ObservableBoolean(false)
    private val cardMaskTypeObservable = ObservableInt(0)
    private val cardMaskTipsObservable = ObservableInt(R.string.camera_empty)
    private val showCardMaskObservable = ObservableInt(2)

    /**
     * 选择票据弹窗
     */
    private val showInvoiceSelectedObservable = ObservableBoolean(false)
    private val invoiceSelectedBack = MutableLiveData<Int>()
    private val showIdPhotoSelected = ObservableBoolean(false)

    /**
     * 选择印章弹窗
     */
    private val showSealObservable = ObservableBoolean(false)
    private val sealTipsObservable = ObservableInt(R.string.camera_empty)


    /**
     * 帮助功能
     */
    private val hideHelpObservable = ObservableBoolean(false)
    private val helpEnableObservable = ObservableBoolean(false)

    /**
     * 无提示
     */
    private val showNoprompt = ObservableBoolean(false)
    private val takeNoprompt = MutableLiveData<Boolean>()
    private val showStaticImg = ObservableBoolean(false)

    /**
     * 立即体验
     */
    private val experienceNowEnableObservable = ObservableBoolean(true)

    /**
     * 相机底部/拍摄模式/跳转相册/导入文件
     */
    private val hideRvSwitchTakeModelObservable = ObservableBoolean(true)
    private val toImportFile = MutableLiveData<IntArray>()
    private val toGallery = MutableLiveData<IntArray>()
    private val openGalleryEnableObservable = ObservableBoolean(true)
    private val hideCustomLeftBottomViewObservable = ObservableBoolean(false)
    private val hideCustomLeftImportFileBottomViewObservable = ObservableBoolean(false)
    private val hideCustomRightBottomViewObservable = ObservableBoolean(false)

    /**
     * 拍摄/加拍
     */
    private val takePictureObservable = ObservableBoolean(true)
    private val takePictureEnableObservable = ObservableBoolean(false)
    private val takePictureAddEnableObservable = ObservableBoolean(true)
    private val takePicture = MutableLiveData<Boolean>()
    private val takeFinishEvent = MutableLiveData<OcrCameraDataImpl>()
    private val firstLevelFuncRvIdleStateObservable = ObservableBoolean(true)
    private val takePictureMakingObservable = ObservableBoolean(false)

    private val showExecelLottieObservable = ObservableBoolean(AppPrefs.instance.excelLottie)
    private val showTxtLottieObservable = ObservableBoolean(AppPrefs.instance.txtLottie)
    private val showWordLottieObservable = ObservableBoolean(AppPrefs.instance.wordLottie)
    private val showTestPaperLottieObservable = ObservableBoolean(AppPrefs.instance.testpaperLottie)
    private val showPPTLottieObservable = ObservableBoolean(AppPrefs.instance.pptLottie)
    private val showHandWritingLottieObservable = ObservableBoolean(AppPrefs.instance.handWritingLottie)
    private val showInvoiceLottieObservable = ObservableBoolean(AppPrefs.instance.invoiceLottie)
    private val showContractLottieObservable = ObservableBoolean(AppPrefs.instance.contractLottie)
    private val showCompositionLottieObservable = ObservableBoolean(AppPrefs.instance.compositionLottie)
    private val showTranslationLottieObservable = ObservableBoolean(AppPrefs.instance.translationLottie)
    private val showIdPhotoLottieObservable = ObservableBoolean(AppPrefs.instance.idPhotoLottie)
    private val showViewExecelLottieObservable = ObservableBoolean(AppPrefs.instance.tempExcelLottie)
    private val showViewTxtLottieObservable = ObservableBoolean(AppPrefs.instance.tempTxtLottie)
    private val showViewWordLottieObservable = ObservableBoolean(AppPrefs.instance.tempWordLottie)
    private val showViewTestPaperLottieObservable = ObservableBoolean(AppPrefs.instance.tempTestpaperLottie)
    private val showViewPPTLottieObservable = ObservableBoolean(AppPrefs.instance.tempPptLottie)
    private val showViewHandWritingLottieObservable = ObservableBoolean(AppPrefs.instance.tempHandWritingLottie)
    private val showViewInvoiceLottieObservable = ObservableBoolean(AppPrefs.instance.tempInvoiceLottie)
    private val showViewContractLottieObservable = ObservableBoolean(AppPrefs.instance.tempContractLottie)
    private val showViewCompositionLottieObservable = ObservableBoolean(AppPrefs.instance.tempCompositionLottie)
    private val showViewTranslationLottieObservable = ObservableBoolean(AppPrefs.instance.tempTranslationLottie)
    private val showViewIdPhotoLottieObservable = ObservableBoolean(true)

    /**
     * 单张模式提示控制
     */
    private val showSingleCardTipObservable = ObservableBoolean(AppPrefs.instance.singleCardTipShow)

    /**
     * 数据源
     */
    private val imgBoxDetectionsObservable = ObservableArrayList<ImgBoxDetection>()
    val imgPreview = MutableLiveData<Boolean>()

    /**
     * 传感器方向
     */
    val orientationObservable = MutableLiveData(0)

    val showBufferedImg = MutableLiveData(0)
    val hideBufferedImg = MutableLiveData(0)
    val showKeepLight = MutableLiveData<Unit>()


    /**
     * 回显数据
     */
    private val rvSelectedCards by lazy { CardSelectedViewModel.initCardSelectedData() }
    private val rvSelectedInvoices by lazy { InvoiceSelectedViewModel.initInvoiceSelectedData() }

    /**
     * 补全图片的页面事件数据
     */
    private fun getImgBoxDetection(
        imgBoxDetection: ImgBoxDetection,
        source: Int
    ): ImgBoxDetection {
        // The event object is filled in place and the same ImgBoxDetection is returned, so the
        // caller's instance is changed.
        val ocrPageEventFix = imgBoxDetection.ocrPageEventFix
        val floatDatas = BitmapEngine.getWidthHeight(imgBoxDetection.inPath)
        // Index 0 is width and 1 is height; toInt truncates, so 1080.9 is stored as 1080.
        ocrPageEventFix.originImgWidth = floatDatas[0].toInt()
        ocrPageEventFix.originImgHeight = floatDatas[1].toInt()
        ocrPageEventFix.originImgSize = FileUtils.getFileSize(imgBoxDetection.inPath)
        ocrPageEventFix.clipCoords = imgBoxDetection.coords
        ocrPageEventFix.focus = imgBoxDetection.focalLength35MM
        ocrPageEventFix.source = source
        imgBoxDetection.ocrPageEventFix.resolution = hdValue.value
        // 0 when not in continuous shot with take mode 2; otherwise 1 if continuousShotMode is on,
        // else 2.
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
        imgBoxDetection.ocrPageEventFix.flashMode = getData().flashApply
        imgBoxDetection.ocrPageEventFix.clipMode = getData().autoCropApply
        imgBoxDetection.ocrPageEventFix.reClip = imgBoxDetection.detectionState

        // Purpose 4000 overrides the clip values set just above, so this must stay after them;
        // both are forced to 0 whatever the detection state was.
        if (getData().purpose == 4000) {
            imgBoxDetection.ocrPageEventFix.clipMode = 0
            imgBoxDetection.ocrPageEventFix.reClip = 0
        }
        return imgBoxDetection
    }

    /**
     * 保存恢复数据
     */
    private fun putRecoverData() {
        // Data saved under sourceType 7 uses its own key, so it never overwrites or merges with
        // the normal recover data.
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
            // With nothing saved yet, the current camera data is the base that gets updated and
            // saved.
            getData()
        }
        ocrCameraDataImpl.shotMode =
            if (takePictureModeObservable.get() == 1 && !(purposeCollectMode.get() == 11000 || purposeCollectMode.get() == 12000)) {
                0
            } else {
                1
            }

        // 0 means traceless off, 1 means on and applied, and 2 means on but not applied.
        ocrCameraDataImpl.untrace = if (tracelessModeObservable.get()) {
            if (getData().tracelessApply) {
                1
            } else {
                2
            }
        } else {
            0
        }
        if (RecoverDataUtils.instance.getCameraData(if (sourceTypeObservable.get() == 7) {
                    "recoverCameraDataTemp"
                } else {
                    "recoverCameraData"
                }) == null
        ) {
            // With no saved data, the live observable list itself is assigned, not a copy.
            ocrCameraDataImpl.imgBoxDetections = imgBoxDetectionsObservable
        } else {
            // Saved images come first and new ones are appended after them.
            val tempImgBoxDetections = ArrayList<ImgBoxDetection>()
            // This reads the source stored by the previous save, before it is overwritten below. A
            // saved source of 1, which also covers sourceType 4, drops the earlier images instead
            // of keeping them.
            if (ocrCameraDataImpl.source != 1) {
                if (!ocrCameraDataImpl.imgBoxDetections
                        .isNullOrEmpty()
                ) {
                    tempImgBoxDetections.addAll(ocrCameraDataImpl.imgBoxDetections!!)
                }
            }
            // New images are appended only if their inPath is not already among the kept images.
            // Two entries with the same inPath inside the current list are both still added.
            tempImgBoxDetections.addAll(imgBoxDetectionsObservable.filter { item ->
                !tempImgBoxDetections.map { e ->
                    e.inPath
                }.contains(item.inPath)
            })
            ocrCameraDataImpl.imgBoxDetections = tempImgBoxDetections
        }
        // sourceType 4 is stored as 1, so the next save treats it like source 1 and replaces the
        // images.
        ocrCameraDataImpl.source =
            if (sourceTypeObservable.get() == 4) 1 else sourceTypeObservable.get()
        ocrCameraDataImpl.purposeDetail = purposeDetailObservable.get()
        // Uses the same key rule as the lookups above, so a later read with the same sourceType
        // finds this snapshot.
        RecoverDataUtils.instance.save(
            if (sourceTypeObservable.get() == 7) {
                "recoverCameraDataTemp"
            } else {
                "recoverCameraData"
            }, ocrCameraDataImpl
        )
    }
}
