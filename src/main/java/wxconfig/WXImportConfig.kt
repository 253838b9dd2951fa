package wxconfig

/** The WeChat set-up: the app id the WeChat API is registered with. */
data class WXImportConfig(val appId: String)
