/*
 * Immutable holder of an x, y point with a float value attached to it.
 */
package app.util

class Float3(val x: Float, val y: Float, val value: Float)
