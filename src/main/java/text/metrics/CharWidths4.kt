/*
 * Gives relative widths as Floats for Vietnamese letters with horn or stacked diacritics, read
 * from a fixed table, and hands every other character to ArabicCharWidths.
 */
package text.metrics

object CharWidths4 {
    /**
     * Upper and lower case come in pairs, the upper one wider, for example 'Ạ' 0.64 against 'ạ'
     * 0.54; letters on the same base mostly share one width whatever the accent, so 'Ấ' and 'Ặ'
     * both give 0.64.
     */
    private val romanMap: Map<Char, Float> = mapOf(
        'Ơ' to 0.7f,
        'ơ' to 0.57f,
        'Ư' to 0.69f,
        'ư' to 0.6f,
        'Ạ' to 0.64f,
        'ạ' to 0.54f,
        'Ả' to 0.64f,
        'ả' to 0.54f,
        'Ấ' to 0.64f,
        'ấ' to 0.54f,
        'Ầ' to 0.64f,
        'ầ' to 0.54f,
        'Ẩ' to 0.64f,
        'ẩ' to 0.54f,
        'Ẫ' to 0.64f,
        'ẫ' to 0.54f,
        'Ậ' to 0.64f,
        'ậ' to 0.54f,
        'Ắ' to 0.64f,
        'ắ' to 0.54f,
        'Ằ' to 0.64f,
        'ằ' to 0.54f,
        'Ẳ' to 0.64f,
        'ẳ' to 0.54f,
        'Ẵ' to 0.64f,
        'ẵ' to 0.54f,
        'Ặ' to 0.64f,
        'ặ' to 0.54f,
        'Ẹ' to 0.57f,
        'ẹ' to 0.52f,
        'Ẻ' to 0.57f,
        'ẻ' to 0.52f,
        'Ẽ' to 0.57f,
        'ẽ' to 0.52f,
        'Ế' to 0.57f,
        'ế' to 0.52f,
        'Ề' to 0.57f,
        'ề' to 0.52f,
        'Ể' to 0.57f,
        'ể' to 0.52f,
        'Ễ' to 0.57f,
        'ễ' to 0.52f,
        'Ệ' to 0.57f,
        'ệ' to 0.52f,
        'Ỉ' to 0.27f,
        'ỉ' to 0.24f,
        'Ị' to 0.27f,
        'ị' to 0.23f,
        'Ọ' to 0.68f,
        'ọ' to 0.57f,
        'Ỏ' to 0.68f,
        'ỏ' to 0.57f,
        'Ố' to 0.68f,
        'ố' to 0.57f,
        'Ồ' to 0.68f,
        'ồ' to 0.57f,
        'Ổ' to 0.68f,
        'ổ' to 0.57f,
        'Ỗ' to 0.68f,
        'ỗ' to 0.57f,
        'Ộ' to 0.68f,
        'ộ' to 0.57f,
        'Ớ' to 0.7f,
        'ớ' to 0.57f,
        'Ờ' to 0.7f,
        'ờ' to 0.57f,
        'Ở' to 0.7f,
        'ở' to 0.57f,
        'Ỡ' to 0.7f,
        'ỡ' to 0.57f,
        'Ợ' to 0.7f,
        'ợ' to 0.57f,
        'Ụ' to 0.66f,
        'ụ' to 0.55f,
        'Ủ' to 0.66f,
        'ủ' to 0.55f,
        'Ứ' to 0.69f,
        'ứ' to 0.6f,
        'Ừ' to 0.69f,
        'ừ' to 0.6f,
        'Ử' to 0.69f,
        'ử' to 0.6f,
        'Ữ' to 0.69f,
        'ữ' to 0.6f,
        'Ự' to 0.69f,
        'ự' to 0.6f,
        'Ỳ' to 0.6f,
        'ỳ' to 0.48f,
        'Ỵ' to 0.6f,
        'ỵ' to 0.48f,
        'Ỷ' to 0.6f,
        'ỷ' to 0.48f,
        'Ỹ' to 0.6f,
        'ỹ' to 0.48f
    )

    fun widthOf(char: Char): Float {
        // The in check guards the !! below, so a listed character never throws; an unlisted one,
        // even a plain 'a' with no accent, goes to the fallback.
        return when (char) {
            in romanMap -> romanMap[char]!!
            else -> {
                // 不在表中的，交给 ArabicCharWidths 处理
                val widths = ArabicCharWidths.charWidth(char)
                // The fallback's value is passed through unchanged; this table adds no default of
                // its own.
                widths
            }
        }
    }
}
