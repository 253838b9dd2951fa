/*
 * Parcelable data holder grouping a key, two optional CardItem values and a mutable list of child
 * entries.
 */
package com.lornera.lib_database.doc.bean.card

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class RecognitionCardItem(
    var recognitionCardItemChilds: MutableList<RecognitionCardItemChild> = mutableListOf(),
    var key: String = "",
    var pkey: CardItem? = null,
    var value: CardItem? = null,
) : Parcelable
