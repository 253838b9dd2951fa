package com.lornera.common.app

/**
 * The keys of the app configuration (AppConfig / AppConfigs) that the Application fills at start.
 */
enum class ConfigKeys {
    APPLICATION_CONTEXT,
    ACTIVITY,
    HANDLER,
    CONFIG_READY,
    DEBUG,
    API_HOST,
    /** The host of the app's web pages (H5Url). */
    H5_HOST,
    LOADER_DELAY,
    INTERCEPTOR,
    MMKV_PATH,
    WE_CHAT_APP_ID,
    WE_CHAT_APP_SECRET,
    BUGLY_ID,
    ARC_APP_ID,
    ARC_SDK_KEY,
    GAODE_SDK_KEY
}
