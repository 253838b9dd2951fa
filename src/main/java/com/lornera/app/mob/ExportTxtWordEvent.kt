/*
 * Event named "ExportTXTWordEvent" that sends only the progress value, under the key "process".
 */
package com.lornera.app.mob

class ExportTxtWordEvent(val process: BaseExportEvent.Companion.Process): BaseExportEvent("ExportTXTWordEvent") {
    override fun getParameters(): Map<String, Any> {
        return mapOf("process" to process.value)
    }
}
