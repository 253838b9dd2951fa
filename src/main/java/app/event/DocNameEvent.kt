/*
 * Carries one integer code; data class equality and copy work on it.
 */
package app.event

data class DocNameEvent(
    val code: Int
)
