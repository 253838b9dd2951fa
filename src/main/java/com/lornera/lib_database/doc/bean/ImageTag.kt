/*
 * Holds one image's editing and recognition state as a parcelable data class, with defaults so it
 * can be built empty.
 */
package com.lornera.lib_database.doc.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageTag(
    // 缩略图地址
    var thumbPath: String? = "",

    // 图片滤镜效果
    var effectList: String = "",

    // 水印
    var waterMark: WaterMark? = null,

    // 印章
    var seal: List<Seal>? = ArrayList(),

    // 签名
    var signature: List<Seal>? = ArrayList(),

    // 笔刷识别结果
    var brushLabelResult: LabelResult? = null,

    // 文字识别结果
    var textLabelResult: LabelResult? = null,

    // 扫码结果
    var swipResult: SwipResult? = null,

    // 页面旋转
    var pageRotate: Int = 0

) : Parcelable
