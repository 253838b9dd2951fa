package wxconfig

import com.lornera.lib_wx_interface.config.WxPayType

/**
 * A WeChat pay or sign request: the request's JSON as the server signed it, which of the two it
 * is, and where the result goes.
 */
data class WxPayConfig(
    val packagerParam: String,
    val type: WxPayType,
    val callback: PayResultCallback
)
