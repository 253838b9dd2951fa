package com.lornera.app.service.export.bean

import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.document.document.data.WordFilter

/**
 * filePath is the only var and stays null until assigned; copy() shares the same mutable
 * pageIdArray.
 */
data class ExportHandle(
    val docId: Long,
    val docName: String,
    val split: Boolean,// 是否拆分文档
    val shareType: ExportFormatType,// 导出格式
    val wordFilter:WordFilter,
    val pageIdArray: ArrayList<HandlePageId>,
    val idPhotoSelect: IdPhotoSelect = IdPhotoSelect(),
    var filePath: String? = null,// 导出文件的路径
)
