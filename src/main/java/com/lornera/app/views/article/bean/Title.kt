/*
 * Immutable value pairing integer coordinates and Line entries with an integer rotation.
 */
package com.lornera.app.views.article.bean

data class Title(
    val coords: List<Int>, val lines: List<Line>, val rotate: Int
)
