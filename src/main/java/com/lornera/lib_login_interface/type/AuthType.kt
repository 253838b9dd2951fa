package com.lornera.lib_login_interface.type

/** The ways of signing in that an auth session is made for. */
enum class AuthType {
    PhoneNumberDialog,
    PhoneNumberFull,
    WeChat,
    Google,
    Apple
}
