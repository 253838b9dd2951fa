/*
 * AppEventBase subtype with an optional message; a null message still makes a valid event.
 */
package app.event

/**
 * 开始更新App
 */
data class UpdateAppStartEvent(val message: String?) : AppEventBase() {
    override fun toString() =
        "UpdateAppStartEvent(message=$message)"
}
