/*
 * Holds one recognized text item with its coordinate list and score, parcelable for passing
 * between Android components.
 */
package com.lornera.lib_database.doc.bean.card

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CardItem(
    var text: String? = "",
    var coords: MutableList<Float> = mutableListOf(),
    var score: Int = 0
) : Parcelable
