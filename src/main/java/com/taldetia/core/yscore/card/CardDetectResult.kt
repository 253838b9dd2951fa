/*
 * Holds every card found by one detectCards call, as CardResult entries.
 */
package com.taldetia.core.yscore.card

data class CardDetectResult(
    val cards: List<CardResult>
)
