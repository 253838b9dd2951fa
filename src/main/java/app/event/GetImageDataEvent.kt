/*
 * Image event with an optional message; two events are equal when their messages match, null
 * included.
 */
package app.event

data class GetImageDataEvent(val message: String?) : ImageEventBase() {
    override fun toString() =
        "GetImageDataEvent(message=$message)"
}
