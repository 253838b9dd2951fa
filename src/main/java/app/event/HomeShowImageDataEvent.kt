/*
 * Holds an optional message and extends CameraEvent rather than a Home base type.
 */
package app.event

data class HomeShowImageDataEvent(val message: String?) : CameraEvent() {
    override fun toString(): String {
        return "HomeShowImageDataEvent(message=$message)"
    }
}
