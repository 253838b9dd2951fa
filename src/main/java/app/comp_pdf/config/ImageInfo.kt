/*
 * Describes one image source by type and path, with a nullable dstIndex defaulting to -1.
 */
package app.comp_pdf.config

data class ImageInfo(
    val type: Int,
    val path: String,
    val dstIndex: Int? = -1,
)
