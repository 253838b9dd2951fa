/*
 * ScanEvent subtype carrying a required message string that may be null.
 */
package app.event

data class ScanLoginEvent(val message: String?) : ScanEvent()
