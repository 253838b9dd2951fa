/*
 * Parcelable pair of an image path and its tag; Room stores the tag through ImageTagConverters.
 */
package com.lornera.lib_database.doc.bean

import android.os.Parcelable
import androidx.room.TypeConverters
import com.lornera.lib_database.doc.converter.ImageTagConverters
import kotlinx.parcelize.Parcelize

@Parcelize
data class FinalImage(
    /**
     * 图片路径
     */
    var path: String? = null,
    /**
     * 对应的图片标签
     */
    @TypeConverters(ImageTagConverters::class)
    var imageTag: ImageTag? = null
) : Parcelable
