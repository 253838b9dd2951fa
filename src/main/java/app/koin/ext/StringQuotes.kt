/*
 * Strips one enclosing double-quote pair, and a lone quote stays unchanged.
 */
package app.koin.ext

fun String.stripQuotes(): String =
    if (length > 1 && first() == '"' && last() == '"') substring(1, lastIndex) else this
