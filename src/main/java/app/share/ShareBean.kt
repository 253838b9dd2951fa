/*
 * Pairs a share name with a list of file strings.
 */
package app.share

data class ShareBean(
    val name: String,
    val files: List<String>
)
