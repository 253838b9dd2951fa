package com.lornera.app.views.recognition.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.databinding.DelegateRecognitiontxtBinding
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.views.recognition.view.ZoomView
import com.lornera.common.base.BaseBindingDelegate
import com.lornera.common.utils.StrZipUtil
import com.lornera.lib_database.doc.bean.text.RecognitionTxt
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One page of the text recognition pager: the page's picture with the recognised lines (or
 * paragraphs, for split text) outlined on it, in a ZoomView that can be pinched and dragged. The
 * text comes from the page detail's stored response of the kind the recognition type names:
 * split text the segmented response, handwriting the handwriting response, full text the text
 * response.
 */
class RecognitionTxtDelegate : BaseBindingDelegate<DelegateRecognitiontxtBinding>() {

    /** Implemented by the screens that hold the pager. */
    interface OnCallBackListener {
        fun closeKeyboard()

        fun onCurrentStringLine(text: String)

        fun onIsUserInputEnabled(its: Boolean)

        fun onResultText(s: OcrPageDetailResponse)
    }

    private var mRecognitionTxtType = RecType.SPLIT_TEXT
    private var mInitFromDB = true
    private var mPageDetailId = 0L
    private var mPath = ""
    private var mOcrPath = ""
    private var mWidth = 0
    private var mHeight = 0
    private var mListener: OnCallBackListener? = null

    companion object {
        fun create(
            recognitionTxtType: Int,
            initFromDB: Boolean,
            pageDetailId: Long,
            path: String?,
            ocrPath: String?,
            width: Int,
            height: Int
        ): RecognitionTxtDelegate {
            val delegate = RecognitionTxtDelegate()
            delegate.arguments = Bundle().apply {
                putInt("type", recognitionTxtType)
                putBoolean("initFromDB", initFromDB)
                putLong("pageDetailId", pageDetailId)
                putString("path", path)
                putString("ocrPath", ocrPath)
                putInt("width", width)
                putInt("height", height)
            }
            return delegate
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mListener = activity as? OnCallBackListener
        arguments?.let {
            mRecognitionTxtType = it.getInt("type", RecType.SPLIT_TEXT)
            mInitFromDB = it.getBoolean("initFromDB", true)
            mPageDetailId = it.getLong("pageDetailId")
            mPath = it.getString("path") ?: ""
            mOcrPath = it.getString("ocrPath") ?: ""
            mWidth = it.getInt("width")
            mHeight = it.getInt("height")
        }
        showPage()
    }

    /**
     * Shows the page again with [type]'s text and [ocrPath] as its picture (after a recognition
     * that replaced the page's picture with the corrected one).
     */
    fun updateData(type: Int, ocrPath: String) {
        mRecognitionTxtType = type
        mOcrPath = ocrPath
        lifecycleScope.launch(Dispatchers.Main) { showPage() }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showPage() {
        lifecycleScope.launch(Dispatchers.Main) {
            val response = withContext(Dispatchers.IO) { loadResponse() }
            val recognitionTxt = response.recognitionTxt ?: RecognitionTxt()
            // The corrected picture the recognition wrote is the one the coordinates refer to.
            recognitionTxt.thumbPath = mOcrPath.ifEmpty { mPath }
            val zoomView = ZoomView(
                requireContext(), recognitionTxt, mWidth, mHeight,
                mRecognitionTxtType == RecType.SPLIT_TEXT
            )
            zoomView.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) mListener?.closeKeyboard()
                // The pager may swipe only while the page is not zoomed in.
                mListener?.onIsUserInputEnabled((v as ZoomView).scale <= 1f)
                false
            }
            binding.root.removeAllViews()
            binding.root.addView(zoomView)
            mListener?.onResultText(response)
        }
    }

    private suspend fun loadResponse(): OcrPageDetailResponse {
        val detail = DBDetailRepo.findDetailById(mPageDetailId)
        val responseId = when (mRecognitionTxtType) {
            RecType.SPLIT_TEXT -> detail?.segmentTextResponseId
            RecType.HAND_WRITE -> detail?.handWritingResponseId
            else -> detail?.textResponseId
        } ?: -9999L
        val response = (if (responseId != -9999L) DBRepoOperationService.getDetailResponse(responseId) else null)
            ?: OcrPageDetailResponse()
        response.recognitionTxt = runCatching {
            GsonUtils.fromJson(StrZipUtil.uncompress(response.formatData), RecognitionTxt::class.java)
        }.getOrNull() ?: RecognitionTxt()
        return response
    }
}
