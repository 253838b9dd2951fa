/*
 * An InputFilter that caps an edit at mMaxLength characters. It strips slashes, question marks,
 * asterisks, colons, pipes (including the full-width ？ ： ｜), backslashes, angle brackets, double
 * quotes, newlines and tabs. It rejects an insertion outright when it holds emoji-range or
 * disallowed characters. A toast announces the limit when an insertion is too long, unless text
 * was given to the two-argument constructor.
 */
package com.lornera.app.views.dialog;

import android.text.InputFilter;
import android.text.Spanned;

import com.blankj.utilcode.util.StringUtils;
import com.lornera.app.R;
import com.lornera.common.utils.ToastInstanceUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MaxTextLengthFilterNew implements InputFilter {

    /**
     * Matches code points U+1F000–U+1F7FF, written as surrogate pairs, and U+2600–U+27FF.
     */
    Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
    private int mMaxLength;
    /**
     * Only compared to null: when set, the over-length toast is suppressed; its content is never
     * read.
     */
    private String mText;

    public MaxTextLengthFilterNew(int max) {
        mMaxLength = max;
    }

    public MaxTextLengthFilterNew(int max, String text) {
        mMaxLength = max;
        mText = text;
    }

    // True if any char falls outside the ordinary character ranges checked by isEmojiCharacter
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            // Any char rejected by isEmojiCharacter makes this true; for example, in "a😀" the high
            // surrogate 0xD83D lies outside 0x20–0xD7FF and 0xE000–0xFFFD, so it returns true.
            if (!isEmojiCharacter(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True means the char is allowed; because a char is at most 0xFFFF, surrogate halves and
     * controls below 0x20 other than tab, LF and CR fall in no accepted range.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        //如果最大输入长度小于当前输入的，则不让输入
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        // keep is computed before stripping, so the toast can show even when the stripped text
        // would have fit.
        if (keep < (end - start) && mText == null) {
            ToastInstanceUtils.showToast(String.format(StringUtils.getString(R.string.max_text_length_limit), mMaxLength));
        }
        Pattern p = Pattern.compile("[/？?*：:|｜\\\\><\"\n\t]");
        Matcher m = p.matcher(source);
        boolean cleaned = m.find();
        if (cleaned) {
            // After stripping, start and end are reset to index the new string; trim also drops
            // spaces at its ends.
            source = m.replaceAll("").trim();
            start = 0;
            end = source.length();
        }
        if (emoji.matcher(source).find() || containsEmoji(source.toString())) {
            // An empty result discards the entire insertion, not just the offending characters.
            return "";
        }

        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            // Per the InputFilter contract, null accepts the source unchanged; after stripping,
            // the cleaned text must be returned instead.
            return cleaned ? source : null; // keep original, or the cleaned text
        } else {
            // Truncates to the space left; with keep 4, "abcdef" becomes "abcd".
            return source.subSequence(start, start + keep);
        }
    }
}
