package wxconfig

/** A mini program to open for authorisation: its user name and the page path. */
data class WxMiniProgramRequest(
    val userName: String,
    val path: String
)
