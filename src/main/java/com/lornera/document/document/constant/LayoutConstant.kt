/*
 * Holds a fixed reference width and height, both as Float values.
 */
package com.lornera.document.document.constant

internal object LayoutConstant {
    /**
     * 基准宽度
     */
    val Width = 5953.0f

    /**
     * 基准高度
     */
    val Height = 8839.0f
}
