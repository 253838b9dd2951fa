/*
 * Immutable value pairing an integer purpose with an ExportFormatType, compared by value.
 */
package com.lornera.app.views.export.bean

import com.lornera.app.service.export.enumeration.ExportFormatType

data class ExportFormat (
    val purpose: Int,
    val format: ExportFormatType
)
