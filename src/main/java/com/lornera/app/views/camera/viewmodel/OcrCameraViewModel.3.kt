package com.lornera.app.views.camera.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.common.bean.ImgBoxDetection
import app.config2.AppPrefs
import app.ranges.LongUtils
import java.util.ArrayList

class OcrCameraViewModel : ViewModel() {

    val sourceTypeObservable = ObservableInt(1)
    /**
     * Starts at collect mode 1000, with detail 4001 and a cap of 300 pictures until set otherwise.
     */
    private var purposeCollectMode = ObservableInt(1000)
    val purposeDetailObservable = ObservableInt(4001)
    private val picNeedMaxNumObservable = ObservableInt(300)
    val cameraMode: MutableLiveData<Int>
    private val flashPromptClick: MutableLiveData<Int>
    var autoCropModeObservable: ObservableBoolean
    val autoCropMode: ObservableInt
    var allowBoxDetectionEvent: MutableLiveData<Boolean>
    val autoCropGuideClick: MutableLiveData<Boolean>
    val cameraLottieObservable: MutableLiveData<String>
    val cameraLottieDescriptionObservable: MutableLiveData<Int>
    val cameraRatio: MutableLiveData<Float>
    private val takePictureModeObservable: ObservableInt
    private val hideSwitchTakeModeObservable: ObservableBoolean
    val cardMaskTypeObservable: ObservableInt
    val cardMaskTipsObservable: ObservableInt
    private val sealTipsObservable: ObservableInt
    private val helpEnableObservable: ObservableBoolean
    private val showNoprompt: ObservableBoolean
    val hideRvSwitchTakeModelObservable: ObservableBoolean
    private val openGalleryEnableObservable: ObservableBoolean
    val takePictureObservable: ObservableBoolean
    val takePictureEnableObservable: ObservableBoolean
    private val takePictureAddEnableObservable: ObservableBoolean
    private val takePicture: MutableLiveData<Boolean>
    private val takePictureMakingObservable: ObservableBoolean
    private val showExecelLottieObservable: ObservableBoolean
    private val showTxtLottieObservable: ObservableBoolean
    private val showWordLottieObservable: ObservableBoolean
    private val showTestPaperLottieObservable: ObservableBoolean
    private val showPPTLottieObservable: ObservableBoolean
    private val showHandWritingLottieObservable: ObservableBoolean
    private val showInvoiceLottieObservable: ObservableBoolean
    private val showContractLottieObservable: ObservableBoolean
    private val showCompositionLottieObservable: ObservableBoolean
    private val showTranslationLottieObservable: ObservableBoolean
    private val showViewExecelLottieObservable: ObservableBoolean
    private val showViewTxtLottieObservable: ObservableBoolean
    private val showViewWordLottieObservable: ObservableBoolean
    private val showViewTestPaperLottieObservable: ObservableBoolean
    private val showViewPPTLottieObservable: ObservableBoolean
    private val showViewHandWritingLottieObservable: ObservableBoolean
    private val showViewInvoiceLottieObservable: ObservableBoolean
    private val showViewContractLottieObservable: ObservableBoolean
    private val showViewCompositionLottieObservable: ObservableBoolean
    private val showViewTranslationLottieObservable: ObservableBoolean
    private val showViewIdPhotoLottieObservable: ObservableBoolean
    val imgBoxDetectionsObservable: ObservableArrayList<ImgBoxDetection>

    /**
     * 6002 and 6003 share the second tip. Any other value leaves the current tip as it is.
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

    private fun updateCardPageNo() {
        // The mask page follows the number of pictures taken so far, at least page 1
        startCardTake(
            purposeDetailObservable.get(),
            LongUtils.coerceAtLeast(imgBoxDetectionsObservable.size, 1)
        )
    }

    /**
     * Appends the new detections in order, so the list size is the number of pictures taken so
     * far. The card page, the cap check and the finish decision all read that size after the
     * append.
     */
    fun addNewPictures(
        imgBoxDetections: ArrayList<ImgBoxDetection>,
        source: Int,
        isFinish: Boolean,
    ) {
        // Each incoming detection goes through getImgBoxDetection together with its source before
        // it is stored.
        for (detection in imgBoxDetections) {
            imgBoxDetectionsObservable.add(getImgBoxDetection(detection, source))
        }
        // The flag is written to data before it is mirrored, so the two always agree.
        data.hideSwitchTakeUiShow = false
        hideSwitchTakeModeObservable.set(data.hideSwitchTakeUiShow)
        takePictureEnableObservable.set(true)
        openGalleryEnableObservable.set(true)
        takePictureObservable.set(true)
        hideRvSwitchTakeModelObservable.set(true)
        // The add button turns off once the list holds the cap (300 by default): 299 pictures plus
        // 1 new one makes 300, so further adding is blocked, while 298 plus 1 leaves it on.
        if (imgBoxDetectionsObservable.size >= picNeedMaxNumObservable.get()) {
            takePictureAddEnableObservable.set(false)
        } else {
            takePictureAddEnableObservable.set(true)
        }

        // Card mode: move on to the next mask page, except for these card types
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
        // Recovery data is saved only for source types 1 and 7, and only outside the listed modes.
        if (purposeCollectMode.get() != 4000 &&
            purposeCollectMode.get() != 6000 &&
            purposeCollectMode.get() != 10000 &&
            purposeCollectMode.get() != 17000 &&
            purposeCollectMode.get() != 19000 &&
            (sourceTypeObservable.get() == 1 || sourceTypeObservable.get() == 7)
        ) {
            putRecoverData()
        }
        // Take mode 1 ends as soon as a batch finishes. Mode 4000 ends only when the cap is
        // reached. Every other path turns box detection back on, so capturing goes on.
        if (isFinish) {
            if (takePictureModeObservable.get() == 1) {
                takeFinish(true)
            } else if (imgBoxDetectionsObservable.size >= picNeedMaxNumObservable.get() &&
                purposeCollectMode.get() == 4000
            ) {
                takeFinish(true)
            } else {
                // setValue must be called on the main thread, so addNewPictures must be too.
                allowBoxDetectionEvent.value = true
            }
        } else {
            allowBoxDetectionEvent.value = true
        }
    }

    fun continuousTakePicture() {
        // Capture and gallery stay off from here until addNewPictures turns them back on.
        takePictureMakingObservable.set(true)
        takePictureEnableObservable.set(false)
        openGalleryEnableObservable.set(false)
        // Posts true only in take mode 2 and false in every other mode. Observers get a value on
        // each call.
        takePicture.value = takePictureModeObservable.get() == 2
    }

    fun createResetSpecialStatus(data: OcrCameraDataImpl) {
        helpEnableObservable.set(false)
    }

    /**
     * Source 1 sets every temporary guide flag back to true. The also block then reads the stored
     * values back into the view observables, so it must run after the writes. Source 4 with
     * purpose 19000 only hides the ID photo guide. Any other source changes nothing.
     */
    fun createResetStatus(data: OcrCameraDataImpl) {
        if (data.source == 1) {
            AppPrefs.apply {
                tempExcelLottie = true
                tempTxtLottie = true
                tempWordLottie = true
                tempTestpaperLottie = true
                tempPptLottie = true
                tempHandWritingLottie = true
                tempInvoiceLottie = true
                tempContractLottie = true
                tempCompositionLottie = true
                tempTranslationLottie = true
                tempIdPhotoLottie = true


            }.also {
                showViewExecelLottieObservable.set(it.tempExcelLottie)
                showViewTxtLottieObservable.set(it.tempTxtLottie)
                showViewWordLottieObservable.set(it.tempWordLottie)
                showViewTestPaperLottieObservable.set(it.tempTestpaperLottie)
                showViewPPTLottieObservable.set(it.tempPptLottie)
                showViewHandWritingLottieObservable.set(it.tempHandWritingLottie)
                showViewInvoiceLottieObservable.set(it.tempInvoiceLottie)
                showViewContractLottieObservable.set(it.tempContractLottie)
                showViewCompositionLottieObservable.set(it.tempCompositionLottie)
                showViewTranslationLottieObservable.set(it.tempTranslationLottie)
                showViewIdPhotoLottieObservable.set(it.tempIdPhotoLottie)

            }
        } else if (data.source == 4) {
            if (data.purpose == 19000) {
                showViewIdPhotoLottieObservable.set(false)
            }
        }
    }
    fun exitCardTakeMode() {
        // The back tap is reported before any prompt, so it is counted even if the pictures are
        // kept.
        EventReportAllUtils.instance.report(
            EventReportAll(
            module = "capture",
            button = "back",
            location = "bottom_view",
            currentPage = EventReportAllUtils.currentPage
        )
        )
        helpEnableObservable.set(false)
        // The reset is kept in a lambda so it can run either at once or from the prompt callback
        // when pictures exist.
        val function = {
            showCardSelectedObservable.set(true)
            takePictureEnableObservable.set(false)
            takePictureObservable.set(false)
            if (data.switchEnable == 1) {
                hideRvSwitchTakeModelObservable.set(false)
            }
            if (data.source == 4) {
                // Leaving card mode turns source 4 back into source 1.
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
            CommonPromptDialog.show(activity, message) {
                function.invoke()
            }
        } else {
            function.invoke()
        }
    }



    /**
     * No prompt is shown here: the pictures are dropped at once. Unlike exitCardTakeMode, this
     * leaves capture enabled.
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
     * For the current purpose, the stored flag becomes the inverse of the no-prompt box, so the
     * guide comes back unless the box was ticked. The temporary flag is cleared to hide the view
     * until createResetStatus sets it back. Purposes not listed change no flags, but initData
     * still runs for them.
     */
    fun experienceNow() {
        when (data.purpose) {
            3000 -> {
                AppPrefs.excelLottie = !showNoprompt.get()
                showExecelLottieObservable.set(AppPrefs.excelLottie)
                AppPrefs.tempExcelLottie = false
                showViewExecelLottieObservable.set(AppPrefs.tempExcelLottie)
            }
            2000 -> {
                AppPrefs.txtLottie = !showNoprompt.get()
                showTxtLottieObservable.set(AppPrefs.txtLottie)
                AppPrefs.tempTxtLottie = false
                showViewTxtLottieObservable.set(AppPrefs.tempTxtLottie)
            }
            5000 -> {
                AppPrefs.wordLottie = !showNoprompt.get()
                showWordLottieObservable.set(AppPrefs.wordLottie)
                AppPrefs.tempWordLottie = false
                showViewWordLottieObservable.set(AppPrefs.tempWordLottie)
            }
            8000 -> {
                AppPrefs.testpaperLottie = !showNoprompt.get()
                showTestPaperLottieObservable.set(AppPrefs.testpaperLottie)
                AppPrefs.tempTestpaperLottie = false
                showViewTestPaperLottieObservable.set(AppPrefs.tempTestpaperLottie)
            }
            7000 -> {
                AppPrefs.pptLottie = !showNoprompt.get()
                showPPTLottieObservable.set(AppPrefs.pptLottie)
                AppPrefs.tempPptLottie = false
                showViewPPTLottieObservable.set(AppPrefs.tempPptLottie)
            }
            9000 -> {
                AppPrefs.handWritingLottie = !showNoprompt.get()
                showHandWritingLottieObservable.set(AppPrefs.handWritingLottie)
                AppPrefs.tempHandWritingLottie = false
                showViewHandWritingLottieObservable.set(AppPrefs.tempHandWritingLottie)
            }
            13000 -> {
                AppPrefs.invoiceLottie = !showNoprompt.get()
                showInvoiceLottieObservable.set(AppPrefs.invoiceLottie)
                AppPrefs.tempInvoiceLottie = false
                showViewInvoiceLottieObservable.set(AppPrefs.tempInvoiceLottie)
            }
            16000 -> {
                AppPrefs.contractLottie = !showNoprompt.get()
                showContractLottieObservable.set(AppPrefs.contractLottie)
                AppPrefs.tempContractLottie = false
                showViewContractLottieObservable.set(AppPrefs.tempContractLottie)
            }
            17000 -> {
                AppPrefs.compositionLottie = !showNoprompt.get()
                showCompositionLottieObservable.set(AppPrefs.compositionLottie)
                AppPrefs.tempCompositionLottie = false
                showViewCompositionLottieObservable.set(AppPrefs.tempCompositionLottie)
            }
            21000 -> {
                AppPrefs.translationLottie = !showNoprompt.get()
                showTranslationLottieObservable.set(AppPrefs.translationLottie)
                AppPrefs.tempTranslationLottie = false
                showViewTranslationLottieObservable.set(AppPrefs.tempTranslationLottie)
            }
        }
        initData(data)
    }


    /**
     * LiveData dispatches every set, so posting the same 1 again still notifies observers on each
     * tap.
     */
    fun flashView() { // 闪光灯
        flashPromptClick.value = 1
    }
}
