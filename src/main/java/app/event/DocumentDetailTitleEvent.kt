/*
 * All three strings default to empty, so callers may name any subset.
 */
package app.event

data class DocumentDetailTitleEvent(
    val code: String = "",
    val msg: String = "",
    val target: String = ""
)
