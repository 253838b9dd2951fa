/*
 * Handles the actions chosen in the share dialog for a PinYinDelegate. doExport keeps the export
 * bean on the delegate along with the delegate's callback. Local and album targets close the share
 * sheet and go on to requestPermission. Other targets with handles show a loading dialog and run
 * DocExportService.export on the IO dispatcher. toLongGraphPage and toPdfWaterPage copy the export
 * data into an ExportToPdfVipWater, serialize it to JSON with Gson and start the matching
 * activity-result launcher.
 */
package com.lornera.app.views.pinyin.child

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

class PinYinShareDialogCallback(
    private val delegate: PinYinDelegate,
) : IShareAlertDialog {
    override fun doExport(exportBean: ExportServiceBean) {
        // The bean is stored before either branch runs, so the delegate holds it on both paths,
        // and the callback is attached to that stored object.
        delegate.mExportBean = exportBean
        delegate.mExportBean!!.callback = delegate.callback
        // Local and album exports do not export here. A target that is neither local nor album,
        // with null or empty handles, does nothing at all.
        if (exportBean.exportTo == ExportToType.EXPORT_TO_LOCAL || exportBean.exportTo == ExportToType.EXPORT_TO_ALBUM) {
            delegate.mShareBottomSheet?.dismiss()
            delegate.hideLoading()
            delegate.requestPermission()
        } else if (exportBean.handles != null && exportBean.handles.isNotEmpty()) {
            val content: String = delegate.getString(R.string.pinyin_generation_file)
            // The fourth argument is -1 for a single handle and the handle count otherwise. For
            // example, 3 handles pass 3, while 1 handle passes -1.
            delegate.showScaleLoading(
                false,
                content,
                "",
                if (exportBean.handles.size == 1) -1 else exportBean.handles.size,
                1,
                1,
            )
            // The export runs off the main thread inside the delegate's lifecycleScope, so its
            // coroutine belongs to the delegate's lifecycle.
            delegate.lifecycleScope.launch(Dispatchers.IO) {
                DocExportService.export(exportBean)
            }
        }
    }

    override fun toLongGraphPage(exportToData: ExportToData) {
        // A new empty WordFilter is used rather than any filter from exportToData. All other
        // fields are copied across unchanged.
        val pdfVipWaterBean =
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

        // The bean travels as a JSON string, and the five false flags, LayoutStyle.NONE and 999
        // are fixed. The last value is the first document id, or -999L when docIdList is null or
        // empty.
        delegate.mLongGraphVipWaterDisplayLauncher.launch(
            LongGraphVipWaterDisplayActivityResultContract.Companion.Param(
                GsonUtils.toJson(pdfVipWaterBean),
                false,
                false,
                false,
                false,
                false,
                LayoutStyle.NONE,
                999,
                if (!pdfVipWaterBean.docIdList.isNullOrEmpty()) pdfVipWaterBean.docIdList[0] else -999L,
            ),
        )
    }

    override fun toPdfWaterPage(exportToData: ExportToData) {
        // This builds the same bean as toLongGraphPage. Only the launcher and the contract's Param
        // type differ.
        val pdfVipWaterBean =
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

        delegate.mPdfVipWaterDisplayLauncher.launch(
            PdfVipWaterDisplayActivityResultContract.Companion.Param(
                GsonUtils.toJson(pdfVipWaterBean),
                false,
                false,
                false,
                false,
                false,
                LayoutStyle.NONE,
                999,
                if (!pdfVipWaterBean.docIdList.isNullOrEmpty()) pdfVipWaterBean.docIdList[0] else -999L,
            ),
        )
    }
}
