/*
 * Event named "ExportTXTEvent" that sends only the progress value, under the key "process".
 */
package com.lornera.app.mob

class ExportTxtEvent(val process: BaseExportEvent.Companion.Process) :
    BaseExportEvent("ExportTXTEvent") {
    override fun getParameters(): Map<String, Any> {
        return mapOf("process" to process.value)
    }
}
