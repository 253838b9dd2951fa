/*
 * Event named "ExportMergeImageEvent", used for long-picture export, that sends only the progress
 * value under "process".
 */
package com.lornera.app.mob

class ExportMergeImageEvent(val process: BaseExportEvent.Companion.Process) :
    BaseExportEvent("ExportMergeImageEvent") {
    override fun getParameters(): Map<String, Any> {
        return mapOf("process" to process.value)
    }
}
