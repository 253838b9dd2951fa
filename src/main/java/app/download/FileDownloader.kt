package app.download

import app.http.request.ApiRequest
import app.network.HttpCallback
import com.lornera.app.comp_image.FileNameGenerator
import com.lornera.common.utils.FileUtils
import net.callback.RequestLifecycle

class FileDownloader : FileNameGenerator() {

    /**
     * Downloads path into the import cache directory under name and forwards lifecycle, progress
     * and result events to callBack.
     */
    override fun buildOutputPath(path: String, name: String, callBack: HttpCallback): String {
        // The retry count of 1 and timeout of -1 are passed unchanged to ApiRequest, which defines
        // their meaning. buildUrl() hands the base URL to the download task as its directory and
        // the token as the file name.
        return ApiRequest.newBuilder().setUrl(path).setRetryCount(1).setTimeoutMillis(-1)
            .setBaseUrl(FileUtils.getImportCachePath())
            .setToken(name)
            .setListener(object : RequestLifecycle {
                override fun onRequestStart() {
                    callBack.onRequestStart()
                }

                override fun onRequestEnd() {
                    callBack.onRequestEnd()
                }

            })
            .setCallback { file, _ ->
                callBack.onSuccess(file)
            }
            .setResultHandler { currentProgress ->
                callBack.onProgress(currentProgress)
            }
            .setErrorHandler { i, s ->
                callBack.onFailure(i, s)
            }
            .setBodyConverter { i, s ->
                callBack.onFailure(i, s)
            }.build().buildUrl()
    }
}
