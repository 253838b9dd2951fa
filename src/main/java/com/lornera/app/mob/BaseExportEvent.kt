package com.lornera.app.mob

import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll

/**
 * An export's event, sent through the app's event reporter: the event's name as its id and the
 * parameters it gives (the flow the export came from) as its attributes.
 */
abstract class BaseExportEvent(val eventName: String) {
    abstract fun getParameters(): Map<String, Any>

    fun process() = EventReportAllUtils.instance.report(
        EventReportAll(eventId = eventName, attributes = getParameters())
    )

    companion object {
        /** The flow an export was started from, sent in lower case. */
        enum class Process {
            DOC_SCAN, CARD_SCAN, TEXT_REC, TABLE_REC, LAYOUT_REC, TAKE_SCREEN, TAKE_TEST_PAPER,
            TAKE_CONTRACT, HAND_WRITING_REC, INVOICE_RECOGNITION, IMAGE_CORRECT, LARGER_IMAGE,
            PIC_TO_PDF, COMPILE_PDF, DOCUMENT_MANAGE;

            val value: String get() = name.lowercase()
        }
    }
}
