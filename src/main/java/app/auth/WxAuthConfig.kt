/*
 * Wraps the WeChat app ID as an AuthConfig.
 */
package app.auth

data class WxAuthConfig(
    val appId: String
) : AuthConfig() {

    override fun toString(): String {
        return "WxAuthConfig(appId=$appId)"
    }
}
