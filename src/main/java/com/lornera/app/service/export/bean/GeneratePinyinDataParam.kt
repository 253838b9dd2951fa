/*
 * Builds pinyin export data for each OCR page, one page per index. getParam picks the handwriting
 * response or the text response by shareType. The load methods read that response from
 * DBDetailResponseRepo, decompress its formatData and parse the JSON into a RecognitionTxt. If any
 * of this is missing or fails, they fall back to an empty RecognitionTxt. The pinyin words are
 * then grouped into lines, each a JSON object with "text" and "pinyin_list", inside a
 * PinyinPdfData.
 */
package com.lornera.app.service.export.bean

import app.callback.ParamProvider
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.document.repository.DBDetailResponseRepo
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.common.utils.StrZipUtil
import com.lornera.lib_database.doc.bean.text.RecognitionTxt
import com.lornera.lib_database.doc.entity.OcrPageDetail
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.document.model.PinyinPdfData
import org.json.JSONArray
import org.json.JSONObject

/**
 * Index i of the provider maps to details[i], so page order follows the order of the details list.
 */
class GeneratePinyinDataParam(
    val shareType: ExportFormatType,
    val autoSplit: Boolean,
    val details: List<OcrPageDetail>
) : ParamProvider<PinyinPdfData> {
    /**
     * getParam accepts indexes from 0 to size - 1; any other index yields empty data.
     */
    override val size: Int
        get() = details.size

    /**
     * Each access returns the DBDetailResponseRepo object itself.
     */
    private val repository: DBDetailResponseRepo
        get() = DBDetailResponseRepo

    @Throws(InterruptedException::class)
    fun loadHandWritingResponse(detail: OcrPageDetail): OcrPageDetailResponse {
        var response = OcrPageDetailResponse()
        if (detail.handWritingResponseId != -9999L) {
            // runBlocking blocks the calling thread until the IO query finishes. If no row is
            // found, a fresh empty response is used.
            runBlocking(Dispatchers.IO) {
                repository.findResponseByDetail(
                    detail.handWritingResponseId, detail.id
                )?.let { r ->
                    response = r
                } ?: kotlin.run {
                    response = OcrPageDetailResponse()
                }
            }
            var responseTxt: RecognitionTxt?
            try {
                // Decompression or parse failures are swallowed here, so bad stored data never
                // throws out of this method.
                val body = StrZipUtil.uncompress(response.formatData)
                responseTxt = GsonUtils.fromJson(body, RecognitionTxt::class.java)
            } catch (e: Exception) {
                responseTxt = null
            }
            // This also covers fromJson returning null rather than throwing.
            if (responseTxt == null) {
                responseTxt = RecognitionTxt()
            }
            response.recognitionTxt = responseTxt

        } else {
            response = OcrPageDetailResponse()
            response.recognitionTxt = RecognitionTxt()
        }
        return response
    }

    @Throws(InterruptedException::class)
    fun loadTextResponse(autoSplit: Boolean, detail: OcrPageDetail): OcrPageDetailResponse {
        var response = OcrPageDetailResponse()

        if (autoSplit) {
            if (detail.segmentTextResponseId != -9999L) {
                runBlocking(Dispatchers.IO) {
                    repository.findResponseByDetail(
                        detail.segmentTextResponseId, detail.id
                    )?.let { r ->
                        response = r
                    } ?: kotlin.run {
                        response = OcrPageDetailResponse()
                    }
                }
                var responseTxt: RecognitionTxt?
                try {
                    val body = StrZipUtil.uncompress(response.formatData)
                    responseTxt = GsonUtils.fromJson(body, RecognitionTxt::class.java)
                } catch (e: Exception) {
                    responseTxt = null
                }
                if (responseTxt == null) {
                    responseTxt = RecognitionTxt()
                }
                response.recognitionTxt = responseTxt
            } else {
                // No lookup is made here, so the initial fresh response is returned with an empty
                // RecognitionTxt.
                response.recognitionTxt = RecognitionTxt()
            }
        } else {
            if (detail.textResponseId != -9999L) {
                runBlocking(Dispatchers.IO) {
                    repository.findResponseByDetail(
                        detail.textResponseId, detail.id
                    )?.let { r ->
                        response = r
                    } ?: kotlin.run {
                        response = OcrPageDetailResponse()
                    }
                }
                var responseTxt: RecognitionTxt?
                try {
                    val body = StrZipUtil.uncompress(response.formatData)
                    responseTxt = GsonUtils.fromJson(body, RecognitionTxt::class.java)
                } catch (e: Exception) {
                    responseTxt = null
                }
                if (responseTxt == null) {
                    responseTxt = RecognitionTxt()
                }
                response.recognitionTxt = responseTxt
            } else {
                response.recognitionTxt = RecognitionTxt()
            }
        }
        return response
    }

    /**
     * Pages are read synchronously through the blocking loaders. An out-of-range index, or a
     * shareType not listed below, gives an empty line list.
     */
    override fun getParam(index: Int): PinyinPdfData {
        val pinyinPdfDataList: MutableList<JSONObject> = arrayListOf()

        if (index >= 0 && index < this.size) {
            var response: OcrPageDetailResponse = OcrPageDetailResponse()
            // WRITE_PINYIN types read the handwriting result and plain PINYIN types read the text
            // result. Other types leave the freshly built response unloaded.
            when (shareType) {
                ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_ALL_PDF,
                ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_PINYIN_PDF,
                ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_TEXT_PDF,
                ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_ALL_WORD,
                ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_PINYIN_WORD,
                ExportFormatType.EXPORT_FORMAT_WRITE_PINYIN_TEXT_WORD -> {
                    response = loadHandWritingResponse(details[index])
                }

                ExportFormatType.EXPORT_FORMAT_PINYIN_ALL_PDF,
                ExportFormatType.EXPORT_FORMAT_PINYIN_PINYIN_PDF,
                ExportFormatType.EXPORT_FORMAT_PINYIN_TEXT_PDF,
                ExportFormatType.EXPORT_FORMAT_PINYIN_ALL_WORD,
                ExportFormatType.EXPORT_FORMAT_PINYIN_PINYIN_WORD,
                ExportFormatType.EXPORT_FORMAT_PINYIN_TEXT_WORD -> {
                    response = loadTextResponse(autoSplit, details[index])
                }

                else -> {}
            }

            // builder collects the hanZi of the current line, and pinyinList collects the pinYin
            // entries for the same words in the same order.
            val builder = StringBuffer()
            var pinyinList: JSONArray = JSONArray()
            var pinyinPdfData: JSONObject = JSONObject()
            // Words with null or empty hanZi are skipped together with their pinyin, so the two
            // lists stay aligned.
            response.recognitionTxt?.pinYinArray?.forEach { pinyinArray ->
                pinyinArray.forEach { word ->
                    if (word.hanZi != null && word.hanZi!!.isNotEmpty()) {
                        //如果是换行标志，就保存这一行的数据
                        if (word.hanZi == "\n") {
                            // The newline is kept at the end of the line's text, and its pinYin is
                            // pushed too. New objects are then created so the stored line is not
                            // changed by later words.
                            builder.append(word.hanZi)
                            pinyinList.put(word.pinYin)
                            pinyinPdfData.put("text", builder.toString())
                            pinyinPdfData.put("pinyin_list", pinyinList)
                            builder.setLength(0)
                            pinyinList = JSONArray()
                            pinyinPdfDataList.add(pinyinPdfData)
                            pinyinPdfData = JSONObject()
                        } else {
                            builder.append(word.hanZi)
                            pinyinList.put(word.pinYin)
                        }
                    }
                }
            }
            // This flushes a last line that has no trailing newline. For example, hanZi 你, 好,
            // "\n", 我 gives {"text":"你好\n"} and then {"text":"我"}, each with its own pinyin_list.
            if (builder.length > 0) {
                pinyinPdfData.put("text", builder.toString())
                pinyinPdfData.put("pinyin_list", pinyinList)
                builder.setLength(0)
                pinyinList = JSONArray()
                pinyinPdfDataList.add(pinyinPdfData)
                pinyinPdfData = JSONObject()
            }

        }
        // The lines are wrapped in page order. An empty list still produces a PinyinPdfData.
        return PinyinPdfData(pinyinPdfDataList)
    }

}
