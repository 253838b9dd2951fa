/*
 * Reports a tagged detection job's page progress, then its detections or an error code.
 */
package app.network

import com.lornera.common.bean.ImgBoxDetection

interface DetectionCallback {
    fun onProgress(tag: Long, currentPageNum: Int, totalPageNum: Int)
    fun onSuccess(tag: Long, array: List<ImgBoxDetection>)
    fun onFailed(tag: Long, errorCode: Int, msg: String)
}
