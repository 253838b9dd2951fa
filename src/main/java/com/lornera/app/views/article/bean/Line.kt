/*
 * One text line holding its Char list, coordinates, score and type, nested in Paragraph.
 */
package com.lornera.app.views.article.bean

data class Line(
    val chars: List<Char>,
    val coords: List<Int>,
    val score: Int,
    val text: String,
    val type: Int
)
