/*
 * Parcelable character record kept in lists inside RecognitionCardItemChild.
 */
package com.lornera.lib_database.doc.bean.card

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * All fields are nullable Strings defaulting to empty, so callers must handle null too.
 */
@Parcelize
data class RecognitionCardItemChildChar(
    var recognitionCardItemChildCharId: String? = "",
    /**
     * 识别到的文本
     */
    var recognitionCardItemChildCharText: String? = "",

    var recognitionCardItemChildId: String? = ""

) : Parcelable
