package app.network

/**
 * Error and failure both pass a code and a message.
 */
interface HttpCallback {

    //错误结果
    fun onError(code: Int, msg: String)

    //成功返回数据
    fun onSuccess(response: String)

    //失败
    fun onFailure(code: Int, msg: String)

    //请求开始执行回调
    fun onRequestStart()

    //请求进度
    fun onProgress(p: Int)

    //请求结束执行回调
    fun onRequestEnd()

}
