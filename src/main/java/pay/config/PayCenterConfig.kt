package pay.config

/**
 * Bundles the WeChat Pay and Alipay settings; both are private and read only through the Ref
 * getters.
 */
data class PayCenterConfig(
    private val wxPayConfig: WXPayConfig,
    private val aLiPayConfig: ALiPayConfig
) {
    // 手动定义 Getter，方法名与属性名不冲突
    fun getWxPayConfigRef(): WXPayConfig = wxPayConfig
    fun getAliPayConfigRef(): ALiPayConfig = aLiPayConfig
}
