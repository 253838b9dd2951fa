/*
 * Turns a task's per-page image paths into PdfImage objects stored in the shared Ref holder, and
 * passes progress and error messages on to a PageProgressCallback.
 */
package com.lornera.app.comp_pdf.comp_pdf_mainland

import callback.PageProgressCallback
import app.task.callback.AbstractTaskCallback
import com.lornera.rsalgorithm.pdf.PdfImage
import kotlin.jvm.internal.Ref

class PdfToPicCallback(
    private val progressCallback: PageProgressCallback,
    private val resultHolder: Ref.ObjectRef<List<PdfImage>>
) : AbstractTaskCallback<List<String?>>() {
    override fun onProgress(cur: Int, max: Int): Boolean {
        // Forward raw progress to the external callback
        progressCallback.onProgress(cur, max)
        return true
    }

    override fun onSuccess(result: List<String?>) {
        val converted = mutableListOf<PdfImage>()
        // The list index becomes pageNo; a null path becomes an empty path with errCode 1000, so
        // ["a", null] gives page 0 with code 0 and page 1 with code 1000.
        result.forEachIndexed { idx, path ->
            converted.add(
                PdfImage(
                    path = path ?: "",
                    pageNo = idx,
                    errCode = if (path != null) 0 else 1000
                )
            )
        }
        resultHolder.element = converted
    }

    override fun onError(e: Exception) {
        progressCallback.onError(e.message ?: "")
    }
}
