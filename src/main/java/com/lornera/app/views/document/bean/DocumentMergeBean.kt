package com.lornera.app.views.document.bean

import android.os.Parcelable
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType
import kotlinx.parcelize.Parcelize

/**
 * 文档合并项：文档类型与子类型按枚举名称写入 Parcel
 */
@Parcelize
data class DocumentMergeBean(
    val docId: Long,
    val image: String,
    val title: String,
    val docType: OcrDocType,
    val subType: OcrSubType,
    val time: Long,
    val pageCount: Int
) : Parcelable
