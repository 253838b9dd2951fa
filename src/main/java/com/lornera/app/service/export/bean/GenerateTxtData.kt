/*
 * Produces one export string per OCR page record, exposed through the size and getParam members of
 * ParamProvider so a caller can fetch page texts by index. getParam picks a loader from shareType:
 * the text, handwriting, invoice or card loader. The loader blocks on a repository query for the
 * page's stored response, decompresses its formatData, parses it as JSON into the matching
 * recognition bean and attaches that bean to the response. getParam then reads the plain text, the
 * translation for target, or the invoice key/value items from that bean. No state is cached
 * between calls, so every getParam call queries the repository again.
 */
package com.lornera.app.service.export.bean

import app.callback.ParamProvider
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.document.repository.DBDetailResponseRepo
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportFormatType.*
import com.lornera.common.utils.StrZipUtil
import com.lornera.lib_database.doc.bean.card.RecognitionCard
import com.lornera.lib_database.doc.bean.invoice.RecognitionInvoice
import com.lornera.lib_database.doc.bean.text.RecognitionTxt
import com.lornera.lib_database.doc.entity.OcrPageDetail
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * The constructor values stay fixed for the object's lifetime; shareType chooses the branch in
 * getParam, isAutoSplit chooses which response id getTextResponse reads, and target is the
 * translationMap key used by the translation branches.
 */
class GenerateTxtData(//导出类型
    val shareType: ExportFormatType, //数据
    val details: List<OcrPageDetail>, //是否ocr拆分
    val isAutoSplit: Boolean, // 目标语言
    val target: String
) :
    ParamProvider<String> {

    /**
     * A getter that returns the DBDetailResponseRepo object on every access, so no repository
     * instance is held in a field.
     */
    private val repository: DBDetailResponseRepo
        get() = DBDetailResponseRepo

    /**
     * 获取表格的item的response
     */
    private fun getInvoiceResponse(detail: OcrPageDetail): OcrPageDetailResponse {

        // The default response is returned when the id is -9999L; it is also used when the lookup
        // returns null.
        var ocrPageDetailResponse = OcrPageDetailResponse()

        // An id equal to -9999L skips the query, and the result then carries only an empty
        // RecognitionInvoice.
        if (detail.invoiceResponseId != -9999L) {

            // runBlocking holds the calling thread until the IO-dispatched query finishes, so the
            // assignment below it is complete before formatData is read.
            runBlocking(Dispatchers.IO) {
                ocrPageDetailResponse =
                    repository.findResponseByDetail(detail.invoiceResponseId, detail.id)
                        ?: OcrPageDetailResponse()
            }

            var invoiceData: RecognitionInvoice? = null

            // Any exception from uncompress or fromJson is swallowed and leaves invoiceData null,
            // so bad or missing stored data becomes an empty bean instead of a failure.
            try {
                invoiceData =
                    GsonUtils.fromJson(StrZipUtil.uncompress(ocrPageDetailResponse.formatData), RecognitionInvoice::class.java)
            } catch (e: Exception) {
            }

            // After this line recognitionInvoice is never null, whatever the lookup or parse
            // produced.
            ocrPageDetailResponse.recognitionInvoice = invoiceData?:RecognitionInvoice()

        } else {
            ocrPageDetailResponse.recognitionInvoice = RecognitionInvoice()
        }

        return ocrPageDetailResponse
    }

    /**
     * 获取名片的item的response
     */
    fun getCardResponse(detail: OcrPageDetail): OcrPageDetailResponse {

        // Follows the same lookup, decompress, parse and fallback sequence as getInvoiceResponse,
        // but it reads cardResponseId and fills recognitionCard.
        var ocrPageDetailResponse = OcrPageDetailResponse()

        if (detail.cardResponseId != -9999L) {

            runBlocking(Dispatchers.IO) {
                ocrPageDetailResponse =
                    repository.findResponseByDetail(detail.cardResponseId, detail.id)
                        ?: OcrPageDetailResponse()
            }

            var cardData: RecognitionCard? = null

            try {
                cardData =
                    GsonUtils.fromJson(StrZipUtil.uncompress(ocrPageDetailResponse.formatData), RecognitionCard::class.java)
            } catch (e: Exception) {
            }

            ocrPageDetailResponse.recognitionCard = cardData?:RecognitionCard()

        } else {
            ocrPageDetailResponse.recognitionCard = RecognitionCard()
        }

        return ocrPageDetailResponse
    }

    /**
     * 获取手写的item的response
     */
    fun getHandWritingResponse(detail: OcrPageDetail): OcrPageDetailResponse {

        // Follows the same sequence as the card loader, but it reads handWritingResponseId and
        // parses formatData into a RecognitionTxt.
        var ocrPageDetailResponse = OcrPageDetailResponse()

        if (detail.handWritingResponseId != -9999L) {

            runBlocking(Dispatchers.IO) {
                ocrPageDetailResponse =
                    repository.findResponseByDetail(detail.handWritingResponseId, detail.id)
                        ?: OcrPageDetailResponse()
            }

            var handwritingData: RecognitionTxt? = null

            try {
                handwritingData =
                    GsonUtils.fromJson(StrZipUtil.uncompress(ocrPageDetailResponse.formatData), RecognitionTxt::class.java)
            } catch (e: Exception) {
            }

            ocrPageDetailResponse.recognitionTxt = handwritingData?:RecognitionTxt()

        } else {
            ocrPageDetailResponse.recognitionTxt = RecognitionTxt()
        }

        return ocrPageDetailResponse
    }

    /**
     * 获取ocr的item的response
     */
    fun getTextResponse(autoSplit: Boolean,detail: OcrPageDetail): OcrPageDetailResponse {

        // autoSplit picks the id: segmentTextResponseId when true, textResponseId when false. Both
        // paths then decompress and parse into RecognitionTxt with the same fallbacks.
        var ocrPageDetailResponse = OcrPageDetailResponse()

        //有模式
        if (autoSplit) {
            //有版面分析
            if (detail.segmentTextResponseId != -9999L) {
                runBlocking(Dispatchers.IO) {
                    ocrPageDetailResponse =
                        repository.findResponseByDetail(detail.segmentTextResponseId, detail.id)
                            ?: OcrPageDetailResponse()
                }

                var textData: RecognitionTxt? = null

                try {

                    textData =
                        GsonUtils.fromJson(StrZipUtil.uncompress(ocrPageDetailResponse.formatData), RecognitionTxt::class.java)
                } catch (e: Exception) {
                }

                ocrPageDetailResponse.recognitionTxt = textData ?: RecognitionTxt()

            } else {
                ocrPageDetailResponse.recognitionTxt = RecognitionTxt()
            }

        //无版本分析
        } else {

            // As in the split path, -9999L skips the query, and recognitionTxt is set to an empty
            // RecognitionTxt.
            if (detail.textResponseId != -9999L) {

                runBlocking(Dispatchers.IO) {
                    ocrPageDetailResponse =
                        repository.findResponseByDetail(detail.textResponseId, detail.id)
                            ?: OcrPageDetailResponse()
                }


                var textData: RecognitionTxt? = null

                try {
                    textData =
                        GsonUtils.fromJson(StrZipUtil.uncompress(ocrPageDetailResponse.formatData),RecognitionTxt::class.java)
                } catch (e: Exception) {
                }

                ocrPageDetailResponse.recognitionTxt = textData ?: RecognitionTxt()

            } else {
                ocrPageDetailResponse.recognitionTxt = RecognitionTxt()
            }
        }

        return ocrPageDetailResponse
    }

    /**
     * The count comes from details, so valid indexes for getParam run from 0 to details.size - 1.
     */
    override val size: Int
        get() = details.size

    /**
     * An index outside 0 until size returns "". Export types with no branch below also return
     * "". Any page that yields text ends with "\n\n", which keeps pages apart when the strings are
     * joined.
     */
    override fun getParam(index: Int): String {
        // Each translation branch appends to this empty string, so the result holds at most one
        // page's text.
        var result = ""

        if (index in 0 until size) {
            when (shareType) {
                //ocr
                EXPORT_FORMAT_TXT -> {
                    val ocrResult = getTextResponse(isAutoSplit,details[index])
                    // A page adds text only when the response's isEmpty field equals 1. Any other
                    // value, including that of a default response, leaves the result as "".
                    if (ocrResult.isEmpty == 1) {

                        //ocr
                        result = ocrResult.recognitionTxt?.text?:""
                        // The separator is added even when the text is null, so such a page still
                        // yields "\n\n".
                        result += "\n\n"
                    }
                }
                //ocr翻译
                EXPORT_FORMAT_TRANSLATION -> {

                    val txtTranslationResult = getTextResponse(isAutoSplit,details[index])
                    if (txtTranslationResult.isEmpty == 1) {
                        //ocr翻译
                            txtTranslationResult.recognitionTxt?.translationMap?.let {
                                // A missing target key adds nothing, not even the separator. A key
                                // that is present but whose entry or text is null still yields
                                // "\n\n".
                                if (it.containsKey(target)) {
                                    result =
                                        result + (it[target]?.text?:"")
                                    result += "\n\n"
                                }
                            }
                    }

                }
                // Builds the same string as EXPORT_FORMAT_TXT, plain recognized text followed by
                // "\n\n".
                EXPORT_FORMAT_TXT_WORD -> {

                    val docTxtResult = getTextResponse(isAutoSplit,details[index])
                    if (docTxtResult.isEmpty == 1) {

                        //ocr word
                        result = docTxtResult.recognitionTxt?.text?:""
                        result += "\n\n"
                    }
                }
                EXPORT_FORMAT_TRANSLATION_WORD -> {
                    val docTranslationResult = getTextResponse(isAutoSplit,details[index])
                    if (docTranslationResult.isEmpty == 1) {
                            // Performs the same check as the translation branch above, written as
                            // a direct containsKey test; it still needs an isEmpty of 1 and the
                            // target key.
                            if (docTranslationResult.recognitionTxt?.translationMap?.containsKey(target) == true) {
                                result = result + (docTranslationResult.recognitionTxt?.translationMap?.get(target)?.text?:"")
                                result += "\n\n"
                            }
                    }
                }
                // Invoice items are joined as "key：value" lines. For example, items (A,1) and
                // (B,2) give "A：1\nB：2" and then "\n\n".
                EXPORT_FORMAT_INVOICE_TXT -> {

                    val invoiceResult = getInvoiceResponse(details[index])

                    if (invoiceResult.isEmpty == 1) {
                        //表格ocr
                        invoiceResult.recognitionInvoice?.items?.forEachIndexed { index, it ->
                                result =
                                    if (index != invoiceResult.recognitionInvoice!!.items.size - 1){
                                    // The lambda's index shadows getParam's index here; it counts
                                    // items, so only the last item is written without a trailing
                                    // newline.
                                    result + "${it.key}：${it.value}\n"
                                }else{
                                    result + "${it.key}：${it.value}"
                                }
                        }
                        // This is appended even when items is null or empty, so such a page yields
                        // just "\n\n".
                        result += "\n\n"
                    }
                }
                // EXPORT_FORMAT_WRITE_TXT and EXPORT_FORMAT_WRITE_TXT_WORD read handwriting
                // responses and build identical strings.
                EXPORT_FORMAT_WRITE_TXT -> {

                    val handWritingTxt = getHandWritingResponse(details[index])

                    if (handWritingTxt.isEmpty == 1){
                        result = handWritingTxt.recognitionTxt?.text?:""
                        result += "\n\n"
                    }
                }
                EXPORT_FORMAT_WRITE_TXT_WORD -> {

                    val txtWordHandWriting =  getHandWritingResponse(details[index])
                    if (txtWordHandWriting.isEmpty == 1){
                        result = txtWordHandWriting.recognitionTxt?.text?:""
                        result += "\n\n"
                    }
                }
                // Handwriting translation branches follow the text translation rule: nothing is
                // added unless translationMap contains target.
                EXPORT_FORMAT_WRITE_TRANSLATION -> {
                    val wOcrTranslation =  getHandWritingResponse(details[index])
                    if (wOcrTranslation.isEmpty == 1){
                        wOcrTranslation.recognitionTxt?.translationMap?.let {
                            if (it.containsKey(target)) {
                                result = result + (it[target]?.text?:"")
                                result += "\n\n"
                            }
                        }
                    }
                }
                EXPORT_FORMAT_WRITE_TRANSLATION_WORD -> {

                    val wOcrTranslationWord =  getHandWritingResponse(details[index])

                    if (wOcrTranslationWord.isEmpty == 1){
                        wOcrTranslationWord.recognitionTxt?.translationMap?.let {
                            if (it.containsKey(target)) {
                                result = result + (it[target]?.text?:"")
                                result += "\n\n"
                            }
                        }
                    }
                }
                // Both card branches append cardText, or "" when it is null, and then "\n\n". They
                // build the same string.
                EXPORT_FORMAT_CARD_TXT -> {
                    val cardRusult =  getCardResponse(details[index])
                    if (cardRusult.isEmpty == 1){
                        result =
                            result + (cardRusult.recognitionCard?.cardText?:"")
                        result += "\n\n"
                    }
                }
                EXPORT_FORMAT_CARD_WORD -> {
                    val cardWord = getCardResponse(details[index])

                    if (cardWord.isEmpty == 1){
                        result =
                            result + (cardWord.recognitionCard?.cardText?:"")
                        result += "\n\n"
                    }
                }
                else -> {}
            }
        }
        // The result is "" when the index is out of range, when the type has no branch, when
        // isEmpty is not 1, or when a translation lacks target.
        return result
    }

}
