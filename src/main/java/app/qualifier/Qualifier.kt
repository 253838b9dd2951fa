/*
 * Qualifier whose identity is carried by a single string value.
 */
package app.qualifier

interface Qualifier {
    val value: String
}
