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
    val handles: ArrayList<ExportHandle>,
    val type: ShareType,
    val exportFormat: ExportFormatType,
    val exportTo: ExportToType,
    var translationTarget: String,
    var noWaterMarker: Boolean,
    val deviceIds: List<String>,
    var callback: ExportCallback
) {
    /** The callback as it is when the export reports, so one set after the start is used. */
    val callbackRef: ExportCallback
        get() = callback
}
