package com.lornera.app.service.export.utils

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.enumeration.ExportToType
import app.config.AppConfig
import com.lornera.common.utils.TimeUtils
import app.callback.LongPicGenerator

/**
 * The export settings come in through the constructor and are read on each callback.
 */
class ExportGenerateCallback(private val serviceBean: ExportServiceBean) : LongPicGenerator.GenerateCallback {
    override fun onError() {
        serviceBean.callbackRef.generateError(
            serviceBean.type,
            serviceBean.exportTo,
            serviceBean.exportFormat,
            StringUtils.getString(R.string.file_generation_failure_code),
            StringUtils.getString(R.string.file_generation_failure)
        )
    }

    /**
     * Finishes an export once a single generated file has been produced. On failure, onError
     * reports the generation-failure code and message, both read from string resources, through
     * serviceBean.callbackRef. On success, the generated path is wrapped in a one-item list and
     * sent to the DocExportService routine that matches serviceBean.exportTo. Album and local
     * exports copy and share locally. Email, WeChat and "more" go through shareWithPlatform.
     * Peripheral exports go to serviceBean.deviceIds. Print goes to sendToPrinter. Any other
     * destination matches no branch, so no service is called.
     */
    override fun onSuccess(result: String) {
        val filePathList = ArrayList<String>()
        filePathList.add(result)
        when {
            // Most branches name the result after the first handle's document name.
            ExportToType.EXPORT_TO_ALBUM == serviceBean.exportTo || (ExportToType.EXPORT_TO_LOCAL == serviceBean.exportTo) -> DocExportService.copyAndShareLocal(
                serviceBean.context,
                serviceBean.type,
                serviceBean.exportTo,
                serviceBean.exportFormat,
                serviceBean.handles[0].documentName,
                filePathList,
                serviceBean.callbackRef
            )

            ExportToType.EXPORT_TO_EMAIL == serviceBean.exportTo || (ExportToType.EXPORT_TO_WECHAT == serviceBean.exportTo) || (ExportToType.EXPORT_TO_MORE == serviceBean.exportTo) ->
                DocExportService.shareWithPlatform(
                    serviceBean.context,
                    serviceBean.type,
                    serviceBean.exportTo,
                    serviceBean.exportFormat,
                    serviceBean.handles[0].documentName,
                    filePathList,
                    false,
                    serviceBean.callbackRef
                )

            ExportToType.EXPORT_TO_PERIPHERAL == serviceBean.exportTo -> {
                // A lone handle keeps its document name. With several handles, the name is the app
                // name followed by the current time string, because one file then stands for many
                // documents.
                val shareName = if (serviceBean.handles.size == 1) serviceBean.handles[0].documentName
                    else AppConfig.getAppName() + TimeUtils.nowString()
                DocExportService.shareToPeripheral(
                    serviceBean.context,
                    serviceBean.type,
                    serviceBean.exportTo,
                    serviceBean.exportFormat,
                    shareName,
                    filePathList,
                    serviceBean.deviceIds,
                    serviceBean.callbackRef
                )
            }

            // This and shareWithPlatform take the same arguments except the boolean, which is true
            // here and false there.
            ExportToType.EXPORT_TO_PRINT == serviceBean.exportTo -> DocExportService.sendToPrinter(
                serviceBean.context,
                serviceBean.type,
                serviceBean.exportTo,
                serviceBean.exportFormat,
                serviceBean.handles[0].documentName,
                filePathList,
                true,
                serviceBean.callbackRef
            )
        }
    }
}
