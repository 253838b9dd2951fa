package com.lornera.app.views.message.bean

/**
 * The page of the message list to ask for: [current] counts from 1, [size] messages a page.
 */
data class MessagePageParam(
    var current: Int = 1,
    var size: Int = 20,
)
