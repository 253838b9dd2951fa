/*
 * DocumentEvent subtype holding a message that callers must pass, though null is allowed.
 */
package app.event

data class DocumentDetailRefreshEvent(val message: String?) : DocumentEvent()
