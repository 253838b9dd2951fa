package com.lornera.app.views.document

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.cloud.manager.DocSyncTracker
import com.lornera.app.cloud.task.SyncTaskManager
import com.lornera.app.databinding.ActivityDocumentDetailsBinding
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBDocService
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.dialog.bottomsheet.SelectionBottomSheetDialogFragment
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.app.views.recognition.constants.RecognitionCardKVActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionDisplayActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionTxtActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecEntrance
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.app.vip.bean.GiftCount
import com.lornera.common.base.BaseBindingActivity
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType
import app.cloud.sync.SyncItemId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DocumentDetailsActivity : BaseBindingActivity<ActivityDocumentDetailsBinding>() {

    /**
     * Each getter returns the same singleton object on every access.
     */
    private val mDocRepo: DBDocRepo
        get() = DBDocRepo

    private val mPageRepo: DBPageRepo
        get() = DBPageRepo

    private val mDetailRepo: DBDetailRepo
        get() = DBDetailRepo

    private val mDocService: DBDocService
        get() = DBDocService

    private lateinit var mViewModel: DocumentDetailsViewModel

    /**
     * Bottom sheet for choosing one option, e.g. the e-mail export format.
     */
    private var mSelectionBottomSheet: SelectionBottomSheetDialogFragment? = null


    /**
     * Launchers are registered as property initializers because registerForActivityResult must run
     * before the activity is started. Their results are ignored.
     */
    private val mRecognitionDisplayActivity: ActivityResultLauncher<RecognitionDisplayActivityResultContract.Companion.Param> =
        registerForActivityResult(RecognitionDisplayActivityResultContract()) { }
    private val mRecognitionCardKVActivity: ActivityResultLauncher<RecognitionCardKVActivityResultContract.Companion.Param> =
        registerForActivityResult(RecognitionCardKVActivityResultContract()) { }
    private val mRecognitionTxtActivity: ActivityResultLauncher<RecognitionTxtActivityResultContract.Companion.Param> =
        registerForActivityResult(RecognitionTxtActivityResultContract()) { }


    private val callback by lazy { object {} }


    private fun doEmail() {
        // Any sheet still showing is closed first, so only one is ever open.
        mSelectionBottomSheet?.dismiss()
        // The item order must match the positions handled in doSelection: 0 for image, 1 for PDF.
        val items: MutableList<String> = mutableListOf(
            StringUtils.getString(R.string.largerimage_export_type_image),
            StringUtils.getString(R.string.largerimage_export_type_layer_pdf)
        )
        val fragment = SelectionBottomSheetDialogFragment(
            "",
            items,
            ArrayList(),
            0,
            false,
            object : SelectionBottomSheetDialogFragment.Listener {
                override fun doSelection(position: Int) {
                    mSelectionBottomSheet?.dismiss()
                    when (position) {
                        0 -> {
                            val formatParam = ExportFormatType.EXPORT_FORMAT_PIC
                            // The same format is passed as both format arguments.
                            toExportService(formatParam, formatParam, ExportToType.EXPORT_TO_EMAIL)
                        }
                        1 -> {
                            val formatParam = ExportFormatType.EXPORT_FORMAT_PDF
                            toExportService(formatParam, formatParam, ExportToType.EXPORT_TO_EMAIL)
                        }
                        else -> {}
                    }
                }
            })
        // The reference is kept so that a selection or the next doEmail call can dismiss this
        // sheet.
        mSelectionBottomSheet = fragment
        fragment.show(
            supportFragmentManager,
            null
        )
    }

    private fun doPrint() {
        showLoading(false)
        // Page indexes are used only when page selection is on. Otherwise the list stays empty.
        // The !! throws if the selection flag has no value yet.
        val currentPageIndex: ArrayList<Int> = if (mViewModel.mCanPageSelected.value!!)
            mViewModel.selectedIndex
        else
            ArrayList()
        val mDocIdList= ArrayList<Long>()
        val mDocOCRNameList= ArrayList<String>()
        val mDocOCRIsTxtList= ArrayList<Boolean>()
        val mDocExportTypeList= ArrayList<ExportFormatType>()
        val mDocExportPageList= ArrayList<ArrayList<Int>>()
        val mDocExportIsFilterList= ArrayList<Boolean>()
        val mDocExportWordList= ArrayList<WordFilter>()

        // mCurrentOcr must already be loaded, or !! throws.
        mDocIdList.add(mViewModel.mCurrentOcr.get()!!.id)
        mDocOCRNameList.add(mViewModel.mCurrentOcr.get()!!.name)
        mDocOCRIsTxtList.add(false)
        mDocExportTypeList.add(ExportFormatType.EXPORT_FORMAT_COMPILE_PDF)
        mDocExportPageList.add(currentPageIndex)
        mDocExportIsFilterList.add(true)
        mDocExportWordList.add(WordFilter())
        lifecycleScope.launch(){
        toExportService(
            ExportFormatType.EXPORT_FORMAT_PDF,
            ExportFormatType.EXPORT_FORMAT_PDF,
            ExportToType.EXPORT_TO_PRINT)
        }

    }

    private fun freeSyncLock() = mViewModel.mDocId.get().let { docId ->
        val id = SyncItemId(docId)
        // The document is always unblocked. The syncing state ends only when no sync task is
        // queued for it, so a pending task keeps it marked as syncing.
        mSkipSyncManager.unblock(docId)
        if (!SyncTaskManager.hasTaskItem(id))
            mSkipSyncManager.finishSyncing(docId)
    }

    /**
     * Get description for corresponding action.
     */
    private fun getDes(isWaterMarker: Boolean, isSeal: Boolean, isBrush: Boolean): String =
        buildString {
            append(StringUtils.getString(R.string.dialog_page_rotate_clear_des))
            if (isWaterMarker)
                append(StringUtils.getString(R.string.dialog_page_rotate_clear_watermarker_des))
            if (isBrush) {
                // A separator goes in only when an earlier item was appended. For example,
                // watermark plus seal gives "des + watermark、seal + over".
                if (isWaterMarker)
                    append("、")
                append(StringUtils.getString(R.string.dialog_page_rotate_clear_brush_des))
            }
            if (isSeal) {
                // The seal item follows either of the first two items, so a separator is needed if
                // either was added.
                if (isWaterMarker || isBrush)
                    append("、")
                append(StringUtils.getString(R.string.dialog_page_rotate_clear_seal_des))
            }
            append(StringUtils.getString(R.string.dialog_page_rotate_clear_des_over))
        }

    private val mSkipSyncManager: DocSyncTracker
        /**
         * Convenience getter for cloud document sync-states tracker.
         */
        get() = DocSyncTracker

    /**
     * Go to the recognition page for the selected pages according to the sub type and entrance.
     */
    private fun goToIdentify(
        index: Int,
        selectIndexs: List<Int>,
        subType: String,
        entrance: RecEntrance
    ) {
        val selectIndexArr = ArrayList<Int>()
        for (i in selectIndexs)
            selectIndexArr.add(i)
        val pageIds = ArrayList<HandlePageId>()
        for (pageIndex in selectIndexArr) {
            pageIds.add(
                HandlePageId(
                    mViewModel.mDocDetailPageEntryArray[pageIndex].run { ocrPage.id } // to pageId
                )
            )
        }
        when {
            // Branches are checked in order: word, excel, card, then text recognition as the
            // fallback for any other subType.
            subType == OcrSubType.word.name -> mRecognitionDisplayActivity.launch(
                RecognitionDisplayActivityResultContract.Companion.Param(
                    mViewModel.mDocId.get(),
                    if(mViewModel.mCurrentOcr.get()!!.docType == OcrDocType.card.name){
                        "cardLayoutRec"
                    } else {
                        ""
                    },
                    RecType.WORD,
                    pageIds,
                )
            )
            subType == OcrSubType.excel.name -> mRecognitionDisplayActivity.launch(
                RecognitionDisplayActivityResultContract.Companion.Param(
                    mViewModel.mDocId.get(),
                    "",
                    RecType.EXCEL,
                    pageIds,
                )
            )
            subType == OcrDocType.card.name -> mRecognitionCardKVActivity.launch(
                RecognitionCardKVActivityResultContract.Companion.Param(
                    mViewModel.mDocId.get(),
                    "cardRec",
                    pageIds,
                )
            )
            else -> {
                val functionInfo: FunctionInfo = VipManager.getFunctionInfoByUrl(
                    "ocr-api/service/ocr/multilingual/segment/ly",
                    if (
                        mViewModel.mCurrentOcr.get()!!.subType == OcrSubType.handWrite.name
                        && (entrance === RecEntrance.RecDetailIdentifyHandText
                                || entrance === RecEntrance.RecHandText)
                    ) "hand" else ""
                )

                /* count the pages that still have to be recognized */
                if (!VipManager.isVip()
                    && functionInfo is GiftCount
                ) {
                    var count = 0
                    // An empty selection stands for the whole document, so every page is counted.
                    // Otherwise only the chosen indexes are counted. For example, 3 selected pages
                    // with one already requested gives count 2.
                    if (entrance === RecEntrance.RecDetailIdentifyHandText
                        || entrance === RecEntrance.RecHandText
                    ) {
                        when {
                            selectIndexArr.isEmpty() -> {
                                for (item in mViewModel.mDocDetailPageEntryArray) {
                                    // A value of 1 marks a page whose handwriting recognition was
                                    // already requested, so it does not use a free call.
                                    if (item.ocrPageDetail.handWritingRequest != 1)
                                        count++
                                }
                            }
                            else -> {
                                for (pageIndex in selectIndexArr) {
                                    if (mViewModel.mDocDetailPageEntryArray[pageIndex].ocrPageDetail.handWritingRequest != 1)
                                        count++
                                }
                            }
                        }
                    } else {
                        when {
                            selectIndexArr.isEmpty() -> {
                                for (item in mViewModel.mDocDetailPageEntryArray) {
                                    // Same rule as above, using the text-recognition flag.
                                    if (item.ocrPageDetail.textRequest != 1)
                                        count++
                                }
                            }
                            else -> {
                                for (pageIndex in selectIndexArr) {
                                    if (mViewModel.mDocDetailPageEntryArray[pageIndex].ocrPageDetail.textRequest != 1)
                                        count++
                                }
                            }
                        }
                    }

                    /* no free uses left while pages still need recognition: open the VIP page */
                    if (count != 0 && functionInfo.count == 0) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            // The VIP state is refreshed before the VIP page opens.
                            VipManager.refreshUserVipState()
                            VipManager.openVipPage(this@DocumentDetailsActivity)
                        }
                        // Returning here skips the text-recognition launch below.
                        return
                    }
                }
                mRecognitionTxtActivity.launch(
                    RecognitionTxtActivityResultContract.Companion.Param(
                        mViewModel.mDocId.get(),
                        "textOpen",
                        0,
                        pageIds,
                        entranceStr = entrance.name,
                    )
                )
            }
        }
    }

    companion object
}
