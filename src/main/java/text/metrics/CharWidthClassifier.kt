package text.metrics

object CharWidthClassifier {
    fun getWidth(char: Char): Float {
        // Digits, '*' to '?' and 'A' to 'Z' lie outside these ranges and fall through. So 'a'
        // gives 0.5f, 'A' gives 0.92f and '.' gives 0.26f.
        if ((0x0000.toChar() <= char && char < 0x002A.toChar()) ||
            char == 0x0040.toChar() ||
            0x005B.toChar() <= char && char < 0x0080.toChar() ||
            0x0080.toChar() <= char && char < 0x0100.toChar()
        ) {
            // Parts of Basic Latin + Latin-1 Supplement
            return 0.5f
        }
        // This covers U+0100 to U+1FFF, so Bengali, Lao and Myanmar letters all get 0.77f here.
        if (0x0100.toChar() <= char && char < 0x0180.toChar() ||
            0x0180.toChar() <= char && char < 0x0250.toChar() ||
            0x0250.toChar() <= char && char < 0x2000.toChar()
        ) {
            // Latin Extended and everything else up to General Punctuation
            return 0.77f
        }
        if (0x2e80.toChar() <= char && char < 0x4e00.toChar() ||
            0x4e00.toChar() <= char && char < 0xa000.toChar() ||
            0xf900.toChar() <= char && char < 0xfb00.toChar()
        ) {
            // CJK punctuation + CJK characters + CJK Compatibility Ideographs
            return 1.0f
        } else {
            // U+2E80 to U+9FFF have already returned, so category 1 can come only from General
            // Punctuation or half-/full-width forms.
            if (getCharCategory(char) == 1) {
                // CJK, general or full-width punctuation
                return 0.74f
            }
            if (getCharCategory(char) == 2) {
                // ASCII Punctuation
                return 0.26f
            }
        }
        return 0.92f
    }

    // 1 means CJK, general or half-/full-width punctuation
    // 2 means ASCII punctuation
    // 0 means not punctuation
    fun getCharCategory(char: Char): Int {
        val block = Character.UnicodeBlock.of(char)
        if (block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
            block == Character.UnicodeBlock.GENERAL_PUNCTUATION ||
            block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
        ) {
            return 1
        }

        // checking for ascii punctuation
        val isPunctuation = "\\p{Punct}".toRegex().matches(char.toString())
        return if (isPunctuation) {
            2
        } else 0
    }
}
