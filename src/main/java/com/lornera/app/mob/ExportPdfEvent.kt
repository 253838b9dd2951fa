/*
 * Event named "ExportPDFEvent" that sends only the progress value, under the key "process".
 */
package com.lornera.app.mob

class ExportPdfEvent(val process: BaseExportEvent.Companion.Process) :
    BaseExportEvent("ExportPDFEvent") {
    override fun getParameters(): Map<String, Any> {
        return mapOf("process" to process.value)
    }
}
