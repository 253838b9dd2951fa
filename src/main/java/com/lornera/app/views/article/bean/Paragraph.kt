/*
 * Groups Line entries with their coordinates and rotation, and ArticleRecResult keeps a list of
 * these.
 */
package com.lornera.app.views.article.bean

data class Paragraph(
    val coords: List<Int>,
    val lines: List<Line>,
    val rotate: Int
)
