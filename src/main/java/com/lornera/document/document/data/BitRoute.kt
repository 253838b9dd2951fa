/*
 * Parcelable record for one image's coordinates, source position, cached path and type.
 */
package com.lornera.document.document.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class BitRoute(
    var coords: List<Float> = mutableListOf(),//坐标
    var srcimg_place: List<Float> = mutableListOf(),//图片在原书的位置
    var thumbPath: String = "",//图片在本地缓存的路径
    var subtype: Int = 0,//图片的格式
    var level: Int = -1,//图片类型
    var column: Int = 0,//图片位于第几列
) : Parcelable
