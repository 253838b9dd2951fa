/*
 * Shows the app settings screen and keeps each control in sync with AppSettingViewModel in both
 * directions. initView attaches the click and checked-change listeners, which write changes back
 * through changeValue with a storage key. initObserver then observes the view model's LiveData,
 * which sets the switches and the text labels. Because the listeners are attached first, an
 * observer that flips a switch also fires its listener, and changeValue gets the value that was
 * just read. The recognition-mode, zoom-multiple and grade rows open another activity or a dialog,
 * and their chosen values go through changeValue too.
 */
package com.lornera.app.views.my

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.MutableLiveData
import app.ext.show
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityAppSettingBinding
import com.lornera.app.global.AppSetting
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.dialog.SegmentedProgressBarDialog
import com.lornera.app.views.dialog.bottomsheet.WheelBottomSheetDialogFragment
import com.lornera.app.views.dialog.manager.SegmentedProgressBarDialogManager
import com.lornera.app.views.my.viewmodel.AppSettingViewModel
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.MmkvSingle

class AppSettingActivity : BaseBindingActivity<ActivityAppSettingBinding>() {

    private val mViewModel by viewModels<AppSettingViewModel>()

    private var mWheelBottomSheet : WheelBottomSheetDialogFragment?= null

    /**
     * Grade labels from R.array.grade_list. Stored grades are 1-based indexes into this list, so
     * grade 1 is mList[0].
     */
    private val mList by lazy {
        resources.getStringArray(R.array.grade_list).toMutableList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
        initObserver()
    }

    /**
     * Binds one way, from the LiveData to the switch. The observer follows the activity lifecycle,
     * so updates stop once the activity is destroyed.
     */
    private fun collectData(switchView: SwitchCompat, data: MutableLiveData<Boolean>) {
        data.observe(this) {
            switchView.isChecked = it
        }
    }

    private fun initObserver() {
        val vb = vb
        //扫描-文本识别呈现方式
        mViewModel.appRecTxtShow.observe(this) {
            // Only these two mode strings are matched. Any other value leaves the label as it was.
            when(it) {
                "REC_TEXT_SHOW_LINE" -> vb.tvTextRecShow.setText( getString(R.string.setting_rec_text_border_line) )
                "REC_TEXT_SHOW_LIGHT" -> vb.tvTextRecShow.setText( getString(R.string.setting_rec_text_border_light) )
            }
        }

        //关闭推送通知
        collectData(vb.swbtClosePush, mViewModel.appSetting_push)
        collectData(vb.switchUseLocalRecButton, mViewModel.useLocalRec)
        //扫描-采集提示音
        collectData(vb.switchAppSettingSound, mViewModel.appSettingSound)
        //更新-是否弹窗更新
        collectData(vb.switchAppSettingUpdateWindow, mViewModel.appUpdateWindow)
        //编辑-是否需要裁剪
        collectData(vb.switchAppSettingCameraCrop, mViewModel.appCameraCrop)
        collectData(vb.switchAppSettingAlbumCrop, mViewModel.appAlbumCrop)
        //导出-全局导出格式默认选中
        collectData(vb.switchAppSettingExportFormat, mViewModel.appExportFormat)
        //导出-全局保存位置默认选中
        collectData(vb.switchAppSettingDocLocation, mViewModel.appDocLocation)
        collectData(vb.switchAppSettingNameOf, mViewModel.appNameOf)
        //稳定器-是否启用
        collectData(vb.switchAppSettingSensor, mViewModel.appSensorUse)
        //扫描-拍照放大倍数
        mViewModel.appSettingClipping.observe(this) {
            // The zoom multiple is formatted into setting_n_times.
            vb.tvAppSettingClippingTime.setText( getString(R.string.setting_n_times, it) )
        }
        mViewModel.appArticleGrade.observe(this) {
            // Converts the 1-based grade to a list index, so grade 3 shows mList[2]. A grade of 0,
            // or one larger than the list size, throws IndexOutOfBoundsException.
            vb.tvAppSettingGrade.setText( mList[it-1] )
        }
    }

    private fun initView() {
        val vb = vb

        vb.titleBar.setBackClick {
            // The back event is reported before the activity finishes.
            EventReportAllUtils.instance.report(
                EventReportAll(page = "setting", event = "back", position = "top_bar")
            )
            finish()
        }
        //关闭推送通知
        emitKey(vb.swbtClosePush, AppSetting.Key.APP_PERSONALIZED_PUSH.key)
        // Keys come from two sources, AppSetting.Key entries and MmkvSingle properties. Both are
        // passed to changeValue as a plain String key.
        emitKey(vb.switchUseLocalRecButton, MmkvSingle.useLocalRec)
        //扫描-采集提示音
        emitKey(vb.switchAppSettingSound, MmkvSingle.appSettingSound)
        //更新-是否弹窗更新
        emitKey(vb.switchAppSettingUpdateWindow, MmkvSingle.appSettingUpdateWindow)
        //编辑-是否需要裁剪
        emitKey(vb.switchAppSettingCameraCrop, AppSetting.Key.APP_CAMERA_CROP.key)
        emitKey(vb.switchAppSettingAlbumCrop, AppSetting.Key.APP_ALBUM_CROP.key)
        //导出-全局导出格式默认选中
        emitKey(vb.switchAppSettingExportFormat, AppSetting.Key.APP_EXPORT_FORMAT.key)
        //导出-全局保存位置默认选中
        emitKey(vb.switchAppSettingDocLocation, AppSetting.Key.APP_DOC_LOCATION.key)
        emitKey(vb.switchAppSettingNameOf, AppSetting.Key.APP_NAME_OF_DOCUMENT_CONTENT.key)
        //稳定器-是否启用
        emitKey(vb.switchAppSettingSensor, AppSetting.Key.APP_CAMERA_SENSOR.key)
        // Sets the label once from the current value, before any observer runs. It uses the same
        // mapping as the observer in initObserver.
        when (mViewModel.appRecTxtShow.value) {
            "REC_TEXT_SHOW_LINE" -> vb.tvTextRecShow.setText( getString(R.string.setting_rec_text_border_line) )
            "REC_TEXT_SHOW_LIGHT" -> vb.tvTextRecShow.setText( getString(R.string.setting_rec_text_border_light) )
        }
        //扫描-文本识别呈现方式
        vb.lyTextRecShow.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(page = "setting", event = "show_type", position = "text_recg")
            )
            val intent = Intent(this, TextRecShowSettingActivity::class.java)
            // The result comes back in mTextRecShowSettingLauncher.
            mTextRecShowSettingLauncher.launch(intent)
        }

        //扫描-拍照放大倍数
        vb.tvAppSettingClipping.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(page = "setting", event = "magnification", position = "crop")
            )

            val dialog = SegmentedProgressBarDialogManager.newInstance
            dialog.builder(
                this,
                this,
                mViewModel.appSettingClipping.value!!,
                object : SegmentedProgressBarDialog.ClickListenerInterface {
                    override fun doSure(number: Float) {
                        // The chosen Float is stored under MmkvSingle.appSettingClipping. The
                        // dialog is then dismissed through the shared newInstance object.
                        mViewModel.changeValue( MmkvSingle.appSettingClipping, number )
                        SegmentedProgressBarDialogManager.newInstance.dismiss()
                    }
                }
            )
        }
        vb.rlAppSettingGrade.setOnClickListener { showWheelBottomSheetDialog() }
        vb.rlAppSettingRom.setOnClickListener {
            startActivity(Intent(this, StorageManageActivity::class.java))
        }

        // The update card and its title are shown only when BuildInfo.isUpdateDisabled() returns
        // false. Otherwise they keep their layout visibility.
        if ( !BuildInfo.isUpdateDisabled() ) {
            vb.tvUpdate.show()
            vb.cardUpdate.show()
        }
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. The result code is not checked, and neither is the value
     * of the "result" extra. Its presence alone makes the activity re-read the mode from
     * AppSetting.settings and push it under APP_REC_TXT_SHOW_1.
     */
    private val mTextRecShowSettingLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        it.data?.let { data ->
            if (data.hasExtra("result")) {
                mViewModel.changeValue( AppSetting.Key.APP_REC_TXT_SHOW_1.key, AppSetting.settings.getRecTxtShow() )
            }
        }
    }

    /**
     * Binds in the other direction, from the switch to the view model. Every change to the checked
     * state, whether from the user or from code, calls changeValue with the new Boolean.
     */
    private fun emitKey(switchView: SwitchCompat, key: String) {
        switchView.setOnCheckedChangeListener { view, isChecked ->
            mViewModel.changeValue(key, isChecked)
        }
    }

    private fun showWheelBottomSheetDialog() {
        // Dismisses any earlier sheet so that only one is open.
        mWheelBottomSheet?.dismiss()
        val title = StringUtils.getString(R.string.article_correct_select_grade)
        // Converts the stored 1-based grade to the wheel's 0-based position, so grade 1 becomes
        // position 0.
        val position = AppSetting.settings.getArticleGrade()-1
        val listener = object : WheelBottomSheetDialogFragment.OnClickListener {
            override fun onClick(select: String, position: Int) {
                mWheelBottomSheet?.dismiss()
                // The "gradeSet" flag records that a grade was picked in this sheet.
                MmkvSingle.encode("gradeSet", true)
                // Converts back to 1-based: picking index 2 stores grade 3.
                mViewModel.changeValue( AppSetting.Key.APP_ARTICLE_GRADE.key, position+1 )
            }
        }
        mWheelBottomSheet = WheelBottomSheetDialogFragment(title, mList,position,false, listener = listener)
        // The assertion holds because the field was assigned on the line above.
        mWheelBottomSheet!!.show( this.supportFragmentManager, null )
    }

}
