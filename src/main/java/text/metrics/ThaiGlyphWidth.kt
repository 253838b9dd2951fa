/*
 * Looks up a fixed Float width for code points U+0E81 to U+0EDF and is the middle step of the
 * chain started by MyanmarGlyphWidth. Anything without an entry here is handed to
 * CyrillicCharWidths.charWidth. The object holds no state.
 */
package text.metrics

/**
 *  Widths of the characters in the Lao block (U+0E80 to U+0EFF).
 *
 *  Any other character falls back to [CyrillicCharWidths].
 */
object ThaiGlyphWidth {

    /**
     * Returns the table value for c, or the result of the Cyrillic fallback. For example, U+0E9E
     * returns 0.73f, while U+0E83, which sits between two listed entries, falls through.
     */
    fun getWidth(c: Char): Float {
        // Keys are compared by value as one-character Strings. The listed range has several holes,
        // including U+0E83, U+0E85, U+0EA4, U+0EA6, U+0EB1 and U+0EB4 to U+0EBC. Each of these
        // returns the fallback width, not any nearby value from this table.
        return when (c.toString()) {
            "\u0E81" -> 0.61f
            "\u0E82" -> 0.61f
            "\u0E84" -> 0.61f
            "\u0E86" -> 0.52f
            "\u0E87" -> 0.37f
            "\u0E88" -> 0.56f
            "\u0E89" -> 0.52f
            "\u0E8A" -> 0.61f
            "\u0E8C" -> 0.52f
            "\u0E8D" -> 0.61f
            "\u0E8E" -> 0.52f
            "\u0E8F" -> 0.52f
            "\u0E90" -> 0.52f
            "\u0E91" -> 0.52f
            "\u0E92" -> 0.52f
            "\u0E93" -> 0.52f
            "\u0E94" -> 0.63f
            "\u0E95" -> 0.64f
            "\u0E96" -> 0.61f
            "\u0E97" -> 0.72f
            "\u0E98" -> 0.52f
            "\u0E99" -> 0.61f
            "\u0E9A" -> 0.61f
            "\u0E9B" -> 0.61f
            "\u0E9C" -> 0.72f
            "\u0E9D" -> 0.72f
            "\u0E9E" -> 0.73f
            "\u0E9F" -> 0.73f
            "\u0EA0" -> 0.52f
            "\u0EA1" -> 0.61f
            "\u0EA2" -> 0.61f
            "\u0EA3" -> 0.61f
            "\u0EA5" -> 0.62f
            "\u0EA7" -> 0.58f
            "\u0EA8" -> 0.52f
            "\u0EA9" -> 0.52f
            "\u0EAA" -> 0.63f
            "\u0EAB" -> 0.72f
            "\u0EAC" -> 0.52f
            "\u0EAD" -> 0.61f
            "\u0EAE" -> 0.61f
            "\u0EAF" -> 0.58f
            "\u0EB0" -> 0.37f
            "\u0EB2" -> 0.32f
            "\u0EB3" -> 0.32f
            "\u0EBD" -> 0.57f
            "\u0EC0" -> 0.28f
            "\u0EC1" -> 0.51f
            "\u0EC2" -> 0.27f
            "\u0EC3" -> 0.27f
            "\u0EC4" -> 0.32f
            "\u0EC6" -> 0.64f
            "\u0ED0" -> 0.61f
            "\u0ED1" -> 0.58f
            "\u0ED2" -> 0.58f
            "\u0ED3" -> 0.59f
            "\u0ED4" -> 0.6f
            "\u0ED5" -> 0.6f
            "\u0ED6" -> 0.63f
            "\u0ED7" -> 0.61f
            "\u0ED8" -> 0.62f
            "\u0ED9" -> 0.75f
            "\u0EDC" -> 0.96f
            "\u0EDD" -> 0.98f
            "\u0EDE" -> 0.61f
            "\u0EDF" -> 0.61f
            else -> CyrillicCharWidths.charWidth(c)
        }
    }
}
