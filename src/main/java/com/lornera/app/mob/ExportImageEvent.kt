/*
 * Event named "ExportImageEvent" that sends only the progress value, under the key "process".
 */
package com.lornera.app.mob

class ExportImageEvent(val process: BaseExportEvent.Companion.Process) :
    BaseExportEvent("ExportImageEvent") {
    override fun getParameters(): Map<String, Any> {
        return mapOf("process" to process.value)
    }
}
