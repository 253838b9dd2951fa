package com.taldetia.core.share

/** What the share service is set up with: the WeChat app id the WeChat actions register with. */
data class ShareConfig(
    val wxAppId: String? = null,
)
