/*
 * Carries the same export settings as ExportToData, except that a single FunctionName replaces the
 * watermark switch and selected function info; all fields stay mutable.
 */
package com.lornera.app.service.export.bean

import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.constants.ShareType
import com.lornera.document.document.data.WordFilter

/**
 * Callers must pass picNum, shareType, functionName and exportPurposeList; the other fields fall
 * back to defaults, with fresh empty lists per instance.
 */
data class ExportToPdfVipWater(
    var type: ShareType = ShareType.LAYOUT_RECOGNITION,
    var docIdList: ArrayList<Long> = ArrayList(),
    var docNameList: ArrayList<String> = ArrayList(),
    var pageIdArray: ArrayList<HandlePageId> = ArrayList(),
    var autoSplit: Boolean = false,
    var isOcr: Boolean = false,
    var wordFilter: WordFilter = WordFilter(),
    var picNum: Int,
    var shareType: ExportFormatType,
    var functionName: FunctionName,
    var exportPurposeList: ArrayList<ExportToBean>
)
