package com.lornera.app.service.importPdf

import callback.DownloadCallback
import com.lornera.common.utils.FileUtils
import app.http.request.ApiRequest
import net.ixleza.RequestLifecycle
import pdf2.PdfStorage

/**
 * 网络下载pdf本地化代理,用于把网络的pdf转成本地pdf
 */
abstract class DownloadDelegate : PdfStorage() {

    override fun saveFile(path: String, name: String, callBack: DownloadCallback): String {
        // Failures and errors both reach onFailure. A null message, a null result path or a null
        // download() return throws through !!.
        return ApiRequest.newBuilder().url(path)
            .retryCount(1)
            .timeoutMillis(-1L)
            .downloadDir(FileUtils.getDownLoadTempCurrentTimePath())
            .fileName(name)
            .listener(object : RequestLifecycle {
                override fun onRequestStart() = callBack.onRequestStart()

                override fun onRequestEnd() = callBack.onRequestEnd()
            })
            .resultHandler { filePath, _ -> callBack.onSuccess(filePath!!) }
            .progressHandler { progress -> callBack.onProgress(progress) }
            .failureHandler { code, msg -> callBack.onFailure(code, msg!!) }
            .errorHandler { code, msg -> callBack.onFailure(code, msg!!) }
            .build().download()!!
    }
}
