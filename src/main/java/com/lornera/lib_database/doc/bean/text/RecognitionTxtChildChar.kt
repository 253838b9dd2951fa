/*
 * Models one recognized character, tied to its segment through recognitionTxtChildId, with
 * coordinates, candidates and scores.
 */
package com.lornera.lib_database.doc.bean.text

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize serializes all these properties, and only the character id is nullable.
 */
@Parcelize
data class RecognitionTxtChildChar(
    var recognitionTxtChildCharId: String? = "",
    var recognitionTxtChildId: String = "",
    var code: String = "",
    var coords: MutableList<Float> = mutableListOf(),
    var candi: String = "",
    var type: Int = 0,  // 0 印刷体  1 手写体, 默认0
    var score : Int = 0, // 置信度0-100
    var candi_score: MutableList<Float> = mutableListOf()
) : Parcelable
