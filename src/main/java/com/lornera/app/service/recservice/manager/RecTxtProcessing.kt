/*
 * Turns one text-recognition JSON response into a RecognitionTxt and stores it, with the joined
 * text and languages, on the matching page detail record. processing parses the JSON with Gson,
 * calls normalizeCoords to rotate coordinates and assign IDs, picks the languages and joins the
 * line texts in textBuffer. It then swaps the page's stored response through DBDetailResponseRepo
 * and saves the page through DBDetailRepo. Both methods work through the object's shared fields,
 * so normalizeCoords acts on whatever recognitionTxt processing last set.
 */
package com.lornera.app.service.recservice.manager

import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDetailResponseRepo
import com.lornera.app.utils.OcrCreateUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.doc.bean.RecognitionChildPoint
import com.lornera.lib_database.doc.bean.text.RecognitionTxt
import com.lornera.lib_database.doc.bean.text.RecognitionTxtChild
import com.lornera.lib_database.doc.bean.text.RecognitionTxtChildChar
import com.lornera.lib_database.doc.entity.OcrPageDetail
import text.metrics.TextLayout
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Being an object, it has one set of fields, and each processing call overwrites them.
 */
object RecTxtProcessing {
    var linesArray: JSONArray? = null
    var currentLine: JSONObject? = null
    var recognitionTxt: RecognitionTxt? = null
    /**
     * Holds the full page text being built, and is cleared at the start of every processing call.
     */
    var textBuffer = StringBuffer()
    var pageDetails: List<OcrPageDetail>? = ArrayList()
    var pageDetail: OcrPageDetail? = null

    /**
     * 处理文字识别返回的信息
     */
    suspend fun processing(jsonObject: JSONObject, detailId: Int, defLanguage: String?) {
        // A JSONException or NullPointerException anywhere below is only printed, so the call ends
        // quietly and keeps whatever database steps had already run.
        try {
            try {
                textBuffer.setLength(0)
            } catch (e: NullPointerException) {
                e.printStackTrace()
                textBuffer = StringBuffer()
            }

            // 文字识别返回的信息
            recognitionTxt = GsonUtils.fromJson(jsonObject.toString(), RecognitionTxt::class.java)
            // The fresh UUID is set before normalizeCoords runs, which reads recognitionTxt from
            // the shared field, so parsing must come first.
            recognitionTxt!!.recognitionTxtId = UuidUtils.getUUID()

            // 标准化行的点
            normalizeCoords()
            // 获取语言识别信息
            val languages = jsonObject.optJSONArray("languages")
            when {
                // A non-empty defLanguage wins over the response. Splitting "en,zh," gives
                // ["en","zh"] because trailing empty pieces are dropped.
                !defLanguage.isNullOrEmpty() -> {
                    recognitionTxt!!.recognitionLanguage =
                        defLanguage.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().toMutableList()
                }

                // Otherwise the response's own languages are used, keeping at most the first
                // three.
                languages != null && languages.length() != 0 -> {
                    val list: MutableList<String> = ArrayList()
                    for (i in 0 until languages.length()) {
                        // The check comes before the add, so for five entries only indices 0, 1
                        // and 2 are kept.
                        if (list.size >= 3) {
                            break
                        }
                        list.add(languages.getString(i))
                    }
                    recognitionTxt!!.recognitionLanguage = list
                }

                else -> {
                    recognitionTxt!!.recognitionLanguage = ArrayList()
                }
            }
            // Gets the raw response array, not the chosen list, and may get null when the key is
            // absent.
            LanguageCountReporter.reportLanguages(languages)
            // 遍历文本识别行
            linesArray = jsonObject.getJSONArray("lines")
            // getJSONArray above throws JSONException when "lines" is missing, which skips all
            // saving.
            val size = linesArray!!.length()
            for (lineIndex in 0 until size) {
                val line = linesArray!!.getJSONObject(lineIndex)
                currentLine = line
                if (line.has("text")) {
                    try {
                        // Every line with text except the last gets a newline. ["a","b"] gives
                        // "a\nb". If the last line has no "text", the result keeps a trailing
                        // newline, as in "a\n".
                        if (lineIndex == linesArray!!.length() - 1) {
                            textBuffer.append(line.getString("text"))
                        } else {
                            textBuffer.append(line.getString("text"))
                                .append("\n")
                        }
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                        textBuffer = StringBuffer()
                        if (lineIndex == linesArray!!.length() - 1) {
                            textBuffer.append(line.getString("text"))
                        } else {
                            textBuffer.append(line.getString("text"))
                                .append("\n")
                        }
                    }
                }
            }
            // Only the first detail found for this id is updated. An empty or null result skips
            // saving entirely.
            pageDetails = DBDetailRepo.findDetailsById(detailId.toLong())
            if (!pageDetails.isNullOrEmpty()) {
                try {
                    // 更新数据
                    pageDetail = pageDetails!![0]
                    recognitionTxt!!.text = textBuffer.toString()
                    recognitionTxt!!.recState = 1
                    // When the page already points to a response other than -9999L, that response
                    // is deleted before a new one is created.
                    if (pageDetail!!.textResponseId != -9999L) {
                        DBDetailResponseRepo.deleteResponse(pageDetail!!.textResponseId)
                        pageDetail!!.textResponseId = -9999L
                    }
                    // The pinyin list is emptied before recognitionTxt is serialized, so the
                    // stored JSON carries an empty array.
                    recognitionTxt!!.pinYinArray = ArrayList()
                    // Stores both the raw response JSON and the processed RecognitionTxt JSON, and
                    // flags the response as empty when the joined text is "".
                    val responseInfo = OcrCreateUtils.createOcrPageDetailResponse(
                        pageDetail!!.id,
                        jsonObject.toString(),
                        GsonUtils.toJson(recognitionTxt),
                        recognitionTxt!!.text?.isEmpty() == true
                    )
                    // The page takes its response id and its empty and request flags from the new
                    // record, so they match what was just stored.
                    pageDetail!!.textResponseId = responseInfo.id
                    pageDetail!!.textEmpty = responseInfo.isEmpty
                    pageDetail!!.textRequest = responseInfo.isRequest
                    pageDetail!!.fullText = recognitionTxt!!.text
                    pageDetail!!.fullTextLanguage = recognitionTxt!!.recognitionLanguage
                    // Saves the page with the new text, languages and response link.
                    DBDetailRepo.saveDetail(pageDetail!!)

                } catch (e: NullPointerException) {
                    // This fallback path stores the recognized text again for the page.
                    // 更新数据
                    pageDetail = pageDetails!![0]
                    recognitionTxt!!.text = textBuffer.toString()
                    recognitionTxt!!.recState = 1
                    if (pageDetail!!.textResponseId != -9999L) {
                        DBDetailResponseRepo.deleteResponse(pageDetail!!.textResponseId)
                    }
                    recognitionTxt!!.pinYinArray = ArrayList()
                    // 增量存储解析文字信息
                    val responseInfo = OcrCreateUtils.createOcrPageDetailResponse(
                        pageDetail!!.id,
                        jsonObject.toString(),
                        GsonUtils.toJson(recognitionTxt),
                        recognitionTxt!!.text?.isEmpty() == true
                    )
                    pageDetail!!.textResponseId = responseInfo.id
                    pageDetail!!.textEmpty = responseInfo.isEmpty
                    pageDetail!!.textRequest = responseInfo.isRequest
                    pageDetail!!.fullText = recognitionTxt!!.text
                    pageDetail!!.fullTextLanguage = recognitionTxt!!.recognitionLanguage
                    DBDetailRepo.saveDetail(pageDetail!!)
                }
            }


        } catch (e: JSONException) {
            // Only the stack trace is printed, and the caller gets no signal that the call failed.
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * 标准化识别坐标点
     */
    fun normalizeCoords() {
        // Does nothing until processing has parsed a response.
        if (null != recognitionTxt) {
            // Only coords with exactly eight values, four x,y corners, are normalized. For
            // [10,20,110,20,110,70,10,70], pageWidth = 110 - 10 = 100 and pageHeight = 70 - 20 = 50. Every line
            // is rotated with these same page sizes.
            if (recognitionTxt!!.coords.size == 8) {
                val pageWidth = recognitionTxt!!.coords[2].toFloat() - recognitionTxt!!.coords[0].toFloat()
                val pageHeight = recognitionTxt!!.coords[7].toFloat() - recognitionTxt!!.coords[1].toFloat()
                // The page coords are replaced by their rotated form, while pageWidth and
                // pageHeight stay those of the unrotated box.
                recognitionTxt!!.coords = TextLayout.rotateCoords(recognitionTxt!!.rotate, pageWidth, pageHeight, recognitionTxt!!.coords)
                recognitionTxt?.lines?.let {
                    if (it.size != 0) {
                        for (i in it.indices) {
                            // Assumes each line has at least eight coords, since indices 0 to 7
                            // are read after rotation.
                            val line = it[i] as RecognitionTxtChild
                            line.coords = TextLayout.rotateCoords(recognitionTxt!!.rotate, pageWidth, pageHeight, line.coords)
                            val aPoints: MutableList<RecognitionChildPoint> = java.util.ArrayList<RecognitionChildPoint>()
                            // Corners are rounded to ints, so a rotated point (10.4, 20.6) becomes
                            // (10, 21), in the order the coords list gives them.
                            aPoints.add(RecognitionChildPoint(Math.round(line.coords[0].toFloat()), Math.round(line.coords[1].toFloat())))
                            aPoints.add(RecognitionChildPoint(Math.round(line.coords[2].toFloat()), Math.round(line.coords[3].toFloat())))
                            aPoints.add(RecognitionChildPoint(Math.round(line.coords[4].toFloat()), Math.round(line.coords[5].toFloat())))
                            aPoints.add(RecognitionChildPoint(Math.round(line.coords[6].toFloat()), Math.round(line.coords[7].toFloat())))
                            line.APoints = aPoints
                            // 为行及其字符分配ID
                            line.recognitionTxtChildId = UuidUtils.getUUID()
                            for (j in line.chars.indices) {
                                val chars = line.chars[j] as RecognitionTxtChildChar
                                chars.recognitionTxtChildCharId = UuidUtils.getUUID()
                                // Each char takes the ID of its parent line, which links chars to
                                // lines in the stored JSON.
                                chars.recognitionTxtChildId = line.recognitionTxtChildId
                            }
                            // Writes the changed line back at the same index.
                            it[i] = line
                        }
                    }
                }
            }
        }
    }
}
