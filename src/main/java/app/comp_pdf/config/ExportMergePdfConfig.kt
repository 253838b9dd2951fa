/*
 * Carries a merge-export task's output path, page count and rotation, save password, and its PDF
 * and image sources.
 */
package app.comp_pdf.config

data class ExportMergePdfConfig(
    val savePath: String,
    val pageCount: Int,
    val pageRotation: Int,
    val savePassword: String,
    val pdfInfoArray: ArrayList<PdfInfo>,
    val imageInfoArray: ArrayList<ImageInfo>,
) : PdfTaskConfig()
