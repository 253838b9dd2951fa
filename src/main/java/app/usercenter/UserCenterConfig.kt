/*
 * Holds the version tag string for the user center module.
 */
package app.usercenter

object UserCenterConfig {
    const val versionTag = "UserCenter240319"
}
