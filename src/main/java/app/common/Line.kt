package app.common

import android.graphics.Point
import android.util.Size
import com.lornera.common.utils.EditUtils
import kotlin.math.roundToInt

/** A line found on a page (a straight edge of the document), from [start] to [end] in picture pixels. */
data class Line(val start: Point, val end: Point) {

    /**
     * This line in the picture of [source] size turned [direct] quarter turns clockwise and shown
     * at [target] size.
     */
    fun transform(direct: Int, source: Size, target: Size): Line {
        val turned = EditUtils.getRotatedSize(source, direct)
        val sx = target.width.toFloat() / turned.width.coerceAtLeast(1)
        val sy = target.height.toFloat() / turned.height.coerceAtLeast(1)
        fun map(p: Point): Point = EditUtils.getRotatedPoint(p, source, direct).let {
            Point((it.x * sx).roundToInt(), (it.y * sy).roundToInt())
        }
        return Line(map(start), map(end))
    }
}
