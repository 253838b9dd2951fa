/*
 * Carries share-dialog choices into export work or into the watermark preview screens. doExport
 * stores the bean and its callback on the activity. Local and album targets go through a
 * permission request, and other targets start a background export. Both preview methods turn
 * ExportToData into JSON for an activity-result launcher.
 */
package com.lornera.app.views.document

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.bean.ExportToData
import com.lornera.app.service.export.bean.ExportToPdfVipWater
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.app.views.dialog.interfaces.IShareAlertDialog
import com.lornera.app.views.longGraph.contract.LongGraphVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.common.type.LayoutStyle
import com.lornera.document.document.data.WordFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DocumentDetailsShareCallback(private val activity: DocumentDetailsActivity) :
    IShareAlertDialog {
    override fun doExport(exportBean: ExportServiceBean) {
        activity.mExportBean = exportBean
        // The bean passed to DocExportService.export carries the activity's callback.
        activity.mExportBean!!.callback = activity.callback
        // Local and album exports are not started here. The bean is left in mExportBean, and
        // control passes to requestPermission.
        if (exportBean.exportTo == ExportToType.EXPORT_TO_LOCAL || exportBean.exportTo == ExportToType.EXPORT_TO_ALBUM) {
            activity.mShareBottomSheet?.dismiss()
            activity.hideLoading()
            activity.requestPermission()
        } else {
            // For other targets, a null or empty handle list means no loading view and no export.
            if (!exportBean.handles.isNullOrEmpty()) {
                // The count argument is -1 for a single handle and the handle count otherwise, so
                // 3 handles pass 3.
                activity.showScaleLoading(
                    false,
                    StringUtils.getString(R.string.display_recognition_generation_file),
                    "",
                    if (exportBean.handles.size == 1) -1 else exportBean.handles.size,
                    1,
                    1
                )
                // The export runs on the IO dispatcher in the activity's lifecycleScope, so it is
                // cancelled when that lifecycle is destroyed.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    DocExportService.export(exportBean)
                }
            }
        }
    }

    override fun toLongGraphPage(exportToData: ExportToData) {
        // Each field is copied from exportToData except wordFilter, which is always a new
        // WordFilter.
        val exportWater = ExportToPdfVipWater(
            type = exportToData.type,
            docIdList = exportToData.docIdList,
            docNameList = exportToData.docNameList,
            pageIdArray = exportToData.pageIdArray,
            autoSplit = exportToData.autoSplit,
            isOcr = exportToData.isOcr,
            wordFilter = WordFilter(),
            picNum = exportToData.picNum,
            shareType = exportToData.shareType,
            functionName = exportToData.currentSelectedVerInfo.functionName,
            exportPurposeList = exportToData.exportPurposeList
        )
        // The Gson result is force-unwrapped when it is passed as the first launch parameter.
        val exportWaterJson = GsonUtils.toJson(exportWater)
        // The last parameter is the first document id, or -999L when docIdList is null or empty.
        activity.mLongGraphVipWaterDisplayLauncher.launch(
            LongGraphVipWaterDisplayActivityResultContract.Companion.Param(
                exportWaterJson!!,
                false,
                false,
                false,
                false,
                false,
                LayoutStyle.NONE,
                999,
                if (exportWater.docIdList.isNullOrEmpty()) -999L else exportWater.docIdList[0]
            )
        )
    }

    /**
     * The same mapping and parameters as toLongGraphPage, but sent to the PDF watermark launcher.
     */
    override fun toPdfWaterPage(exportToData: ExportToData) {
        val exportWater = ExportToPdfVipWater(
            type = exportToData.type,
            docIdList = exportToData.docIdList,
            docNameList = exportToData.docNameList,
            pageIdArray = exportToData.pageIdArray,
            autoSplit = exportToData.autoSplit,
            isOcr = exportToData.isOcr,
            wordFilter = WordFilter(),
            picNum = exportToData.picNum,
            shareType = exportToData.shareType,
            functionName = exportToData.currentSelectedVerInfo.functionName,
            exportPurposeList = exportToData.exportPurposeList
        )
        // The JSON is built the same way as the long-graph payload, so changes to either mapping
        // should be kept in step.
        val exportWaterJson = GsonUtils.toJson(exportWater)
        activity.mPdfVipWaterDisplayLauncher.launch(
            PdfVipWaterDisplayActivityResultContract.Companion.Param(
                exportWaterJson!!,
                false,
                false,
                false,
                false,
                false,
                LayoutStyle.NONE,
                999,
                if (exportWater.docIdList.isNullOrEmpty()) -999L else exportWater.docIdList[0]
            )
        )
    }
}
