/*
 * Turns a chosen export format into one analytics event and fires it with the given progress
 * value. Related formats share an event: EXPORT_FORMAT_CARD_TXT and EXPORT_FORMAT_INVOICE_TXT both
 * build an ExportTxtEvent, for example. Each call creates a new event object and calls its
 * process() at once. Nothing is kept between calls, so callers may dispatch the same format
 * repeatedly as progress changes.
 */
package com.lornera.app.mob

import com.lornera.app.service.export.enumeration.ExportFormatType

object ExportEventDispatcher {
    fun dispatch(format: ExportFormatType, progress: BaseExportEvent.Companion.Process) {
        // Formats that no branch names fall into the empty else and produce no event. A newly
        // added ExportFormatType therefore reports nothing until it is listed here.
        when(format) {
            ExportFormatType.EXPORT_FORMAT_EXCEL,
            ExportFormatType.EXPORT_FORMAT_INVOICE_EXCEL -> {
                ExportExcelEvent(progress).process()
            }

            ExportFormatType.EXPORT_FORMAT_TXT,
            ExportFormatType.EXPORT_FORMAT_CARD_TXT,
            ExportFormatType.EXPORT_FORMAT_INVOICE_TXT,
            ExportFormatType.EXPORT_FORMAT_WRITE_TXT,
            ExportFormatType.EXPORT_FORMAT_TRANSLATION,
            ExportFormatType.EXPORT_FORMAT_WRITE_TRANSLATION -> {
                ExportTxtEvent(progress).process()
            }

            ExportFormatType.EXPORT_FORMAT_WORD -> {
                ExportWordEvent(progress).process()
            }

            ExportFormatType.EXPORT_FORMAT_TXT_WORD,
            ExportFormatType.EXPORT_FORMAT_WRITE_TXT_WORD,
            ExportFormatType.EXPORT_FORMAT_TRANSLATION_WORD,
            ExportFormatType.EXPORT_FORMAT_WRITE_TRANSLATION_WORD,
            ExportFormatType.EXPORT_FORMAT_CARD_WORD -> {
                ExportTxtWordEvent(progress).process()
            }

            ExportFormatType.EXPORT_FORMAT_PDF,
            ExportFormatType.EXPORT_FORMAT_COMPILE_PDF -> {
                ExportPdfEvent(progress).process()
            }

            ExportFormatType.EXPORT_FORMAT_LONG_PIC -> {
                ExportMergeImageEvent(progress).process()
            }

            ExportFormatType.EXPORT_FORMAT_PIC -> {
                ExportImageEvent(progress).process()
            }

            // Two-layer PDF formats go to ExportFormatPdfEvent, apart from the plain and compiled
            // PDF formats above, which use ExportPdfEvent.
            ExportFormatType.EXPORT_FORMAT_TWO_LAYER_PDF,
            ExportFormatType.EXPORT_FORMAT_TXT_TWO_LAYER_PDF,
            ExportFormatType.EXPORT_FORMAT_WRITE_TXT_TWO_LAYER_PDF,
            ExportFormatType.EXPORT_FORMAT_COMPILE_TWO_LAYER_PDF -> {
                ExportFormatPdfEvent(progress).process()
            }

            else -> {

            }
        }

    }
}
