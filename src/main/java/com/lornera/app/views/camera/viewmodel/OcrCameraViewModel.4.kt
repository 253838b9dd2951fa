package com.lornera.app.views.camera.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.views.camera.bean.RvSelectedCard
import com.lornera.common.bean.ImgBoxDetection

import kotlin.Unit

class OcrCameraViewModel : ViewModel() {

    /**
     * Must be assigned through init before heTake runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: OcrCameraDataImpl

    val sourceTypeObservable = ObservableInt(1)
    /**
     * Only this class can replace the holder, but callers can still change its value through
     * set().
     */
    var purposeCollectMode = ObservableInt(1000)
        private set
    val purposeDetailObservable = ObservableInt(4001)
    val picNeedMaxNumObservable = ObservableInt(300)

    val hdModeObservable = ObservableBoolean(true)
    val hdValue = MutableLiveData("")
    /**
     * Both stay null until first set, so observers must handle a missing size.
     */
    val hdW = MutableLiveData<Int>()
    val hdH = MutableLiveData<Int>()

    val continuousDirectionsModeObservable = ObservableBoolean()
    val continuousDirectionsMode = ObservableBoolean()
    val continuousGridModeObservable = ObservableBoolean()
    val continuousGridMode = ObservableBoolean()
    val continuousShotModeObservable = ObservableBoolean()
    val continuousShotMode = ObservableBoolean()
    /**
     * Only this class can replace the list; outside code can still add and remove its elements.
     */
    var continuousShotPreviousBoxData = ObservableArrayList<Int>()
        private set

    val switchCameraModeObservable = ObservableBoolean()

    val flashModeObservable = ObservableInt()
    val openCloseFlash = MutableLiveData<Int>()
    val openCloseFlashModeObservable = ObservableInt()
    val flashPromptShowObservable = ObservableBoolean()
    val flashPromptClick = MutableLiveData<Int>()

    val startBoxDetectionEvent = MutableLiveData<Boolean>()
    val startBoxDetectionEventObservable = ObservableBoolean()

    val continuousSensorModeObservable = ObservableBoolean()
    val continuousSensorMode = ObservableBoolean()
    val continuousSensorLive = MutableLiveData<Boolean>()
    val continuousMoveSettingObservable = ObservableBoolean()

    val showCameraLottieObservable = ObservableBoolean(false)

    val showAtLottieObservable = ObservableBoolean(false)

    val gestureViewAutoHide = MutableLiveData<Boolean>()
    val showGestureZoomViewObservable = MutableLiveData<Boolean>()



    val imgPreview = MutableLiveData<Boolean>()

    val orientationObservable = MutableLiveData<Int>()



    val hideSwitchTakeModeObservable = ObservableBoolean()

    //卡证
    val cardSelectedBack = MutableLiveData(IdType.cardSelectBack)
    val showCardSelectedObservable = ObservableBoolean()
    val showCardMaskObservable = ObservableInt()

    //发票
    val showInvoiceSelectedObservable = ObservableBoolean()
    val invoiceSelectedBack = MutableLiveData(IdType.invoiceSelectBack)

    //证件照之设置背景颜色
    val showIdPhotoSelected = ObservableBoolean()

    val showSealObservable = ObservableBoolean()
    val sealTipsObservable = ObservableInt()

    //帮助
    val hideHelpObservable = ObservableBoolean()
    val helpEnableObservable = ObservableBoolean()


    val showNoprompt = ObservableBoolean()  //不提示
    val takeNoprompt = MutableLiveData<Boolean>()

    val showStaticImg = ObservableBoolean()  //显示静态图片模式


    val experienceNowEnableObservable = ObservableBoolean()

    val hideRvSwitchTakeModelObservable = ObservableBoolean()   //隐藏顶部  模式切换rv
    val openGalleryEnableObservable = ObservableBoolean(false)
    val hideCustomLeftBottomViewObservable = ObservableBoolean(false)
    val hideCustomLeftImportFileBottomViewObservable = ObservableBoolean()
    val hideCustomRightBottomViewObservable = ObservableBoolean() //右下角

    val takeFinishEvent = MutableLiveData<OcrCameraDataImpl>()

    val showKeepLight = MutableLiveData<Unit>()

    val firstLevelFuncRvIdleStateObservable = ObservableBoolean(true)   //一级功能区 rv  空闲状态，跟随手势更改状态

    //证件照提示框状态
    val showViewIdPhotoLottieObservable = ObservableBoolean()
    val showSingleCardTipObservable = ObservableBoolean()


    val imgBoxDetectionsObservable = ObservableArrayList<ImgBoxDetection>()   //图片对应box点


    /**
     * Built on first access; every later read returns this same array instance.
     */
    val rvSelectedCards by lazy {
        arrayOf(
            RvSelectedCard(
                IdType.IDENTITY_CARD,
                false, R.drawable.icon_card_selected_back_identity,
                0f,
                1f,
                false
            ),
            RvSelectedCard(IdType.BANK_CARD, false,R.drawable.icon_card_selected_back_bank,0f,0f),
            RvSelectedCard(IdType.DRIVER_LICENSE, false,R.drawable.icon_card_selected_back_driver,0f,0.5f),
            RvSelectedCard(IdType.DRIVING_LICENSE, false,R.drawable.icon_card_selected_back_driving,0f,0.5f),
            RvSelectedCard(IdType.VEHICLE_LICENSE, false,R.drawable.icon_card_selected_back_vehicle,0f,0.5f),
            RvSelectedCard(IdType.TRIP_SERVICE, false,R.drawable.icon_card_selected_back_taxi,0f,0.0f),
            RvSelectedCard(IdType.PASSPORT, false,R.drawable.icon_card_selected_back_passport,0f,0.0f),
            RvSelectedCard(IdType.HOMECARD, false,R.drawable.icon_card_selected_back_house,0f,0.0f),
            RvSelectedCard(IdType.BUSINESS_LICENSE, false,R.drawable.icon_card_selected_back_business,0f,0.0f),
            RvSelectedCard(IdType.TAX_REGISTRATION_CERTIFICATE, false,R.drawable.icon_card_selected_back_tax,0f,0.0f),

            )
    }

    /**
     * Only the first entry passes all six arguments, and the rest rely on the constructor
     * defaults. Only PURCHASE_INVOICE starts with its flag set to true.
     */
    val rvSelectedInvoices by lazy {
        arrayOf(
            RvSelectedCard(
                IdType.GENERAL_INVOICE,
                false,
                R.drawable.icon_card_selected_back_invoice,
                0f,
                0f,
                false
            ),
            RvSelectedCard(IdType.PURCHASE_INVOICE, true),
            RvSelectedCard(IdType.REIMBURSEMENT_SHEET, false),
            RvSelectedCard(IdType.TAXI_INVOICE, false),
            RvSelectedCard(IdType.TOLL_INVOICE, false),
            RvSelectedCard(IdType.TRAIN_INVOICE, false),
            RvSelectedCard(IdType.VAT_INVOICE, false),
            RvSelectedCard(IdType.MACHINE_PRINTED_INVOICE, false)
        )
    }




    val showBufferedImg = MutableLiveData<Int>()
    val hideBufferedImg = MutableLiveData<Int>()

    /**
     * The purpose check runs before the mode change, so the id-photo prompt is hidden only for
     * purpose 19000.
     */
    fun heTake() {
        if (data.purpose == 19000) {
            showViewIdPhotoLottieObservable.set(false)
            // A Unit payload makes this a pure signal; observers are notified on every assignment
            // even though the value never changes, and the assignment must run on the main thread.
            showKeepLight.value = Unit
        }
        // Set before initData is called so that initData reads camera mode 1 rather than the
        // previous value.
        data.cameraMode = 1
        initData(data)
    }

    /**
     * Only stores the reference and triggers no other state changes.
     */
    fun init(data: OcrCameraDataImpl) {
        this.data = data
    }

}
