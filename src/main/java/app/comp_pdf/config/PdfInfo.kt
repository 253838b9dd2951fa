/*
 * Describes one PDF source by type, path and password, with lists of source and destination page
 * indexes.
 */
package app.comp_pdf.config

data class PdfInfo(
    val type: Int,
    val path: String,
    val password: String,
    val srcIndexArray: ArrayList<Int>,
    val dstIndexArray: ArrayList<Int>,
)
