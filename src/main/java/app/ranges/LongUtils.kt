package app.ranges

/**
 * Small comparisons and clamps on numbers, callable from Kotlin and Java alike.
 */
object LongUtils {

    @JvmStatic
    fun min(a: Int, b: Int): Int = if (a <= b) a else b

    /** The longer of two sides, e.g. 3000x2000 gives 3000. */
    @JvmStatic
    fun maxSide(width: Int, height: Int): Int = if (width >= height) width else height

    @JvmStatic
    fun coerceAtLeast(value: Int, minimum: Int): Int = if (value < minimum) minimum else value

    @JvmStatic
    fun coerceAtLeast(value: Long, minimum: Long): Long = if (value < minimum) minimum else value

    @JvmStatic
    fun coerceAtMost(value: Int, maximum: Int): Int = if (value > maximum) maximum else value
}
