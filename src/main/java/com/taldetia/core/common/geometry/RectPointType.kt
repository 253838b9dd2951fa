/*
 * Eight points of a rectangle: the four corners clockwise from top left, then the four edge
 * midpoints, which isEdgePoint alone accepts.
 */
package com.taldetia.core.common.geometry

/**
 * 矩形上的点：四个角点与四条边的中点
 */
enum class RectPointType {
    LEFT_TOP,
    RIGHT_TOP,
    RIGHT_BOTTOM,
    LEFT_BOTTOM,
    LEFT_CENTER,
    TOP_CENTER,
    RIGHT_CENTER,
    BOTTOM_CENTER;

    /** 是否为边的中点（贴边点） */
    fun isEdgePoint(): Boolean = this == LEFT_CENTER || this == TOP_CENTER || this == RIGHT_CENTER || this == BOTTOM_CENTER
}
