package com.lornera.app.service.export.bean

import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.document.document.data.WordFilter

/**
 * filePath is the only var and stays null until assigned; copy() shares the same mutable
 * pageIds.
 */
data class ExportHandle(
    val documentId: Long,
    val documentName: String,
    val split: Boolean,// 是否拆分文档
    val formatType: ExportFormatType,// 导出格式
    val wordFilter:WordFilter,
    val pageIds: ArrayList<HandlePageId>,
    val photoSelect: IdPhotoSelect = IdPhotoSelect(),
    var filePath: String? = null,// 导出文件的路径
)
