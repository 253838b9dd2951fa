/*
 * Ends traceless mode for the temporary document. On the IO dispatcher it marks and saves the
 * document copy under the activity's parent ID. Non-card flows then also call saveData and stop
 * the activity if no document ID results. Afterwards, on the caller's dispatcher, it records
 * traceless as off for the activity's purpose, restores the directory selector and hides the
 * loading indicator.
 */
package com.lornera.app.views.export

import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.views.camera.utils.CameraTracelessUtils
import com.lornera.common.utils.ToastInstanceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 保存文档并关闭无痕模式
 */
internal class TracelessCoroutine(private val activity: DocExportActivity) {
    suspend fun execute() {
        withContext(Dispatchers.IO) {
            // Each line fetches the copy again from TemporarilyService, and the !! throws if no
            // temporary document exists.
            TemporarilyService.getTemporaryDocument()!!.getOcrDocumentCopy().unTrace = 2
            //设置父级ID
            TemporarilyService.getTemporaryDocument()!!.getOcrDocumentCopy().parentId = activity.mParentId
            DBRepoOperationService.saveDocument(TemporarilyService.getTemporaryDocument()!!.getOcrDocumentCopy())
            // Card flows skip saveData and the ID check but still reach the UI reset below.
            if (activity.mIsCard) {
                return@withContext
            }
            activity.saveData()
            // An ID of -1 after saveData is treated as failure. The toast and finish are posted to
            // the UI thread because this block runs on IO.
            if (activity.mLastDocId == -1L) {
                ThreadUtils.runOnUiThread {
                    ToastInstanceUtils.showToast(
                        StringUtils.getString(
                            R.string.local_data_fail
                        )
                    )
                    activity.finish()
                }
            }
        }
        // Runs after the IO block for every path, including card flows and the failure branch.
        CameraTracelessUtils.put(activity.mPurpose, false)
        activity.mTraceless = false
        activity.vb.lyTracelessControl.setVisibility(View.GONE)
        // Re-enables the directory selector and restores its text colour and arrow icon.
        activity.vb.layoutSelectdirectory.setEnabled(true)
        activity.vb.tvSelectdirectory.setTextColor(
            ColorUtils.getColor(
                R.color.color_333
            )
        )
        activity.vb.imgSelectdirectory.setImageResource(R.drawable.page_right_icon)
        activity.hideLoading()

    }
}
