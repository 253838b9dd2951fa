package app.download2

import app.http.request.ApiRequest
import app.network2.HttpCallback
import com.lornera.app.comp_image.FileNameGenerator
import com.lornera.common.utils.FileUtils
import net.ixleza.RequestLifecycle

class FileDownloader : FileNameGenerator() {

    /**
     * Downloads path into the import cache directory under name and forwards lifecycle, progress
     * and result events to callBack.
     */
    override fun buildOutputPath(path: String, name: String, callBack: HttpCallback): String {
        // The retry count of 1 and timeout of -1 are passed unchanged to ApiRequest, which defines
        // their meaning.
        return ApiRequest.newBuilder().url(path).retryCount(1).timeoutMillis(-1)
            .file(FileUtils.getImportCachePath())
            .fileName(name)
            .listener(object : RequestLifecycle {
                override fun onRequestStart() {
                    callBack.onRequestStart()
                }

                override fun onRequestEnd() {
                    callBack.onRequestEnd()
                }

            })
            .onSuccess { file, _ ->
                callBack.onSuccess(file)
            }
            .onProgress { currentProgress ->
                callBack.onProgress(currentProgress)
            }
            .onFailure { i, s ->
                callBack.onFailure(i, s)
            }
            .onError { i, s ->
                callBack.onFailure(i, s)
            }.build().execute()
    }
}
