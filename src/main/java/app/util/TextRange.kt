/*
 * Immutable range given as a location plus a length rather than as two endpoints.
 */
package app.util

class TextRange(
    val location: Int,
    val length: Int
)
