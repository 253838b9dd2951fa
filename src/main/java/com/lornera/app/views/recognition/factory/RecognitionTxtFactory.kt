/*
 * Builds the same RecognitionParma as the translation factory, from the same six inputs and with
 * the same size check, so the two classes differ only in their type.
 */
package com.lornera.app.views.recognition.factory

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.recognition.bean.RecognitionParma
import com.lornera.app.views.recognition.enumeration.RecEntrance
import com.lornera.app.views.recognition.interfaces.RecognitionFactory

class RecognitionTxtFactory(
    code: Int, pageIds: ArrayList<Int>, detailIds: ArrayList<Int>,
    recognitionLanguage: List<List<String>>,
    entrance: RecEntrance,
    target: String,
) : RecognitionFactory {

    /**
     * Assigned once in init, and only after the size check passes.
     */
    override val parma: RecognitionParma


    init {
        // Only the sizes are compared, not the contents: an empty page list with an empty language
        // list passes.
        if (pageIds.size != recognitionLanguage.size) {
            throw IllegalArgumentException(StringUtils.getString(R.string.data_creation_exception))
        }
        // Fields match the translation factory: target goes to target, entrance
        // unchanged.
        parma = RecognitionParma(
            code = code,
            pageIds = pageIds,
            detailIds = detailIds,
            recognitionLanguage = recognitionLanguage,
            entrance = entrance,
            target = target
        )
    }
}
