/*
 * Turns export choices into analytics names and reports them, and keeps a cached per-document
 * export counter up to date. resolveFormatName and resolveDstName map formats and destination
 * labels to report strings; reportFileFormatEvent and sendExportPlatformEvent send an event only
 * when that mapping is non-null. sendExportPlatformEvent also gathers page counts, from the merge
 * repository or from ExportService. reportProcessEvent forwards a ShareType to
 * ExportEventDispatcher as a process constant. decrementExportCount works on DocAdCache alone, and
 * the object holds no state of its own.
 */
package com.lornera.app.service.export.utils

import com.lornera.app.domain.repository.PdfMergeRepo
import com.lornera.app.global.DocAdCache
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.mob.BaseExportEvent
import com.lornera.app.mob.ExportEventDispatcher
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.ExportService
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.manager.AlertBeanManager
import com.lornera.common.constants.ShareType

/**
 * Stateless helpers: all state they touch lives in DocAdCache, EventReportAllUtils, PdfMergeRepo
 * and ExportService.
 */
object DocExportServiceUtils {
    /**
     * Many formats share one report name (TXT, WRITE_TXT, TRANSLATION and INVOICE_TXT all give
     * "txt"). A format not listed here returns null, and reportFileFormatEvent then sends nothing.
     */
    fun resolveFormatName(shareType: ExportFormatType): String? = when (shareType) {
        ExportFormatType.EXPORT_FORMAT_PDF -> "image_pdf"
        ExportFormatType.EXPORT_FORMAT_LONG_PIC -> "long_image"
        ExportFormatType.EXPORT_FORMAT_THINNING_PDF -> "compress_pdf"
        ExportFormatType.EXPORT_FORMAT_TXT -> "txt"
        ExportFormatType.EXPORT_FORMAT_WRITE_TXT -> "txt"
        ExportFormatType.EXPORT_FORMAT_TRANSLATION -> "txt"
        ExportFormatType.EXPORT_FORMAT_WRITE_TRANSLATION -> "txt"
        ExportFormatType.EXPORT_FORMAT_INVOICE_TXT -> "txt"
        ExportFormatType.EXPORT_FORMAT_WORD -> "word"
        ExportFormatType.EXPORT_FORMAT_TXT_WORD -> "txt_word"
        ExportFormatType.EXPORT_FORMAT_WRITE_TXT_WORD -> "txt_word"
        ExportFormatType.EXPORT_FORMAT_TRANSLATION_WORD -> "txt_word"
        ExportFormatType.EXPORT_FORMAT_WRITE_TRANSLATION_WORD -> "txt_word"
        ExportFormatType.EXPORT_FORMAT_EXCEL -> "excel"
        ExportFormatType.EXPORT_FORMAT_INVOICE_EXCEL -> "invoice_excel"
        ExportFormatType.EXPORT_FORMAT_PIC -> "image"
        ExportFormatType.EXPORT_FORMAT_PPT -> "ppt"
        // All two-layer variants and the plain compile PDF report as the same "copy_pdf" name.
        ExportFormatType.EXPORT_FORMAT_TWO_LAYER_PDF,
        ExportFormatType.EXPORT_FORMAT_TXT_TWO_LAYER_PDF,
        ExportFormatType.EXPORT_FORMAT_WRITE_TXT_TWO_LAYER_PDF,
        ExportFormatType.EXPORT_FORMAT_COMPILE_TWO_LAYER_PDF,
        ExportFormatType.EXPORT_FORMAT_COMPILE_PDF -> "copy_pdf"

        // Compiled thinning PDF shares "compress_pdf" with EXPORT_FORMAT_THINNING_PDF, so the two
        // cannot be told apart in reports.
        ExportFormatType.EXPORT_FORMAT_COMPILE_THINNING_PDF -> "compress_pdf"

        // Every pinyin layout, handwritten or not, collapses to "text_pdf".
        ExportFormatType.EXPORT_FORMAT_PINYIN_ALL_PDF,
        ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_ALL_PDF,
        ExportFormatType.EXPORT_FORMAT_PINYIN_PINYIN_PDF,
        ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_PINYIN_PDF,
        ExportFormatType.EXPORT_FORMAT_PINYIN_TEXT_PDF,
        ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_TEXT_PDF -> "text_pdf"

        ExportFormatType.EXPORT_FORMAT_CARD_TXT -> "txt"
        ExportFormatType.EXPORT_FORMAT_CARD_WORD -> "txt_word"
        else -> null
    }

    /**
     * Matching uses String equality against the AlertBeanManager labels. An unmatched dst gives
     * null, and sendExportPlatformEvent then skips its report entirely.
     */
    fun resolveDstName(dst: String): String? = when (dst) {
        AlertBeanManager.localName -> "local"
        AlertBeanManager.wechatName -> "wechat"
        AlertBeanManager.peripheralName -> "gardanex_book"
        AlertBeanManager.albumName -> "album"
        AlertBeanManager.printName -> "print"
        AlertBeanManager.moreName -> "more"
        AlertBeanManager.pcName -> "send_to_pc"
        else -> null
    }

    /**
     * Only the six single-file PDF formats below touch the cache; every other format returns
     * without a change. Example: an entry with exportCount 3 becomes 2 and is saved back, while an
     * entry with count 1 drops to 0 and is removed.
     */
    fun decrementExportCount(docId: Long, mShareType: ExportFormatType) {
        // A docId of -999 leaves the cache untouched.
        if (docId == -999L) {
            return
        }

        val flag = ExportFormatType.EXPORT_FORMAT_PDF == mShareType ||
                ExportFormatType.EXPORT_FORMAT_THINNING_PDF == mShareType||
                ExportFormatType.EXPORT_FORMAT_COMPILE_PDF == mShareType||
                ExportFormatType.EXPORT_FORMAT_COMPILE_THINNING_PDF == mShareType||
                ExportFormatType.EXPORT_FORMAT_SELECTION_SINGLE_PDF == mShareType ||
                ExportFormatType.EXPORT_FORMAT_SELECTION_SINGLE_THINNING_PDF == mShareType
        if (flag) {
            // A missing entry (null) means nothing is decremented or saved.
            val docAdEntry = DocAdCache.getDocAdEntry(docId)
            docAdEntry?.let {
                docAdEntry.exportCount = docAdEntry.exportCount - 1
                if (docAdEntry.exportCount == 0) {
                    DocAdCache.removeDocAdEntry(docId)
                } else {
                    // The lowered count is written back with saveDocAdEntry, so later reads of
                    // this docId see the new value.
                    DocAdCache.saveDocAdEntry(docId,docAdEntry)
                }
            }
        }
    }

    /**
     * A suspend function, so it must be called from a coroutine. It collects one page count per
     * relevant document, then reports an "export_platform" event whose extras carry that list
     * under "page".
     */
    suspend fun sendExportPlatformEvent(
        page: String,
        dst: String,
        shareType: ExportFormatType,
        docIdArray: ArrayList<Long>,
        pageIdArray: ArrayList<HandlePageId>,
        isTrace: Boolean = false,
    ) {
        val pageNumArray = ArrayList<Int>()
        // For merge, sort and extract, only docIdArray[0] is looked up. The list gets at most one
        // value: the size of that merge record's pdfPageEntryArray. An empty docIdArray or a
        // missing record leaves the list empty, and the event is still sent if dst resolves.
        if (shareType == ExportFormatType.EXPORT_FORMAT_MERGE_PDF ||
            shareType == ExportFormatType.EXPORT_FORMAT_SORT_PDF ||
            shareType == ExportFormatType.EXPORT_FORMAT_EXTRACT_PDF){
            if (docIdArray.isNotEmpty()){
                val mergePdfEntity = PdfMergeRepo.findPdfMerge(docIdArray[0])
                if (mergePdfEntity!=null){
                    pageNumArray.add(mergePdfEntity.pdfPageEntryArray.size)
                }
            }
        }else{
            // For other formats, entries follow docIdArray order, and each is the number of OCR
            // pages ExportService returns for that doc given pageIdArray. Example: two docs
            // yielding 3 and 5 pages give [3, 5].
            for (docId in docIdArray) {
                val ocrPages = ExportService.getOcrPages(docId, pageIdArray)
                pageNumArray.add(ocrPages.size)
            }
        }
        // Page counts are gathered before this check, so the lookups run even when the destination
        // is unknown and nothing is reported.
        val dstName = resolveDstName(dst)
        if (dstName != null) {
            // traceId is the shared EventReportAllUtils.traceId only when isTrace is true;
            // otherwise it is an empty string.
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = page,
                    sub_page = dstName,
                    action = "export_platform",
                    traceId = if (isTrace) EventReportAllUtils
                        .traceId else "",
                    extras = hashMapOf("page" to pageNumArray)
                )
            )
        }
    }

    /**
     * Sends a "file_format" event with no extras, and nothing when resolveFormatName returns null.
     */
    fun reportFileFormatEvent(page: String, shareType: ExportFormatType, isTrace: Boolean = false) {
        val formatName = resolveFormatName(shareType)
        if (formatName != null) {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = page,
                    sub_page = formatName,
                    action = "file_format",
                    traceId = if (isTrace) EventReportAllUtils
                        .traceId else "",
                )
            )
        }
    }

    /**
     * Maps the share type to a Process constant and dispatches it with the given format (the
     * parameter named url). Some names differ between the two, e.g. SCAN becomes DOC_SCAN and CARD
     * becomes CARD_SCAN. Any ShareType not listed dispatches nothing.
     */
    fun reportProcessEvent(type: ShareType, url: ExportFormatType) {
        when (type) {
            ShareType.LARGER_IMAGE -> {
                ExportEventDispatcher.dispatch(
                    url,
                    BaseExportEvent.Companion.Process.LARGER_IMAGE
                )
            }

            ShareType.INVOICE_RECOGNITION -> {
                ExportEventDispatcher.dispatch(
                    url,
                    BaseExportEvent.Companion.Process.INVOICE_RECOGNITION
                )
            }

            ShareType.LAYOUT_RECOGNITION -> {
                ExportEventDispatcher.dispatch(
                    url,
                    BaseExportEvent.Companion.Process.LAYOUT_REC
                )
            }

            ShareType.IMAGE_CORRECT -> {
                ExportEventDispatcher.dispatch(
                    url,
                    BaseExportEvent.Companion.Process.IMAGE_CORRECT
                )
            }

            ShareType.TXT_RECOGNITION -> {
                ExportEventDispatcher.dispatch(
                    url,
                    BaseExportEvent.Companion.Process.TEXT_REC
                )
            }

            // The handwritten text flow reports as HAND_WRITING_REC, not under a name based on
            // WRITE_TXT.
            ShareType.WRITE_TXT_RECOGNITION -> {
                ExportEventDispatcher.dispatch(
                    url,
                    BaseExportEvent.Companion.Process.HAND_WRITING_REC
                )
            }

            ShareType.EXCEL_RECOGNITION -> {
                ExportEventDispatcher.dispatch(
                    url,
                    BaseExportEvent.Companion.Process.TABLE_REC
                )
            }

            ShareType.TAKE_TEST_PAPER -> {
                ExportEventDispatcher.dispatch(
                    url,
                    BaseExportEvent.Companion.Process.TAKE_TEST_PAPER
                )
            }

            ShareType.TAKE_SCREEN -> {
                ExportEventDispatcher.dispatch(
                    url,
                    BaseExportEvent.Companion.Process.TAKE_SCREEN
                )
            }

            ShareType.PIC_TO_PDF -> {
                ExportEventDispatcher.dispatch(
                    url,
                    BaseExportEvent.Companion.Process.PIC_TO_PDF
                )
            }

            ShareType.COMPILE_PDF -> {
                ExportEventDispatcher.dispatch(
                    url,
                    BaseExportEvent.Companion.Process.COMPILE_PDF
                )
            }

            ShareType.CARD -> {
                ExportEventDispatcher.dispatch(
                    url,
                    BaseExportEvent.Companion.Process.CARD_SCAN
                )
            }

            ShareType.DOCUMENT_MANAGE -> {
                ExportEventDispatcher.dispatch(
                    url,
                    BaseExportEvent.Companion.Process.DOCUMENT_MANAGE
                )
            }

            ShareType.SCAN -> {
                ExportEventDispatcher.dispatch(
                    url,
                    BaseExportEvent.Companion.Process.DOC_SCAN
                )
            }

            // CONTRACT maps to TAKE_CONTRACT; after this branch, the else branch silently ignores
            // every remaining share type.
            ShareType.CONTRACT -> {
                ExportEventDispatcher.dispatch(
                    url,
                    BaseExportEvent.Companion.Process.TAKE_CONTRACT
                )
            }

            else -> {

            }
        }
    }

}
