/*
 * Lists the documents passed in the intent and lets the user open each one in a simple preview. It
 * then merges them, in the adapter's current order, through OcrUtils.mergeDocs. On success it
 * posts DocEvent.DocMerged, returns the new document id with RESULT_OK and finishes. On failure it
 * shows a toast and stays open.
 */
package com.lornera.app.views.document

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityDocumentMergeBinding
import com.lornera.app.utils.OcrUtils
import com.lornera.app.views.document.adapter.DocumentMergeAdapter
import com.lornera.app.views.document.contract.DocumentMergeActivityResultContract
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.ToastInstanceUtils
import app.ext.setOnSingleClick
import document.event.DocEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 文档合并：列出要合并的文档，拖动调整顺序后合并为一个新文档（原文档保留），返回新文档的id
 */
class DocumentMergeActivity : BaseBindingActivity<ActivityDocumentMergeBinding>() {

    private lateinit var mParam: DocumentMergeActivityResultContract.Companion.Param

    /**
     * Tapping an item opens DocSimplePreviewActivity with that document's id.
     */
    private val mAdapter = DocumentMergeAdapter(object : DocumentMergeAdapter.Callback {
        override fun toPreviewPage(docId: Long) {
            startActivity(Intent(this@DocumentMergeActivity, DocSimplePreviewActivity::class.java).apply {
                putExtra("docId", docId)
            })
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mParam = DocumentMergeActivityResultContract.Companion.Param.fromIntent(intent)
        // 合并至少需要两个文档
        if (mParam.docBeans.size < 2) {
            finish()
            return
        }

        // The title bar is pushed down by the status bar's height so it sits below the status bar.
        vb.titleBar.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = BarUtils.getStatusBarHeight()
        }
        vb.btnBack.setOnSingleClick { handleOnBack() }
        vb.recyclerView.layoutManager = LinearLayoutManager(this)
        vb.recyclerView.adapter = mAdapter
        mAdapter.setData(mParam.docBeans)
        vb.btnComplete.setOnSingleClick { merge() }
    }

    private fun merge() {
        // The ids are read in the adapter's current order, and this is the order passed to
        // mergeDocs.
        val docIds = mAdapter.getDocIds()
        showLoading(false)
        lifecycleScope.launch {
            val docId = OcrUtils.mergeDocs(mParam.dirId, docIds, true)
            hideLoading()
            // Both a null id and -1 count as a failed merge.
            if (docId == null || docId == -1L) {
                ToastInstanceUtils.showToast(getString(R.string.doc_merge_fail))
                return@launch
            }
            // The event carries the source ids and the new id; the caller gets the new id through
            // the result intent.
            EventBus.getDefault().post(DocEvent.DocMerged(docIds, docId, true))
            setResult(Activity.RESULT_OK, DocumentMergeActivityResultContract.Companion.Result(docId).toIntent())
            finish()
        }
    }
}
