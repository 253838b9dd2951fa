/*
 * Pairs a grade number with article text in one immutable value.
 */
package com.lornera.app.views.article.bean

data class ArticleRequestBean(
    val grade: Int,
    val text: String
)
