/*
 * Gives a fixed width for each listed Thai consonant, spacing vowel, digit and sign, and passes
 * every other character to MyanmarGlyphWidth.getWidth, so this table is one link in a chain of
 * per-script lookups.
 */
package text.metrics

object ThaiWidths {

    /**
     * Matches a single UTF-16 unit. Combining marks such as ั, ิ or the tone mark ่ have no entry
     * here, so their width comes from the Myanmar fallback. All ten Thai digits share 0.67f, so ๑
     * and ๙ measure the same.
     */
    fun charWidth(ch: Char): Float = when (ch) {
        'ก' -> 0.62f
        'ข' -> 0.66f
        'ฃ' -> 0.66f
        'ค' -> 0.65f
        'ฅ' -> 0.65f
        'ฆ' -> 0.67f
        'ง' -> 0.47f
        'จ' -> 0.58f
        'ฉ' -> 0.65f
        'ช' -> 0.66f
        'ซ' -> 0.66f
        'ฌ' -> 0.89f
        'ญ' -> 0.88f
        'ฎ' -> 0.64f
        'ฏ' -> 0.64f
        'ฐ' -> 0.56f
        'ฑ' -> 0.80f
        'ฒ' -> 0.91f
        'ณ' -> 0.95f
        'ด' -> 0.65f
        'ต' -> 0.65f
        'ถ' -> 0.65f
        'ท' -> 0.69f
        'ธ' -> 0.58f
        'น' -> 0.63f
        'บ' -> 0.64f
        'ป' -> 0.64f
        'ผ' -> 0.66f
        'ฝ' -> 0.66f
        'พ' -> 0.70f
        'ฟ' -> 0.70f
        'ภ' -> 0.64f
        'ม' -> 0.60f
        'ย' -> 0.64f
        'ร' -> 0.51f
        'ฤ' -> 0.65f
        'ล' -> 0.63f
        'ฦ' -> 0.64f
        'ว' -> 0.49f
        'ศ' -> 0.65f
        'ษ' -> 0.69f
        'ส' -> 0.63f
        'ห' -> 0.65f
        'ฬ' -> 0.68f
        'อ' -> 0.59f
        'ฮ' -> 0.58f
        'ฯ' -> 0.54f
        'ะ' -> 0.49f
        'า' -> 0.49f
        'ำ' -> 0.49f
        '฿' -> 0.55f
        'เ' -> 0.31f
        'แ' -> 0.57f
        'โ' -> 0.44f
        'ใ' -> 0.45f
        'ไ' -> 0.49f
        'ๅ' -> 0.49f
        'ๆ' -> 0.50f
        '๏' -> 0.64f
        '๐' -> 0.67f
        '๑' -> 0.67f
        '๒' -> 0.67f
        '๓' -> 0.67f
        '๔' -> 0.67f
        '๕' -> 0.67f
        '๖' -> 0.67f
        '๗' -> 0.67f
        '๘' -> 0.67f
        '๙' -> 0.67f
        '๚' -> 0.72f
        '๛' -> 0.92f
        else -> MyanmarGlyphWidth.getWidth(ch)
    }
}
