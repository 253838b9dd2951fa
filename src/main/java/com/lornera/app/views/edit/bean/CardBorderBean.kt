/*
 * Immutable record of one card border: its type, score, direct value and list of integer coords.
 */
package com.lornera.app.views.edit.bean

data class CardBorderBean(
    val type: Int,
    val score: Int,
    val direct: Int,
    val coords: List<Int>
)
