/*
 * Turns an integer error code and a message into a generateError call on bean.callbackRef, tagged
 * with the fixed type, platform and format; invoke only delegates to reportError.
 */
package com.lornera.app.service.export

import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.common.constants.ShareType

class ExportAllFileErrorCallback(
    private val bean: ExportServiceBean,
    private val type: ShareType,
    private val platform: ExportToType,
    private val format: ExportFormatType) : (Int, String) -> Unit {

    override fun invoke(code: Int, msg: String) {
        reportError(code, msg)
    }

    fun reportError(code: Int, msg: String) {
        // The code is passed on as its decimal string form.
        bean.callbackRef.generateError(type, platform, format, code.toString(), msg)
    }

}
