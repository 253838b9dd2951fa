/*
 * Groups a recognition card's pages, coordinates, thumbnail path, text and translation, along with
 * success and finish flags, into one parcelable object.
 */
package com.lornera.lib_database.doc.bean.card

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * cardText and cardTranslation default to null, while the id and thumbPath start as empty strings.
 */
@Parcelize
data class RecognitionCard(
    var recognitionCardId: String? = "",
    var cards: ArrayList<RecognitionCardPage> = arrayListOf(),
    var coords: MutableList<Float> = mutableListOf(),
    var isSucess: Boolean = false,
    var isFinish: Boolean = false,
    var thumbPath: String = "",
    var cardText: String? = null,
    var cardState: Int = 0,
    var cardTranslation: String? = null,
    var cardTranslationState: Int = 0
) : Parcelable
