/*
 * Holds two optional integer sync settings that default to null when omitted.
 */
package com.lornera.app.usercenter.bean

data class UserSettingBean(
    val syncOpts: Int? = null,
    val syncCard: Int? = null,
)
