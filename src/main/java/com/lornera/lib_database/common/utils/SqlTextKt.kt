/*
 * Extension and top-level helpers that quote or escape text before it is spliced into SQL
 * statements.
 */
package com.lornera.lib_database.common.utils

fun String.wrapSingleQuotes(): String {
    return "'$this'"
}

fun String.wrapBackticks(): String {
    return "`$this`"
}

/**
 * 转义SQL字符串
 */
fun String.escapeSqlString(): String {
    // Quote characters are doubled and backslash, % and _ get a backslash prefix, so a_b'c becomes
    // a\_b''c.
    val escapeMap = mapOf(
        "'" to "''",
        "\"" to "\"\"",
        "\\" to "\\\\",
        "%" to "\\%",
        "_" to "\\_",
    )

    return buildString {
        for (i in 0 until this@escapeSqlString.length) {
            append(escapeMap[this@escapeSqlString[i].toString()] ?: this@escapeSqlString[i].toString())
        }
    }
}

/**
 * 转义单引号，用于写在 '...' 中的SQL字符串值
 */
@JvmName("escapeSqlLiteral")
fun escapeSqlString(text: String): String {
    // Only single quotes are doubled, so 50%_x stays unchanged.
    return text.replace("'", "''")
}
