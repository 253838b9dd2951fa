/*
 * Builds the same RecognitionParma shape as the invoice factory: function type, position, code,
 * page and detail ids and the loading flag pass straight through, unchecked, while other fields
 * stay at their defaults.
 */
package com.lornera.app.views.recognition.factory

import com.lornera.app.views.recognition.bean.RecognitionParma
import com.lornera.app.views.recognition.enumeration.RecFuncType
import com.lornera.app.views.recognition.interfaces.RecognitionFactory

class RecognitionOfficeFactory(
    recFuncType: RecFuncType,
    position: Int,
    code: Int,
    pageIds: ArrayList<Int>,
    detailIds: ArrayList<Int>,
    showLoading: Boolean
) :
    RecognitionFactory {

    override val parma: RecognitionParma


    init {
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
