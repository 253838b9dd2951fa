/*
 * Parcelable pair of nullable strings, ocrPage and an image path, both defaulting to null.
 */
package com.lornera.lib_database.doc.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FinalPath(
    var ocrPage: String? = null,

    /**
     * 图片路径
     */
    var path: String? = null
) : Parcelable
