package com.lornera.app.views.camera.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.global.AppSetting
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.views.camera.utils.CameraTracelessUtils
import com.lornera.common.app.AppConfigs
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.utils.ToastInstanceUtils
import app.config2.AppPrefs

class OcrCameraViewModel : ViewModel() {
    companion object {
        /**
         * Each row is [title string, mask drawable, third string]. The third string repeats the
         * title except in the household rows, which use rader_custom_cancel_btn_content.
         */
        val CARD_SINGLE_LIST: ArrayList<Array<Int>> = arrayListOf(
                arrayOf(R.string.camera_feature_card_id_front, R.drawable.ic_feature_card_id_card_front_mask, R.string.camera_feature_card_id_front),
                arrayOf(R.string.camera_feature_card_id_back, R.drawable.ic_feature_card_id_card_back_mask, R.string.camera_feature_card_id_back),
                arrayOf(R.string.camera_feature_card_bank, R.drawable.ic_feature_card_bank_mask, R.string.camera_feature_card_bank),
                arrayOf(R.string.camera_feature_card_passport, R.drawable.ic_feature_card_passport_mask, R.string.camera_feature_card_passport),
                arrayOf(R.string.camera_feature_card_driving_licence, R.drawable.ic_feature_card_household_mask, R.string.camera_feature_card_driving_licence),
                arrayOf(R.string.camera_feature_card_driving_permit, R.drawable.ic_feature_card_household_mask, R.string.camera_feature_card_driving_permit),
                arrayOf(R.string.camera_feature_card_household, R.drawable.ic_feature_card_household_mask, R.string.rader_custom_cancel_btn_content),
                arrayOf(R.string.camera_feature_card_passbank, R.drawable.ic_feature_card_passbank_mask, R.string.camera_feature_card_passbank),
                arrayOf(R.string.camera_feature_card_business_license_a4, R.drawable.ic_feature_card_household_mask, R.string.camera_feature_card_business_license_a4),
                arrayOf(R.string.camera_feature_card_business_license_a3, R.drawable.ic_feature_card_household_mask, R.string.camera_feature_card_business_license_a3),
                arrayOf(R.string.camera_feature_card_vcar, R.drawable.ic_feature_card_household_mask, R.string.camera_feature_card_vcar),
                arrayOf(R.string.camera_feature_card_qualification_certificate, R.drawable.ic_feature_card_lender_mask, R.string.camera_feature_card_qualification_certificate),
                arrayOf(R.string.camera_feature_card_property_certificate, R.drawable.ic_feature_card_property_certificate_mask, R.string.camera_feature_card_property_certificate),
                arrayOf(R.string.camera_feature_card_acceptance, R.drawable.ic_feature_card_acceptance_mask, R.string.camera_feature_card_acceptance),
                arrayOf(R.string.camera_feature_card_cet, R.drawable.ic_feature_card_household_mask, R.string.camera_feature_card_cet),
                arrayOf(R.string.camera_feature_card_degree, R.drawable.ic_feature_card_household_mask, R.string.camera_feature_card_degree),
                arrayOf(R.string.camera_feature_card_diploma, R.drawable.ic_feature_card_household_mask, R.string.camera_feature_card_diploma),
                arrayOf(R.string.camera_feature_card_household, R.drawable.ic_feature_card_household_mask, R.string.rader_custom_cancel_btn_content)
        )
        val CARD_IDENTITY_LIST: ArrayList<Array<Int>> = arrayListOf(
                arrayOf(R.string.camera_feature_card_id_fro_and_bak, R.drawable.ic_feature_card_idcard_mask, R.string.camera_feature_card_id_fro_and_bak)
        )
        val CARD_BAND_LIST: ArrayList<Array<Int>> = arrayListOf(
                arrayOf(R.string.camera_feature_card_bank, R.drawable.ic_feature_card_bank_mask, R.string.camera_feature_card_bank),
                arrayOf(R.string.camera_feature_card_passbank, R.drawable.ic_feature_card_passbank_mask, R.string.camera_feature_card_passbank)
        )
        val CARD_SINGLE_HOUSEHOLD_LIST: ArrayList<Array<Int>> = arrayListOf(
                arrayOf(R.string.camera_feature_card_id_front, R.drawable.ic_feature_card_id_card_front_mask, R.string.camera_feature_card_id_front),
                arrayOf(R.string.camera_feature_card_id_back, R.drawable.ic_feature_card_id_card_back_mask, R.string.camera_feature_card_id_back),
                arrayOf(R.string.camera_feature_card_household_multi, R.drawable.ic_feature_card_household_mask, R.string.rader_custom_cancel_btn_content)
        )
        val CARD_HOUSEHOLD_LIST: ArrayList<Array<Int>> = arrayListOf(
                arrayOf(R.string.camera_feature_card_household, R.drawable.ic_feature_card_household_mask, R.string.rader_custom_cancel_btn_content)
        )
        val CARD_PASSPORT: ArrayList<Array<Int>> = arrayListOf(
                arrayOf(R.string.camera_feature_card_passport, R.drawable.ic_feature_card_passport_mask, R.string.camera_feature_card_passport)
        )
        val CARD_DRIVING_LICENCE_LIST: ArrayList<Array<Int>> = arrayListOf(
                arrayOf(R.string.camera_feature_card_driving_licence, R.drawable.ic_feature_card_household_mask, R.string.camera_feature_card_driving_licence)
        )
        val CARD_DRIVING_PERMIT_LIST: ArrayList<Array<Int>> = arrayListOf(
                arrayOf(R.string.camera_feature_card_driving_permit, R.drawable.ic_feature_card_household_mask, R.string.camera_feature_card_driving_permit)
        )
        val CARD_BUSINESS_LICENSE_A4: ArrayList<Array<Int>> = arrayListOf(
                arrayOf(R.string.camera_feature_card_business_license_a4, R.drawable.ic_feature_card_household_mask, R.string.camera_feature_card_business_license_a4)
        )
        val CARD_BUSINESS_LICENSE_A3: ArrayList<Array<Int>> = arrayListOf(
                arrayOf(R.string.camera_feature_card_business_license_a3, R.drawable.ic_feature_card_household_mask, R.string.camera_feature_card_business_license_a3)
        )
        val CARD_CET: ArrayList<Array<Int>> = arrayListOf(
                arrayOf(R.string.camera_feature_card_cet, R.drawable.ic_feature_card_household_mask, R.string.camera_feature_card_cet)
        )
        val CARD_DEGREE: ArrayList<Array<Int>> = arrayListOf(
                arrayOf(R.string.camera_feature_card_degree, R.drawable.ic_feature_card_household_mask, R.string.camera_feature_card_degree)
        )

        val CARD_DIPLOMA: ArrayList<Array<Int>> = arrayListOf(
                arrayOf(R.string.camera_feature_card_cet, R.drawable.ic_feature_card_household_mask, R.string.camera_feature_card_cet),
                arrayOf(R.string.camera_feature_card_degree, R.drawable.ic_feature_card_household_mask, R.string.camera_feature_card_degree),
                arrayOf(R.string.camera_feature_card_diploma, R.drawable.ic_feature_card_household_mask, R.string.camera_feature_card_diploma)
        )
    }

    /**
     * 拍照页面创建数据
     */
    lateinit var data: OcrCameraDataImpl

    /**
     * 来源
     */
    val sourceTypeObservable = ObservableInt(1)

    /**
     * 采集方式
     */
    var purposeCollectMode = ObservableInt(1000)

    /**
     * 具体场景
     */
    val purposeDetailObservable = ObservableInt(4001)

    /**
     * 图片最大数量
     */
    val picNeedMaxNumObservable = ObservableInt(300)

    /**
     * 是否无痕扫描模式
     */
    val tracelessModeObservable = ObservableBoolean()

    /**
     * 无痕扫描申请且无痕扫描模式开关
     */
    val tracelessMode = ObservableBoolean()

    /**
     * 陀螺仪模式
     */
    val continuousSensorMode = ObservableBoolean()

    /**
     * 陀螺仪模式
     */
    val continuousSensorLive = MutableLiveData<Boolean>()

    /**
     * 连拍模式
     */
    val continuousMoveSettingObservable = ObservableBoolean()

    /**
     * 拍照模式
     */
    val takePictureModeObservable = ObservableInt()

    /**
     * 导入文件
     */
    val toImportFile = MutableLiveData<IntArray>()

    /**
     * 进入相册
     */
    val toGallery = MutableLiveData<IntArray>()

    /**
     * 是否开启相册
     */
    val openGalleryEnableObservable = ObservableBoolean()

    /**
     * 拍照是否开启
     */
    val takePictureEnableObservable = ObservableBoolean()

    /**
     * 多张拍照是否开启
     */
    val takePictureAddEnableObservable = ObservableBoolean()

    /**
     * 拍照
     */
    val takePicture = MutableLiveData<Boolean>()

    /**
     * 拍照事件完成
     */
    val takeFinishEvent = MutableLiveData<OcrCameraDataImpl>()

    /**
     * 正在拍照
     */
    val takePictureMakingObservable = ObservableBoolean()

    /**
     * 图片拍照时，跳转到下一Activity的数据
     */
    val imgBoxDetectionsObservable = ObservableArrayList<ImgBoxDetection>()

    /**
     * 切换传感器
     */
    fun switchSensor() {
        EventReportAllUtils.getInstance().report(EventReportAll(
                eventCtrl = "capture",
                eventMod = "sensor",
                eventPosition = "top_bar",
                pageName = EventReportAllUtils.getPageName()
        ))

        // The new state is persisted first, then mirrored into data, the observable and the
        // LiveData so bound views and observers see the same value.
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
        // Start from the defaults for featureCode, then copy the session fields so switching keeps
        // the same document, directory, page and count.
        val mode = OcrCameraDataImpl.defaultMode(featureCode)

        mode.source = data.source
        mode.docId = data.docId
        mode.directoryId = data.directoryId
        mode.switchEnable = data.switchEnable
        mode.pageNo = data.pageNo
        mode.needNum = data.needNum

        //根据当前分类，将采集明细精确到具体分类
        if (data.purposeDetail != null) {
            // purposeDetail is carried over only when it belongs to the target feature. For 1000
            // that means 1001 or 1002, for 4000 it means 4001 through 4013, and for 13000 it means
            // 13001, 13002 or 13009. Any other combination keeps the value from defaultMode.
            when (featureCode) {
                1000 -> {
                    if (data.purposeDetail == 1001 || data.purposeDetail == 1002) {
                        mode.purposeDetail = data.purposeDetail
                    }
                }
                4000 -> {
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
        // The continuous-move setting is cleared on every switch, whichever mode is chosen.
        continuousMoveSettingObservable.set(false)
        EventReportAllUtils.getInstance().report(EventReportAll(
                eventCtrl = "capture",
                eventMod = "capture_page_mode",
                pageName = EventReportAllUtils.getPageName()
        ))
        // Mode 1 shows the single-mode tip; any other value shows the multi-mode tip.
        ToastInstanceUtils.showToast(StringUtils.getString(if (mode == 1) R.string.camera_take_single_mode_tips else R.string.camera_take_multi_mode_tips))
        AppPrefs.setTakeMode(mode)
        // data keeps its own copy of the mode so takeFinish can overwrite it for gallery imports
        // without touching the observable.
        data.takePictureModeObservable = mode
        takePictureModeObservable.set(data.takePictureModeObservable)
    }

    /**
     * 切换无痕
     */
    fun switchTraceless() {
        EventReportAllUtils.getInstance().report(EventReportAll(
                eventCtrl = "capture",
                eventMod = "notrach",
                eventPosition = "top_bar",
                pageName = EventReportAllUtils.getPageName()
        ))
        val newTracelessApply = !data.tracelessApply
        // The new state is stored under the current purposeCollectMode value, not as one global
        // switch.
        CameraTracelessUtils.put(purposeCollectMode.get(), newTracelessApply)
        // data.tracelessApply still holds the old value here, so its negation matches
        // newTracelessApply. Moving this line below the assignment would show the opposite tip.
        ToastInstanceUtils.showToast(StringUtils.getString(if (!data.tracelessApply) R.string.camera_traceless_open_tips else R.string.camera_traceless_close_tips))
        data.tracelessApply = newTracelessApply
        tracelessMode.set(data.tracelessApply)
    }

    /**
     * 拍照事件完成
     */
    fun takeFinish(isShoot: Boolean) {
        // data is lateinit, so a call before it is assigned is silently dropped instead of
        // throwing UninitializedPropertyAccessException.
        if (::data.isInitialized) {
            val liveData = takeFinishEvent
            if (isShoot) { // 实拍模式：单张为 0，多张为 1
                // A real shot counts as single (shotMode 0) only when picture mode 1 is selected
                // and the collect mode is none of 11000, 12000 or 23000. For example, mode 1 under
                // 4000 gives 0, while mode 1 under 12000 gives 1.
                data.shotMode = if (takePictureModeObservable.get() == 1 && purposeCollectMode.get() != 11000
                        && purposeCollectMode.get() != 12000 && purposeCollectMode.get() != 23000) 0 else 1
            } else if (imgBoxDetectionsObservable.size == 1 && purposeCollectMode.get() != 11000
                    && purposeCollectMode.get() != 12000 && purposeCollectMode.get() != 4000
                    && purposeCollectMode.get() != 17000 && purposeCollectMode.get() != 23000) {
                // 相册单张
                data.shotMode = 0
                // Only exactly one gallery image, outside 11000, 12000, 4000, 17000 and 23000, is
                // recorded as single with picture mode 1. Any other count, including zero, takes
                // the multi branch with mode 2.
                data.takePictureModeObservable = 1
            } else {
                // 相册多张
                data.shotMode = 1
                data.takePictureModeObservable = 2
            }
            // untrace is 0 when traceless mode is not offered. When it is offered, untrace is 1 if
            // it is applied and 2 if it is switched off.
            data.untrace = if (tracelessModeObservable.get()) {
                if (data.tracelessApply) 1 else 2
            } else {
                0
            }
            // This stores a reference to the observable list itself, so later changes to
            // imgBoxDetectionsObservable are visible through data.imgBoxDetections.
            data.imgBoxDetections = imgBoxDetectionsObservable
            // Source 4 is reported as 1; every other source value passes through unchanged.
            data.source = if (sourceTypeObservable.get() == 4) 1 else sourceTypeObservable.get()
            data.purposeDetail = purposeDetailObservable.get()
            liveData.value = data
        }
    }

    /**
     * 拍照
     */
    fun takePicture() {
        if (takePictureAddEnableObservable.get()) {
            // Remaining capacity is the maximum minus the images already collected. With the
            // default 300 and 300 images, 0 remains and the tap is ignored with no toast.
            if (picNeedMaxNumObservable.get() - imgBoxDetectionsObservable.size < 1) return
            // Shooting, gallery and capture-enabled flags are turned off so no second action
            // starts mid-capture. This method never turns them back on.
            takePictureMakingObservable.set(true)
            takePictureEnableObservable.set(false)
            openGalleryEnableObservable.set(false)
            // Posts true for picture mode 2 and false for any other mode.
            takePicture.value = takePictureModeObservable.get() == 2
        } else {
            // The max-count tip is shown only when adding is disabled, not when the remaining
            // capacity runs out.
            ToastInstanceUtils.showToast(String.format(AppConfigs.getApplicationContext2().resources.getString(R.string.camera_take_max_pic_num_tips), picNeedMaxNumObservable.get()))
        }
    }

    /**
     * 开启相册
     */
    fun toGallery() {
        // Array layout is [remaining slots, 1, collect mode, purpose detail]. With the defaults
        // (max 300, 1000, 4001) and 12 images, it posts [288, 1, 1000, 4001].
        toGallery.value = intArrayOf(picNeedMaxNumObservable.get() - imgBoxDetectionsObservable.size, 1, purposeCollectMode.get(), purposeDetailObservable.get())
    }

    /**
     * 导入文件
     */
    fun toImportFile() {
        // Same layout as toGallery, except the second element is also the remaining count. The
        // count is not clamped, so it is zero or negative once the list reaches or passes the
        // maximum.
        toImportFile.value = intArrayOf(picNeedMaxNumObservable.get() - imgBoxDetectionsObservable.size, picNeedMaxNumObservable.get() - imgBoxDetectionsObservable.size, purposeCollectMode.get(), purposeDetailObservable.get())
    }
}
