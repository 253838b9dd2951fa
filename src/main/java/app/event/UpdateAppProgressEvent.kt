/*
 * The progress value pro is a non-null Int, and no range is checked here.
 */
package app.event

data class UpdateAppProgressEvent(val pro: Int) : AppEventBase() {
    override fun toString() =
        "UpdateAppProgressEvent(pro=$pro)"
}
