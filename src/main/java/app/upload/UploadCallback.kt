package app.upload

/**
 * 进度回调接口
 */
interface UploadCallback {


    /**
     * 进行中
     */
    fun onProgress(pro: Int,currentNum: Int, totalNum: Int)

    /**
     * 失败
     */
    fun onFailed(errorCode: Int,msg:String)

    /**
     * 成功
     */
    fun onSuccess()
}
