/*
 * Recognition result holding the text, coordinates, key-value infos, paragraphs, rotation and
 * title.
 */
package com.lornera.app.views.article.bean

data class ArticleRecResult(
    val content:String,
    val coords: List<Int>,
    val infos:List<Info>,
    val paragraphs: List<Paragraph>,
    val rotate:Int,
    val title:Title
)
