/*
 * Builds and shows the share bottom sheet for the larger-image screen, for one page or all pages
 * of the open document. The sheet reports back through an IShareAlertDialog. Local and album
 * exports go to the activity's permission request. Other exports that have handles run
 * DocExportService on the IO dispatcher behind a loading indicator. The PDF and long-graph paths
 * turn an ExportToPdfVipWater into JSON and start a result launcher, with mExportBean,
 * mShareBottomSheet and both launchers kept as activity state.
 */
package com.lornera.app.views.largerimage

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.R
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.bean.ExportToData
import com.lornera.app.service.export.bean.ExportToPdfVipWater
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.app.views.dialog.bottomsheet.ShareAlertBottomSheetDialogFragment
import com.lornera.app.views.dialog.interfaces.IShareAlertDialog
import com.lornera.app.views.longGraph.contract.LongGraphVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.common.constants.ShareType
import com.lornera.common.type.LayoutStyle
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Start share images
 *
 * @param isSingleMode Mark process of global mode or single mode
 */
internal fun LargerImageActivity.shareImages(isSingleMode: Boolean) {
    // Single mode wraps only the entry at mInitPage in a new one-element list; otherwise the
    // activity's own mPageIdArray is passed as is.
    @Suppress("UNCHECKED_CAST")
    val pages = (if (isSingleMode) ArrayList<HandlePageId>().apply { add(mPageIdArray[mInitPage]) } else mPageIdArray)
    // Creating and showing a DialogFragment goes through the fragment manager, which must be used
    // on the main thread, so the whole body runs there.
    ThreadUtils.runOnUiThread {
        // Init ShareBottomSheetDialog
        mShareBottomSheet?.dismiss()
        // Resolve the document's sub type by name, falling back to unknown
        val subType = mDoc!!.subType
        // Matched by exact enum name, so a null or unmatched subType stays unknown instead of
        // throwing as valueOf would. For example, subType "ppt" selects OcrSubType.ppt, and only
        // that value switches the sheet to ShareType.TAKE_SCREEN.
        var ocrSubType = OcrSubType.unknown
        if (subType != null) {
            for (value in OcrSubType.values()) {
                if (value.name == subType) {
                    ocrSubType = value
                    break
                }
            }
        }
        // The earlier sheet was dismissed above and this one replaces it in mShareBottomSheet,
        // which is the reference doExport dismisses.
        mShareBottomSheet = ShareAlertBottomSheetDialogFragment(
            activity = this, context = this,
            lifecycleScope = lifecycleScope,
            type = if (ocrSubType == OcrSubType.ppt) ShareType.TAKE_SCREEN else ShareType.LARGER_IMAGE,
            docIdList = arrayListOf(mDocId),
            docNameList = arrayListOf(mDoc!!.name),
            pageIdArray = pages,
            autoSplit = false,
            isOcr = true,
            iShareAlertDialog = object : IShareAlertDialog {
                override fun doExport(exportBean: ExportServiceBean) {
                    // The bean gets the activity's callback and is stored before branching;
                    // requestPermission takes no argument, so later use of this bean must go
                    // through mExportBean.
                    mExportBean = exportBean.apply { callback = this@shareImages.callback }
                    // Local and album targets start no export here: the sheet and loading are
                    // closed and control passes to requestPermission.
                    if (exportBean.exportTo == ExportToType.EXPORT_TO_LOCAL || exportBean.exportTo == ExportToType.EXPORT_TO_ALBUM) {
                        mShareBottomSheet?.dismiss()
                        hideLoading()
                        requestPermission()
                    } else if (!exportBean.handles.isNullOrEmpty()) {
                        // Reached only when handles has items; other targets with null or empty
                        // handles do nothing. The count argument is -1 for one handle and the
                        // handle count otherwise, e.g. 3 handles give 3.
                        showScaleLoading(
                            false,
                            getString(R.string.largerimage_loading_generating_file), "",
                            if (exportBean.handles.size == 1) -1 else exportBean.handles.size,
                            1, 1
                        )
                        // export
                        lifecycleScope.launch(Dispatchers.IO) {
                            // Runs off the main thread inside lifecycleScope, so the coroutine is
                            // cancelled when the activity's lifecycle is destroyed.
                            DocExportService.export(exportBean)
                        }
                    }
                }

                override fun toPdfWaterPage(exportToData: ExportToData) {
                    val vipBean = exportToData.run {
                        // Copies the sheet's selection into the payload, adding a new WordFilter
                        // and the function name of currentSelectedVerInfo.
                        ExportToPdfVipWater(
                            type = type,
                            docIdList = docIdList,
                            docNameList = docNameList,
                            pageIdArray = this.pageIdArray,
                            autoSplit = autoSplit,
                            isOcr = isOcr,
                            wordFilter = WordFilter(),
                            picNum = picNum,
                            shareType = shareType,
                            functionName = currentSelectedVerInfo.functionName,
                            exportPurposeList = exportPurposeList
                        )
                    }
                    // The payload reaches the launched screen as a JSON string in Param.data.
                    val json = GsonUtils.toJson(vipBean)
                    // lastDocId is the first entry of docIdList, or -999 when that list is null or
                    // empty.
                    mPdfVipWaterDisplayLauncher.launch(
                        PdfVipWaterDisplayActivityResultContract.Companion.Param(
                            data = json,
                            isExportPage = false, isCard = false, traceless = false,
                            isExport = false, isCardFolder = false,
                            layoutStyle = LayoutStyle.NONE,
                            purpose = 999,
                            lastDocId = vipBean.docIdList.let { if (!it.isNullOrEmpty()) it[0] else -999L }
                        )
                    )
                }

                // Builds the same payload as toPdfWaterPage; only the launcher and its Param type
                // differ.
                override fun toLongGraphPage(exportToData: ExportToData) {
                    val vipBean = exportToData.run {
                        ExportToPdfVipWater(
                            type = type,
                            docIdList = docIdList,
                            docNameList = docNameList,
                            pageIdArray = this.pageIdArray,
                            autoSplit = autoSplit,
                            isOcr = isOcr,
                            wordFilter = WordFilter(),
                            picNum = picNum,
                            shareType = shareType,
                            functionName = currentSelectedVerInfo.functionName,
                            exportPurposeList = exportPurposeList
                        )
                    }
                    val json = GsonUtils.toJson(vipBean)
                    mLongGraphVipWaterDisplayLauncher.launch(
                        LongGraphVipWaterDisplayActivityResultContract.Companion.Param(
                            data = json,
                            isExportPage = false, isCard = false, traceless = false,
                            isExport = false, isCardFolder = false,
                            layoutStyle = LayoutStyle.NONE,
                            purpose = 999,
                            lastDocId = vipBean.docIdList.let { if (!it.isNullOrEmpty()) it[0] else -999L }
                        )
                    )
                }
            }
        )
        // Shown with a null tag, so the fragment manager cannot find it by tag; mShareBottomSheet
        // is the only handle for dismissing it.
        mShareBottomSheet?.show(supportFragmentManager, null)
    }
}
