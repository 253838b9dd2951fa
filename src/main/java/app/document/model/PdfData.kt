/*
 * Mutable holder for a nullable path and JSON string plus integer width and height.
 */
package app.document.model

data class PdfData(var path: String?, var json: String?, var width: Int, var height: Int)
