/*
 * Limits typed or pasted input to a set length and rejects or cleans certain characters. filter
 * first works out how many characters still fit and shows a toast if the new text is longer than
 * that. It then strips characters matched by a fixed pattern and trims the result. The whole
 * insertion is dropped if it matches the emoji pattern or containsEmoji finds a character outside
 * isEmojiCharacter's ranges; otherwise it is cut to the room left.
 */
package com.lornera.app.views.dialog

import android.text.InputFilter
import android.text.Spanned
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.common.utils.ToastInstanceUtils
import java.util.regex.Pattern

class MaxTextLengthFilter : InputFilter {
    private var mText: String? = ""
    private var mMaxLength = 0

    internal var emoji =
        Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE)

    /**
     * Returns true only for characters in the listed single values and ranges; containsEmoji
     * treats any character outside them as disallowed.
     */
    private fun isEmojiCharacter(codePoint: Char): Boolean {
        return codePoint == 0x0.toChar()
            || codePoint == 0x9.toChar()
            || codePoint == 0xA.toChar()
            || codePoint == 0xD.toChar()
            || codePoint >= 0x20.toChar() && codePoint <= 0xD7FF.toChar()
            || codePoint >= 0xE000.toChar() && codePoint <= 0xFFFD.toChar()
            || (codePoint.code >= 0x10000) && (codePoint.code <= 0x10FFFF)
    }

    /**
     * Scans one UTF-16 char at a time and returns true at the first char that isEmojiCharacter
     * rejects; an empty string returns false.
     */
    fun containsEmoji(source: String): Boolean {
        val len = source.length
        for (i in 0 until len) {
            val codePoint = source[i]
            if (!isEmojiCharacter(codePoint)) {
                return true
            }
        }
        return false
    }

    constructor(max: Int) {
        this.mMaxLength = max
    }

    constructor(max: Int, text: String) {
        this.mMaxLength = max
        this.mText = text
    }

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Room left is the maximum minus what stays in dest once the replaced range is removed;
        // e.g. max 10, dest length 8, nothing replaced, inserting 5 chars gives dindex 8, sindex 5
        // and max 2, so a toast is shown and only the first 2 chars are kept.
        val dindex: Int = dest.length - (dend - dstart)
        val sindex: Int = end - start
        val max = mMaxLength - dindex
        // The toast uses the raw insertion length, so it can appear even when the text is later
        // rejected or shortened by stripping.
        if (max < sindex) {
            ToastInstanceUtils.showToast(
                String.format(
                    StringUtils.getString(R.string.max_text_length_limit),
                    mMaxLength
                )
            )
        }
        // Characters not allowed in the input are stripped out
        val p =
            Pattern.compile("[/\\*?<>|\"\n" + "\t]")
        val m = p.matcher(source)
        // When a forbidden character is found, the result is the stripped and trimmed text, with
        // the same emoji and length checks applied to it.
        if (m.find()) {
            val news = m.replaceAll("")
            // Walks inward from both ends past chars with code 32 or below; if every char is
            // whitespace, startStr passes endStr and the substring comes out empty.
            var startStr = 0
            var endStr = news.length - 1
            var leadFlag = false
            while (startStr<=endStr){
                val isSkip = news[if (leadFlag)endStr else startStr].code <= 32
                if (!leadFlag){
                    if (isSkip){
                        startStr++ //去掉开头空格
                    }else{
                        leadFlag = true
                    }
                }else{
                    if (isSkip){
                        endStr-- // 去掉结尾空格
                    }else break
                }
            }
            val stripped = news.substring(startStr,endStr+1)
            return if (emoji.matcher(stripped).find() || containsEmoji(stripped)) "" else if (max <= 0) "" else if (max >= stripped.length) stripped else stripped.substring(0, max)
        }
        // Returning null keeps the insertion unchanged, so that happens only when it fully fits;
        // returning an empty string rejects the whole insertion.
        return if (emoji.matcher(source).find() || containsEmoji(source.toString())) "" else if (max <= 0) "" else if (max >= sindex) null else source.subSequence(
            start,
            start+max
        )
    }
}
