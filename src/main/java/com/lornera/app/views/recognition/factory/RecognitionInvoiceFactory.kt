/*
 * Copies the caller's function type, position, code, page and detail ids and loading flag into a
 * RecognitionParma without validating them; fields not passed keep their defaults.
 */
package com.lornera.app.views.recognition.factory

import com.lornera.app.views.recognition.bean.RecognitionParma
import com.lornera.app.views.recognition.enumeration.RecFuncType
import com.lornera.app.views.recognition.interfaces.RecognitionFactory

class RecognitionInvoiceFactory(
    recFuncType: RecFuncType,
    position: Int,
    code: Int, pageIds: ArrayList<Int>, detailIds: ArrayList<Int>, showLoading: Boolean
) :
    RecognitionFactory {

    override val parma: RecognitionParma


    init {
        // No language list is passed, so no page-count check applies here.
        parma = RecognitionParma(
            recFuncType = recFuncType,
            position = position,
            code = code,
            pageIds = pageIds,
            detailIds = detailIds,
            showLoading = showLoading
        )
    }
}
