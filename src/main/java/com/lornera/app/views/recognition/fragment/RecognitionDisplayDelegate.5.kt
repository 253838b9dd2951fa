package com.lornera.app.views.recognition.fragment

import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.lornera.app.R
import com.lornera.app.databinding.DelegateRecognitiondisplayBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageDetailId
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.recservice.RecWorkManager
import com.lornera.app.service.recservice.RecWorkManagerUtils
import com.lornera.app.views.export.contract.DocExportActivityResultContract
import com.lornera.app.views.longGraph.contract.LongGraphVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.app.views.recognition.adapter.RecognitionDisplayAdapter
import com.lornera.app.views.recognition.bean.RecognitionParma
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.constants.RecognitionDisplayActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionDisplayRotationActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.common.base.PermissionsBaseDelegate
import com.lornera.common.loading.OverallLoading
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.type.OcrDocType
import ext.keepScreenOn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.LinkedList

class RecognitionDisplayDelegate :
    PermissionsBaseDelegate<DelegateRecognitiondisplayBinding>() {

    var isDetail = false
    lateinit var mAdapter: RecognitionDisplayAdapter
    var mDoc: OcrDocument? = null
    var mDocId: Long = 0
    var isWrite = false
    var isSeal = false
    var isPic = false

    private var isRecRun = false

    var mType: Int = RecType.WORD



    private var mPageIdArray = arrayListOf<HandlePageId>()
    var mRecognizeResults: MutableList<RecognizeResult> = ArrayList()

    private var runQueue: RecognitionParma? = null
    private var awaitQueue = LinkedList<RecognitionParma>()

    private val mRecognitionDisplayActivity: ActivityResultLauncher<RecognitionDisplayActivityResultContract.Companion.Param> =
        registerForActivityResult(RecognitionDisplayActivityResultContract()) { onRecognitionDisplayResult(it) }
    private val mRecognitionDisplayRotationActivity: ActivityResultLauncher<RecognitionDisplayRotationActivityResultContract.Companion.Param> =
        registerForActivityResult(RecognitionDisplayRotationActivityResultContract()) { onRotationResult(it) }


    private fun onGoClick(view: View) {
        if (isDetail) {
            EventReportAllUtils.instance.report(EventReportAll(key = "document_detail", controlType = "go", opType = "hint"))
        } else {
            EventReportAllUtils.instance.report(EventReportAll(key = "recognition_excel", controlType = "go", opType = "hint"))
        }
        // Card documents pass "cardLayoutRec" as the layout argument and other documents do not.
        // The non-null assertion throws if mDoc was never set.
        mRecognitionDisplayActivity.launch(RecognitionDisplayActivityResultContract.Companion.Param(mDocId, if (mDoc!!.docType == OcrDocType.card.name) "cardLayoutRec" else "", RecType.WORD, mPageIdArray))
    }
    private fun onPromptCloseClick(view: View) {
        binding.prompt.visibility = View.GONE
    }


    private fun onFilterAllClick(view: View) {
        if (isDetail) {
            EventReportAllUtils.instance.report(EventReportAll(key = "document_detail", controlType = "all", opType = "filtrate"))
        } else {
            // Outside the detail screen, only the WORD type is reported; other types send no
            // event.
            when(mType) {
                RecType.WORD -> EventReportAllUtils.instance.report(EventReportAll(key = "recognition_word", controlType = "all", opType = "filtrate"))
            }
        }
        isWrite = true
        isSeal = true
        isPic = true
        // With all three flags true, the negation is WordFilter(false, false, false), so every
        // result is listed.
        mAdapter.setList(mRecognizeResults, WordFilter(false, false, false))
        binding.writeImg.setImageResource(R.drawable.ic_single_blue_check_mark_selected)
        binding.sealImg.setImageResource(R.drawable.ic_single_blue_check_mark_selected)
        binding.picImg.setImageResource(R.drawable.ic_single_blue_check_mark_selected)
    }
    private fun onFilterWriteClick(view: View) {
        if (isDetail) {
            EventReportAllUtils.instance.report(EventReportAll(key = "document_detail", controlType = "hand_write", opType = "filtrate"))
        } else {
            when(mType) {
                RecType.WORD -> EventReportAllUtils.instance.report(EventReportAll(key = "recognition_word", controlType = "hand_write", opType = "filtrate"))
            }
        }

        // A flag set to true means that category is shown, so WordFilter receives the negated
        // flags. For example, isWrite=false with the others true gives WordFilter(true, false,
        // false).
        isWrite = !isWrite
        mAdapter.setList(mRecognizeResults, WordFilter(!isWrite, !isSeal, !isPic))
        if (isWrite) {
            binding.writeImg.setImageResource(R.drawable.ic_single_blue_check_mark_selected)
        } else {
            binding.writeImg.setImageResource(R.drawable.ic_single_blue_check_mark_unselected)
        }

    }
    private fun onFilterSealClick(view: View) {
        if (isDetail) {
            EventReportAllUtils.instance.report(EventReportAll(key = "document_detail", controlType = "seal", opType = "filtrate"))
        } else {
            when(mType) {
                RecType.WORD -> EventReportAllUtils.instance.report(EventReportAll(key = "recognition_word", controlType = "seal", opType = "filtrate"))
            }
        }
        isSeal = !isSeal
        mAdapter.setList(mRecognizeResults, WordFilter(!isWrite, !isSeal, !isPic))
        if (isSeal) {
            binding.sealImg.setImageResource(R.drawable.ic_single_blue_check_mark_selected)
        } else {
            binding.sealImg.setImageResource(R.drawable.ic_single_blue_check_mark_unselected)
        }

    }

    /**
     * True only when every result has isRequest == 1. An empty list also gives true.
     */
    private fun isOcr(): Boolean {
        var result = true
        mRecognizeResults.forEach {
            if (it.isRequest != 1) {
                result = false
            }
        }
        return result
    }
    /**
     * True when at least one result has isEmpty == 1. An empty list gives false.
     */
    private fun isResult(): Boolean {
        var result = false
        mRecognizeResults.forEach {
            if (it.isEmpty == 1) {
                result = true
            }
        }
        return result
    }

    private fun onLongGraphVipResult(result: LongGraphVipWaterDisplayActivityResultContract.Companion.Result?) {
        if (result != null && result.isReName()) {
            // The rename runs in the view's lifecycle scope on the main thread, so it is cancelled
            // if the lifecycle is destroyed first.
            lifecycleScope.launch(Dispatchers.Main) {
                renameLongGraphTask()
            }
        }
    }

    private fun onPdfVipWaterResult(result: PdfVipWaterDisplayActivityResultContract.Companion.Result?) {
        if (result != null && result.isReName()) {
            lifecycleScope.launch(Dispatchers.Main) {
                renamePdfTask()
            }
        }
    }

    private fun onDocExportResult(result: DocExportActivityResultContract.Companion.Result?) {
        result?.result
    }

    private fun onRecognitionDisplayResult(result: RecognitionDisplayActivityResultContract.Companion.Result?) {
    }

    private fun onRotationResult(result: RecognitionDisplayRotationActivityResultContract.Companion.Result?) {
    }

    // Starts the next queued recognition request unless one is already running.
    private fun ocrRec() {
        if (isRecRun) {
            return
        }
        // The flag is raised before polling, so a second call made while a request is still active
        // returns at once instead of starting a parallel one.
        isRecRun = true
        // Requests leave the waiting queue oldest first; an empty queue ends the call here.
        runQueue = awaitQueue.pollFirst() ?: return
        keepScreenOn(this, true)
        if (context == null) {
            return
        }
        // runQueue cannot be null at this point, because an empty poll already returned above.
        RecWorkManagerUtils.get().enqueue2(requireContext(), viewLifecycleOwner, runQueue!!, true, RecWorkManager.workOption())
        // Batches of more than one page get a progress loader whose maximum is
        // mRecognizeResults.size, with a cancel action that calls workCancel.
        if (runQueue!!.showLoading && runQueue!!.pageIds.size > 1) {
            showScaleLoading(false, getString(R.string.display_recognition_loading), getString(R.string.display_recognition_loading_cancel), -1, 1, mRecognizeResults.size, object : OverallLoading.OnCancelListener{
                override fun onCancel() {
                    workCancel()
                }
            })
        } else if(runQueue!!.showLoading) {
            showLoading(false, getString(R.string.display_recognition_loading))
        }

    }


    private fun onClickLand() {
        val pages = arrayListOf<HandlePageDetailId>()
        // One detail id per recognition result, kept in the same order as the results.
        mRecognizeResults.forEach { recognizeResult -> pages.add(HandlePageDetailId(recognizeResult.pageDetailId)) }
        mRecognitionDisplayRotationActivity.launch(
            RecognitionDisplayRotationActivityResultContract.Companion.Param(
                mDocId,
                mType,
                pages,
                isWrite, isSeal, isPic
            )
        )
        // The fade replaces the default animation for the activity just launched.
        requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        setStatus()
    }
}
