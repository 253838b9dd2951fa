package com.lornera.app.views.message.bean

/**
 * One page of messages.
 */
data class MessageBean(
    val records: List<Record>? = null,
    val current: Int = 1,
    val size: Int = 0,
    val total: Int = 0,
    val pages: Int = 0,
)

/**
 * One message; [used] is 1 once it is read.
 */
data class Record(
    val id: String = "",
    val title: String? = null,
    val content: String? = null,
    val url: String? = null,
    val msgType: Int = 0,
    var used: Int = 0,
    val createTime: Long = 0,
    val formatTime: String? = null,
)
