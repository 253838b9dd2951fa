package com.lornera.app.service.export.bean

import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.vip.bean.FunctionName

/**
 * functionName falls back to FunctionName.no_care when an entry names none.
 */
data class ExportFormatBean(val name: String, val format: ExportFormatType, val res: Int,val functionName: FunctionName = FunctionName.no_care)
