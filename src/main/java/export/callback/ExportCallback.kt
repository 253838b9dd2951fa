/*
 * Declares the callbacks an export uses to report two phases, generate and send, each with
 * progress, success and error events, all tagged with share type, target platform and format.
 */
package export.callback

import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.common.constants.ShareType

/**
 * @Description  导出的回调
 */
interface ExportCallback {

    /**
     * Progress gives the current group, process and page, with currentPageCount counted against
     * totalPageCount.
     */
    fun generateProgress(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        currentGroup: Int,
        currentProcess: Int,
        currentPageCount: Int,
        totalPageCount: Int
    )

    /**
     * @param type 类型
     * @param result 生成的内容
     */
    fun generateSuccess(
        result: Any,
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        currentGroup: Int,
        currentProcess: Int,
        currentPageCount: Int,
        totalPageCount: Int
    )

    /**
     * Errors carry a string code and message in place of the counters.
     */
    fun generateError(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        errorCode: String,
        errorMessage: String
    )

    fun sendProgress(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        currentGroup: Int,
        currentProcess: Int,
        currentPageCount: Int,
        totalPageCount: Int
    )

    /**
     * Unlike generateSuccess, sendSuccess gets no counters, only the result and the job's type,
     * platform and format.
     */
    fun sendSuccess(
        result: Any,
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType
    )

    fun sendError(
        type: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        errorCode: String,
        errorMessage: String
    )
}
