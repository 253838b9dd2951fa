/*
 * Immutable pair of floats, x and y, compared by value.
 */
package com.lornera.app.views.pdf.bean

data class Size(val x: Float, val y: Float)
