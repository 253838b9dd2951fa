/*
 * AppEventBase subtype with an optional message; equality and hashCode follow that message.
 */
package app.event

/**
 * App更新完成
 */
data class UpdateAppFinishEvent(val message: String?) : AppEventBase() {
    override fun toString() =
        "UpdateAppFinishEvent(message=$message)"
}
