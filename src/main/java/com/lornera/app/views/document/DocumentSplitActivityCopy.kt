/*
 * Copies the selected pages of the current document into a new or existing target document on the
 * IO dispatcher. A missing target or a copy that yields no pages ends with an error toast. Copies
 * are numbered after the target's pages, then the document, pages and current directory are saved.
 * Toasts, event reporting, navigation and hiding the loading indicator are posted to the main
 * thread.
 */
package com.lornera.app.views.document

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.mob.DocumentSplitCopyTargetEvent
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.doc.entity.OcrPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * With isNew the target comes from createDoc(name, true); otherwise the existing document selectId
 * is loaded.
 */
internal fun DocumentSplitActivity.copy(isNew: Boolean, name: String? = null) {
    lifecycleScope.launch(Dispatchers.IO) {
        val doc = if (isNew)
            createDoc(name, true)
        else
            DBDocRepo.getDocument(selectId)

        if (doc == null) {
            ThreadUtils.runOnUiThread {
                ToastInstanceUtils.showToast(getString(R.string.doc_copy_error))
                hideLoading()
            }
            return@launch
        }
        // Copies continue the target's numbering, e.g. 10 existing pages plus 3 copies gives
        // indices 10, 11 and 12; a new document starts at 0.
        var definiteIndex = if (isNew) 0 else doc.pageCount
        // the target document may hold at most 200 pages after the copy
        val isLimit = doc.pageCount + selectedIndices.size <= 200
        if (isLimit) {
            val list = ArrayList<OcrPage>()
            val pages = getOcrPages(mDocId, selectedIndices, true)
            for (page in pages) {
                val newPage = mPageService.copy(page)
                // Pages whose copy returns null are dropped without notice.
                if (newPage != null) {
                    list.add(newPage)
                }
            }
            if (list.isEmpty()) {
                ThreadUtils.runOnUiThread {
                    ToastInstanceUtils.showToast(getString(R.string.doc_copy_error))
                    hideLoading()
                }
                return@launch
            }
            for (ocrPage in list) {
                ocrPage.index = definiteIndex
                ocrPage.docId = doc.id
                definiteIndex += 1
            }
            // After the loop definiteIndex is the next free index, so it equals the new page
            // count.
            doc.pageCount = definiteIndex
            // The seal images are deleted from disk and the pack cleared before the document is
            // saved.
            doc.crossPageSealPack?.seals?.forEach {
                FileUtils.delete(it.image)
            }
            doc.crossPageSealPack = null
            mDocRepo.save(doc)
            mPageRepo.savePages(list)
            mCurrentDirectory?.let { mDirRepo.saveDir(it) }
        }
        ThreadUtils.runOnUiThread {
            if (isLimit) {
                if (isNew) {
                    DocumentSplitCopyTargetEvent(DocumentSplitCopyTargetEvent.Companion.Target.COPY_TO_NEW).report()
                } else {
                    DocumentSplitCopyTargetEvent(DocumentSplitCopyTargetEvent.Companion.Target.COPY_TO_OLD).report()
                }
                goBack(doc.id)
            } else {
                ToastInstanceUtils.showToast(getString(R.string.doc_split_doc_support_limit_n,200))
            }
            hideLoading()
        }
    }
}
