/*
 * Checks that each page id has a language list, then stores code, ids, languages, entrance and
 * target in a RecognitionParma exposed as parma.
 */
package com.lornera.app.views.recognition.factory

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.recognition.bean.RecognitionParma
import com.lornera.app.views.recognition.enumeration.RecEntrance
import com.lornera.app.views.recognition.interfaces.RecognitionFactory

class RecognitionTranslationFactory(
    code: Int,
    pageIds: ArrayList<Int>,
    detailIds: ArrayList<Int>,
    recognitionLanguage: List<List<String>>,
    entrance: RecEntrance,
    target: String,
) :
    RecognitionFactory {

    /**
     * Assigned once in init; as a val it has no setter.
     */
    override val parma: RecognitionParma


    init {
        // A mismatch, such as 4 page ids with 3 language lists, throws IllegalArgumentException
        // with a localized message, so no factory object is created.
        if (pageIds.size != recognitionLanguage.size) {
            throw IllegalArgumentException(StringUtils.getString(R.string.data_creation_exception))
        }
        // target becomes the target, and entrance is stored as given.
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
