/*
 * Turns stored OCR documents into export files. For each handle in an ExportServiceBean it loads
 * the chosen pages and keeps the first detail of each page, then hands them to a task for that
 * format (Excel, PPT, Word, text, pinyin or PDF), which writes the file and reports through the
 * bean's callback. Merge, sort and extract formats instead rebuild a PDF from a stored page plan
 * by sending a JSON job to RsalgorithmApi.pdfMultiMerge. exportAllFile is the entry point and
 * returns the written paths in handle order. The object is a singleton, so currentGroup is shared
 * by every export and reset at the start of each run.
 */
package com.lornera.app.service.export

import export.callback.ExportCallback
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDetailResponseRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.domain.repository.PdfMergeRepo
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.importPdf.bean.PdfPageEntry
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.StrZipUtil
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.doc.bean.invoice.RecognitionInvoice
import com.lornera.lib_database.doc.bean.text.RecognitionTxt
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import com.lornera.rsalgorithm.RsalgorithmApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.json.JSONArray
import org.json.JSONObject
import app.comp_pdf.config.PdfInfo
import java.io.File

object ExportService:KoinComponent{
    /**
     * Each repository is reached through a getter, so every use reads the repository object at
     * call time instead of a reference kept from initialisation.
     */
    private val detailRepo get() = DBDetailRepo
    private val detailResponseRepo get() = DBDetailResponseRepo
    private val pageRepo get() = DBPageRepo
    private val docRepo get() = DBDocRepo
    /** How many documents the running export makes files of; progress names no group for one. */
    var currentGroup = 0

    /**
     * Read-only view of currentGroup; its value changes whenever a new exportAllFile run starts.
     */
    val groupCount: Int
        get() = currentGroup

    /**
     * The caller must pass an id that exists: a missing document ends in a NullPointerException
     * from the !! below.
     */
    private suspend fun getOcrDocument(docId: Long): OcrDocument{
       return docRepo.getDocument(docId)!!
    }

    /**
     * Returns pages in the order of pageIdArray; docId is only used when that array is empty.
     */
    suspend fun getOcrPages(docId: Long, pageIdArray: ArrayList<HandlePageId>): List<OcrPage>{
        val list = mutableListOf<OcrPage>()
        if(pageIdArray.isEmpty()){
            // An empty selection means the whole document, so every page stored under docId is
            // returned.
            return pageRepo.fetchPagesByDocId(docId).toMutableList()
        }
        pageIdArray.forEach {
            // Ids with no stored page are skipped, so three ids with one missing give a list of
            // two pages.
            val page = pageRepo.getPageById(it.pageId)
            if(null != page){
                list.add(page)
            }
        }
        return list
    }

    private suspend fun getOcrPageDetails(list: List<OcrPage>): List<OcrPageDetail> {
        val rerurnList = mutableListOf<OcrPageDetail>()
        list.forEach {
            // Only the first detail of each page is kept, and pages with no detail are dropped, so
            // the result can be shorter than the page list and need not line up with it by index.
            val detailListOfPage = detailRepo.findPageDetails(it.id)
            if(detailListOfPage.isNotEmpty()){
                rerurnList.add(detailListOfPage[0])
            }
        }
        return rerurnList
    }

    /**
     * Builds exactly one response per detail, in the same order, so callers can pair them by
     * index.
     */
    private suspend fun getTextResponses(textResult: Boolean, list: List<OcrPageDetail>): List<OcrPageDetailResponse>{
        val detailResponseList = mutableListOf<OcrPageDetailResponse>()
        list.forEach {
            // textResult picks the segmented text response; otherwise the plain text response id
            // is used.
            val responseTextId = if(textResult) (it.segmentTextResponseId) else (it.textResponseId)
            // A detail whose id is -9999 gets a blank response without a repository lookup.
            if (responseTextId != -9999L) {
                val responses = detailResponseRepo.findResponseByDetail(responseTextId, it.id)
                // When no stored response is found, a new OcrPageDetailResponse takes its place so
                // this detail still gets an entry.
                val response = responses ?: OcrPageDetailResponse()
                // formatData is uncompressed with StrZipUtil and parsed as JSON; any exception, or
                // a null from the parser, leaves an empty RecognitionTxt, so later code never sees
                // a null.
                response.recognitionTxt = try {
                    GsonUtils.fromJson(StrZipUtil.uncompress(response.formatData), RecognitionTxt::class.java)
                } catch (e : Exception ) {
                    null
                } ?: RecognitionTxt()
                detailResponseList.add(response)
            } else {
                val response = OcrPageDetailResponse()
                response.recognitionTxt = RecognitionTxt()
                detailResponseList.add(response)
            }
        }
        return detailResponseList
    }

    /**
     * Same steps as the text lookup but for invoiceResponseId: one response per detail, with an
     * empty RecognitionInvoice whenever the id is -9999, the row is missing or decoding fails.
     */
    suspend fun getInvoiceResponses(details: List<OcrPageDetail>): List<OcrPageDetailResponse>{
        val detailResponseList = mutableListOf<OcrPageDetailResponse>()
        details.forEach {
            val invoiceId = it.invoiceResponseId
            if (invoiceId != -9999L) {
                val responses = detailResponseRepo.findResponseByDetail(invoiceId, it.id)
                val response = responses ?: OcrPageDetailResponse()
                response.recognitionInvoice = try {
                    GsonUtils.fromJson(
                        StrZipUtil.uncompress(response.formatData),
                        RecognitionInvoice::class.java
                    )
                } catch (e: Exception) {
                    null
                } ?: RecognitionInvoice()
                detailResponseList.add(response)
            } else {
                val response = OcrPageDetailResponse()
                response.recognitionInvoice = RecognitionInvoice()
                detailResponseList.add(response)
            }
        }
        return detailResponseList
    }

    /**
     * The whole handle loop runs on the IO dispatcher, so the withContext(Dispatchers.IO) calls
     * inside the exporters are already on that dispatcher.
     */
    suspend fun exportAllFile(
        bean: ExportServiceBean
    ): ArrayList<String> = withContext(Dispatchers.IO){
        exportAllFileWork(bean)
    }

    /**
     * One file per handle, in handle order, each made by the exporter of its format; a handle
     * whose file fails is reported through the callback and left out.
     */
    private suspend fun exportAllFileWork(bean: ExportServiceBean): ArrayList<String> {
        val files = ArrayList<String>()
        // Set before any file is made, so progress reported during the loop already sees the
        // total; two handles give 2.
        currentGroup = bean.handles.size
        bean.handles.forEachIndexed { index, handle ->
            val group = index + 1
            val format = handle.formatType
            val savePath = NameUtils.getSharePathName(handle.documentName)
            // Each branch yields the written path, or null when that handle's export produced no
            // file.
            val path: String? = when (format) {
                ExportFormatType.EXPORT_FORMAT_EXCEL,
                ExportFormatType.EXPORT_FORMAT_INVOICE_EXCEL -> {
                    val pages = getOcrPages(handle.documentId, handle.pageIds)
                    // Excel is the only branch that needs both the pages and their first details.
                    exportExcel(format, savePath, pages, getOcrPageDetails(pages), bean.type, bean.exportTo,
                        bean.exportFormat, group, bean.callbackRef)
                }

                // PPT works from the pages alone; no details are looked up.
                ExportFormatType.EXPORT_FORMAT_PPT -> exportPpt(format, savePath,
                    getOcrPages(handle.documentId, handle.pageIds), bean.type, bean.exportTo, bean.exportFormat,
                    group, bean.callbackRef)

                ExportFormatType.EXPORT_FORMAT_WORD -> {
                    val pages = getOcrPages(handle.documentId, handle.pageIds)
                    exportWord(format, savePath, handle.wordFilter, pages, getOcrPageDetails(pages), bean.type,
                        bean.exportTo, bean.exportFormat, group, bean.callbackRef)
                }

                // bean.translationTarget is passed into the docName parameter of
                // exportTxtOrTextWord.
                ExportFormatType.EXPORT_FORMAT_TXT,
                ExportFormatType.EXPORT_FORMAT_TRANSLATION,
                ExportFormatType.EXPORT_FORMAT_INVOICE_TXT,
                ExportFormatType.EXPORT_FORMAT_WRITE_TXT,
                ExportFormatType.EXPORT_FORMAT_WRITE_TRANSLATION,
                ExportFormatType.EXPORT_FORMAT_CARD_TXT,
                ExportFormatType.EXPORT_FORMAT_TXT_WORD,
                ExportFormatType.EXPORT_FORMAT_TRANSLATION_WORD,
                ExportFormatType.EXPORT_FORMAT_WRITE_TXT_WORD,
                ExportFormatType.EXPORT_FORMAT_WRITE_TRANSLATION_WORD,
                ExportFormatType.EXPORT_FORMAT_CARD_WORD -> exportTxtOrTextWord(format, savePath, handle.split,
                    getOcrPageDetails(getOcrPages(handle.documentId, handle.pageIds)), bean.translationTarget,
                    bean.type, bean.exportTo, bean.exportFormat, group, bean.callbackRef)

                // All pinyin PDF and Word variants share one exporter; the format value tells it
                // which layout to write.
                ExportFormatType.EXPORT_FORMAT_PINYIN_ALL_PDF,
                ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_ALL_PDF,
                ExportFormatType.EXPORT_FORMAT_PINYIN_PINYIN_PDF,
                ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_PINYIN_PDF,
                ExportFormatType.EXPORT_FORMAT_PINYIN_TEXT_PDF,
                ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_TEXT_PDF,
                ExportFormatType.EXPORT_FORMAT_PINYIN_ALL_WORD,
                ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_ALL_WORD,
                ExportFormatType.EXPORT_FORMAT_PINYIN_PINYIN_WORD,
                ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_PINYIN_WORD,
                ExportFormatType.EXPORT_FORMAT_PINYIN_TEXT_WORD,
                ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_TEXT_WORD -> exportPinyinFile(format, savePath,
                    handle.split, getOcrPageDetails(getOcrPages(handle.documentId, handle.pageIds)), bean.type,
                    bean.exportTo, bean.exportFormat, group, bean.callbackRef)

                ExportFormatType.EXPORT_FORMAT_MERGE_PDF,
                ExportFormatType.EXPORT_FORMAT_SORT_PDF,
                ExportFormatType.EXPORT_FORMAT_EXTRACT_PDF -> {
                    // mergePdfPages is not suspending and calls its callbacks before it returns,
                    // so merged is already set or still null when the next line reads it.
                    var merged: String? = null
                    // The merge path gets ".pdf" through buildOutputPath, which also trims the
                    // name and fills in a default when it is blank.
                    mergePdfPages(handle.documentId, buildOutputPath(savePath, ".pdf"), { merged = it.firstOrNull() },
                        ExportAllFileErrorCallback(bean, bean.type, bean.exportTo, bean.exportFormat))
                    merged
                }

                else -> {
                    val pages = getOcrPages(handle.documentId, handle.pageIds)
                    // -1999 is a PDF picked in the file manager (PdfEncryptionActivity): no stored document, its file in filePath
                    val doc = if (handle.documentId == -1999L) OcrDocument(-1999L, 0L, handle.documentName, 0L, 0L, 0L)
                        .apply { ocrDocPdfFilePath = handle.filePath ?: "" } else getOcrDocument(handle.documentId)
                    // Any other format value goes to the PDF exporter with both details and pages.
                    exportPdf(format, savePath, handle.split, getOcrPageDetails(pages), doc,
                        pages, bean.type, bean.exportTo, bean.noWaterMarker, bean.exportFormat, group, bean.callbackRef)
                }
            }
            // A null path leaves the handle untouched and adds nothing, so the result can hold
            // fewer paths than there are handles.
            if (path != null) {
                // The handle's filePath is overwritten with the output, replacing any input path
                // it held (such as the picked PDF read above).
                handle.filePath = path
                files.add(path)
            }
        }
        return files
    }

    /**
     * 计算输出路径：去除文件名首尾空白（为空时使用默认文档名）并追加期望格式后缀，保留原父目录。
     */
    fun buildOutputPath(savePath: String, outputExtension: String = ""): String {
        // Example: "/a/b/ report " with ".xlsx" becomes "/a/b/report.xlsx"; a name that is blank
        // after trimming becomes NameUtils.getDocName() plus ".xlsx".
        val tempSaveFile = File(savePath)
        val fileName = (tempSaveFile.name.trim().ifEmpty { null }
            ?: NameUtils.getDocName()) + outputExtension
        // A bare name with no parent directory yields just the file name, with no directory part.
        val parentAbsolutePath = tempSaveFile.parentFile?.path
        return parentAbsolutePath?.let {
            File(it, fileName).path
        } ?: fileName
    }

    private suspend fun exportExcel(
        shareType: ExportFormatType,
        savePath: String,
        pageList: List<OcrPage>,
        detailList: List<OcrPageDetail>,
        reportType: ShareType,
        platformType: ExportToType,
        handleType: ExportFormatType,
        currentGroup: Int,
        exportCallback: ExportCallback
    ): String? {
        // Excel gets its extension here; the PPT, Word, text, pinyin and PDF exporters receive
        // savePath without one.
        val path = buildOutputPath(savePath, ".xlsx")
        return withContext(Dispatchers.IO){
            ExcelExportTask(shareType, path, pageList, detailList, exportCallback, reportType, platformType, handleType, currentGroup).generate()
        }
    }

    private suspend fun exportTxtOrTextWord(
        shareType: ExportFormatType,
        savePath: String,
        splitResult: Boolean,
        list: List<OcrPageDetail>,
        docName: String,
        reportType: ShareType,
        platformType: ExportToType,
        handleType: ExportFormatType,
        currentGroup: Int,
        exportCallback: ExportCallback
    ): String? = withContext(Dispatchers.IO){
        // The arguments are passed in a different order from this method's own parameters, so both
        // lists have to change together.
        exportTxtOrTextWordCoroutine(shareType, savePath, list, splitResult, docName, exportCallback, reportType, platformType, handleType, currentGroup)
    }

    private suspend fun exportPinyinFile(
        shareType: ExportFormatType,
        savePath: String,
        splitResult: Boolean,
        list: List<OcrPageDetail>,
        type: ShareType,
        platformType: ExportToType,
        handleType: ExportFormatType,
        currentGroup: Int,
        exportCallback: ExportCallback
    ): String? = withContext(Dispatchers.IO) {
        exportPinyinFileCoroutine(shareType, savePath, splitResult, list, exportCallback, type, platformType, handleType, currentGroup)
    }

    private suspend fun exportPpt(
        shareType: ExportFormatType,
        savePath: String,
        pageList: List<OcrPage>,
        reportType: ShareType,
        platformType: ExportToType,
        handleType: ExportFormatType,
        currentGroup: Int,
        exportCallback: ExportCallback
    ): String?= withContext(Dispatchers.IO){
        // The raw savePath is passed on, with no extension added and no name trimmed.
        PptExportTask(shareType, savePath, pageList, exportCallback, reportType, platformType, handleType, currentGroup).generate()
    }

    suspend fun exportSharedPdf(
        docName: String,
        temporaryPaths: List<String>
    ): String? {
        // ".pdf" is appended directly, without the trimming and blank-name default that
        // buildOutputPath applies.
        val temporarySavePath = NameUtils.getSharePathName(docName) + ".pdf"
        return withContext(Dispatchers.IO){
            generatePdfFromTemporaryPaths(temporarySavePath, temporaryPaths)
        }
    }

    private suspend fun exportPdf(
        shareType: ExportFormatType,
        pdfSavePath: String,
        splitResult: Boolean,
        detailList: List<OcrPageDetail>,
        ocrDocument: OcrDocument,
        pageList: List<OcrPage>,
        type: ShareType,
        platformType: ExportToType,
        isSealMask: Boolean,
        handleType: ExportFormatType,
        currentGroup: Int,
        exportCallback: ExportCallback
    ): String? = withContext(Dispatchers.IO) {
        // At the call site, bean.noWaterMarker is passed as isSealMask and is forwarded unchanged.
        exportPdfFile(shareType, pdfSavePath, ocrDocument, splitResult, isSealMask, pageList, detailList, exportCallback, type, platformType, handleType, currentGroup)
    }

    private suspend fun exportWord(
        shareType: ExportFormatType,
        savePath: String,
        wordFilter: WordFilter,
        pageList: List<OcrPage>,
        detailList: List<OcrPageDetail>,
        reportType: ShareType,
        platformType: ExportToType,
        handleType: ExportFormatType,
        currentGroup: Int,
        exportCallback: ExportCallback
    ): String? = withContext(Dispatchers.IO){
        exportWordCoroutine(shareType, savePath, pageList, detailList, wordFilter, exportCallback, reportType, platformType, handleType, currentGroup)
    }

    /**
     * 按输出顺序将子 PDF 文件列表合并为一个文件。
     */
    private fun mergePdfPages(
        docId: Long,
        outputPath: String,
        onSuccess: (List<String>) -> Unit,
        onFail: (Int, String) -> Unit
    ) {
        // Without a stored merge plan for docId, onFail gets 500 and no file is written.
        val pdfMerge = PdfMergeRepo.findPdfMerge(docId)
        if (null == pdfMerge) {
            onFail.invoke(500, "数据异常")
            return
        }
        // The output file's password comes from the plan, while each source file is opened with
        // its own password below.
        val password = pdfMerge.pdfPassword

        val pageCount = pdfMerge.pdfPageEntryArray.size
        val pageInfoList = ArrayList<PdfInfo>()
        val pageInfoMapByFile = HashMap<String, ArrayList<PdfPageEntry>>()
        // Groups the plan's page entries by source file, keeping the entries of each file in plan
        // order.
        pdfMerge.pdfPageEntryArray.forEach { pageEntry ->
            if (pageInfoMapByFile.containsKey(pageEntry.owningFile)) {
                pageInfoMapByFile[pageEntry.owningFile]?.add(pageEntry)
            } else {
                pageInfoMapByFile[pageEntry.owningFile] = arrayListOf(pageEntry)
            }
        }
        // HashMap iteration order is not plan order, so the order of files in page_info is
        // unspecified; each page's output position comes from its dst index.
        pageInfoMapByFile.forEach { (filePath, entries) ->
            val originalIndexList = ArrayList<Int>()
            val indexList = ArrayList<Int>()
            var filePassword = ""
            // Example: entries A(0→0), B(0→1) and A(1→2) give A src [0,1] dst [0,2] and B src [0]
            // dst [1], with page_count 3.
            entries.forEach { entry ->
                originalIndexList.add(entry.originalIndex)
                indexList.add(entry.index)
                // Only the last entry's password is kept for its file, so entries of one file are
                // expected to carry the same one.
                filePassword = entry.owningFilePassWord
            }
            val pdfInfo = PdfInfo(
                type = 0,
                path = filePath,
                password = filePassword,
                srcIndexArray = originalIndexList,
                dstIndexArray = indexList
            )
            pageInfoList.add(pdfInfo)
        }
        // page_rotation is always 0 here; page_count is the number of entries in the plan, across
        // all files.
        val jsonObject = JSONObject().apply {
            put("page_count", pageCount)
            put("page_rotation", 0)
            put("save_password", password)
            put("save_path", outputPath)
        }
        val jsonArray = JSONArray()
        pageInfoList.forEach {
            val ja = JSONObject().apply {
                put("type", it.type)
                put("path", it.path)
                put("password", it.password)
                val srcIndexes = JSONArray().apply {
                    it.srcIndexArray.forEach { index -> put(index) }
                }
                val dstIndexes = JSONArray().apply {
                    it.dstIndexArray.forEach { index -> put(index) }
                }
                put("src_indexs", srcIndexes)
                put("dst_indexs", dstIndexes)
            }
            jsonArray.put(ja)
        }
        jsonObject.put("page_info", jsonArray)
        // The merge runs synchronously, and only a return value of 0 counts as success; any other
        // code is handed to onFail.
        val pdfMultiMerge = RsalgorithmApi.getInstance()
            .pdfMultiMerge(jsonObject.toString())
        if (0 == pdfMultiMerge) {
            onSuccess.invoke(listOf(outputPath))
        } else {
            onFail.invoke(pdfMultiMerge, "PDF生成出错")
        }
    }
}
