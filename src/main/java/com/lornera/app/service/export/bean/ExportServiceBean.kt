package com.lornera.app.service.export.bean

import android.content.Context
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.common.constants.ShareType
import export.callback.ExportCallback

/**
 * translationTarget, noWaterMarker and callback stay reassignable after construction; keeping this
 * bean alive also keeps its Context alive.
 */
data class ExportServiceBean(
    val context: Context,
    val handleArray: ArrayList<ExportHandle>,
    val type: ShareType,
    val format: ExportFormatType,
    val platform: ExportToType,
    var translationTarget: String,
    var noWaterMarker: Boolean,
    val deviceIdList: List<String>,
    var callback: ExportCallback
)
