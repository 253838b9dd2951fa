/*
 * Links a page and detail id with the original and OCR image paths, the languages, a global id and
 * translation results keyed by string.
 */
package com.lornera.app.views.recognition.bean

import java.util.ArrayList
import java.util.HashMap

data class RecognizeTranslation(

    /**
     * 页码 id
     */
    var pageId: Long,

    /**
     * 细节 id
     */
    var pageDetailId: Long,

    /**
     * 原图
     */
    var path: String,

    /**
     * 用于OCR识别的图片
     */
    var ocrPath: String,

    var recognitionLanguage: ArrayList<String>,

    var globalId: String,

    var map :HashMap<String, RecognizeTranslationResult>
)
