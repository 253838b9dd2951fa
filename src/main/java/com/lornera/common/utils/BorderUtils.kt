/*
 * Converts document-border corner coordinates between image sizes, rotations and storage formats,
 * and builds default borders for an image. A border is four corners in the order left-top,
 * right-top, right-bottom, left-bottom. It is kept as a Point list, as a flat list of eight ints
 * (x then y per corner), or as a comma string with a leading comma; the conversion helpers move
 * between these forms, and the resize and rotate helpers keep the same corner order.
 * detectBorderContinuous reads the shared ROUND_RECT_COVER_VIEW_WIDTH and
 * ROUND_RECT_COVER_VIEW_HEIGHT, so those must hold the reference view size before it runs. Line
 * segments in DocLineSeg get the same rotation arithmetic as the four-corner lists.
 */
package com.lornera.common.utils

import android.graphics.Point
import android.util.Size
import com.blankj.utilcode.util.FileUtils
import com.lornera.common.bean.DocLineSeg
import com.lornera.common.views.CropImageView

/**
 * Holds no state except the two mutable view-size fields, which every caller of this singleton
 * shares.
 */
object BorderUtils {

    /**
     * Width of the reference view that detectBorderContinuous measures its rectangle fractions
     * against; it starts at 0 and is a divisor there, so it must be set to a nonzero value before
     * that call.
     */
    var ROUND_RECT_COVER_VIEW_WIDTH = 0
    /**
     * Height counterpart of ROUND_RECT_COVER_VIEW_WIDTH, used as the vertical divisor in
     * detectBorderContinuous.
     */
    var ROUND_RECT_COVER_VIEW_HEIGHT = 0

    /**
     * Scales a point from oriSize to dstSize with integer math: multiplying before dividing keeps
     * precision, and the quotient truncates toward zero. Example: (101, 50) from 200x100 to
     * 1000x500 gives (505, 250); (3, 3) from 200x100 to 100x50 gives (1, 1). A zero oriSize width
     * or height throws ArithmeticException.
     */
    fun resizePoint(point: Point, oriSize: Size, dstSize: Size): Point {
        return Point(point.x * dstSize.width / oriSize.width, point.y * dstSize.height / oriSize.height)
    }

    /**
     * Applies resizePoint to each point and returns a new list in the same order; an empty input
     * gives an empty list.
     */
    fun resizePoints(points: List<Point>, oriSize: Size, dstSize: Size): List<Point> {
        val resizePoints = mutableListOf<Point>()
        for (i in points.indices) {
            val resizePoint = resizePoint(points[i], oriSize, dstSize)
            resizePoints.add(resizePoint)
        }
        return resizePoints
    }

    /**
     * Scales the border corners to dstSize like resizePoints, but first pushes the corners touched
     * by the given drag types one source pixel inward through contractResetPoint. Points must be
     * in left-top, right-top, right-bottom, left-bottom order, because indices 0 to 3 below are
     * bound to those corners.
     */
    fun contractPoints(
        points: List<Point>,
        oriSize: Size,
        dstSize: Size,
        pointTypes: Set<CropImageView.DragPointType>
    ): List<Point> {
        // The LinkedHashSet drops the duplicates that arise when, for example, LEFT and TOP both
        // name corner 0.
        val resetPointIndexSet = LinkedHashSet<Int>()
        pointTypes.forEach {
            when (it) {
                CropImageView.DragPointType.LEFT_TOP -> {
                    resetPointIndexSet.add(0)
                }

                CropImageView.DragPointType.RIGHT_TOP -> {
                    resetPointIndexSet.add(1)
                }

                CropImageView.DragPointType.RIGHT_BOTTOM -> {
                    resetPointIndexSet.add(2)
                }

                CropImageView.DragPointType.LEFT_BOTTOM -> {
                    resetPointIndexSet.add(3)
                }

                // An edge drag marks both corners at its ends, for example LEFT marks left-top (0)
                // and left-bottom (3).
                CropImageView.DragPointType.LEFT -> {
                    resetPointIndexSet.add(0)
                    resetPointIndexSet.add(3)
                }

                CropImageView.DragPointType.TOP -> {
                    resetPointIndexSet.add(0)
                    resetPointIndexSet.add(1)
                }

                CropImageView.DragPointType.RIGHT -> {
                    resetPointIndexSet.add(1)
                    resetPointIndexSet.add(2)
                }

                CropImageView.DragPointType.BOTTOM -> {
                    resetPointIndexSet.add(2)
                    resetPointIndexSet.add(3)
                }
                else -> {}
            }
        }
        // The choice is made by index. A point whose position is in the set is contracted, and
        // every other point, including any beyond index 3, is only resized. The output has the
        // same length as points.
        return points.mapIndexed { index, point ->
            if (index in resetPointIndexSet) {
                contractResetPoint(point, oriSize, dstSize, index)
            } else {
                resizePoint(point, oriSize, dstSize)
            }
        }
    }

    /**
     * 收缩的点 放大后 重设边缘
     */
    private fun contractResetPoint(point: Point, oriSize: Size, dstSize: Size, pointPosition: Int): Point {
        // Adds 1 to the x of the left corners (0 and 3) and to the y of the top corners (0 and 1)
        // before scaling, so the left and top edges move inward while right and bottom coordinates
        // scale normally. Example with oriSize 100x100 and dstSize 1000x1000: left-top (10, 10)
        // becomes (110, 110) instead of (100, 100), and right-top (90, 10) becomes (900, 110).
        return when (pointPosition) {
            0 -> {
                Point(
                    (point.x + 1) * dstSize.width / oriSize.width,
                    (point.y + 1) * dstSize.height / oriSize.height
                )
            }
            1 -> {
                Point(point.x * dstSize.width / oriSize.width, (point.y + 1) * dstSize.height / oriSize.height)
            }
            // Right-bottom has no left or top coordinate, so it scales exactly like resizePoint.
            2 -> {
                Point(point.x * dstSize.width / oriSize.width, point.y * dstSize.height / oriSize.height)
            }
            3 -> {
                Point((point.x + 1) * dstSize.width / oriSize.width, point.y * dstSize.height / oriSize.height)
            }
            else -> {
                // Positions outside 0..3 fall back to plain resizePoint arithmetic.
                Point(point.x * dstSize.width / oriSize.width, point.y * dstSize.height / oriSize.height)
            }
        }
    }

    /**
     * Flattens points into x0, y0, x1, y1 and so on, so four corners become the eight ints that
     * rotateBorders and coordsListToString expect.
     */
    fun pointListToCoordList(points: List<Point>): List<Int> {
        val coords = mutableListOf<Int>()
        points.forEach {
            coords.add(it.x)
            coords.add(it.y)
        }
        return coords
    }

    /**
     * Reverses pointListToCoordList by pairing consecutive ints into points. Example: [1, 2, 3, 4]
     * gives (1, 2) and (3, 4).
     */
    fun coordListToPointList(coords: List<Int>?): List<Point> {
        if (coords == null) {
            return emptyList()
        }
        val count = coords.size
        // An odd count cannot be split into x,y pairs, so the whole list is rejected as empty
        // rather than dropping the last value.
        if (count % 2 != 0) {
            return emptyList()
        }

        return (0 until count / 2).map {
            Point(coords[it * 2], coords[it * 2 + 1])
        }
    }

    /**
     * Parses strings written by pointListToString or coordsListToString back into points. It
     * returns null, not an empty list, for a null input or the literal text "null"; an odd number
     * of values gives an empty list.
     */
    fun coordStringToPointList(coordString: String?): List<Point>? {
        if (coordString == null || coordString == "null") return null
        // Dropping empty pieces absorbs the leading comma the writers emit, so ",1,2,3,4" yields
        // [1, 2, 3, 4]. Each piece goes through toFloat first, so "12.7" becomes 12 by truncation.
        // A non-numeric piece throws NumberFormatException.
        val coords = coordString.split(",").filter { it.isNotEmpty() }.map { it.toFloat().toInt() }
        return coordListToPointList(coords)
    }

    /**
     * 四个点转为逗号分隔的坐标字符串
     */
    fun pointListToString(points: List<Point>?): String {
        // Only exactly four points are written. Null or any other count yields "", which
        // coordStringToPointList reads back as an empty list.
        if (points == null) {
            return ""
        }
        if (points.size != 4) {
            return ""
        }
        var coordString = ""
        points.forEach {
            // Each value is prefixed by a comma, so the result starts with one: corners (0,0),
            // (10,0), (10,20), (0,20) give ",0,0,10,0,10,20,0,20".
            coordString += "," + it.x + "," + it.y
        }
        return coordString
    }

    /**
     * Uses the same comma format as pointListToString but takes a flat list. Anything other than
     * exactly eight values, including null or empty, gives "".
     */
    fun coordsListToString(coords: List<Int>?): String {
        if (coords.isNullOrEmpty()) return ""
        if (coords.size != 8) return ""
        var coordsString = ""
        coords.forEach {
            coordsString += "," + it
        }
        return coordsString
    }

    /**
     * Rotates an eight-value border (left-top, right-top, right-bottom, left-bottom) by
     * orientation degrees; width and height describe the image before rotation. Each branch also
     * rotates the corner order, so the output still starts at the new left-top. With fewer than
     * eight values, the 90, 180 and 270 branches throw IndexOutOfBoundsException.
     */
    fun rotateBorders(coords: List<Int>, width: Int, height: Int, orientation: Int): List<Int> {
        val newCoords = mutableListOf<Int>()
        when (orientation) {
            // No rotation returns the same list instance, not a copy. Any orientation other than
            // 0, 90, 180, 270 or 360 reaches the empty else branch and returns an empty list.
            0, 360 -> {
                return coords
            }
            // Clockwise: a point (x, y) maps to (height - y, x), and the old left-bottom becomes
            // the new left-top. Example with width 100 and height 200: left-bottom (10, 190)
            // becomes left-top (10, 10).
            90 -> {
                //顺时针旋转90度
                //左上角 -> 右上角   变成
                newCoords.add(height - coords[7])
                newCoords.add(coords[6])
                //右上角 - 》右下角
                newCoords.add(height - coords[1])
                newCoords.add(coords[0])
                //右下角 ->左下角
                newCoords.add(height - coords[3])
                newCoords.add(coords[2])
                //左下角 ->左上角
                newCoords.add(height - coords[5])
                newCoords.add(coords[4])
            }
            // Half turn: (x, y) maps to (width - x, height - y), and the old right-bottom, coords
            // 4 and 5, becomes the new left-top.
            180 -> {
                //左上角 -> 右上角   变成
                newCoords.add(width - coords[4])
                newCoords.add(height - coords[5])
                //右上角 - 》右下角
                newCoords.add(width - coords[6])
                newCoords.add(height - coords[7])
                //右下角 ->左下角
                newCoords.add(width - coords[0])
                newCoords.add(height - coords[1])
                //左下角 ->左上角
                newCoords.add(width - coords[2])
                newCoords.add(height - coords[3])
            }
            // Counter-clockwise: (x, y) maps to (y, width - x), and the old right-top becomes the
            // new left-top. Example with width 100: right-top (90, 10) becomes (10, 10).
            270 -> {
                //逆时针旋转90度
                //左上角 -> 左下角   变成
                newCoords.add(coords[3])
                newCoords.add(width - coords[2])
                //右上角 - 》左上角
                newCoords.add(coords[5])
                newCoords.add(width - coords[4])
                //右下角 ->右上角
                newCoords.add(coords[7])
                newCoords.add(width - coords[6])
                //左下角 ->右下角
                newCoords.add(coords[1])
                newCoords.add(width - coords[0])
            }
            else -> {

            }
        }

        return newCoords
    }

    /**
     * Applies the rotateBorders arithmetic to line segments stored as x1, y1, x2, y2. Each output
     * segment swaps its two endpoints, and only the coords property of the fresh DocLineSeg is
     * assigned. 0 and 360 return the input list itself, and unsupported orientations return an
     * empty list.
     */
    fun rotateDocLineSegs(docLineSegs: ArrayList<DocLineSeg>, width: Int, height: Int, orientation: Int): ArrayList<DocLineSeg> {
        val newDocLineSeg = ArrayList<DocLineSeg>()
        when (orientation) {
            0, 360 -> {
                return docLineSegs
            }
            90 -> {
                //顺时针旋转90度
                for (docLineSeg in docLineSegs) {
                    // Segments without exactly four values are dropped from the result, so the
                    // output can be shorter than the input.
                    if (docLineSeg.coords.size != 4) continue
                    //左上角 -> 右上角   变成
                    val verDocLineSeg = DocLineSeg()
                    val newCoords = ArrayList<Int>()
                    // Example with height 200: segment (10, 20, 30, 40) becomes (160, 30, 180,
                    // 10).
                    newCoords.add(height - docLineSeg.coords[3])//x1
                    newCoords.add(docLineSeg.coords[2])//y1
                    //右上角 - 》右下角
                    newCoords.add(height - docLineSeg.coords[1])
                    newCoords.add(docLineSeg.coords[0])
                    verDocLineSeg.coords = newCoords
                    newDocLineSeg.add(verDocLineSeg)
                }
            }
            180 -> {
                for (docLineSeg in docLineSegs) {
                    if (docLineSeg.coords.size != 4) continue
                    //左上角 -> 右上角   变成
                    val verDocLineSeg = DocLineSeg()
                    val newCoords = ArrayList<Int>()
                    // Example with width 100 and height 200: (10, 20, 30, 40) becomes (70, 160,
                    // 90, 180).
                    newCoords.add(width - docLineSeg.coords[2])
                    newCoords.add(height - docLineSeg.coords[3])
                    //右上角 - 》右下角
                    newCoords.add(width - docLineSeg.coords[0])
                    newCoords.add(height - docLineSeg.coords[1])
                    verDocLineSeg.coords = newCoords
                    newDocLineSeg.add(verDocLineSeg)
                }
            }
            270 -> {
                for (docLineSeg in docLineSegs) {
                    if (docLineSeg.coords.size != 4) continue
                    //左上角 -> 左下角   变成
                    val verDocLineSeg = DocLineSeg()
                    val newCoords = ArrayList<Int>()
                    // Example with width 100: (10, 20, 30, 40) becomes (40, 70, 20, 90).
                    newCoords.add(docLineSeg.coords[3])
                    newCoords.add(width - docLineSeg.coords[2])
                    //右上角 - 》左上角
                    newCoords.add(docLineSeg.coords[1])
                    newCoords.add(width - docLineSeg.coords[0])
                    verDocLineSeg.coords = newCoords
                    newDocLineSeg.add(verDocLineSeg)
                }
            }
            else -> {

            }
        }

        return newDocLineSeg
    }

    /**
     * Builds a default border for the image at imagePath: a centred rectangle in eight-value
     * clockwise form, sized as a type-specific fraction of the reference view. Margins are
     * computed in view pixels, then scaled to image pixels separately on each axis. Unknown type
     * values return an empty list.
     */
    fun detectBorderContinuous(imagePath: String, type: Int): ArrayList<Int> {
        // Index 0 is used as the image width and index 1 as the height.
        val imageSize = BitmapEngine.getWidthHeight(imagePath)
        val width = imageSize[0]
        val height = imageSize[1]
        val coords = arrayListOf<Int>()
        when (type) {
            // scaleW and scaleH give the rectangle size in view pixels: here width is 0.904 of the
            // view and height is 0.65 of that width. spaceW and spaceH are the per-side margins
            // converted to image pixels. Example with view 1000x2000 and image 3000x4000: spaceW =
            // 48 * 3 = 144 and spaceH = 706.2 * 2 = 1412.4. After truncation the corners are (144,
            // 1412), (2856, 1412), (2856, 2587) and (144, 2587).
            4001, 4006 -> {//居中
                val scaleW = ROUND_RECT_COVER_VIEW_WIDTH * 0.904F
                val spaceW = ((ROUND_RECT_COVER_VIEW_WIDTH * 1f) - scaleW) / 2f * width / ROUND_RECT_COVER_VIEW_WIDTH
                val scaleH = 0.65F * scaleW
                val spaceH = ((ROUND_RECT_COVER_VIEW_HEIGHT * 1f) - scaleH) / 2F * height / ROUND_RECT_COVER_VIEW_HEIGHT
                //顺时针
                // 左上角 x
                coords.add(spaceW.toInt())
                // 左上角 y
                coords.add(spaceH.toInt())
                // 右上角 x
                coords.add((width - spaceW).toInt())
                // 右上角 y
                coords.add(spaceH.toInt())
                // 右下角 x
                coords.add((width - spaceW).toInt())
                // 右下角 y
                coords.add((height - spaceH).toInt())
                // 左下角 x
                coords.add(spaceW.toInt())
                // 左下角 y
                coords.add((height - spaceH).toInt())
            }
            // Width is 0.905 of the view and height 0.73 of that width; the corner layout matches
            // the branch above.
            4002 -> {
                val scaleW = ROUND_RECT_COVER_VIEW_WIDTH * 0.905F
                val spaceW = ((ROUND_RECT_COVER_VIEW_WIDTH * 1f) - scaleW) / 2f * width / ROUND_RECT_COVER_VIEW_WIDTH
                val scaleH = 0.73F * scaleW
                val spaceH = ((ROUND_RECT_COVER_VIEW_HEIGHT * 1f) - scaleH) / 2F * height / ROUND_RECT_COVER_VIEW_HEIGHT
                //顺时针
                // 左上角 x
                coords.add(spaceW.toInt())
                // 左上角 y
                coords.add(spaceH.toInt())
                // 右上角 x
                coords.add((width - spaceW).toInt())
                // 右上角 y
                coords.add(spaceH.toInt())
                // 右下角 x
                coords.add((width - spaceW).toInt())
                // 右下角 y
                coords.add((height - spaceH).toInt())
                // 左下角 x
                coords.add(spaceW.toInt())
                // 左下角 y
                coords.add((height - spaceH).toInt())
            }
            // Height is fixed first here, at 0.84 of the view height, and width follows as height
            // / 2.34, the reverse of the other branches.
            4003, 4004 -> {
                val scaleH = ROUND_RECT_COVER_VIEW_HEIGHT * 0.84F
                val scaleW = scaleH / 2.34F
                val spaceW = ((ROUND_RECT_COVER_VIEW_WIDTH * 1f) - scaleW) / 2f * width / ROUND_RECT_COVER_VIEW_WIDTH
                val spaceH = ((ROUND_RECT_COVER_VIEW_HEIGHT * 1f) - scaleH) / 2F * height / ROUND_RECT_COVER_VIEW_HEIGHT
                //顺时针
                // 左上角 x
                coords.add(spaceW.toInt())
                // 左上角 y
                coords.add(spaceH.toInt())
                // 右上角 x
                coords.add((width - spaceW).toInt())
                // 右上角 y
                coords.add(spaceH.toInt())
                // 右下角 x
                coords.add((width - spaceW).toInt())
                // 右下角 y
                coords.add((height - spaceH).toInt())
                // 左下角 x
                coords.add(spaceW.toInt())
                // 左下角 y
                coords.add((height - spaceH).toInt())
            }
            // Uses the same factors as 4001 and 4006, so it yields the same rectangle.
            4005 -> {//居中
                val scaleW = ROUND_RECT_COVER_VIEW_WIDTH * 0.904F
                val spaceW = ((ROUND_RECT_COVER_VIEW_WIDTH * 1f) - scaleW) / 2f * width / ROUND_RECT_COVER_VIEW_WIDTH
                val scaleH = 0.65F * scaleW
                val spaceH = ((ROUND_RECT_COVER_VIEW_HEIGHT * 1f) - scaleH) / 2F * height / ROUND_RECT_COVER_VIEW_HEIGHT
                //顺时针
                // 左上角 x
                coords.add(spaceW.toInt())
                // 左上角 y
                coords.add(spaceH.toInt())
                // 右上角 x
                coords.add((width - spaceW).toInt())
                // 右上角 y
                coords.add(spaceH.toInt())
                // 右下角 x
                coords.add((width - spaceW).toInt())
                // 右下角 y
                coords.add((height - spaceH).toInt())
                // 左下角 x
                coords.add(spaceW.toInt())
                // 左下角 y
                coords.add((height - spaceH).toInt())
            }
            // Height is 1.46 times the width, so a view shorter than that height makes spaceH
            // negative. The y values then fall outside 0..height, and nothing here clamps them.
            4007 -> {//居中
                val scaleW = ROUND_RECT_COVER_VIEW_WIDTH * 0.77F
                val spaceW = ((ROUND_RECT_COVER_VIEW_WIDTH * 1f) - scaleW) / 2f * width / ROUND_RECT_COVER_VIEW_WIDTH
                val scaleH = 1.46F * scaleW
                val spaceH = ((ROUND_RECT_COVER_VIEW_HEIGHT * 1f) - scaleH) / 2F * height / ROUND_RECT_COVER_VIEW_HEIGHT
                //顺时针
                // 左上角 x
                coords.add(spaceW.toInt())
                // 左上角 y
                coords.add(spaceH.toInt())
                // 右上角 x
                coords.add((width - spaceW).toInt())
                // 右上角 y
                coords.add(spaceH.toInt())
                // 右下角 x
                coords.add((width - spaceW).toInt())
                // 右下角 y
                coords.add((height - spaceH).toInt())
                // 左下角 x
                coords.add(spaceW.toInt())
                // 左下角 y
                coords.add((height - spaceH).toInt())
            }
            // Width is 0.808 of the view and height 1.4 times that width.
            4008 -> {
                val scaleW = ROUND_RECT_COVER_VIEW_WIDTH * 0.808F
                val spaceW = ((ROUND_RECT_COVER_VIEW_WIDTH * 1f) - scaleW) / 2f * width / ROUND_RECT_COVER_VIEW_WIDTH
                val scaleH = 1.4F * scaleW
                val spaceH = ((ROUND_RECT_COVER_VIEW_HEIGHT * 1f) - scaleH) / 2F * height / ROUND_RECT_COVER_VIEW_HEIGHT
                //顺时针
                // 左上角 x
                coords.add(spaceW.toInt())
                // 左上角 y
                coords.add(spaceH.toInt())
                // 右上角 x
                coords.add((width - spaceW).toInt())
                // 右上角 y
                coords.add(spaceH.toInt())
                // 右下角 x
                coords.add((width - spaceW).toInt())
                // 右下角 y
                coords.add((height - spaceH).toInt())
                // 左下角 x
                coords.add(spaceW.toInt())
                // 左下角 y
                coords.add((height - spaceH).toInt())
            }
            // Width is 0.6 of the view and height 1.49 times that width.
            4009 -> {//居中
                val scaleW = ROUND_RECT_COVER_VIEW_WIDTH * 0.6F
                val spaceW = ((ROUND_RECT_COVER_VIEW_WIDTH * 1f) - scaleW) / 2f * width / ROUND_RECT_COVER_VIEW_WIDTH
                val scaleH = 1.49F * scaleW
                val spaceH = ((ROUND_RECT_COVER_VIEW_HEIGHT * 1f) - scaleH) / 2F * height / ROUND_RECT_COVER_VIEW_HEIGHT
                //顺时针
                // 左上角 x
                coords.add(spaceW.toInt())
                // 左上角 y
                coords.add(spaceH.toInt())
                // 右上角 x
                coords.add((width - spaceW).toInt())
                // 右上角 y
                coords.add(spaceH.toInt())
                // 右下角 x
                coords.add((width - spaceW).toInt())
                // 右下角 y
                coords.add((height - spaceH).toInt())
                // 左下角 x
                coords.add(spaceW.toInt())
                // 左下角 y
                coords.add((height - spaceH).toInt())
            }
            // Width is 0.75 of the view and height 1.41 times that width.
            4010, 4012 -> {
                val scaleW = ROUND_RECT_COVER_VIEW_WIDTH * 0.75F
                val spaceW = ((ROUND_RECT_COVER_VIEW_WIDTH * 1f) - scaleW) / 2f * width / ROUND_RECT_COVER_VIEW_WIDTH
                val scaleH = 1.41F * scaleW
                val spaceH = ((ROUND_RECT_COVER_VIEW_HEIGHT * 1f) - scaleH) / 2F * height / ROUND_RECT_COVER_VIEW_HEIGHT
                //顺时针
                // 左上角 x
                coords.add(spaceW.toInt())
                // 左上角 y
                coords.add(spaceH.toInt())
                // 右上角 x
                coords.add((width - spaceW).toInt())
                // 右上角 y
                coords.add(spaceH.toInt())
                // 右下角 x
                coords.add((width - spaceW).toInt())
                // 右下角 y
                coords.add((height - spaceH).toInt())
                // 左下角 x
                coords.add(spaceW.toInt())
                // 左下角 y
                coords.add((height - spaceH).toInt())
            }
            // Width is 0.74 of the view with the same 1.41 height factor as 4010 and 4012.
            4011 -> {
                val scaleW = ROUND_RECT_COVER_VIEW_WIDTH * 0.74F
                val spaceW = ((ROUND_RECT_COVER_VIEW_WIDTH * 1f) - scaleW) / 2f * width / ROUND_RECT_COVER_VIEW_WIDTH
                val scaleH = 1.41F * scaleW
                val spaceH = ((ROUND_RECT_COVER_VIEW_HEIGHT * 1f) - scaleH) / 2F * height / ROUND_RECT_COVER_VIEW_HEIGHT
                //顺时针
                // 左上角 x
                coords.add(spaceW.toInt())
                // 左上角 y
                coords.add(spaceH.toInt())
                // 右上角 x
                coords.add((width - spaceW).toInt())
                // 右上角 y
                coords.add(spaceH.toInt())
                // 右下角 x
                coords.add((width - spaceW).toInt())
                // 右下角 y
                coords.add((height - spaceH).toInt())
                // 左下角 x
                coords.add(spaceW.toInt())
                // 左下角 y
                coords.add((height - spaceH).toInt())
            }
            // Same width fraction as 4011, with a 1.42 height factor.
            4013 -> {
                val scaleW = ROUND_RECT_COVER_VIEW_WIDTH * 0.74F
                val spaceW = ((ROUND_RECT_COVER_VIEW_WIDTH * 1f) - scaleW) / 2f * width / ROUND_RECT_COVER_VIEW_WIDTH
                val scaleH = 1.42F * scaleW
                val spaceH = ((ROUND_RECT_COVER_VIEW_HEIGHT * 1f) - scaleH) / 2F * height / ROUND_RECT_COVER_VIEW_HEIGHT
                //顺时针
                // 左上角 x
                coords.add(spaceW.toInt())
                // 左上角 y
                coords.add(spaceH.toInt())
                // 右上角 x
                coords.add((width - spaceW).toInt())
                // 右上角 y
                coords.add(spaceH.toInt())
                // 右下角 x
                coords.add((width - spaceW).toInt())
                // 右下角 y
                coords.add((height - spaceH).toInt())
                // 左下角 x
                coords.add(spaceW.toInt())
                // 左下角 y
                coords.add((height - spaceH).toInt())
            }

            else -> {}

        }


        // A non-empty result always holds eight values clockwise from left-top, the layout that
        // coordListToPointList and rotateBorders accept.
        return coords
    }

    /**
     * Returns the full-image border in the same clockwise order as the other helpers, or an empty
     * list when the file is missing.
     */
    fun getImageBorder(imagePath: String): List<Point> {
        // BitmapEngine.getWidthHeight is only reached when FileUtils.isFileExists accepts the path.
        if (!FileUtils.isFileExists(imagePath)){
            return emptyList()
        }
        val coords = mutableListOf<Point>()
        val imageSize = BitmapEngine.getWidthHeight(imagePath)
        // Corners sit on the outer pixel edges, so x and y reach width and height rather than
        // width - 1. For a 300x400 image the third corner is (300, 400).
        coords.add(Point(0,0))
        coords.add(Point(imageSize[0],0))
        coords.add(Point(imageSize[0],imageSize[1]))
        coords.add(Point(0,imageSize[1]))
        return coords
    }

}
