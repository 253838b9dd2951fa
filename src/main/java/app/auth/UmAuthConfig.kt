/*
 * Pairs the Umeng app key with its secret key as an AuthConfig.
 */
package app.auth

data class UmAuthConfig(
    val appKey: String,
    val secretKey: String
) : AuthConfig() {

    override fun toString(): String {
        return "UmAuthConfig(appKey=$appKey, secretKey=$secretKey)"
    }
}
