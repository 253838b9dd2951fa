/*
 * Mutable response holder; errCode defaults to 0 and every string field to null.
 */
package wechat

data class WeChatResp(
    var errCode: Int = 0,
    var errStr: String? = null,
    var code: String? = null,
    var extMsg: String? = null,
    var transaction: String? = null,
    var openId: String? = null
) {
    /**
     * Read-only getters returning the current errCode and code, including later mutations.
     */
    val errCodeValue: Int get() = errCode
    val codeValue: String? get() = code
}
