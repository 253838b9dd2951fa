/*
 * Event named "ExportExcelEvent" that sends only the progress value, under the key "process".
 */
package com.lornera.app.mob

class ExportExcelEvent(val process: BaseExportEvent.Companion.Process) :
    BaseExportEvent("ExportExcelEvent") {
    override fun getParameters(): Map<String, Any> {
        return mapOf("process" to process.value)
    }
}
