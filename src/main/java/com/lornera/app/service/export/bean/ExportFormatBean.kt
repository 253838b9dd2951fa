package com.lornera.app.service.export.bean

import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.vip.bean.FunctionName

/**
 * function falls back to FunctionName.no_care when an entry names none.
 */
data class ExportFormatBean(val displayName: String, val exportFormat: ExportFormatType, val resolutionValue: Int,val function: FunctionName = FunctionName.no_care)
