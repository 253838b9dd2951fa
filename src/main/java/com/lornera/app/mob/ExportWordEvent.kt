/*
 * Event named "ExportWordEvent" that sends only the progress value, under the key "process".
 */
package com.lornera.app.mob

class ExportWordEvent(val process: BaseExportEvent.Companion.Process) : BaseExportEvent("ExportWordEvent") {
    override fun getParameters(): Map<String, Any> {
        return mapOf("process" to process.value)
    }
}
