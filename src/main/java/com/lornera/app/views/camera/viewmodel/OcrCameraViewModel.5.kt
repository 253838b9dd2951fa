package com.lornera.app.views.camera.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.api.extension.HomePageUsageReport
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.BuildInfo
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.ToastInstanceUtils

// This excerpt is one part of the OcrCameraViewModel class. It holds the state observables
// and the initData routine, which fills them in for each capture purpose.
// Properties declared here without an initializer are set up in the other parts.
// Used here, declared in other parts:
//   private val showViewTestPaperLottieObservable: ObservableBoolean
//   private val showViewPPTLottieObservable: ObservableBoolean
//   private val showViewHandWritingLottieObservable: ObservableBoolean
//   private val showViewInvoiceLottieObservable: ObservableBoolean
//   private val showViewContractLottieObservable: ObservableBoolean
//   private val showViewCompositionLottieObservable: ObservableBoolean
//   private val showViewTranslationLottieObservable: ObservableBoolean
//   private val showViewIdPhotoLottieObservable: ObservableBoolean
//   private fun startSealTake(purposeDetail: Int)
//   fun setData(data: OcrCameraDataImpl)
//   fun startCardTake(subCatalog: Int, maskPage: Int)
class OcrCameraViewModel : ViewModel() {

    /**
     * Holds data.source with 4 folded into 1. Guide animations and the @ view appear only while
     * this is 1.
     */
    private val sourceTypeObservable = ObservableInt(1)
    /**
     * Starts at 1000 and is overwritten with data.purpose even when that value matches no branch.
     */
    private var purposeCollectMode = ObservableInt(1000)//业务类型（扫描目的）
    /**
     * Starts at 4001. Branches 14000, 18000 and 24000 never write it, so they see this default or
     * the previous session's value.
     */
    private val purposeDetailObservable = ObservableInt(4001)  //所用文字识别类型
    /**
     * Defaults to 300 until a branch copies data.needNum. The empty else branch does not copy it.
     */
    private val picNeedMaxNumObservable = ObservableInt(300)
    /**
     * Set from data.hdUiShow for every purpose before the branch.
     */
    private val hdModeObservable = ObservableBoolean(true)
    /**
     * In each pair below, the member ending in Observable controls whether the switch is shown.
     * The other member records whether the mode is applied this session.
     */
    private val tracelessModeObservable: ObservableBoolean
    private val tracelessMode: ObservableBoolean//无痕模式
    private val continuousDirectionsModeObservable: ObservableBoolean//方向检测连拍模式
    private val continuousDirectionsMode: ObservableBoolean
    private val continuousGridModeObservable: ObservableBoolean//方格连拍模式
    private val continuousGridMode: ObservableBoolean
    private val continuousShotModeObservable: ObservableBoolean//连拍模式
    private val continuousShotMode: ObservableBoolean
    private val switchCameraModeObservable: ObservableBoolean//切换相机功能是否显示
    /**
     * Copied from data.cameraMode in every branch.
     */
    private val cameraMode: MutableLiveData<Int>//切换相机功能模式
    private var autoCropModeObservable: ObservableBoolean//裁剪模式是否显示
    /**
     * The applied crop mode. Values 0 and 2 start box detection and allow the crop hint, and 2
     * also selects recognition type 1002.
     */
    private val autoCropMode: ObservableInt//裁剪模式
    /**
     * True for autoCropApply 0 or 2. Cards use isLocalMode() instead, and seal and rare characters
     * force false.
     */
    private val startBoxDetectionEvent: MutableLiveData<Boolean>//裁剪模式
    /**
     * The crop hint. It is false whenever a guide is active.
     */
    private val autoCropGuideClick: MutableLiveData<Boolean>//裁剪模式
    private val continuousSensorModeObservable: ObservableBoolean//连拍陀螺仪
    private val continuousSensorMode: ObservableBoolean
    /**
     * Mirrors continuousSensorMode as LiveData and is pushed right after that flag is set.
     */
    private val continuousSensorLive: MutableLiveData<Boolean>
    private val takeTypeTextObservable: ObservableInt //拍摄类型标题
    /**
     * Holds a .zip guide file name, a localized title string, or an empty string for no guide.
     */
    private val cameraLottieObservable: MutableLiveData<String>
    /**
     * Holds a string resource id, or -1 when there is no guide.
     */
    private val cameraLottieDescriptionObservable: MutableLiveData<Int>
    private val showCameraLottieObservable: ObservableBoolean
    private val showAtLottieObservable: ObservableBoolean
    /**
     * 1.0f for most purposes, 2.0f for rarely used characters, and the stored value for PPT.
     */
    private val cameraRatio: MutableLiveData<Float>
    private val gestureViewAutoHide: MutableLiveData<Boolean>
    private val showGestureZoomViewObservable: MutableLiveData<Boolean>
    private val takePictureModeObservable: ObservableInt//拍照模式
    private val hideSwitchTakeModeObservable: ObservableBoolean//底部拍照模式选择栏
    /**
     * Mirrors the card code chosen before the source check: 4001 for null, 1001 or 1002, and the
     * given code otherwise.
     */
    private val cardSelectedBack: MutableLiveData<Int>
    private val showCardSelectedObservable: ObservableBoolean
    /**
     * Reset to 0 by every branch.
     */
    private val cardMaskTypeObservable: ObservableInt
    private val showInvoiceSelectedObservable: ObservableBoolean
    /**
     * Mirrors the chosen invoice code: 13009, 13001 or 13002 as given, or else 13001 or 13010.
     */
    private val invoiceSelectedBack: MutableLiveData<Int>
    private val showIdPhotoSelected: ObservableBoolean
    private val showSealObservable: ObservableBoolean
    private val hideHelpObservable: ObservableBoolean
    private val helpEnableObservable: ObservableBoolean
    private val showNoprompt: ObservableBoolean
    /**
     * Mirrors showNoprompt, which this method always sets to false.
     */
    private val takeNoprompt: MutableLiveData<Boolean>
    /**
     * True only for invoice, composition and ID photo.
     */
    private val showStaticImg: ObservableBoolean
    private val experienceNowEnableObservable: ObservableBoolean
    /**
     * Only cleared here, when switchEnable is 1.
     */
    private val hideRvSwitchTakeModelObservable: ObservableBoolean
    private val hideCustomLeftBottomViewObservable: ObservableBoolean
    private val hideCustomLeftImportFileBottomViewObservable: ObservableBoolean
    private val hideCustomRightBottomViewObservable: ObservableBoolean
    private val takePictureObservable: ObservableBoolean
    /**
     * The capture flags are false while a guide is active and for cards and rarely used
     * characters.
     */
    private val takePictureEnableObservable: ObservableBoolean
    /**
     * The show flags drive the @ view and the active-guide test. The showView flags drive whether
     * the animation appears, combined with source 1.
     */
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
    private val showIdPhotoLottieObservable: ObservableBoolean
    private val showViewExecelLottieObservable: ObservableBoolean
    private val showViewTxtLottieObservable: ObservableBoolean
    private val showViewWordLottieObservable: ObservableBoolean


    /**
     * Applies one capture session's settings from data. setData runs first. data.purpose and the
     * folded source are stored next. The when branch then writes the flags for that purpose. An
     * unknown purpose falls into the empty else: only the steps before and after the when run, and
     * every per-purpose observable keeps the value from an earlier call.
     */
    fun initData(data: OcrCameraDataImpl) {
        // setData runs before any observable here is written. For any field that both touch, the
        // value assigned later in this method is the one that remains.
        setData(data)
        //本次扫描目的
        purposeCollectMode.set(data.purpose)
        //本次扫描的图片来源
        sourceTypeObservable.set(
            if (data.source == 4) 1 else data.source
        )
        // This is cleared before the branch because only invoice, composition and ID photo set it
        // back to true. General scan and unknown purposes do not write it again, so without this a
        // previous true would carry over.
        showStaticImg.set(false)
        //是否显示高清
        hdModeObservable.set(data.hdUiShow)
        // sourceTypeObservable already holds data.source with 4 folded into 1. The guide-animation
        // and @ checks inside the branches read that folded value. The card, contract and trailing
        // invoice checks read the raw data.source, so there source 4 is not treated like 1.
        when (data.purpose) {
            // General scan. There is no guide animation, so capture and the bottom custom views
            // are always enabled. This branch never writes showNoprompt, takeNoprompt or
            // experienceNowEnableObservable, so those keep values from an earlier call.
            1000 -> {
                //通用
                data.switchEnable?.let {
                    // switchEnable may be null, and then the report is skipped. Only the exact
                    // value 1 records a session, and the same value later controls the bottom
                    // navigation.
                    if (it == 1) {
                        // also only binds the report object to the name report, and its result is
                        // discarded. The folder camera icon is used whenever directoryId is
                        // non-null, whatever its value; otherwise the plain camera icon is used.
                        HomePageUsageReport.also { report ->
                            report.setSession(
                                System.currentTimeMillis(),
                                if (data.directoryId != null) report.getFolderCamIcon() else report.getCamIcon(),
                                report.getDocScan()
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
                // An empty file name with description -1 means this purpose has no guide
                // animation. Both lottie show flags below are therefore forced false.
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
                // Every overlay is reset so that card, invoice, ID photo or seal overlays from a
                // previous session do not stay on.
                showInvoiceSelectedObservable.set(false)
                showIdPhotoSelected.set(false)
                showSealObservable.set(false)
                // The mask type goes back to 0 in every branch, including the card branch.
                cardMaskTypeObservable.set(0)
                // With no guide, both help flags are true for general scan.
                hideHelpObservable.set(true)
                helpEnableObservable.set(true)
                // The bottom custom views stay visible because no guide can block them here.
                hideCustomLeftBottomViewObservable.set(false)
                hideCustomLeftImportFileBottomViewObservable.set(false)
                hideCustomRightBottomViewObservable.set(false)
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(true)
                takePictureObservable.set(true)
                // The crop hint needs cropHint and an autoCropApply of 0 or 2, the same two values
                // that start box detection. Example: cropHint true with autoCropApply 1 gives
                // false.
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0)

            }
            // Text recognition uses literacy.zip. While the guide is active, capture, help, the
            // switch-take bar and the crop hint are all held off.
            2000 -> {
                //文字识别
                data.switchEnable?.let {
                    if (it == 1) {
                        HomePageUsageReport.also { report ->
                            report.setSession(
                                System.currentTimeMillis(),
                                if (data.directoryId != null) report.getFolderCamIcon() else report.getCamIcon(),
                                report.getCharReg()
                            )
                        }
                    }
                }
                //所用文字识别类型
                if (data.autoCropApply == 2)
                    // autoCropApply 2 selects 1002. The value 0 and every other value fall back to
                    // 1001, so the else-if and the else give the same result. The same mapping
                    // repeats in the other branches that use it.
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
                // The description is a string resource id, unlike the -1 used by purposes without
                // a guide.
                cameraLottieDescriptionObservable.value = R.string.camera_description_text_recognition
                //是否显示gif界面
                showCameraLottieObservable.set(showViewTxtLottieObservable.get() && sourceTypeObservable.get() == 1)
                //是否显示@界面
                if (sourceTypeObservable.get() == 1) {
                    // The @ view depends only on showTxtLottieObservable and the source. It does
                    // not require the guide animation itself to be shown.
                    showAtLottieObservable.set(showTxtLottieObservable.get())
                } else {
                    // Any folded source other than 1 hides the @ view.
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
                // Only the overlays are reset here. Text recognition shows none of them.
                showInvoiceSelectedObservable.set(false)
                showIdPhotoSelected.set(false)
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                // The guide counts as active when showCameraLottieObservable and
                // showTxtLottieObservable are both true. These reads depend on
                // showCameraLottieObservable having been set earlier in this branch. Moving that
                // set below them would make them read the previous session's value. Example:
                // showViewTxt true, showTxt true, source 1 means active, so hideHelp, helpEnable
                // and both capture flags become false. With source 2 the guide is inactive and all
                // of them become true.
                hideHelpObservable.set(!showCameraLottieObservable.get() || !showTxtLottieObservable.get())
                helpEnableObservable.set(!showCameraLottieObservable.get() || !showTxtLottieObservable.get())
                showNoprompt.set(false)
                // takeNoprompt is pushed from showNoprompt after that was set, so it carries
                // false.
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(false)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                // The three hide flags are the inverse of the capture flags: true exactly when the
                // guide is active.
                hideCustomLeftBottomViewObservable.set(showCameraLottieObservable.get() && showTxtLottieObservable.get())
                hideCustomLeftImportFileBottomViewObservable.set(showCameraLottieObservable.get() && showTxtLottieObservable.get())
                hideCustomRightBottomViewObservable.set(showCameraLottieObservable.get() && showTxtLottieObservable.get())
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(!showCameraLottieObservable.get() || !showTxtLottieObservable.get())
                takePictureObservable.set(!showCameraLottieObservable.get() || !showTxtLottieObservable.get())
                // The crop hint additionally requires the guide to be inactive. Example: guide
                // active with cropHint true still gives false.
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0) && (!showCameraLottieObservable.get() || !showTxtLottieObservable.get())
            }
            // Table recognition. Gating matches text recognition but uses the Execel flags and
            // excel.zip.
            3000 -> {
                //表格识别
                data.switchEnable?.let {
                    if (it == 1) {
                        HomePageUsageReport.also { report ->
                            report.setSession(
                                System.currentTimeMillis(),
                                if (data.directoryId != null) report.getFolderCamIcon() else report.getCamIcon(),
                                report.getScan2Excel()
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
                // The guide is active when showCameraLottieObservable and
                // showExecelLottieObservable are both true. All derived flags below read
                // showCameraLottieObservable, which was set earlier in this branch.
                hideHelpObservable.set(!showCameraLottieObservable.get() || !showExecelLottieObservable.get())
                helpEnableObservable.set(!showCameraLottieObservable.get() || !showExecelLottieObservable.get())
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(false)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                // These three bottom views are hidden only while the table guide is active.
                hideCustomLeftBottomViewObservable.set(showCameraLottieObservable.get() && showExecelLottieObservable.get())
                hideCustomLeftImportFileBottomViewObservable.set(showCameraLottieObservable.get() && showExecelLottieObservable.get())
                hideCustomRightBottomViewObservable.set(showCameraLottieObservable.get() && showExecelLottieObservable.get())
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(!showCameraLottieObservable.get() || !showExecelLottieObservable.get())
                takePictureObservable.set(!showCameraLottieObservable.get() || !showExecelLottieObservable.get())
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0) && (!showCameraLottieObservable.get() || !showExecelLottieObservable.get())
            }
            // Card scan. Traceless visibility ignores data.tracelessUiShow. It is true when
            // directoryId is null (let yields null, and null != false is true) or is any value
            // other than -4000L. It is false only for -4000L. Box detection follows
            // BuildInfo.isLocalMode() rather than autoCropApply.
            4000 -> {
                //卡证
                data.switchEnable?.let {
                    if (it == 1) {
                        HomePageUsageReport.also { report ->
                            report.setSession(
                                System.currentTimeMillis(),
                                if (data.directoryId != null) report.getFolderCamIcon() else report.getCamIcon(),
                                report.getCardScan()
                            )
                        }
                    }
                }
                //所用文字识别类型
                data.purposeDetail?.let {
                    // The generic codes 1001 and 1002 are replaced by 4001, and a null
                    // purposeDetail also gets 4001. Any other code passes through unchecked. Until
                    // the source check at the end of the branch, cardSelectedBack and
                    // purposeDetailObservable hold the same value. Example: 1002 gives 4001.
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
                // The card branch shows no guide animation. The card frame replaces it.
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
                // Only the card frame is shown. The other overlays stay off.
                showInvoiceSelectedObservable.set(false)
                showIdPhotoSelected.set(false)
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                //设置开始指引显示
                hideHelpObservable.set(false)
                // hideHelpObservable and helpEnableObservable are both false for cards, whatever
                // data says.
                helpEnableObservable.set(false)
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(false)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                // Bottom custom views are always hidden for cards.
                hideCustomLeftBottomViewObservable.set(true)
                hideCustomLeftImportFileBottomViewObservable.set(true)
                hideCustomRightBottomViewObservable.set(true)
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(false)
                // The capture button is disabled for cards regardless of data.
                takePictureObservable.set(false)
                // The crop hint is always off for cards.
                autoCropGuideClick.value = false
                // Card capture starts at once only for raw sources 3 and 8, and only when
                // purposeDetail is non-null. This runs last, so purposeDetailObservable is
                // overwritten with the raw purposeDetail and the 1001/1002 to 4001 mapping above
                // is skipped. cardSelectedBack keeps the mapped value. A null pageNo becomes mask
                // page 0.
                if (data.source == 3 || data.source == 8) {
                    data.purposeDetail?.let {
                        purposeDetailObservable.set(it)
                        startCardTake(it, data.pageNo ?: 0)
                    }
                }
            }
            // Format recognition uses word.zip, with the same guide gating as text recognition.
            5000 -> {
                //格式识别
                data.switchEnable?.let {
                    if (it == 1) {
                        HomePageUsageReport.also { report ->
                            report.setSession(
                                System.currentTimeMillis(),
                                if (data.directoryId != null) report.getFolderCamIcon() else report.getCamIcon(),
                                report.getScan2Word()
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
                // Hidden only while the word guide is active.
                hideCustomLeftBottomViewObservable.set(showCameraLottieObservable.get() && showWordLottieObservable.get())
                hideCustomLeftImportFileBottomViewObservable.set(showCameraLottieObservable.get() && showWordLottieObservable.get())
                hideCustomRightBottomViewObservable.set(showCameraLottieObservable.get() && showWordLottieObservable.get())
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(!showCameraLottieObservable.get() || !showWordLottieObservable.get())
                takePictureObservable.set(!showCameraLottieObservable.get() || !showWordLottieObservable.get())
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0) && (!showCameraLottieObservable.get() || !showWordLottieObservable.get())
            }
            // Seal. There is no usage report. purposeDetailObservable is fixed to 1001, box
            // detection is off, and there is no guide. Capture stays enabled while the bottom
            // custom views are hidden.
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
                // Only the seal overlay is shown.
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
                // startSealTake receives the raw purposeDetail, not the 1001 set above, and is
                // skipped when purposeDetail is null. autoCropGuideClick is written after this
                // call.
                data.purposeDetail?.let {
                    startSealTake(it)
                }
                autoCropGuideClick.value = false
            }
            // PPT. cameraRatio is not fixed here: it is read under the key pptCameraRatioRecord
            // with 1.0f passed as the fallback. The cast requires the stored value to be a Float,
            // and any other type makes the cast throw. The switch-take bar follows
            // data.hideSwitchTakeUiShow instead of the guide state.
            7000 -> {
                //PPT
                data.switchEnable?.let {
                    if (it == 1) {
                        HomePageUsageReport.also { report ->
                            report.setSession(
                                System.currentTimeMillis(),
                                if (data.directoryId != null) report.getFolderCamIcon() else report.getCamIcon(),
                                report.getScreenScan()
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
                // The guide animation for PPT is ppt.zip.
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
                // The guide is active when showCameraLottieObservable and showPPTLottieObservable
                // are both true. These flags therefore depend on the earlier set in this branch.
                helpEnableObservable.set(!showCameraLottieObservable.get() || !showPPTLottieObservable.get())
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(false)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                // Hidden only while the PPT guide is active.
                hideCustomLeftBottomViewObservable.set(showCameraLottieObservable.get() && showPPTLottieObservable.get())
                hideCustomLeftImportFileBottomViewObservable.set(showCameraLottieObservable.get() && showPPTLottieObservable.get())
                hideCustomRightBottomViewObservable.set(showCameraLottieObservable.get() && showPPTLottieObservable.get())
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(!showCameraLottieObservable.get() || !showPPTLottieObservable.get())
                takePictureObservable.set(!showCameraLottieObservable.get() || !showPPTLottieObservable.get())
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0) && (!showCameraLottieObservable.get() || !showPPTLottieObservable.get())
            }
            // Test paper uses testpaper.zip. The switch-take bar follows data rather than the
            // guide state.
            8000 -> {
                //试卷
                data.switchEnable?.let {
                    if (it == 1) {
                        HomePageUsageReport.also { report ->
                            report.setSession(
                                System.currentTimeMillis(),
                                if (data.directoryId != null) report.getFolderCamIcon() else report.getCamIcon(),
                                report.getTestPaperScan()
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
                // Hidden only while the test paper guide is active.
                hideCustomLeftBottomViewObservable.set(showCameraLottieObservable.get() && showTestPaperLottieObservable.get())
                hideCustomLeftImportFileBottomViewObservable.set(showCameraLottieObservable.get() && showTestPaperLottieObservable.get())
                hideCustomRightBottomViewObservable.set(showCameraLottieObservable.get() && showTestPaperLottieObservable.get())
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(!showCameraLottieObservable.get() || !showTestPaperLottieObservable.get())
                takePictureObservable.set(!showCameraLottieObservable.get() || !showTestPaperLottieObservable.get())
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0) && (!showCameraLottieObservable.get() || !showTestPaperLottieObservable.get())
            }
            // Handwriting uses handwriting.zip. The switch-take bar follows the guide state, as it
            // does in text recognition.
            9000 -> {
                //手写
                data.switchEnable?.let {
                    if (it == 1) {
                        HomePageUsageReport.also { report ->
                            report.setSession(
                                System.currentTimeMillis(),
                                if (data.directoryId != null) report.getFolderCamIcon() else report.getCamIcon(),
                                report.getHandwritingReg()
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
                // Hidden only while the handwriting guide is active.
                hideCustomLeftBottomViewObservable.set(showCameraLottieObservable.get() && showHandWritingLottieObservable.get())
                hideCustomLeftImportFileBottomViewObservable.set(showCameraLottieObservable.get() && showHandWritingLottieObservable.get())
                hideCustomRightBottomViewObservable.set(showCameraLottieObservable.get() && showHandWritingLottieObservable.get())
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(!showCameraLottieObservable.get() || !showHandWritingLottieObservable.get())
                takePictureObservable.set(!showCameraLottieObservable.get() || !showHandWritingLottieObservable.get())
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0) && (!showCameraLottieObservable.get() || !showHandWritingLottieObservable.get())
            }
            // Rarely used characters. There is no usage report, and purposeDetailObservable is
            // fixed to 1001. Box detection is off whatever autoCropApply is. cameraRatio is 2.0f,
            // the only fixed value other than 1.0f.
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
                // Bottom custom views are hidden for this purpose.
                hideCustomLeftBottomViewObservable.set(true)
                hideCustomLeftImportFileBottomViewObservable.set(true)
                hideCustomRightBottomViewObservable.set(true)
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(false)
                takePictureObservable.set(false)
                // The crop hint is always off here.
                autoCropGuideClick.value = false
            }
            // Image correction. There is no usage report and no guide, so capture and the bottom
            // views are always enabled.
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
            // Scan to reader. There is no usage report and no guide. Otherwise the flags match
            // image correction.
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
            // Invoice. The guide name is the localized title string, not a .zip file, so observers
            // see a value that follows the app language.
            13000 -> {
                //发票
                data.switchEnable?.let {
                    if (it == 1) {
                        HomePageUsageReport.also { report ->
                            report.setSession(
                                System.currentTimeMillis(),
                                if (data.directoryId != null) report.getFolderCamIcon() else report.getCamIcon(),
                                report.getInvoice()
                            )
                        }
                    }
                }
                //所用文字识别类型
                data.purposeDetail?.let {
                    // Only 13009, 13001 and 13002 are kept as given. Any other code is replaced
                    // the same way as a null purposeDetail: 13001 when isLocalMode() is false,
                    // 13010 when it is true. invoiceSelectedBack always mirrors the chosen code.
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
                // The description is a string resource id.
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
                // The invoice selector is shown only while the guide is inactive. The source 3
                // check after the when can still hide it.
                showInvoiceSelectedObservable.set(!showCameraLottieObservable.get() || !showInvoiceLottieObservable.get())
                showIdPhotoSelected.set(false)
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                // The guide is active when showCameraLottieObservable and
                // showInvoiceLottieObservable are both true.
                hideHelpObservable.set(!showCameraLottieObservable.get() || !showInvoiceLottieObservable.get())
                helpEnableObservable.set(!showCameraLottieObservable.get() || !showInvoiceLottieObservable.get())
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                // The static image is turned on for invoices.
                showStaticImg.set(true)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                // Hidden only while the invoice guide is active.
                hideCustomLeftBottomViewObservable.set(showCameraLottieObservable.get() && showInvoiceLottieObservable.get())
                hideCustomLeftImportFileBottomViewObservable.set(showCameraLottieObservable.get() && showInvoiceLottieObservable.get())
                hideCustomRightBottomViewObservable.set(showCameraLottieObservable.get() && showInvoiceLottieObservable.get())
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(!showCameraLottieObservable.get() || !showInvoiceLottieObservable.get())
                takePictureObservable.set(!showCameraLottieObservable.get() || !showInvoiceLottieObservable.get())
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0) && (!showCameraLottieObservable.get() || !showInvoiceLottieObservable.get())
            }
            // Add watermark. purposeDetailObservable is not written, so it keeps the value from an
            // earlier initData call, or the initial 4001 on the first one. No usage report is
            // recorded. Capture is always enabled.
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
            // Image to PDF. There is no usage report and no guide. Capture and the bottom views
            // are always enabled.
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
            // Contract uses contract.zip and no usage report. The crop hint is not computed from
            // cropHint here; see the source check at the end of the branch.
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
                // Hidden only while the contract guide is active.
                hideCustomLeftBottomViewObservable.set(showCameraLottieObservable.get() && showContractLottieObservable.get())
                hideCustomLeftImportFileBottomViewObservable.set(showCameraLottieObservable.get() && showContractLottieObservable.get())
                hideCustomRightBottomViewObservable.set(showCameraLottieObservable.get() && showContractLottieObservable.get())
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(!showCameraLottieObservable.get() || !showContractLottieObservable.get())
                takePictureObservable.set(!showCameraLottieObservable.get() || !showContractLottieObservable.get())

                // Only raw sources 1 and 7 qualify, so folded source 4 does not. The guide must be
                // inactive and continuous shooting must be applied. When all three hold, the crop
                // guide is forced on and a start hint is toasted. Otherwise autoCropGuideClick is
                // not written in this branch and keeps its earlier value.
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
            // Composition. The guide name is the localized title string. There is no usage report.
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
                // The static image is turned on for composition.
                showStaticImg.set(true)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                hideCustomLeftBottomViewObservable.set(showCameraLottieObservable.get() && showCompositionLottieObservable.get())
                // The import-file view is always hidden here, even when the guide is inactive.
                hideCustomLeftImportFileBottomViewObservable.set(true)
                hideCustomRightBottomViewObservable.set(showCameraLottieObservable.get() && showCompositionLottieObservable.get())
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(!showCameraLottieObservable.get() || !showCompositionLottieObservable.get())
                takePictureObservable.set(!showCameraLottieObservable.get() || !showCompositionLottieObservable.get())
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0)
            }
            // Remove watermark. Like the add-watermark branch, it leaves purposeDetailObservable
            // untouched and records no usage report.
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
            // ID photo. The guide name is the localized title string. There is no usage report.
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
                // The ID photo selector is shown only while the guide is inactive.
                showIdPhotoSelected.set(!showCameraLottieObservable.get() || !showIdPhotoLottieObservable.get())
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                //设置开始指引显示
                hideHelpObservable.set(!showCameraLottieObservable.get() || !showIdPhotoLottieObservable.get())
                helpEnableObservable.set(!showCameraLottieObservable.get() || !showIdPhotoLottieObservable.get())
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                // The static image is turned on for ID photos.
                showStaticImg.set(true)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                hideCustomLeftBottomViewObservable.set(showCameraLottieObservable.get() && showIdPhotoLottieObservable.get())
                // The import-file view is always hidden for ID photos.
                hideCustomLeftImportFileBottomViewObservable.set(true)
                hideCustomRightBottomViewObservable.set(showCameraLottieObservable.get() && showIdPhotoLottieObservable.get())
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(!showCameraLottieObservable.get() || !showIdPhotoLottieObservable.get())
                takePictureObservable.set(!showCameraLottieObservable.get() || !showIdPhotoLottieObservable.get())
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0) && (!showCameraLottieObservable.get() || !showIdPhotoLottieObservable.get())
            }
            // Translation uses translation.zip. The switch-take bar follows the guide state.
            21000 -> {
                //翻译
                data.switchEnable?.let {
                    if (it == 1) {
                        HomePageUsageReport.also { report ->
                            report.setSession(
                                System.currentTimeMillis(),
                                if (data.directoryId != null) report.getFolderCamIcon() else report.getCamIcon(),
                                report.getTranslation()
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
                // showIdPhotoSelected is not written in this branch, so translation keeps whatever
                // an earlier session left in it.
                showSealObservable.set(false)
                cardMaskTypeObservable.set(0)
                //设置开始指引显示
                hideHelpObservable.set(!showCameraLottieObservable.get() || !showTranslationLottieObservable.get())
                helpEnableObservable.set(!showCameraLottieObservable.get() || !showTranslationLottieObservable.get())
                showNoprompt.set(false)
                takeNoprompt.value = showNoprompt.get()
                showStaticImg.set(false)
                experienceNowEnableObservable.set(data.experienceNowEnableObservable)
                // Hidden only while the translation guide is active.
                hideCustomLeftBottomViewObservable.set(showCameraLottieObservable.get() && showTranslationLottieObservable.get())
                hideCustomLeftImportFileBottomViewObservable.set(showCameraLottieObservable.get() && showTranslationLottieObservable.get())
                hideCustomRightBottomViewObservable.set(showCameraLottieObservable.get() && showTranslationLottieObservable.get())
                //底栏-拍照按钮是否可用
                takePictureEnableObservable.set(!showCameraLottieObservable.get() || !showTranslationLottieObservable.get())
                takePictureObservable.set(!showCameraLottieObservable.get() || !showTranslationLottieObservable.get())
                autoCropGuideClick.value =
                    data.cropHint && (data.autoCropApply == 2 || data.autoCropApply == 0) && (!showCameraLottieObservable.get() || !showTranslationLottieObservable.get())
            }
            // Pinyin is reported under the same category as text recognition (getCharReg). It has
            // no guide animation.
            22000 -> {
                //拼音
                data.switchEnable?.let {
                    if (it == 1) {
                        HomePageUsageReport.also { report ->
                            report.setSession(
                                System.currentTimeMillis(),
                                if (data.directoryId != null) report.getFolderCamIcon() else report.getCamIcon(),
                                report.getCharReg()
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
            // Line art extraction. There is no usage report and no guide. Capture and the bottom
            // views are always enabled.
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
            // A3 split into A4. purposeDetailObservable is not written here either, so it carries
            // over from an earlier call or stays at 4001. No usage report is recorded.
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
        // Only switchEnable exactly 1 clears this flag. Null or any other value leaves
        // hideRvSwitchTakeModelObservable as it was, because this method never sets it to true.
        if (data.switchEnable == 1) {
            //底部导航是否显示
            hideRvSwitchTakeModelObservable.set(false)
        }
        //该来源下不显示发票选择
        if (data.source == 3) {
            // This runs after the when, so it overrides the invoice branch. With raw source 3 the
            // invoice selector stays hidden even for purpose 13000 with no guide showing.
            showInvoiceSelectedObservable.set(false)
        }
    }

}
