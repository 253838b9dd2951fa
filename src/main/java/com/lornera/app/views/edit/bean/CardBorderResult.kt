/*
 * Wraps a list of CardBorderBean entries as a single result value.
 */
package com.lornera.app.views.edit.bean

data class CardBorderResult(
    val cards: List<CardBorderBean>
)
