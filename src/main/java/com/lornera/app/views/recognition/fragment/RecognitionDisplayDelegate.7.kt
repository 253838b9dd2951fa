package com.lornera.app.views.recognition.fragment

import android.annotation.SuppressLint
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.R
import com.lornera.app.databinding.DelegateRecognitiondisplayBinding
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.bean.ExportToData
import com.lornera.app.service.export.bean.ExportToPdfVipWater
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.dialog.bottomsheet.ShareAlertBottomSheetDialogFragment
import com.lornera.app.views.dialog.interfaces.IShareAlertDialog
import com.lornera.app.views.export.contract.DocExportActivityResultContract
import com.lornera.app.views.longGraph.contract.LongGraphVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.common.base.PermissionsBaseDelegate
import com.lornera.common.constants.ShareType
import com.lornera.common.type.LayoutStyle
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.doc.entity.OcrDocument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Shows word or excel recognition results and handles their share and export actions.
class RecognitionDisplayDelegate :
    PermissionsBaseDelegate<DelegateRecognitiondisplayBinding>() {

    // 分享对话框
    private var mShareBottomSheet: ShareAlertBottomSheetDialogFragment? = null

    /**
     * Stays 0 until a document is assigned. Code that refreshes OCR treats 0 as "no document".
     */
    private var mDocId: Long = 0
    private var mDocPages: Int = 0
    private var mViewPagerPos: Int = 0
    private var mIsShowLoading: Boolean = false
    private var mDoc: OcrDocument? = null
    private var mExportBean: ExportServiceBean? = null
    private var mType = RecType.WORD
    private var mRecognizeResults: List<RecognizeResult> = mutableListOf()
    private var isPic = false
    private var isWrite = false
    private var isSeal = false

    /**
     * 文档导出
     */
    private val mDocExportActivity =
        registerForActivityResult(DocExportActivityResultContract()) {
            // Runs on every return from the export screen, whatever the result.
            ThreadPoolTaskUtil.executeDoc()
        }

    /** 识别 */
    private val mRecognizeDisplayLauncher by lazy {
        requireActivity().registerForActivityResult(RecognizeDisplayActivityResultContract()) {
            runOnUiThread {
                // The document data may be unchanged, so the page set is rebuilt to force the UI
                // to redraw.
                SharedViewModel.updateDocument()
                // 数据不变，强制更新UI
               viewLifecycleScope.launch {
                    updateOcrPagesSet()
                   // 0 is the initial value of mDocId, so OCR is refreshed only once a real
                   // document id is set.
                   if (mDocId>0){
                       mViewModel.ocrEffect()
                   }
                }
            }
        }
    }

    /**
     * 加长图分享
     */
    private val mLongGraphVipWaterDisplayLauncher = requireContext().let {
        registerForActivityResult(
            LongGraphVipWaterDisplayActivityResultContract(
            )
        ) {
            // Runs when the long-image page returns. It reuses the last bean stored by doExport
            // and does nothing if no bean was stored. exportTo is reset to EXPORT_DEFAULT before
            // the result is shared.
            mExportBean?.apply {
                exportTo = ExportToType.EXPORT_DEFAULT
                doShare(
                    requireActivity(),
                    requireActivity(),
                    lifecycleScope, mShareBottomSheet,
                    zipPassword,
                    pdfPassword,
                    exportFormat,
                    it
                )
            }
        }
    }

    /**
     * pdf分享
     */
    private val mPdfVipWaterDisplayLauncher = requireContext().let { it ->
        registerForActivityResult(
            PdfVipWaterDisplayActivityResultContract(
            )
        ) {
            // Same as the long-image result handler. Here the inner `it` is the activity result,
            // not the context from the outer let.
            mExportBean?.apply {
                exportTo = ExportToType.EXPORT_DEFAULT
                doShare(
                    requireActivity(),
                    requireActivity(),
                    lifecycleScope, mShareBottomSheet,
                    zipPassword,
                    pdfPassword,
                    exportFormat,
                    it
                )
            }
        }
    }

    /**
     * Lazy, so doExport attaches the same single callback object to every export bean it receives.
     */
    private val callback by lazy {
        object : IOnDocConfigWorkflowCallback {
            override fun onPreExecute() {
                viewLifecycleScope.launch {
                    mExportBean?.apply {
                        // Picks the progress text from the export format. Any format not listed
                        // falls back to the conversion message.
                        val tempMsg = when (exportFormat) {
                            ExportFormatType.FORMAT_PDF -> getString(R.string.display_recognition_progress_pdf)
                            ExportFormatType.FORMAT_IMAGE -> getString(R.string.display_recognition_progress_Image)
                            ExportFormatType.FORMAT_JPEG -> getString(R.string.display_recognition_progress_JPEG)
                            ExportFormatType.FORMAT_DOC -> getString(R.string.display_recognition_progress_doc)
                            ExportFormatType.FORMAT_TXT -> getString(R.string.display_recognition_progress_txt)
                            ExportFormatType.FORMAT_DOCX -> getString(R.string.display_recognition_progress_docx)
                            ExportFormatType.FORMAT_XLS -> getString(R.string.display_recognition_progress_xls)
                            ExportFormatType.FORMAT_XLSX -> getString(R.string.display_recognition_progress_xlsx)
                            ExportFormatType.FORMAT_CSV -> getString(R.string.display_recognition_progress_csv)
                            ExportFormatType.FORMAT_OFD -> getString(R.string.display_recognition_progress_ofd)
                            else -> getString(R.string.display_pdf_to_doc_converting)
                        }
                        mContext?.showScaleLoading(
                            false,
                            getString(R.string.display_recognition_generation_file),
                            tempMsg, if (handles.size == 1) {
                                -1
                            } else {
                                handles.size
                            }, 1,
                            1
                        )
                    }
                }

            }

            override fun onSuccess(uris: List<StorageFile>) {
                viewLifecycleScope.launch {
                    mContext?.hideLoading()
                    // After a successful export, the document is reloaded by id with the current
                    // loading flag.
                    ThreadPoolTaskUtil.getDBTask(
                        mDocId,
                        mIsShowLoading, callback = getCallback()
                    )
                    (uris.isNotEmpty()).runTrue {
                    }
                }
            }

            /**
             * On failure the loading dialog is hidden and the error is only printed. Nothing is
             * retried or shown to the user.
             */
            override fun onError(e: Throwable?) {
                viewLifecycleScope.launch {
                    mContext?.hideLoading()
                    e?.printStackTrace()
                }
            }
        }
    }
    private fun doExport() {
        WordDetailRemindDialog.show(requireContext()) { onDocExport() }
    }

    /**
     * Request key 999 matches the key used by the other launchers. The share type name follows
     * mType: WORD gives LAYOUT_RECOGNITION, and any other type gives EXCEL_RECOGNITION.
     */
    private fun onDocExport() {
        mDocExportActivity.launch(
            DocExportActivityResultContract.Companion.Param(
                999,
                if (mType == RecType.WORD) {
                    ShareType.LAYOUT_RECOGNITION
                } else {
                    ShareType.EXCEL_RECOGNITION
                }.name,
                false
            )
        )
    }

    @SuppressLint("StringFormatInvalid")
    private fun onShare() {
        // One page handle per recognition result, in result order. With no results the sheet gets
        // an empty list.
        val listOf = arrayListOf<HandlePageId>()
        mRecognizeResults.forEach { listOf.add(HandlePageId(it.pageId)) }
        // The two branches differ only in share type and in the export function they call. A
        // change in one branch usually needs the same change in the other.
        if (mType == RecType.WORD) {
            // The previous sheet is dismissed before it is replaced, so only one share sheet is
            // shown at a time.
            mShareBottomSheet?.dismiss()
            mShareBottomSheet =
                ShareAlertBottomSheetDialogFragment(
                    activity = requireActivity(),
                    context = requireActivity(),
                    scope = lifecycleScope,
                    type = ShareType.LAYOUT_RECOGNITION,
                    docIds = arrayListOf(mDocId),
                    docNameList = arrayListOf(mDoc!!.name),
                    listOf,
                    false,
                    foundOcrFrontAndBack = isResult(),
                    wordFilter = WordFilter(
                        !isWrite, !isSeal, !isPic
                    ),
                    iShareAlertDialog = object : IShareAlertDialog {
                        override fun doExport(it: ExportServiceBean) {
                            // The bean is kept so the watermark page handlers can share it later.
                            // Its callback is pointed at this delegate so progress, success and
                            // error reach the handlers above.
                            mExportBean = it.apply {
                                this.callback = this@RecognitionDisplayDelegate.callback
                            }

                            when (it.exportTo) {
                                // Local and album targets close the sheet and ask for permission.
                                // This branch starts no export itself.
                                ExportToType.EXPORT_TO_LOCAL,ExportToType.EXPORT_TO_ALBUM -> {
                                    mShareBottomSheet?.dismiss()
                                    hideLoading()

                                    requestPermission()
                                }
                                else -> {
                                    // With null or empty handles, no loading is shown and no
                                    // export starts.
                                    if (!it.handles.isNullOrEmpty()) {
                                        showScaleLoading(
                                            false,
                                            getString(R.string.display_recognition_generation_file),
                                            "",
                                            if (it.handles.size == 1) {
                                                -1
                                            } else {
                                                it.handles.size
                                            }, 1,
                                            1
                                        )

                                        mExportBean!!.callback = callback
                                        // Export runs on the IO dispatcher inside lifecycleScope,
                                        // so it leaves the main thread and is cancelled with the
                                        // lifecycle.
                                        lifecycleScope.launch(Dispatchers.IO) {
                                            exportWordRecognition(it)
                                        }
                                    }
                                }
                            }
                        }

                        override fun toLongGraphPage(it: ExportToData) {
                            // Uses a default WordFilter, not the flags given to the share sheet.
                            val pdfVipWater = ExportToPdfVipWater(
                                it.type,
                                it.docIds,
                                it.docNameList,
                                it.pages,
                                it.isSplit,
                                it.isOcrEnabled,
                                WordFilter(),
                                it.picCount,
                                it.exportFormat,
                                it.verInfo.functionName,
                                it.purposes
                            )
                            mLongGraphVipWaterDisplayLauncher.launch(
                                LongGraphVipWaterDisplayActivityResultContract.Companion.Param(
                                    dialogData = GsonUtils.toJson(pdfVipWater),
                                    longGraphEnableSplitter = false,
                                    isImport = false,
                                    false,
                                    false,
                                    false,
                                    imageStyle = LayoutStyle.NONE,
                                    requestKey = 999,
                                    parentId = if (!pdfVipWater.docIds.isNullOrEmpty()) {
                                        pdfVipWater.docIds[0]
                                    } else {
                                        -999L
                                    }
                                )
                            )
                        }

                        override fun toPdfWaterPage(it: ExportToData) {
                            val pdfVipWater = ExportToPdfVipWater(
                                it.type,
                                it.docIds,
                                it.docNameList,
                                it.pages,
                                it.isSplit,
                                it.isOcrEnabled,
                                WordFilter(),
                                it.picCount,
                                it.exportFormat,
                                it.verInfo.functionName,
                                it.purposes
                            )
                            // Same payload and parent rule as the long-image page. All PDF editing
                            // features are turned off for this screen.
                            mPdfVipWaterDisplayLauncher.launch(
                                PdfVipWaterDisplayActivityResultContract.Companion.Param(
                                    dialogData = GsonUtils.toJson(pdfVipWater),
                                    isImport = false,
                                    pdfMergeEnable = false,
                                    pdfRecognitionEnable = false,
                                    pdfSignatureEnable = false,
                                    pdfFormatConvertEnable = false,
                                    imageStyle = LayoutStyle.NONE,
                                    requestKey = 999,
                                    parentId = if (!pdfVipWater.docIds.isNullOrEmpty()) {
                                        pdfVipWater.docIds[0]
                                    } else {
                                        -999L
                                    }
                                )
                            )
                        }
                    }
                )
            // The sheet was just assigned above, so the non-null assertion holds.
            mShareBottomSheet!!.show(requireActivity().supportFragmentManager, null)
        } else {
            mShareBottomSheet?.dismiss()
            mShareBottomSheet =
                ShareAlertBottomSheetDialogFragment(
                    activity = requireActivity(),
                    context = requireActivity(),
                    scope = lifecycleScope,
                    type = ShareType.EXCEL_RECOGNITION,
                    docIds = arrayListOf(mDocId),
                    docNameList = arrayListOf(mDoc!!.name),
                    listOf,
                    false,
                    foundOcrFrontAndBack = isResult(),
                    wordFilter = WordFilter(
                        !isWrite,
                        !isSeal,
                        !isPic
                    ),
                    iShareAlertDialog = object : IShareAlertDialog {
                        override fun doExport(it: ExportServiceBean) {
                            mExportBean = it.apply {
                                this.callback = this@RecognitionDisplayDelegate.callback
                            }
                            // Local and album targets only request permission. Other targets need
                            // at least one page handle before the export starts.
                            when (it.exportTo) {
                                ExportToType.EXPORT_TO_LOCAL,ExportToType.EXPORT_TO_ALBUM -> {
                                    mShareBottomSheet?.dismiss()
                                    hideLoading()
                                    requestPermission()
                                }
                                else -> {
                                    if (!it.handles.isNullOrEmpty()) {
                                        showScaleLoading(
                                            false,
                                            getString(R.string.display_recognition_generation_file),
                                            "",
                                            if (it.handles.size == 1) {
                                                -1
                                            } else {
                                                it.handles.size
                                            }, 1,
                                            1
                                        )

                                        mExportBean!!.callback = callback
                                        lifecycleScope.launch(Dispatchers.IO) {
                                            // Same flow as the WORD branch, but it produces the
                                            // spreadsheet export.
                                            exportExcelRecognition(it)
                                        }
                                    }
                                }
                            }
                        }


                        override fun toLongGraphPage(it: ExportToData) {
                            val pdfVipWater = ExportToPdfVipWater(
                                it.type,
                                it.docIds,
                                it.docNameList,
                                it.pages,
                                it.isSplit,
                                it.isOcrEnabled,
                                WordFilter(),
                                it.picCount,
                                it.exportFormat,
                                it.verInfo.functionName,
                                it.purposes
                            )
                            // The long-image parameters match the WORD branch. Splitting and
                            // import are disabled.
                            mLongGraphVipWaterDisplayLauncher.launch(
                                LongGraphVipWaterDisplayActivityResultContract.Companion.Param(
                                    dialogData = GsonUtils.toJson(pdfVipWater),
                                    longGraphEnableSplitter = false,
                                    isImport = false,
                                    false,
                                    false,
                                    false,
                                    imageStyle = LayoutStyle.NONE,
                                    requestKey = 999,
                                    parentId = if (!pdfVipWater.docIds.isNullOrEmpty()) {
                                        pdfVipWater.docIds[0]
                                    } else {
                                        -999L
                                    }
                                )
                            )
                        }

                        override fun toPdfWaterPage(it: ExportToData) {
                            val pdfVipWater = ExportToPdfVipWater(
                                it.type,
                                it.docIds,
                                it.docNameList,
                                it.pages,
                                it.isSplit,
                                it.isOcrEnabled,
                                WordFilter(),
                                it.picCount,
                                it.exportFormat,
                                it.verInfo.functionName,
                                it.purposes
                            )
                            mPdfVipWaterDisplayLauncher.launch(
                                PdfVipWaterDisplayActivityResultContract.Companion.Param(
                                    dialogData = GsonUtils.toJson(pdfVipWater),
                                    isImport = false,
                                    pdfMergeEnable = false,
                                    pdfRecognitionEnable = false,
                                    pdfSignatureEnable = false,
                                    pdfFormatConvertEnable = false,
                                    imageStyle = LayoutStyle.NONE,
                                    requestKey = 999,
                                    parentId = if (!pdfVipWater.docIds.isNullOrEmpty()) {
                                        pdfVipWater.docIds[0]
                                    } else {
                                        -999L
                                    }
                                )
                            )
                        }
                    }
                )
            // The sheet was just assigned above, so the non-null assertion holds.
            mShareBottomSheet!!.show(requireActivity().supportFragmentManager, null)
        }

    }
}
