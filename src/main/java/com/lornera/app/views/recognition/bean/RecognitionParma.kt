/*
 * Carries the inputs of a recognition request: a code and page and detail id lists, plus an
 * optional function type, position, languages, entrance, target and loading flag.
 */
package com.lornera.app.views.recognition.bean

import com.lornera.app.views.recognition.enumeration.RecEntrance
import com.lornera.app.views.recognition.enumeration.RecFuncType
import java.util.ArrayList

class RecognitionParma() {
    /**
     * Sets the function type, position and loading flag; languages, entrance and target keep their
     * defaults.
     */
    constructor(recFuncType: RecFuncType, position: Int, code : Int,pageIds: ArrayList<Int>, detailIds: ArrayList<Int>, showLoading: Boolean):this(){
        this.recFuncType = recFuncType
        this.position = position
        this.code = code
        this.pageIds = pageIds
        this.detailIds = detailIds
        this.showLoading = showLoading
    }

    /**
     * Sets only code and ids, so every other field keeps its default.
     */
    constructor(code: Int, pageIds: ArrayList<Int>, detailIds: ArrayList<Int>):this(){
        this.code = code
        this.pageIds = pageIds
        this.detailIds = detailIds
    }

     /**
      * Because entrance has a default but target does not, a caller that skips entrance must pass
      * target by name.
      */
     constructor(code: Int, pageIds: ArrayList<Int>, detailIds: ArrayList<Int>,recognitionLanguage: List<List<String>>, entrance :RecEntrance = RecEntrance.None,target: String):this(){
        this.code = code
        this.pageIds = pageIds
        this.detailIds = detailIds
        this.recognitionLanguage = recognitionLanguage
        this.entrance = entrance
        this.target = target
    }

    var recFuncType = RecFuncType.NONE

    /**
     * Stays -1 unless the first secondary constructor sets it.
     */
    var position = -1

    var code =  -1

    var pageIds = ArrayList<Int>()

    var detailIds = ArrayList<Int>()

    var recognitionLanguage: List<List<String>> = ArrayList<List<String>>()

    var entrance = RecEntrance.None

    var target = "en"

    var showLoading = false

}
