/*
 * Parcelable, mutable holder of a card page's id, coordinates, rotation, type, score, size, name
 * and its list of item entries.
 */
package com.lornera.lib_database.doc.bean.card

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecognitionCardPage(
    var recognitionCardPageId: String? = "",

    var coords: MutableList<Float> = mutableListOf(),

    var rotate: Int = 0,

    var type: Int = 0,

    var score: Int = 0,

    var width: Int = 0,

    var height: Int = 0,

    var name: String = "",

    var items: MutableList<RecognitionCardItem> = mutableListOf()

) : Parcelable
