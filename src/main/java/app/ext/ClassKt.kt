/*
 * Tells whether a Java class object is backed by a Kotlin data class.
 */
package app.ext

fun Class<*>.isDataClass(): Boolean {
    return kotlin.isData
}
