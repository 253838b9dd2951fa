/*
 * A PdfTaskConfig whose only data is a ContentResolver.
 */
package app.comp_pdf.config

import android.content.ContentResolver

data class QueryPdfConfig(
    val contentResolver: ContentResolver,
) : PdfTaskConfig()
