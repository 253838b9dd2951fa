/*
 * Scales a Size down to fit within a box while keeping its aspect ratio, and swaps width and
 * height.
 */
package com.taldetia.core.common.geometry

import android.util.Size

fun Size.fitWithin(maxWidth: Int, maxHeight: Int): Size {
    val widthRatio = width.toFloat() / maxWidth
    val heightRatio = height.toFloat() / maxHeight
    return when {
        widthRatio <= 1 && heightRatio <= 1 -> Size(width, height)
        // Example: 400x100 into a 200x200 box gives ratios 2 and 0.5, so the result is 200x50.
        widthRatio > heightRatio -> {
            Size(maxWidth, (height / widthRatio).toInt())
        }
        else -> {
            Size((width / heightRatio).toInt(), maxHeight)
        }
    }
}

fun Size.transpose(): Size {
    return Size(height, width)
}
