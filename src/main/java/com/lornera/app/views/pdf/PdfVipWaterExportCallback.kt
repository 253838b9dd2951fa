/*
 * Handles the export choice from the export bottom sheet for the watermark display activity. Local
 * and album targets close the sheet and go through the activity's permission request. Other
 * targets with handles show a progress loader, then export on an IO coroutine tied to the
 * fragment's lifecycle.
 */
package com.lornera.app.views.pdf

import androidx.lifecycle.lifecycleScope
import com.lornera.app.R
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.bean.ExportToData
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.dialog.bottomsheet.ExportToBottomSheetDialogFragment
import com.lornera.app.views.dialog.interfaces.IShareAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 导出回调
 */
class PdfVipWaterExportCallback(
    private val activity: PdfVipWaterDisplayActivity,
    private val fragment: ExportToBottomSheetDialogFragment
) : IShareAlertDialog {
    override fun doExport(exportBean: ExportServiceBean) {
        activity.mExportBean = exportBean
        // Attaches the activity's callback to the stored bean before any branch uses it.
        activity.mExportBean!!.callback = activity.callback
        if (exportBean.exportTo == ExportToType.EXPORT_TO_LOCAL || exportBean.exportTo == ExportToType.EXPORT_TO_ALBUM) {
            activity.mExportToBottomSheet?.dismiss()
            activity.hideLoading()
            activity.requestPermission()
            return
        }
        // With null or empty handles, nothing is shown or exported.
        if (exportBean.handles != null && exportBean.handles.isNotEmpty()) {
            //生成文件
            val mTitle = activity.getString(R.string.pdf_vip_water_generation_file)
            // One handle passes -1 as the maximum; three handles pass 3.
            val mMax = if (exportBean.handles.size == 1) {
                -1
            } else {
                exportBean.handles.size
            }
            activity.showScaleLoading(false, mTitle, "", mMax, 1, 1)
            //导出
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                exportDocument(exportBean)
            }
        }
    }

    override fun toPdfWaterPage(exportToData: ExportToData) {

    }

    override fun toLongGraphPage(exportToData: ExportToData) {

    }
}
