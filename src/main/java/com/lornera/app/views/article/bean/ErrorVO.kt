/*
 * Pairs an answer with its description, and data class equality compares both.
 */
package com.lornera.app.views.article.bean

data class ErrorVO(
    val answer: String,
    val description: String
)
