/*
 * Folder event with an optional message; equality and toString follow that message.
 */
package app.event

data class FolderRefreshEvent(val message: String?) : FolderEventBase() {
    override fun toString() =
        "FolderRefreshEvent(message=$message)"
}
