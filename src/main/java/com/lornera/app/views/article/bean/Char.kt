/*
 * One recognized character with its candidates, scores, coordinates and type, held inside Line.
 */
package com.lornera.app.views.article.bean

data class Char(
    val candi: String,
    val candi_score: List<Int>,
    val code: String,
    val coords: List<Int>,
    val score: Int,
    val type: Int
)
