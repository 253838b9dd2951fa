/*
 * Handles choices from the share dialog on the translation screen by implementing
 * IShareAlertDialog against the owning TranslationActivity. doExport stores the export request on
 * the activity and attaches the activity's callback and translation target. Local and album
 * exports then go to the activity's permission request, while other targets show a progress loader
 * and run DocExportService.export on the IO dispatcher. The two page methods copy ExportToData
 * into an ExportToPdfVipWater, serialize it to JSON with Gson and pass it to the activity's
 * long-graph or PDF VipWater launcher. All state lives on the activity, so its fields and
 * launchers must be ready before any callback fires.
 */
package com.lornera.app.views.translation

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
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

internal class TranslationShareAlertCallback(private val activity: TranslationActivity) :
    IShareAlertDialog {
    override fun doExport(exportBean: ExportServiceBean) {
        // The bean, its callback and the target are stored before any branch returns, so they stay
        // on the activity even when this method ends early.
        activity.mExportBean = exportBean
        activity.mExportBean?.callback = activity.callback
        activity.mExportBean?.translationTarget = activity.mTarget
        if (exportBean.exportTo == ExportToType.EXPORT_TO_LOCAL || exportBean.exportTo == ExportToType.EXPORT_TO_ALBUM
        ) {
            activity.mShareBottomSheet?.dismiss()
            activity.hideLoading()
            // Local and album exports end here: the sheet closes, the loader hides and this method
            // starts no export.
            activity.requestPermission()
            return
        }
        val handles = exportBean.handles
        // Every other target needs at least one handle, and a null or empty list returns before
        // any loader is shown.
        if (handles == null || handles.isEmpty()) {
            return
        }
        val tip = activity.getString(R.string.translation_generation_file)
        // The count argument is -1 for a single handle and the handle count otherwise; for
        // example, 3 handles pass 3.
        activity.showScaleLoading(
            false,
            tip,
            "",
            if (handles.size == 1) -1 else handles.size,
            1,
            1
        )
        // The export runs off the main thread in the activity's lifecycleScope, so the work is
        // cancelled when that lifecycle is destroyed.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            DocExportService.export(exportBean)
        }
    }

    override fun toLongGraphPage(exportToData: ExportToData) {
        // A new WordFilter is always supplied, and the function name comes from
        // currentSelectedVerInfo.
        val toPdf =
            ExportToPdfVipWater(
                exportToData.type,
                exportToData.docIdList,
                exportToData.docNameList,
                exportToData.pageIdArray,
                exportToData.autoSplit,
                exportToData.isOcr,
                WordFilter(),
                exportToData.picNum,
                exportToData.shareType,
                exportToData.currentSelectedVerInfo.functionName,
                exportToData.exportPurposeList,
            )
        val json = GsonUtils.toJson(toPdf)
        // The last argument is the first doc id, or -999L when docIdList is null, is empty or
        // starts with null.
        activity.mLongGraphVipWaterDisplayLauncher.launch(
            LongGraphVipWaterDisplayActivityResultContract.Companion.Param(
                json,
                false,
                false,
                false,
                false,
                false,
                LayoutStyle.NONE,
                999,
                if (toPdf.docIdList?.isNotEmpty() == true) toPdf.docIdList?.get(0)
                    ?: -999L else -999L
            )
        )
    }

    /**
     * Builds the same payload as toLongGraphPage but launches mPdfVipWaterDisplayLauncher instead.
     */
    override fun toPdfWaterPage(exportToData: ExportToData) {
        val toPdf =
            ExportToPdfVipWater(
                exportToData.type,
                exportToData.docIdList,
                exportToData.docNameList,
                exportToData.pageIdArray,
                exportToData.autoSplit,
                exportToData.isOcr,
                WordFilter(),
                exportToData.picNum,
                exportToData.shareType,
                exportToData.currentSelectedVerInfo.functionName,
                exportToData.exportPurposeList
            )
        val json = GsonUtils.toJson(toPdf)
        activity.mPdfVipWaterDisplayLauncher.launch(
            PdfVipWaterDisplayActivityResultContract.Companion.Param(
                json,
                false,
                false,
                false,
                false,
                false,
                LayoutStyle.NONE,
                999,
                if (toPdf.docIdList?.isNotEmpty() == true) toPdf.docIdList?.get(0)
                    ?: -999L else -999L
            )
        )
    }
}
