/*
 * Maps a single Char to a fixed Float width by looking it up in a hard-coded table keyed by code
 * points U+0980 to U+09FE. A character without an entry gets no default here; the lookup is handed
 * on to GreekGlyphWidths.charWidth, so the result for anything outside this table depends on that
 * other object. The object holds no state, so calls can come in any order.
 */
package text.metrics

/**
 *  Widths of the characters in the Bengali block.
 *
 *  Any other character falls back to [GreekGlyphWidths].
 */
object BengaliGlyphWidth {
    /**
     * Returns the width for c in one pass with no side effects. Characters are matched one at a
     * time, with no normalization or joining. A vowel sign such as U+09BE is therefore measured as
     * 0.78f on its own, whatever consonant it follows, and summing results over a cluster simply
     * adds the per-character entries.
     */
    fun getWidth(c: Char): Float {
        // The Char becomes a one-character String that is compared against String literals, so
        // each call allocates a String. The table has gaps inside the block: U+0984, U+098D and
        // U+09A9 have no entry and fall through to the else branch just like a Latin letter, while
        // U+0995 returns 0.81f. All ten digits U+09E6 to U+09EF share 0.59f.
        return when (c.toString()) {
            "\u0980" -> 0.54f
            "\u0981" -> 0.51f
            "\u0982" -> 0.95f
            "\u0983" -> 0.95f
            "\u0985" -> 0.9f
            "\u0986" -> 1.16f
            "\u0987" -> 0.53f
            "\u0988" -> 0.69f
            "\u0989" -> 0.71f
            "\u098A" -> 0.86f
            "\u098B" -> 0.86f
            "\u098C" -> 0.64f
            "\u098F" -> 0.76f
            "\u0990" -> 0.88f
            "\u0993" -> 0.74f
            "\u0994" -> 0.88f
            "\u0995" -> 0.81f
            "\u0996" -> 0.7f
            "\u0997" -> 0.66f
            "\u0998" -> 0.63f
            "\u0999" -> 0.73f
            "\u099A" -> 0.57f
            "\u099B" -> 0.69f
            "\u099C" -> 0.92f
            "\u099D" -> 0.79f
            "\u099E" -> 1.02f
            "\u099F" -> 0.57f
            "\u09A0" -> 0.59f
            "\u09A1" -> 0.71f
            "\u09A2" -> 0.57f
            "\u09A3" -> 0.62f
            "\u09A4" -> 0.71f
            "\u09A5" -> 0.65f
            "\u09A6" -> 0.6f
            "\u09A7" -> 0.6f
            "\u09A8" -> 0.6f
            "\u09AA" -> 0.72f
            "\u09AB" -> 0.84f
            "\u09AC" -> 0.6f
            "\u09AD" -> 0.72f
            "\u09AE" -> 0.62f
            "\u09AF" -> 0.63f
            "\u09B0" -> 0.6f
            "\u09B2" -> 0.73f
            "\u09B6" -> 0.68f
            "\u09B7" -> 0.63f
            "\u09B8" -> 0.68f
            "\u09B9" -> 0.53f
            "\u09BC" -> 0.51f
            "\u09BD" -> 0.53f
            "\u09BE" -> 0.78f
            "\u09BF" -> 0.78f
            "\u09C0" -> 0.78f
            "\u09C1" -> 0.51f
            "\u09C2" -> 0.51f
            "\u09C3" -> 0.51f
            "\u09C4" -> 0.51f
            "\u09C7" -> 0.86f
            "\u09C8" -> 0.86f
            "\u09CB" -> 1.12f
            "\u09CC" -> 1.12f
            "\u09CD" -> 0.51f
            "\u09CE" -> 0.53f
            "\u09D7" -> 0.78f
            "\u09DC" -> 0.71f
            "\u09DD" -> 0.57f
            "\u09DF" -> 0.63f
            "\u09E0" -> 0.86f
            "\u09E1" -> 0.64f
            "\u09E2" -> 0.51f
            "\u09E3" -> 0.51f
            "\u09E6" -> 0.59f
            "\u09E7" -> 0.59f
            "\u09E8" -> 0.59f
            "\u09E9" -> 0.59f
            "\u09EA" -> 0.59f
            "\u09EB" -> 0.59f
            "\u09EC" -> 0.59f
            "\u09ED" -> 0.59f
            "\u09EE" -> 0.59f
            "\u09EF" -> 0.59f
            "\u09F0" -> 0.6f
            "\u09F1" -> 0.6f
            "\u09F2" -> 0.59f
            "\u09F3" -> 0.64f
            "\u09F4" -> 0.59f
            "\u09F5" -> 0.71f
            "\u09F6" -> 0.73f
            "\u09F7" -> 0.3f
            "\u09F8" -> 0.68f
            "\u09F9" -> 0.48f
            "\u09FA" -> 0.68f
            "\u09FB" -> 0.29f
            "\u09FC" -> 0.54f
            "\u09FD" -> 0.43f
            "\u09FE" -> 0.51f
            else -> GreekGlyphWidths.charWidth(c)
        }
    }
}
