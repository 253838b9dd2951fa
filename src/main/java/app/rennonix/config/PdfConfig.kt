package app.rennonix.config

import com.lornera.app.rennonix.config.PdfEntry

/**
 * entryArray is a read-only List, unlike the ArrayList fields in other configs.
 */
data class PdfConfig(
    val entryArray: List<PdfEntry>,
) : PdfTaskConfig()
