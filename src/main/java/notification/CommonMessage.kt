/*
 * Notification message as a data class, where title, text, icon and the data map all default to
 * null.
 */
package notification

data class CommonMessage(
    val title: String? = null,
    val text: String? = null,
    val icon: String? = null,
    val data: Map<String, String>? = null
)
