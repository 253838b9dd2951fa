package com.lornera.lib_login_interface.type

/** What was clicked on the one-tap sign-in page. */
enum class ClickType {
    LOGIN_BUTTON,
    CHECK_BOX,
    RICH_TEXT
}
