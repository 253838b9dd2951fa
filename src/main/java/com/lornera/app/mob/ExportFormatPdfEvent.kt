/*
 * Event named "ExportFormatPDFEvent", which differs in case from the class name, that sends only
 * the progress value under "process".
 */
package com.lornera.app.mob

class ExportFormatPdfEvent(val process: BaseExportEvent.Companion.Process) :
    BaseExportEvent("ExportFormatPDFEvent") {
    override fun getParameters(): Map<String, Any> {
        return mapOf("process" to process.value)
    }
}
