package com.lornera.app.service.importPdf

import callback.RequestCallback2
import com.lornera.common.utils.FileUtils
import app.http.request.ApiRequest
import net.callback.RequestLifecycle
import pdf.PdfStorage

/**
 * 网络下载pdf本地化代理,用于把网络的pdf转成本地pdf
 */
abstract class DownloadDelegate : PdfStorage() {

    override fun saveFile(path: String, name: String, callBack: RequestCallback2): String {
        // Failures and errors both reach onFailure. The builder's setters feed the download
        // task as ApiRequest wires them: setBaseUrl the folder, setToken the file name.
        return ApiRequest.newBuilder().setUrl(path)
            .setRetryCount(1)
            .setTimeoutMillis(-1L)
            .setBaseUrl(FileUtils.getDownLoadTempCurrentTimePath())
            .setToken(name)
            .setListener(object : RequestLifecycle {
                override fun onRequestStart() = callBack.onRequestStart()

                override fun onRequestEnd() = callBack.onRequestEnd()
            })
            .setCallback { filePath, _ -> callBack.onSuccess(filePath) }
            .setResultHandler { progress -> callBack.onProgress(progress) }
            .setErrorHandler { code, msg -> callBack.onFailure(code, msg ?: "") }
            .setBodyConverter { code, msg -> callBack.onFailure(code, msg ?: "") }
            .build().buildUrl()
    }
}
