package com.lornera.app.views.message.bean

/**
 * One page of the user's messages: its [records] and where it stands in the whole list.
 */
data class MessageBean(
    val records: List<Record>?,
    val current: Int,
    val size: Int,
    val total: Int,
    val pages: Int,
)

/**
 * A message: [url] the page it opens, [msgType] its kind, [used] 1 once read and 0 before;
 * [formatTime] its time as the list shows it.
 */
data class Record(
    val id: String,
    val title: String?,
    val content: String?,
    val url: String?,
    val msgType: Int,
    var used: Int,
    val createTime: Long,
    val formatTime: String?,
)
