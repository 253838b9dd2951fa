/*
 * Parcelable seal list in normalized coordinates, with the reference size they were normalized
 * against.
 */
package com.lornera.lib_database.doc.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CrossPageSealPack(
    val normalizedWidth: Int,
    val normalizedHeight: Int,
    /**
     * 归一化坐标印章数据
     */
    var seals: List<SealInfo>
) : Parcelable {
    /**
     * Computed once at construction; both dimensions are vals, so it cannot go stale.
     */
    val isValid = normalizedHeight > 0 && normalizedWidth > 0
}
