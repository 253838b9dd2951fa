package app.callback

/**
 * 任务回调接口
 */
interface TaskCallback {
    /**
     * 成功回调
     * @param result 成功时的结果
     * @param currentPageCount 当前页数
     * @param totalPageCount 总页数
     */
    fun onSuccess(result: Any, currentPageCount: Int, totalPageCount: Int)
    
    /**
     * 进度回调
     * @param currentPageCount 当前页数
     * @param totalPageCount 总页数
     */
    fun onProgress(currentPageCount: Int, totalPageCount: Int)
    
    /**
     * 失败回调
     * @param currentPageCount 当前页数
     * @param errorCode 错误代码
     * @param errorMessage 错误消息
     */
    fun onError(currentPageCount: Int, errorCode: String, errorMessage: String)
}
