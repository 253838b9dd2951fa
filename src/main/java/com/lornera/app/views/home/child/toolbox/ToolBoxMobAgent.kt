/*
 * Turns a toolbox tap, given as a group id and an entry id string, into up to three analytics
 * reports. Fixed lookup tables keyed by those strings supply the module, the event name, the
 * process type and the usage key. mob sends each report whose key is found and silently skips the
 * rest. Group taps take their module from the group id first, while history taps always use the
 * latest module. The tables are read-only, so calls may come in any order.
 */
package com.lornera.app.views.home.child.toolbox

import com.lornera.app.api.extension.HomePageUsageReport
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.mob.ProcessStartEvent
import com.lornera.app.model.EventReportAll

class ToolBoxMobAgent {

    /**
     * Maps a group id to its reporting module; an unknown group id makes mobGroupEntry report
     * nothing at all.
     */
    private val mModuleMap: Map<String, EventReportAllUtils.Moudle> = mapOf(
        "WORK_SCAN" to EventReportAllUtils.Moudle.work,
        "FORMAT_CONVERT" to EventReportAllUtils.Moudle.fomat,
        "EDUCATION_SCENE" to EventReportAllUtils.Moudle.education,
        "IMAGE_PROCESS" to EventReportAllUtils.Moudle.imageProcess,
        "PDF_TOOL" to EventReportAllUtils.Moudle.pdftool,
    )

    /**
     * Maps an entry id to the event name in the EventReportAll record; an entry missing here gets
     * no such record but can still get the other two reports.
     */
    private val mNameMap: Map<String, EventReportAllUtils.Name> = mapOf(
        "DOC_SCAN" to EventReportAllUtils.Name.document_scan,
        "CARD_SCAN" to EventReportAllUtils.Name.card_scan,
        "PPT" to EventReportAllUtils.Name.ppt_scan,
        "EBOOK" to EventReportAllUtils.Name.hanvonbook,
        "INVOICE" to EventReportAllUtils.Name.invoice_scan,
        "CONTRACT" to EventReportAllUtils.Name.take_contract,
        "ID_PHOTO" to EventReportAllUtils.Name.id_photo,
        "PIC_TO_WORD" to EventReportAllUtils.Name.word_scan,
        "PIC_TO_EXCEL" to EventReportAllUtils.Name.excel_scan,
        "PIC_TO_PDF" to EventReportAllUtils.Name.image2pdf,
        "PIC_TO_TEXT" to EventReportAllUtils.Name.text_recgonize,
        "TEST_PAPER" to EventReportAllUtils.Name.paper_clear,
        "TRANSLATE" to EventReportAllUtils.Name.translate,
        "ESSAY_GRADING" to EventReportAllUtils.Name.composition,
        "HAND_WRITING_REC" to EventReportAllUtils.Name.handwriting_recgonize,
        "RARE_CHAR_REC" to EventReportAllUtils.Name.rarely,
        "A3_TO_A4" to EventReportAllUtils.Name.A3TA4,
        "DE_WARP" to EventReportAllUtils.Name.image_correct,
        "ADD_WATER_MARK" to EventReportAllUtils.Name.add_water,
        "REMOVE_WATER_MARK" to EventReportAllUtils.Name.rmWaterMark,
        "PDF_TO_WORD" to EventReportAllUtils.Name.pdf2word,
        "PDF_TO_EXCEL" to EventReportAllUtils.Name.pdf2excel,
        "PDF_EXTRACT" to EventReportAllUtils.Name.pdfextract,
        "PDF_MERGE" to EventReportAllUtils.Name.pdfmerge,
        "PDF_SORT" to EventReportAllUtils.Name.pdfsort,
        "PDF_TO_PIC" to EventReportAllUtils.Name.pdf2image,
        "PDF_TO_LONG_PIC" to EventReportAllUtils.Name.pdf2longImage,
    )

    // Entries reported without a trace id
    private val mUnTraceSet: Set<String> = setOf(
        "RARE_CHAR_REC"
    )

    /**
     * Maps an entry id to the process type reported by ProcessStartEvent, which is always tagged
     * with the tool page as its trigger place.
     */
    private val mProcessMap: Map<String, ProcessStartEvent.Companion.Process> = mapOf(
        "DOC_SCAN" to ProcessStartEvent.Companion.Process.DOC_SCAN,
        "CARD_SCAN" to ProcessStartEvent.Companion.Process.CARD_SCAN,
        "PPT" to ProcessStartEvent.Companion.Process.TAKE_SCREEN,
        "EBOOK" to ProcessStartEvent.Companion.Process.READER_CHAR_REC,
        "INVOICE" to ProcessStartEvent.Companion.Process.INVOICE,
        "CONTRACT" to ProcessStartEvent.Companion.Process.TAKE_CONTRACT,
        "ID_PHOTO" to ProcessStartEvent.Companion.Process.ID_PHOTO,
        "PIC_TO_WORD" to ProcessStartEvent.Companion.Process.LAYOUT_REC,
        "PIC_TO_EXCEL" to ProcessStartEvent.Companion.Process.TABLE_REC,
        "PIC_TO_PDF" to ProcessStartEvent.Companion.Process.IMAGE_TO_PDF,
        "PIC_TO_TEXT" to ProcessStartEvent.Companion.Process.TEXT_REC,
        "TEST_PAPER" to ProcessStartEvent.Companion.Process.TAKE_TEST_PAPER,
        "TRANSLATE" to ProcessStartEvent.Companion.Process.TACK_TRANSLATION,
        "ESSAY_GRADING" to ProcessStartEvent.Companion.Process.COMPOSITION,
        "HAND_WRITING_REC" to ProcessStartEvent.Companion.Process.HAND_WRITING_REC,
        "RARE_CHAR_REC" to ProcessStartEvent.Companion.Process.RARELY_CHAR_REC,
        "A3_TO_A4" to ProcessStartEvent.Companion.Process.A3_TO_A4,
        "DE_WARP" to ProcessStartEvent.Companion.Process.IMAGE_CORRECTION,
        "ADD_WATER_MARK" to ProcessStartEvent.Companion.Process.ADD_WATER,
        "REMOVE_WATER_MARK" to ProcessStartEvent.Companion.Process.RmWaterMark,
        "PDF_TO_WORD" to ProcessStartEvent.Companion.Process.PDF_TO_WORD,
        "PDF_TO_EXCEL" to ProcessStartEvent.Companion.Process.PDF_TO_EXCEL,
        "PDF_EXTRACT" to ProcessStartEvent.Companion.Process.PDF_EXTRACT,
        "PDF_MERGE" to ProcessStartEvent.Companion.Process.PDF_TO_MERGE,
        "PDF_SORT" to ProcessStartEvent.Companion.Process.PDF_SORT,
        "PDF_TO_PIC" to ProcessStartEvent.Companion.Process.PDF_TO_PIC,
        "PDF_TO_LONG_PIC" to ProcessStartEvent.Companion.Process.PDF_TO_LONG_PIC,
    )

    /**
     * run makes HomePageUsageReport the receiver, so the bare names below are its members.
     * RARE_CHAR_REC and every PDF entry have no key here, so those taps start no usage session.
     */
    private val mUsageMap: Map<String, String> = HomePageUsageReport.run {
        mapOf(
            "DOC_SCAN" to docScan,
            "CARD_SCAN" to cardScan,
            "PPT" to screenScan,
            "EBOOK" to gardanexBook,
            "INVOICE" to invoice,
            "CONTRACT" to takeContract,
            "ID_PHOTO" to idPhoto,
            "PIC_TO_WORD" to scan2Word,
            "PIC_TO_EXCEL" to scan2Excel,
            "PIC_TO_PDF" to image2Pdf,
            "PIC_TO_TEXT" to charReg,
            "TEST_PAPER" to testPaperScan,
            "TRANSLATE" to translation,
            "ESSAY_GRADING" to composition,
            "HAND_WRITING_REC" to handwritingReg,
            "A3_TO_A4" to a3ToA4,
            "DE_WARP" to imageCorrect,
            "ADD_WATER_MARK" to addWater,
            "REMOVE_WATER_MARK" to removeWaterMark,
        )
    }

    /**
     * The three lookups are independent and each runs whether or not the others matched; for
     * example, PDF_MERGE produces the event and process reports but no usage session.
     */
    private fun mob(moudle: EventReportAllUtils.Moudle,
                    entryId: String) {
        // Inside run, this is the mapped Name, so this.name below reads from that value.
        mNameMap[entryId]?.run {
            // Entries listed in mUnTraceSet, such as RARE_CHAR_REC, neither clear the trace nor
            // carry EventReportAllUtils.traceId in their record.
            val trace = mUnTraceSet.contains(entryId).not()
            if (trace) {
                // This runs before the record reads EventReportAllUtils.traceId, so the record
                // gets the trace as it stands after clearing.
                EventReportAllUtils.instance.clearTrace()
            }
            // Remaining fields keep their defaults
            val eventReportAll = EventReportAll(
                type = "tool",
                name = this.name,
                module = moudle.name,
                traceId = if (trace) EventReportAllUtils.traceId else "")
            EventReportAllUtils.instance
                .report(eventReportAll)
        }

        mProcessMap[entryId]?.run {
            // Sent whenever the entry has a process type, even if it had no event name above.
            ProcessStartEvent(this, ProcessStartEvent.Companion.TriggerPlace.TOOL_PAGE).report()
        }

        mUsageMap[entryId]?.let {
            // The current wall-clock time in milliseconds is the first argument, and the same
            // usage key is passed as both the second and third.
            HomePageUsageReport.setSession(System.currentTimeMillis(), it, it)
        }
    }

    /**
     * Unlike mobHistory, this does nothing unless groupId is one of the five keys in mModuleMap.
     */
    fun mobGroupEntry(groupId: String, entryId: String) {
        mModuleMap[groupId]?.run {
            mob(this, entryId)
        }
    }

    /**
     * History taps always report under the latest module, whatever group the entry belongs to; the
     * entry id still has to match the tables to produce any report.
     */
    fun mobHistory(entryId: String) {
        mob(EventReportAllUtils.Moudle.latest, entryId)
    }
}
