/*
 * Parcelable, mutable holder of an invoice's child entries, a coordinate list, a score and a type.
 */
package com.lornera.lib_database.doc.bean.invoice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecognitionInvoice(

    var items: MutableList<RecognitionInvoiceChild> = mutableListOf(),

    var coords: MutableList<Float> = mutableListOf(),

    var score: Int = 0,

    var type: Int = 0

) : Parcelable
