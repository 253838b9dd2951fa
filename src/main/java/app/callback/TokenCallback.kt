package app.callback

/**
 * 推送 token 获取结果回调
 */
interface TokenCallback {

    /**
     * Success delivers both strings non-null. A failure reports only a message.
     */
    fun onSuccess(token: String, vendor: String)

    fun onFail(errorMsg: String)
}
