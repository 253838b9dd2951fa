package com.lornera.app.mob

import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll

/**
 * A job started from the home screen: which one (its name) and from where (its module: the tab,
 * or the floating camera button's tab).
 */
class ProcessStartEvent(val process: Companion.Process, val triggerPlace: Companion.TriggerPlace) {
    fun report() = EventReportAllUtils.instance.report(
        EventReportAll(eventId = "ProcessStartEvent", name = process.name.lowercase(), module = triggerPlace.name.lowercase())
    )

    companion object {
        enum class Process {
            DOC_SCAN, CARD_SCAN, TEXT_REC, TABLE_REC, LAYOUT_REC, TAKE_SCREEN, TAKE_TEST_PAPER,
            TAKE_CONTRACT, TAKE_EXTRACTING_LINE, TACK_TRANSLATION, TACK_EXTRACT_QUESTION, TACK_PINYIN, INVOICE,
            ID_PHOTO, COMPOSITION, HAND_WRITING_REC, RARELY_CHAR_REC, READER_CHAR_REC, A3_TO_A4,
            IMAGE_CORRECTION, IMAGE_TO_PDF, IMPORT_PIC, IMPORT_PDF, ADD_WATER, RmWaterMark,
            PDF_TOOL, PDF_TO_WORD, PDF_TO_EXCEL, PDF_TO_PIC, PDF_TO_LONG_PIC, PDF_TO_MERGE,
            PDF_EXTRACT, PDF_SORT, FLOATING_CAMERA_BUTTON
        }

        enum class TriggerPlace { HOME, DOCUMENT_MANAGE_PAGE, TOOL_PAGE, PROFILE }
    }
}
