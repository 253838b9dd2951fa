/*
 * Login form checks: an email test built on the platform email pattern, and a password test
 * combining length, character variety and a ban on certain characters.
 */
package com.lornera.app.views.login.utils

import android.text.TextUtils
import android.util.Patterns
import java.util.regex.Pattern

object EmailValid {
    /**
     * Null or empty input returns false before the pattern is tried.
     */
    fun isValidEmail(target: CharSequence?): Boolean {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }

    fun isValidPassword(password: String): Boolean {
        return isLengthValid(password) && hasRequiredCharacterTypes(password) && !containsForbiddenChars(password)
    }

    private fun isLengthValid(password: String): Boolean {
        // Inclusive range: 6 and 16 characters pass, 5 and 17 fail.
        return password.length in 6..16
    }

    private fun hasRequiredCharacterTypes(password: String): Boolean {
        var count = 0
        // Counts how many of three classes appear (digit, ASCII letter, anything else); abc123
        // scores 2 and passes, abcdef scores 1 and fails.
        if (password.matches(Regex(".*\\d.*"))) count++
        if (password.matches(Regex(".*[a-zA-Z].*"))) count++
        if (password.matches(Regex(".*[^a-zA-Z0-9].*"))) count++
        return count >= 2
    }

    private fun containsForbiddenChars(password: String): Boolean {
        // 定义不允许的字符正则表达式
        val forbiddenPattern = Pattern.compile("[\\s'\"\\\\/<>&\n\t]|[^\\x00-\\x7F]")
        // Whitespace, quotes, backslash, slash, angle brackets, ampersand and any non-ASCII
        // character reject the password, so "abc 123" fails despite valid length and classes.
        return forbiddenPattern.matcher(password).find()
    }
}
