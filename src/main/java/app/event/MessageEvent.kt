package app.event

/**
 * A message to the open screens: code (also read as type) says what happened, data (also read as
 * message) carries its value, such as a page position.
 */
data class MessageEvent(val code: Int, val data: String? = null) {
    constructor(message: String?) : this(0, message)

    val type: Int get() = code

    val message: String? get() = data
}
