/*
 * Models one recognized text segment with its text, coordinates, points, type, score and character
 * entries.
 */
package com.lornera.lib_database.doc.bean.text

import android.os.Parcelable
import com.lornera.lib_database.doc.bean.RecognitionChildPoint
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel write and read code from these constructor properties.
 */
@Parcelize
data class RecognitionTxtChild(
    var recognitionTxtChildId: String = "",
    var text: String = "",
    var coords: MutableList<Float> = mutableListOf(),
    var APoints: MutableList<RecognitionChildPoint> = mutableListOf(),
    var type: Int = 0, // 0 印刷体  1 手写体  默认0
    var score: Int = 0,
    var chars: MutableList<RecognitionTxtChildChar> = mutableListOf()
) : Parcelable
