/*
 * Wraps a list of PdfEntry items as a single PdfTaskConfig.
 */
package app.comp_pdf.config

import com.lornera.app.comp_pdf.config.PdfEntry

data class PdfConfig(
    val entryArray: List<PdfEntry>,
) : PdfTaskConfig()
