/*
 * Gathers the sign-in layer's settings into one immutable value: logging and token timeout, app
 * channel and package name, the user and privacy agreement names with their URLs, and one optional
 * config per provider.
 */
package app.auth

/**
 * The Umeng and WeChat configs must be passed, though they may be null; the Google and Apple
 * configs default to null, so callers can leave them out.
 */
data class AuthConfig2(
    /**
     *  是否需要输出log调试信息，正式上线时可关闭调试显示信息
     */
    val loggerEnable: Boolean,

    /**
     *  超时时间
     */
    val requestTokenTimeout: Int,

    /**
     *  app渠道信息
     */
    val appChannel: String,

    /**
     *  包名
     */
    val appPackageName: String,

    /**
     *  用户协议显示
     */
    val userProtocolName: String,

    /**
     *  用户协议地址
     */
    val userProtocolUrl: String,

    /**
     *  隐私协议显示
     */
    val privacyProtocolName: String,

    /**
     *  隐私协议地址
     */
    val privacyProtocolUrl: String,

    /**
     *  友盟授权相关
     */
    val umAuthConfig: UmAuthConfig?,

    /**
     *  微信授权相关
     */
    val wxAuthConfig: WxAuthConfig?,

    /**
     *  谷歌授权相关
     */
    val googleAuthConfig: GoogleAuthConfig? = null,

    /**
     *  苹果授权相关
     */
    val appleConfig: AppleConfig? = null
) {

    /**
     * The nested provider configs print through their own toString overrides.
     */
    override fun toString(): String {
        return "AuthConfig(loggerEnable=$loggerEnable, requestTokenTimeout=$requestTokenTimeout, appChannel=$appChannel, appPackageName=$appPackageName, userProtocolName=$userProtocolName, userProtocolUrl=$userProtocolUrl, privacyProtocolName=$privacyProtocolName, privacyProtocolUrl=$privacyProtocolUrl, umAuthConfig=$umAuthConfig, wxAuthConfig=$wxAuthConfig, googleAuthConfig=$googleAuthConfig, appleConfig=$appleConfig)"
    }
}
