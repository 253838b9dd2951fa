package com.lornera.app.views.camera.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lornera.app.R
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.RecoverDataUtils
import com.lornera.app.mob.SelectCardTypeEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.common.bean.ImgBoxDetection

class OcrCameraViewModel : ViewModel() {

    //region 变量声明
    lateinit var data: OcrCameraDataImpl

    /**
     * Picture limits: 1 for single-page cards, 2 for two-page cards, and 300 as the general cap.
     */
    companion object {
        private const val PIC_NUM_DEFAULT = 1
        private const val PIC_NUM_IDCARD = 2
        private const val PIC_NUM_MAX = 300

        /**
         * One row only: [tip text, mask drawable, take-type text]. The tip and the take-type text
         * use the same string.
         */
        private val CARD_CET = arrayListOf(
                arrayOf(
                        R.string.camera_feature_card_cet,
                        R.drawable.ic_feature_card_household_mask,
                        R.string.camera_feature_card_cet
                ))

        private val CARD_DEGREE = arrayListOf(
                arrayOf(
                        R.string.camera_feature_card_degree,
                        R.drawable.ic_feature_card_household_mask,
                        R.string.camera_feature_card_degree
                ))
    }

    // 采集目的
    var purposeCollectMode = ObservableInt(1000)
    // 采集目的针对的场景
    private val purposeDetailObservable = ObservableInt(4001)
    // 最大图片采集数量
    private val picNeedMaxNumObservable = ObservableInt(PIC_NUM_MAX)
    // 已采集图片(上一张)
    var continuousShotPreviousBoxData = ObservableArrayList<Int>()
    // 是否开启闪光灯
    val openCloseFlash = MutableLiveData<Int>()
    private val openCloseFlashModeObservable = ObservableInt()
    // 采集方式
    val takePictureModeObservable = ObservableInt()
    // 是否自动捕获
    var autoCropModeObservable = ObservableBoolean()
    // 是否允许电子围栏
    var allowBoxDetectionEvent = MutableLiveData<Boolean>()

    // 文本映射表(当前操作描述文案)
    private val takeTypeTextObservable = ObservableInt()
    // 隐藏图片集合(多拍/连拍切换)
    val hideSwitchTakeModeObservable = ObservableBoolean()
    // 显示证件提示
    val showCardSelectedObservable = ObservableBoolean()
    // 显示发票提示
    private val showInvoiceSelectedObservable = ObservableBoolean()
    // 显示证件照提示
    private val showIdPhotoSelected = ObservableBoolean()
    //证件提示
    val cardMaskTipsObservable = ObservableInt()
    //获取显示的证件异形框
    val cardMaskTypeObservable = ObservableInt()
    //修改异形框的类型
    val showCardMaskObservable = ObservableInt()

    // 隐藏帮助
    private val hideHelpObservable = ObservableBoolean()
    // 显示点击更多
    val helpEnableObservable = ObservableBoolean()
    // 是否关闭提示
    private val showNoprompt = ObservableBoolean(false)
    // 返回不在提示标识
    val takeNoprompt = MutableLiveData<Boolean>()

    // 隐藏采集方式切换
    val hideRvSwitchTakeModelObservable = ObservableBoolean()
    // 相册使能
    val openGalleryEnableObservable = ObservableBoolean()
    // 隐藏右下角任何内容
    private val hideCustomRightBottomViewObservable = ObservableBoolean()
    // 启动对焦
    val takePictureObservable = ObservableBoolean()
    // 拍照使能
    val takePictureEnableObservable = ObservableBoolean()
    // 是否允许继续添加图片
    val takePictureAddEnableObservable = ObservableBoolean()
    // 是否展示证件照选择背景页提示
    val showViewIdPhotoLottieObservable = ObservableBoolean(false)

    // 图像初探异形框数据
    val imgBoxDetectionsObservable = ObservableArrayList<ImgBoxDetection>()
    // 图片预览
    val imgPreview = MutableLiveData<Boolean>()
    // 点亮闪光灯
    val showKeepLight = MutableLiveData<Unit>()
    //endregion

    //region 方法声明
    // 是否有图
    fun isHasPics(): Boolean {
        return imgBoxDetectionsObservable.isNotEmpty()
    }

    // 不在提示
    fun noPrompt() {
        // Only the listed purposes toggle the flag. Any other purpose leaves both the flag and
        // takeNoprompt untouched. Each call flips the value: false, then true, then false.
        when (data.purpose) {
            2000 -> {
                showNoprompt.set(!showNoprompt.get())
                // LiveData.value must be set on the main thread. The same applies to every .value
                // assignment in this class.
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
        var d = data
        // Only one branch can match. A recovered record gets its source written back to the same
        // value, so the later source checks stay false. If nothing is cached, the passed-in data
        // is kept unchanged.
        if (d.source == 6) {
            d = RecoverDataUtils.getInstance().getCameraData("recoverCameraData")?.also {
                //将数据源恢复至原数据
                it.source = 6
                // Recovered data always comes back with switchEnable 0.
                it.switchEnable = 0
            } ?: data
        }
        if (d.source == 4) {
            d = RecoverDataUtils.getInstance().getCameraData("recoverCameraData")?.also {
                //将数据源恢复至原数据
                it.source = 4
                it.switchEnable = 0
            } ?: data
        }
        if (d.source == 7){
            // Source 7 reads the "recoverCameraDataTemp" key, while sources 4 and 6 share
            // "recoverCameraData".
            d = RecoverDataUtils.getInstance().getCameraData("recoverCameraDataTemp")?.also {
                //将数据源恢复至原数据
                it.source = 7
                it.switchEnable = 0
            } ?: data
        }
        return d
    }

    // 从缓冲区恢复数据
    fun recoverData(imgBoxDetections: List<ImgBoxDetection>) {
        // The data field is written first and then mirrored into the observable, so both stay in
        // step.
        this.data.hideSwitchTakeUiShow = false
        hideSwitchTakeModeObservable.set(this.data.hideSwitchTakeUiShow)
        takePictureEnableObservable.set(true)
        openGalleryEnableObservable.set(true)
        takePictureObservable.set(true)
        imgBoxDetectionsObservable.addAll(imgBoxDetections)
        hideRvSwitchTakeModelObservable.set(true)
        // Restored sessions always switch to take mode 2, the same way the flag above is cleared.
        this.data.takePictureModeObservable = 2
        takePictureModeObservable.set(this.data.takePictureModeObservable)

        imgPreview.value = true
        // The limit is reached at equality. For example, an ID card with max 2 and 2 restored
        // images disables adding. Before startCardTake runs, the limit is still PIC_NUM_MAX (300).
        if (imgBoxDetectionsObservable.size >= picNeedMaxNumObservable.get()) {
            takePictureAddEnableObservable.set(false)
        } else {
            takePictureAddEnableObservable.set(true)
        }
        //恢复电子围栏
        allowBoxDetectionEvent.value = true
        //证件采集的页面编号
        if (purposeCollectMode.get() == 4000) {
            // For card purpose 4000, detail types 4007 to 4013 keep their page number. Every other
            // detail type is renumbered after the restore.
            if (purposeDetailObservable.get() != 4007 &&
                    purposeDetailObservable.get() != 4008 &&
                    purposeDetailObservable.get() != 4009 &&
                    purposeDetailObservable.get() != 4010 &&
                    purposeDetailObservable.get() != 4011 &&
                    purposeDetailObservable.get() != 4012 &&
                    purposeDetailObservable.get() != 4013) {
                updateCardPageNo()
            }
        }
    }

    // 重拍最后一张
    fun replayLastPic() {
        // removeLast throws NoSuchElementException on an empty list, so callers must check
        // isHasPics first. The page number is recomputed after the list shrinks.
        imgBoxDetectionsObservable.removeLast()
        updateCardPageNo()
    }

    // 自拍
    fun selfie() {
        // Only purpose 19000 hides the ID-photo animation and asks for the light to stay on.
        if(data.purpose == 19000){
            showViewIdPhotoLottieObservable.set(false)
            showKeepLight.value = Unit
        }
        // cameraMode is set on data before data is handed to initData.
        data.cameraMode = 0
        initData(data)
    }

    // 采集参数化
    fun startCardTake(subCatalog: Int, maskPage: Int) {
        // These flags are reset on every call. Only the passport branch below turns the
        // right-bottom view back off.
        helpEnableObservable.set(true)
        hideHelpObservable.set(true)
        showCardSelectedObservable.set(false)
        showInvoiceSelectedObservable.set(false)
        showIdPhotoSelected.set(false)
        takePictureEnableObservable.set(true)
        takePictureObservable.set(true)
        hideRvSwitchTakeModelObservable.set(true)
        hideCustomRightBottomViewObservable.set(false)
        // list is a val, so every branch, including else, must assign it exactly once.
        val list: ArrayList<Array<Int>>
        // process stays null only for an unknown subCatalog. In that case no event is reported.
        var process: SelectCardTypeEvent.Companion.Process? = null
        when (subCatalog) {
            4001 -> {
                process = SelectCardTypeEvent.Companion.Process.IDCARD
                picNeedMaxNumObservable.set(PIC_NUM_IDCARD)
                cardMaskTypeObservable.set(1)
                // maskPage 0 selects mask 2. Any other page selects mask 3.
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

                // For single cards, the caller's needNum is honoured only for sources 3, 5, 7 and
                // 8. Other sources are capped at PIC_NUM_MAX.
                picNeedMaxNumObservable.set(if (data.source == 3 ||
                        data.source == 5||
                        data.source == 7||
                        data.source == 8 ) data.needNum else PIC_NUM_MAX)
                cardMaskTypeObservable.set(1)
                showCardMaskObservable.set(1)
                list = CARD_SINGLE_LIST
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
                hideCustomRightBottomViewObservable.set(true)
                list = CARD_PASSPORT
            }

            4009 -> {
                process = SelectCardTypeEvent.Companion.Process.CET

                // needNum applies only when source is 3. Otherwise the cap is PIC_NUM_MAX.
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
                // An unknown subCatalog falls back to the identity rows. It leaves the picture
                // limit and the mask values from the previous call as they were.
                list = CARD_IDENTITY_LIST
            }
        }
        // Each row is read as [tip text, mask drawable, take-type text], so maskPage must be a
        // valid row index. CARD_CET and CARD_DEGREE hold one row, so only maskPage 0 works for
        // 4009 and 4012; any other page throws IndexOutOfBoundsException.
        cardMaskTipsObservable.set(list[maskPage][0])
        takeTypeTextObservable.set(list[maskPage][2])
        if (process != null) {
            SelectCardTypeEvent(process).report()
            //埋点上报
            if (maskPage == 0) {
                EventReportAllUtils.getInstance()
                        .report(EventReportAll(page = "capture", action = "startScan", type = "card", sessionId = EventReportAllUtils.getSessionId(), eventAttrs = hashMapOf("process" to process.value)))
            }
        }
    }

    /**
     * 切换闪光灯模式
     */
    fun switchFlashMode(flash: Int) {
        // The data field is updated before the value is published, so the LiveData and the
        // observable both carry the same mode.
        this.data.flashApply = flash
        openCloseFlash.value = data.flashApply
        openCloseFlashModeObservable.set(data.flashApply)
    }
}
