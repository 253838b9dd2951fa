/*
 * Immutable rectangle in double precision, given by an x, y position plus width and height.
 */
package app.util

class DoubleRect(
    val x: Double,
    val y: Double,
    val width: Double,
    val height: Double
)
