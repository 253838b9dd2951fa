/*
 * A PerspectiveEvent that carries one message; as a data class, equal messages make equal events.
 */
package app.netstate

data class PerspectiveBurialPointEvent(
    val message: String, // 消息内容
) : PerspectiveEvent()
