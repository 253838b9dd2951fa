/*
 * A single key-value string pair, listed in ArticleRecResult.infos.
 */
package com.lornera.app.views.article.bean

data class Info(
    val key: String,
    val value: String
)
