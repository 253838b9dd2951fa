/*
 * Holds the settings for one export request as a mutable data class: the documents, names and
 * pages to export, split and OCR switches, a word filter, page count, output format, watermark
 * switch and selected function info.
 */
package com.lornera.app.service.export.bean

import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.common.constants.ShareType
import com.lornera.document.document.data.WordFilter

/**
 * Only the last five parameters have no default, so every caller must pass them; each defaulted
 * list is a new instance per construction.
 */
data class ExportToData(
    var type: ShareType = ShareType.LAYOUT_RECOGNITION,
    var docIdList: ArrayList<Long> = ArrayList(),
    var docNameList: ArrayList<String> = ArrayList(),
    var pageIdArray: ArrayList<HandlePageId> = ArrayList(),
    var autoSplit: Boolean = false,
    var isOcr: Boolean = false,
    var wordFilter: WordFilter = WordFilter(),
    var picNum: Int,
    var shareType: ExportFormatType,
    var removeWaterMarker: Boolean,
    var currentSelectedVerInfo: FunctionInfo,
    var exportPurposeList: ArrayList<ExportToBean>
)
