/*
 * Groups a list of advice detail strings under a single topic.
 */
package com.lornera.app.views.article.bean

data class AdviceVO( //建议
    val detailList: List<String>,
    val topic: String
)
