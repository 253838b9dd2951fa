/*
 * Immutable value holding a path string together with integer width and height.
 */
package app.document.model

data class PptData(
    val path: String,
    val width: Int,
    val height: Int
)
