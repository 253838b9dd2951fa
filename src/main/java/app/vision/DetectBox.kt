/*
 * A box given as eight ints read as x,y pairs; points builds four new Points on each read.
 */
package app.vision

import android.graphics.Point

data class DetectBox(val coords: List<Int>) {
    init {
        require(coords.size == 8) { "box coors' size must be 8" }
    }

    // 每两个坐标值组成一个点
    val points: List<Point>
        get() = List(4) { i -> Point(coords[i * 2], coords[i * 2 + 1]) }
}
