/*
 * Carries one page identifier as a single-field data class.
 */
package com.lornera.app.cloud.net.bean

data class ConfirmPageBean(
    val pageId: String
)
