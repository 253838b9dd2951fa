package com.lornera.lib_database.doc.bean.card

import android.os.Parcelable

import com.lornera.lib_database.doc.bean.RecognitionChildPoint

import kotlinx.parcelize.Parcelize

/**
 * 文档类型 规则 卡片字段 识别 子项
 */
@Parcelize
data class RecognitionCardItemChild(
    /**
     * 识别行子项 id
     */
    var recognitionCardItemChildId: String? = "",

    /**
     * 识别到的文本
     */
    var text: String = "",

    /**
     * 坐标
     */
    var coords: MutableList<Float> = mutableListOf(),

    var APoints: MutableList<RecognitionChildPoint> = mutableListOf(),

    /**
     * 识别行子项包含的字符级别数据
     */
    var recognitionCardItemChildChars: MutableList<RecognitionCardItemChildChar> = mutableListOf(),

    val score: Int = 0,
) : Parcelable
