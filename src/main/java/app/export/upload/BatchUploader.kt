/*
 * Uploads a list of local file paths one at a time through UpLoadToALiYun and collects, per path,
 * the non-empty string each upload returns. upload resets the shared results map and totalCount,
 * then uploadNext submits the first path with an ExportUploadCallback. That callback reports
 * progress, removes the head of the list and calls uploadNext again until the list is empty, then
 * hands the map to the SimpleCallback. Because results and totalCount live on the object, every
 * callback in a batch reads and writes the values set by the latest upload call.
 */
package app.export.upload

import com.lornera.app.api.SimpleCallback
import com.lornera.app.api.extension.UpLoadToALiYun
import com.lornera.app.model.RetrofitResult
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.common.constants.ShareType
import export.callback.ExportCallback

object BatchUploader {

    /**
     * Maps each uploaded path to the string returned for it; a path whose upload fails or returns
     * empty data gets no entry.
     */
    var results = HashMap<String, String>()

    var totalCount:Int = 0

    /**
     * The list passed in is consumed: each finished upload removes its head, so the caller's list
     * is empty once callBack fires.
     */
    suspend fun upload(picArray:ArrayList<String>, type: ShareType, platform:ExportToType, format:ExportFormatType,exportCallback:ExportCallback, callBack: SimpleCallback<HashMap<String, String>>) {
        results = HashMap<String, String>()
        totalCount = picArray.size
        // An empty list finishes at once with an empty map and no progress report.
        if (picArray.isNullOrEmpty()) {
            callBack.onSuccess(RetrofitResult(code = 0, message = "", data = results))
        } else {
            uploadNext(picArray,type,platform,format,exportCallback,callBack)
        }
    }

    fun uploadNext(picArray:ArrayList<String>,type:ShareType, platform:ExportToType,format:ExportFormatType,exportCallback:ExportCallback, callBack: SimpleCallback<HashMap<String, String>>) {

        // Always uploads the current head of the list; only the callback advances to the next
        // path.
        val fileAbsulutePath = picArray[0]

        val mUploadCallback:ExportUploadCallback = ExportUploadCallback(picArray,exportCallback,type,platform,format,callBack);
        val uploadRequest = UpLoadToALiYun.UploadRequest("", 13, fileAbsulutePath,false,mUploadCallback)
        UpLoadToALiYun.submitRequest(uploadRequest)

    }

    class ExportUploadCallback : UpLoadToALiYun.UploadCallback<String>{
        var picArray = ArrayList<String>()

        var exportCallback: ExportCallback
        var type:ShareType
        var platform:ExportToType
        var format:ExportFormatType
        var callBack: SimpleCallback<HashMap<String, String>>

        constructor(picArray:ArrayList<String>,exportCallback:ExportCallback, type:ShareType,platform:ExportToType,format:ExportFormatType, callBack: SimpleCallback<HashMap<String, String>>) {
            this.picArray = picArray
            this.exportCallback = exportCallback
            this.type = type
            this.platform = platform
            this.format = format
            this.callBack = callBack
        }



        override fun onProgress(progress: Int, currentSize: Long, totalSize: Long) {
        }

        override fun onSuccess(response: RetrofitResult<String>) {

            if (!response.data.isNullOrEmpty()){

                results[picArray[0]] = response.data
            }

            // The done count is computed before the head is removed, so with three paths the calls
            // report 0, 1 and 2 of 3.
            exportCallback!!.generateProgress(
                type,
                platform,
                format,
                1,
                0,
                totalCount - picArray.size,
                totalCount
            )


            picArray.removeAt(0)
            if (picArray.isNotEmpty()) {
                uploadNext(picArray,type,platform,format,exportCallback,callBack)
            } else {
                callBack.onSuccess(RetrofitResult(0, "", results))
            }
        }

        override fun onFailure(code: Int, msg: String) {

            // A failure is handled like a success without an entry, so one bad file does not stop
            // the rest of the batch, and the batch still ends with onSuccess.
            exportCallback!!.generateProgress(
                type,
                platform,
                format,
                1,
                0,
                totalCount - picArray.size,
                totalCount
            )


            picArray.removeAt(0)

            if (picArray.isNotEmpty()) {
                uploadNext(picArray,type,platform,format,exportCallback,callBack)
            } else {
                callBack.onSuccess(RetrofitResult(0, "", results))
            }
        }
    }
}
