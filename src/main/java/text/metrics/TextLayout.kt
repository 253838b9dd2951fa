package text.metrics

import android.graphics.Paint
import com.lornera.common.utils.div

object TextLayout {

    /** Shared paint instance. */
    @JvmField
    var paint: Paint = Paint()

    /**
     * Shrinks [st] in 3% steps until `st * size` fits within [siding].
     * Returns 16 when [siding] is zero or negative; when the plain ratio
     * `siding / size` is already below [st], returns 97% of that ratio.
     */
    fun fitFontSize(st: Float, siding: Float, size: Float): Float {
        // Zero or negative space gives a fixed 16, whatever [st] is. A zero [size] with positive
        // space gives an infinite ratio, so [st] comes back unchanged.
        if (siding == 0f || siding < 0f) return 16f
        val ratio = siding / size
        // Example: siding 100, size 50 and st 3 give ratio 2, which is returned as 1.94.
        if (ratio < st) return ratio * 0.97f
        var font = st
        while (font * size > siding) {
            font *= 0.97f                                      // shrink 3% until fits
        }
        return font
    }

    /** Ratio of [siding] to [size]. */
    fun ratio(siding: Float, size: Float): Float = siding / size

    /** Returns [fontSize] unchanged. */
    fun keepFontSize(fontSize: Float, lineWidth: Float, text: String): Float = fontSize

    /**
     * Sum of per-character widths of [text].
     */
    fun textWidth(text: String): Float {
        var w = 0f
        for (i in text.indices) {
            val ch = text[i]
            // Each UTF-16 unit is looked up on its own, so a surrogate pair adds two widths. An
            // empty string gives 0. The width tables are chained, each passing the characters it
            // does not list to the next, so the first one answers for every script.
            w += DevanagariWidths.charWidth(ch)
        }
        return w
    }

    /**
     * Rotates the eight corner coordinates of a quad by [r] degrees inside a
     * [w] x [h] area. Angles other than 90, 180 and 270 return [oldCoords] unchanged.
     */
    fun rotateCoords(
        r: Int,
        w: Float,
        h: Float,
        oldCoords: List<Float>,
    ): MutableList<Float> {
        val rotated = ArrayList<Float>()
        // Needs at least eight values laid out as x0,y0..x3,y3, or 90, 180 and 270 throw. Example
        // at 180 with w 100 and h 50: the corner (10, 5) at indices 4-5 becomes the first point,
        // (90, 45). Other angles return a copy of the same values.
        when (r) {
            90 -> {
                rotated.add(oldCoords[3]); rotated.add(w - oldCoords[2])
                rotated.add(oldCoords[5]); rotated.add(w - oldCoords[4])
                rotated.add(oldCoords[7]); rotated.add(w - oldCoords[6])
                rotated.add(oldCoords[1]); rotated.add(w - oldCoords[0])
            }
            180 -> {
                rotated.add(w - oldCoords[4]); rotated.add(h - oldCoords[5])
                rotated.add(w - oldCoords[6]); rotated.add(h - oldCoords[7])
                rotated.add(w - oldCoords[0]); rotated.add(h - oldCoords[1])
                rotated.add(w - oldCoords[2]); rotated.add(h - oldCoords[3])
            }
            270 -> {
                rotated.add(h - oldCoords[7]); rotated.add(oldCoords[6])
                rotated.add(h - oldCoords[1]); rotated.add(oldCoords[0])
                rotated.add(h - oldCoords[3]); rotated.add(oldCoords[2])
                rotated.add(h - oldCoords[5]); rotated.add(oldCoords[4])
            }
            else -> return oldCoords.toMutableList()
        }
        return rotated
    }

    /**
     * Divides [dw] by the edge span of the quad selected by rotation [r],
     * using `div` with a scale of 2.
     */
    fun centerOffset(
        r: Int,
        dw: Float,
        coords: List<Float>,
    ): Float = when (r) {
        90 -> div(dw, coords[5] - coords[3], 2)
        180 -> div(dw, coords[2] - coords[0], 2)
        270 -> div(dw, coords[7] - coords[1], 2)
        else -> div(dw, coords[2] - coords[0], 2)
    }
}
