package com.lornera.app.service.export

import export.callback.ExportCallback
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.common.constants.ShareType
import com.lornera.lib_database.R
import app.callback.TaskCallback

/**
 * 拼音文档导出进度回调，实现 [TaskCallback] 接口，
 * 用于接收拼音文档生成过程中的进度和错误信息，并将进度信息转发给 [ExportCallback] 进行处理。
 *
 * @param callback 外部导出回调，用于将进度和错误信息传递给外部。
 * @param shareType 分享类型。
 * @param platform 目标导出平台类型。
 * @param format 导出格式类型。
 * @param currentGroup 当前组索引。
 */
class ExportPinyinWordCallback(
    private val callback: ExportCallback,
    private val shareType: ShareType,
    private val platform: ExportToType,
    private val format: ExportFormatType,
    private val currentGroup: Int
) : TaskCallback {
    /**
     * 处理拼音文档导出成功的情况，目前暂未实现具体逻辑。
     * @param result 导出结果对象。
     * @param currentPageCount 当前已处理的页面数。
     * @param totalPageCount 总页面数。
     */
    override fun onSuccess(result: Any, currentPageCount: Int, totalPageCount: Int) {}
    /**
     * 处理拼音文档导出过程中的进度更新，将进度信息转发给外部回调。
     * @param currentPageCount 当前已处理的页面数。
     * @param totalPageCount 总页面数。
     */
    override fun onProgress(currentPageCount: Int, totalPageCount: Int) {
        // A single-group export reports its group index as -1 and a multi-group export reports
        // currentGroup. The fifth argument is always 0.
        callback.generateProgress(
            shareType, platform, format, if (ExportService.groupCount == 1) -1 else currentGroup, 0, currentPageCount, totalPageCount
        )
    }
    /**
     * 处理拼音文档导出过程中发生的错误，将错误信息转发给外部回调。
     * @param currentPageCount 当前已处理的页面数。
     * @param errorCode 错误码。
     * @param errorMessage 错误信息。
     */
    override fun onError(currentPageCount: Int, errorCode: String, errorMessage: String) {
        // errorMessage is dropped and no analytics event is sent. Callers get only errorCode and
        // the generic localized failure text.
        val error = StringUtils.getString(R.string.file_generation_failure)
        callback.generateError(
            shareType, platform, format, errorCode, error
        )
    }
}
