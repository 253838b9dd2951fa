/*
 * Packs a page-based recognition request into a RecognitionParma at construction, after checking
 * that the page and language lists line up; target is fixed here rather than taken from the
 * caller.
 */
package com.lornera.app.views.recognition.factory

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.recognition.bean.RecognitionParma
import com.lornera.app.views.recognition.interfaces.RecognitionFactory

class RecognitionArticleFactory(
    code: Int,
    pageIds: ArrayList<Int>,
    detailIds: ArrayList<Int>,
    recognitionLanguage: List<List<String>>,
) :
    RecognitionFactory {

    override val parma: RecognitionParma


    init {
        // One language list per page id is required: 3 page ids with 2 lists throws before parma
        // is built.
        if (pageIds.size != recognitionLanguage.size) {
            throw IllegalArgumentException(StringUtils.getString(R.string.data_creation_exception))
        }
        parma = RecognitionParma(
            code = code,
            pageIds = pageIds,
            detailIds = detailIds,
            recognitionLanguage = recognitionLanguage,
            target = ""
        )
    }
}
