/*
 * Offers to restore interrupted camera data as one activation step. If valid data is stored under
 * recoverCameraData, its page info is cleared and a dialog offers cancel or recover. Otherwise the
 * step ends immediately. Both buttons dismiss the dialog and call finish before doing their own
 * work. Cancel reports the choice and clears all stored data, while recover starts a new report
 * session, logs analytics and opens OcrCameraActivity.
 */
package com.lornera.app.views.dialog.constant

import android.app.Dialog
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.lornera.app.R
import com.lornera.app.api.extension.HomePageUsageReport
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.RecoverDataUtils
import com.lornera.app.mob.RestoreImageDataButtonEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.dialog.CommonPromptDialog

class CheckDataActivateActivity( private val fragmentActivity: FragmentActivity) : ActivateActivity() {

    override fun doShow() {
        if (RecoverDataUtils.instance.getValidData("recoverCameraData") != null) {
            // Page info is cleared as soon as data is found, before the user chooses. Only the
            // cancel path also calls clearAll.
            RecoverDataUtils.instance.clearPageInfo("recoverCameraData")

            CommonPromptDialog.show(
                context = fragmentActivity,
                title = StringUtils.getString(R.string.recover_data_des)!!,
                sureBtnText = StringUtils.getString(R.string.recover_data_sure)!!,
                canceledOnTouchOutside = false,
                callback = object : CommonPromptDialog.OnClickListener {
                    override fun onCancel(dialog: Dialog) {
                        dialog.dismiss()
                        finish()
                        RestoreImageDataButtonEvent(RestoreImageDataButtonEvent.Companion.Function.CANCEL).report()
                        // clearAll runs only here. The recover path leaves the stored data in
                        // place.
                        RecoverDataUtils.instance.clearAll("recoverCameraData")
                    }

                    override fun onConfirm(dialog: Dialog) {
                        dialog.dismiss()
                        finish()
                        // 恢复数据入口-首页恢复图片
                        EventReportAllUtils.instance.newSession()
                        EventReportAllUtils.instance.report(
                            EventReportAll(
                                type = "image_callback",
                                page_id = EventReportAllUtils.currentPage
                            )
                        )
                        // The current time marks the start of the home page usage session, tagged
                        // as an interrupted recovery for document scanning.
                        HomePageUsageReport.setSession(
                            System.currentTimeMillis(),
                            HomePageUsageReport.interruptRecovery,
                            HomePageUsageReport.docScan
                        )
                        RestoreImageDataButtonEvent(RestoreImageDataButtonEvent.Companion.Function.RECOVER_DATA).report()
                        val cameraData = OcrCameraDataImpl(6, -999, needNum = 300)
                        val intentCamera = Intent(fragmentActivity, OcrCameraActivity::class.java)
                        // The camera data travels as a Gson JSON string in the "data" extra, so
                        // the camera activity has to parse that extra back into the same model.
                        intentCamera.putExtra("data", Gson().toJson(cameraData))
                        fragmentActivity.startActivity(intentCamera)
                    }
                },
            )
        } else {
            finish()
        }
    }
}
