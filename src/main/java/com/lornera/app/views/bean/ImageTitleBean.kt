/*
 * Wraps one nullable subject string as an immutable value.
 */
package com.lornera.app.views.bean

data class ImageTitleBean(
    val subject: String?
)
