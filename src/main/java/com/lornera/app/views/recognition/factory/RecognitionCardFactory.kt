/*
 * Wraps code, page ids and detail ids into a RecognitionParma, leaving every other field at its
 * default; no input is checked.
 */
package com.lornera.app.views.recognition.factory

import com.lornera.app.views.recognition.bean.RecognitionParma
import com.lornera.app.views.recognition.interfaces.RecognitionFactory

class RecognitionCardFactory(
    code: Int,
    pageIds: ArrayList<Int>,
    detailIds: ArrayList<Int>
) :
    RecognitionFactory {

    override val parma: RecognitionParma


    init {
        parma = RecognitionParma(
            code = code,
            pageIds = pageIds,
            detailIds = detailIds,
        )
    }
}
