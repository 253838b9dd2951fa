/*
 * Turns one OCR result in JSON into a RecognitionTxt and writes it onto the first page detail
 * stored under a detail id. processing is the entry point. It parses the JSON into the shared
 * recognitionTxt field, picks the languages, and then calls normalizeLayout, which reads and
 * rewrites that same field. normalizeLayout does nothing until processing has set that field.
 * Next, processing joins the element texts, replaces the detail's old response with a new one, and
 * saves the detail. All working state lives in fields of this object, so each call overwrites what
 * the previous call left.
 */
package com.lornera.app.service.recservice.manager

import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDetailResponseRepo
import com.lornera.app.utils.OcrCreateUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.doc.bean.RecognitionChildPoint
import com.lornera.lib_database.doc.bean.text.RecognitionTxt
import com.lornera.lib_database.doc.entity.OcrPageDetail
import text.metrics.TextLayout
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object RecSegmentTxtProcessing {

    /**
     * Set by processing and read by normalizeLayout; after processing returns it still holds the
     * last parsed result.
     */
    var recognitionTxt: RecognitionTxt? = null

    var currentElemJson: JSONObject? = null
    var elemsArray: JSONArray? = null
    /**
     * Collects the joined element texts for one call; processing empties it first.
     */
    private var textBuffer = StringBuffer("")

    /**
     * Holds the lookup result for the detail id; only its first entry is updated.
     */
    private var pageDetails: List<OcrPageDetail>? = ArrayList()
    private var pageDetail: OcrPageDetail? = null

    /**
     * Needs exactly eight page coords, read as four x,y corners. Width is corner two x minus
     * corner one x, and height is corner four y minus corner one y; [10,20,110,20,110,70,10,70]
     * gives 100 by 50. These sizes and rotate are passed to TextLayout.rotateCoords for the page
     * and for each element.
     */
    fun normalizeLayout() {
        val recognition = recognitionTxt ?: return
        if (recognition.coords.size != 8) {
            return
        }
        val width = (recognition.coords[2] as Number).toFloat() - (recognition.coords[0] as Number).toFloat()
        val height = (recognition.coords[7] as Number).toFloat() - (recognition.coords[1] as Number).toFloat()
        recognition.coords = TextLayout.rotateCoords(
            recognition.rotate,
            width,
            height,
            recognition.coords,
        )
        // With no elements, only the page coords are rotated.
        val elems = recognition.elems
        if (elems == null || elems.size == 0) {
            return
        }
        val n = elems.size
        for (i in 0 until n) {
            val elem = elems[i]
            elem.coords = TextLayout.rotateCoords(
                recognition.rotate,
                width,
                height,
                elem.coords,
            )
            // Each rotated element's coords become four rounded corner points in order; a list
            // shorter than eight values throws here.
            val ps = ArrayList<RecognitionChildPoint>()
            val c1 = RecognitionChildPoint(
                Math.round((elem.coords[0] as Number).toFloat()),
                Math.round((elem.coords[1] as Number).toFloat()),
            )
            val c2 = RecognitionChildPoint(
                Math.round((elem.coords[2] as Number).toFloat()),
                Math.round((elem.coords[3] as Number).toFloat()),
            )
            val c3 = RecognitionChildPoint(
                Math.round((elem.coords[4] as Number).toFloat()),
                Math.round((elem.coords[5] as Number).toFloat()),
            )
            val c4 = RecognitionChildPoint(
                Math.round((elem.coords[6] as Number).toFloat()),
                Math.round((elem.coords[7] as Number).toFloat()),
            )
            ps.add(c1)
            ps.add(c2)
            ps.add(c3)
            ps.add(c4)
            elem.APoints = ps
            // Each element, line and char gets a fresh UUID, and each char also copies its line's
            // id.
            elem.recognitionTxtElemId = UuidUtils.getUUID()
            val ne = elem.lines.size
            for (j in 0 until ne) {
                val line = elem.lines[j]
                // Line coords are not rotated here, only rounded into points.
                val l1 = RecognitionChildPoint(
                    Math.round((line.coords[0] as Number).toFloat()),
                    Math.round((line.coords[1] as Number).toFloat()),
                )
                val l2 = RecognitionChildPoint(
                    Math.round((line.coords[2] as Number).toFloat()),
                    Math.round((line.coords[3] as Number).toFloat()),
                )
                val l3 = RecognitionChildPoint(
                    Math.round((line.coords[4] as Number).toFloat()),
                    Math.round((line.coords[5] as Number).toFloat()),
                )
                val l4 = RecognitionChildPoint(
                    Math.round((line.coords[6] as Number).toFloat()),
                    Math.round((line.coords[7] as Number).toFloat()),
                )
                val lp = ArrayList<RecognitionChildPoint>()
                lp.add(l1)
                lp.add(l2)
                lp.add(l3)
                lp.add(l4)
                line.APoints = lp
                line.recognitionTxtChildId = UuidUtils.getUUID()
                val nl = line.chars.size
                for (k in 0 until nl) {
                    val char = line.chars[k]
                    char.recognitionTxtChildCharId = UuidUtils.getUUID()
                    char.recognitionTxtChildId = line.recognitionTxtChildId
                }
            }
            elems[i] = elem
        }
    }

    /**
     * Order matters: normalizeLayout reads recognitionTxt, so parsing must come first, and the
     * buffer must be emptied before texts are appended.
     */
    suspend fun processing(json: JSONObject, detailId: Int, language: String?) {
        try {
            // If resetting fails with a NullPointerException, a new empty buffer replaces the old
            // one.
            textBuffer.setLength(0)
        } catch (e: NullPointerException) {
            e.printStackTrace()
            textBuffer = StringBuffer()
        }
        try {
            recognitionTxt = GsonUtils.fromJson<RecognitionTxt>(
                    json.toString(),
                    RecognitionTxt::class.java
            )
            val recognition = recognitionTxt!!
            val id = UuidUtils.getUUID()
            recognition.recognitionTxtId = id
            // A non-empty language argument takes priority; otherwise the first three entries of
            // the JSON "languages" array are used, or an empty list when the array is missing or
            // empty.
            val languages = json.optJSONArray("languages")
            if (language == null || language.isEmpty()) {
                if (languages == null || languages.length() == 0) {
                    recognition.recognitionLanguage = ArrayList()
                } else {
                    val list = ArrayList<String>()
                    for (i in 0 until languages.length()) {
                        if (list.size < 3) {
                            list.add(languages.getString(i))
                        } else {
                            break
                        }
                    }
                    recognition.recognitionLanguage = list
                }
            } else {
                // Kotlin's split keeps trailing empty pieces, so the range cut drops them:
                // "en,fr,," gives [en, fr], and ",," gives an empty list because mIndex is -1.
                var langs = language.split(",".toRegex()).toTypedArray()
                var mIndex = langs.indexOfLast { it.isNotEmpty() }
                langs = langs.copyOfRange(fromIndex = 0, toIndex = mIndex + 1)
                recognition.recognitionLanguage = mutableListOf(*langs)
            }
            // The raw JSON array is reported even when the argument chose the languages, and it
            // may be null.
            LanguageCountReporter.reportLanguages(languages)
            normalizeLayout()
            // A missing "elems" key throws JSONException, which ends the call at the outer catch;
            // by then normalizeLayout has already changed recognitionTxt.
            elemsArray = json.getJSONArray("elems")
            for (i in 0 until elemsArray!!.length()) {
                currentElemJson = elemsArray!!.getJSONObject(i)
                currentElemJson?.let {
                    if (it.has("text")) {
                        try {
                            // A newline goes between texts but not after the last one, so "a" and
                            // "b" give "a\nb"; elements without "text" are skipped, and if the
                            // last one has none the buffer ends with a newline.
                            if (i == elemsArray!!.length() - 1) {
                                textBuffer.append(it.getString("text"))
                            } else {
                                textBuffer.append(it.getString("text")).append("\n")
                            }
                        } catch (e: NullPointerException) {
                            e.printStackTrace()
                            textBuffer = StringBuffer()
                            if (i == elemsArray!!.length() - 1) {
                                textBuffer.append(it.getString("text"))
                            } else {
                                textBuffer.append(it.getString("text")).append("\n")
                            }
                        }
                    }
                }
            }
            // When no detail is found, the call returns without saving anything.
            pageDetails = DBDetailRepo.findDetailsById(detailId.toLong())
            if (pageDetails.isNullOrEmpty()) return
            pageDetail = pageDetails!![0]
            try {
                recognition.text = textBuffer.toString()
                recognition.recState = 1
                // Any stored response id other than -9999 is deleted before the new response is
                // made.
                if (pageDetail!!.segmentTextResponseId != -9999L) {
                    DBDetailResponseRepo.deleteResponse(pageDetail!!.segmentTextResponseId)
                }
                recognition.pinYinArray = ArrayList()
                val currentTxtEmpty = recognition.text?.isEmpty() == true
                // The response is built from the detail id, the raw JSON, the serialized
                // recognitionTxt and the empty-text flag; its id and flags are then copied onto
                // the detail.
                val response = OcrCreateUtils.createOcrPageDetailResponse(pageDetail!!.id, json.toString(), GsonUtils.toJson(recognitionTxt), currentTxtEmpty)

                //更新检测状态
                pageDetail!!.segmentTextResponseId = response.id
                pageDetail!!.segmentTextEmpty = response.isEmpty
                pageDetail!!.segmentTextRequest = response.isRequest
                pageDetail!!.segmentText = recognition.text
                pageDetail!!.segmentTextLanguage = recognition.recognitionLanguage
                DBDetailRepo.saveDetail(pageDetail!!)
            } catch (e: NullPointerException) {
                e.printStackTrace()
                textBuffer = StringBuffer()
                recognition.text = textBuffer.toString()
                recognition.recState = 1
                if (pageDetail!!.segmentTextResponseId != -9999L) {
                    DBDetailResponseRepo.deleteResponse(pageDetail!!.segmentTextResponseId)
                }
                recognition.pinYinArray = ArrayList()
                val currentTxtEmpty = recognition.text?.isEmpty() == true
                val response = OcrCreateUtils.createOcrPageDetailResponse(pageDetail!!.id, json.toString(), GsonUtils.toJson(recognitionTxt), currentTxtEmpty)

                //更新检测状态
                pageDetail!!.segmentTextResponseId = response.id
                pageDetail!!.segmentTextEmpty = response.isEmpty
                pageDetail!!.segmentTextRequest = response.isRequest
                pageDetail!!.segmentText = recognition.text
                pageDetail!!.segmentTextLanguage = recognition.recognitionLanguage
                DBDetailRepo.saveDetail(pageDetail!!)
            }
        } catch (e: JSONException) {
            // JSON errors are only printed; if one occurs before saveDetail, nothing is stored.
            e.printStackTrace()
        }
    }

}
