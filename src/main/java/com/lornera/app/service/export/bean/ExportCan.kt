/*
 * Holds whether an export may proceed and the message that goes with it.
 */
package com.lornera.app.service.export.bean

data class ExportCan(
    val can: Boolean,
    val message: String
)
