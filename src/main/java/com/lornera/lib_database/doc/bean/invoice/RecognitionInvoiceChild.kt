/*
 * Parcelable pair of nullable strings, key and value, both defaulting to empty.
 */
package com.lornera.lib_database.doc.bean.invoice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecognitionInvoiceChild(

    var key: String? = "",

    var value: String? = ""

) : Parcelable
