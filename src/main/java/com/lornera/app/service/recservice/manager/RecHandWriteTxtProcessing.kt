/*
 * Turns one handwriting recognition JSON result into a RecognitionTxt and stores it against a page
 * detail. processing parses the JSON with Gson and settles the language list. It keeps only the
 * lines whose type is 2, then calls normalizeCoords to rotate their coordinates and assign fresh
 * ids, and joins the type-2 line texts from the raw JSON. It then loads the page detail by id,
 * replaces any earlier handwriting response with a newly created one and saves the updated detail.
 * All working state lives in the object's fields, which every call overwrites, so normalizeCoords
 * depends on processing having set and filtered currentRecognitionTxt first.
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
import com.lornera.lib_database.doc.entity.OcrPageDetail
import text.metrics.TextLayout
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object RecHandWriteTxtProcessing {
    /**
     * Parsed result of the current call; normalizeCoords reads and changes it in place.
     */
    private var currentRecognitionTxt: RecognitionTxt? = null
    private var currentLineJson: JSONObject? = null

    //行类型 2 为手写
    private var lineJsonArray: JSONArray? = null
    /**
     * First detail found for detailId; this is the record that is updated and saved.
     */
    private var currentPageDetail: OcrPageDetail? = null
    /**
     * Collects the text of type-2 lines, each followed by a newline, and is emptied at the start
     * of every call.
     */
    private var recognizedText = StringBuffer()
    private var pageDetails: List<OcrPageDetail>? = ArrayList()
    /**
     * Filled with the lines whose type is not 2, which are then removed from the parsed result.
     */
    private var handWritingLines: MutableList<RecognitionTxtChild>? = ArrayList()

    /**
     * Rotates the block and line coordinates by the block's rotate value, rebuilds each line's
     * four corner points and gives every line and char a new UUID. Does nothing unless coords
     * holds exactly 8 numbers, read as four x,y corner pairs.
     */
    private fun normalizeCoords() {
        if (currentRecognitionTxt == null) {
            return
        }
        if (currentRecognitionTxt!!.coords.size == 8) {
            // Width and height come from the unrotated corners, and the same values are used for
            // every line. For example, coords 10,20,110,20,110,70,10,70 give a width of 110-10=100
            // and a height of 70-20=50.
            val width =
                currentRecognitionTxt!!.coords[2].toFloat() - currentRecognitionTxt!!.coords[0].toFloat()
            val height =
                currentRecognitionTxt!!.coords[7].toFloat() - currentRecognitionTxt!!.coords[1].toFloat()
            val coords = TextLayout
                .rotateCoords(
                    currentRecognitionTxt!!.rotate,
                    width,
                    height,
                    currentRecognitionTxt!!.coords
                )
            currentRecognitionTxt!!.coords = coords
            if (currentRecognitionTxt != null && currentRecognitionTxt!!.lines != null && currentRecognitionTxt!!.lines.size != 0) {
                for (i in currentRecognitionTxt!!.lines.indices) {
                    val lineCoords = TextLayout
                        .rotateCoords(
                            currentRecognitionTxt!!.rotate,
                            width,
                            height,
                            currentRecognitionTxt!!.lines[i].coords
                        )
                    currentRecognitionTxt!!.lines[i].coords = lineCoords
                    // Corner points are the rotated line coords taken in pairs 0-1, 2-3, 4-5 and
                    // 6-7 and rounded to whole numbers, so 12.5 becomes 13 and 12.4 becomes 12.
                    val aPoints: MutableList<RecognitionChildPoint> =
                        java.util.ArrayList()
                    aPoints.add(
                        RecognitionChildPoint(
                            Math.round(currentRecognitionTxt!!.lines[i].coords[0].toFloat()),
                            Math.round(currentRecognitionTxt!!.lines[i].coords[1].toFloat())
                        )
                    )
                    aPoints.add(
                        RecognitionChildPoint(
                            Math.round(currentRecognitionTxt!!.lines[i].coords[2].toFloat()),
                            Math.round(currentRecognitionTxt!!.lines[i].coords[3].toFloat())
                        )
                    )
                    aPoints.add(
                        RecognitionChildPoint(
                            Math.round(currentRecognitionTxt!!.lines[i].coords[4].toFloat()),
                            Math.round(currentRecognitionTxt!!.lines[i].coords[5].toFloat())
                        )
                    )
                    aPoints.add(
                        RecognitionChildPoint(
                            Math.round(currentRecognitionTxt!!.lines[i].coords[6].toFloat()),
                            Math.round(currentRecognitionTxt!!.lines[i].coords[7].toFloat())
                        )
                    )
                    currentRecognitionTxt!!.lines[i].APoints = aPoints

                    // Each line gets a new id on every call, and each of its chars is stamped with
                    // that id so the chars stay linked to their line.
                    val recognitionTxtChildId = UuidUtils.getUUID()
                    currentRecognitionTxt!!.lines[i].recognitionTxtChildId = recognitionTxtChildId

                    for (c in currentRecognitionTxt!!.lines[i].chars) {
                        val recognitionTxtChildCharId = UuidUtils.getUUID()
                        c.recognitionTxtChildCharId = recognitionTxtChildCharId
                        c.recognitionTxtChildId = currentRecognitionTxt!!.lines[i]
                            .recognitionTxtChildId
                    }
                }
            }
        }
    }

    /**
     * Parses json, keeps its type-2 lines and saves the first line of their text on the page
     * detail found by detailId, linked to a newly created response. A non-empty language argument
     * overrides the languages listed in the JSON. A JSONException or NullPointerException is
     * printed and not passed on to the caller.
     */
    suspend fun processing(
        json: JSONObject,
        detailId: Int,
        language: String?
    ) {
        try {
            recognizedText.setLength(0)
        } catch (e: NullPointerException) {
            e.printStackTrace()
            recognizedText = StringBuffer()
        }
        try {
            currentRecognitionTxt = GsonUtils.fromJson(
                json.toString(),
                RecognitionTxt::class.java
            )
            // A fresh id is assigned on every call, even for identical JSON.
            currentRecognitionTxt?.recognitionTxtId = UuidUtils.getUUID()
            val languagesTmpJsonArray = json.optJSONArray("languages")
            // The argument is a comma-separated list. Trailing empty entries are dropped, so
            // "100,200," gives [100, 200], but an empty entry in the middle is kept.
            if (!language.isNullOrEmpty()) {
                currentRecognitionTxt?.recognitionLanguage =
                    arrayListOf(*language.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray())
            } else {
                // Only the values 100 and 200 are kept, in JSON order, and the loop stops after
                // two, so ["300","100","100"] gives [100, 100].
                if (languagesTmpJsonArray != null && languagesTmpJsonArray.length() != 0) {
                    val languages =
                        java.util.ArrayList<String>()
                    for (i in 0 until languagesTmpJsonArray.length()) {
                        if (languages.size >= 2) break
                        val lang = languagesTmpJsonArray.getString(i)
                        if ("100" == lang || "200" == lang) {
                            languages.add(lang)
                        }
                    }
                    currentRecognitionTxt!!.recognitionLanguage =
                        languages
                } else {
                    currentRecognitionTxt!!.recognitionLanguage =
                        java.util.ArrayList<String>()
                }
            }
            // The raw JSON array is reported even when the language argument took precedence.
            LanguageCountReporter.reportLanguages(languagesTmpJsonArray)

            // Lines whose type is not 2 are collected and removed, so only type-2 lines remain in
            // the parsed result. This runs before normalizeCoords, so rotation and ids apply only
            // to the remaining lines.
            handWritingLines = null
            handWritingLines = java.util.ArrayList<RecognitionTxtChild>()
            val lineCount = currentRecognitionTxt!!.lines.size
            for (j in 0 until lineCount) {
                if (currentRecognitionTxt!!.lines[j].type != 2) {
                    handWritingLines!!.add(currentRecognitionTxt!!.lines[j])
                }
            }
            currentRecognitionTxt!!.lines.removeAll(handWritingLines!!.toList())
            normalizeCoords()
            // Text is read from the raw JSON lines, not the parsed ones. A missing lines key
            // throws JSONException, which ends the call before any database work. Lines without a
            // text or type key are skipped.
            lineJsonArray = json.getJSONArray("lines")
            for (j in 0 until lineJsonArray!!.length()) {
                currentLineJson = lineJsonArray!!.getJSONObject(j)
                if (currentLineJson!!.has("text")) {
                    try {
                        if (currentLineJson!!.has("type")) {
                            val type = currentLineJson!!.getInt("type")
                            if (type == 2) {
                                recognizedText.append(currentLineJson!!.getString("text")).append("\n")
                            }
                        }
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                        // On this path the buffer is replaced, which drops the text gathered from
                        // earlier lines, and the current line is then read again.
                        recognizedText = StringBuffer()
                        if (currentLineJson!!.has("type")) {
                            val type = currentLineJson!!.getInt("type")
                            if (type == 2) {
                                recognizedText.append(currentLineJson!!.getString("text")).append("\n")
                            }
                        }
                    }
                }
            }

            // Only the first matching detail is updated, and when none is found the call returns
            // without saving.
            pageDetails = DBDetailRepo.findDetailsById(detailId.toLong())
            if (pageDetails == null || pageDetails!!.isEmpty()) {
                return
            }
            try {
                currentPageDetail = pageDetails!![0]
                var text = recognizedText.toString()
                // Only the first line is kept, so "abc\ndef\n" becomes "abc", while an empty
                // buffer stays empty.
                val endIndex = text.indexOf("\n")
                if (endIndex != -1) {
                    text = text.substring(0, endIndex)
                }
                currentRecognitionTxt!!.text = text
                currentRecognitionTxt!!.recState = 1

                // The detail's existing response is deleted before the new one is created, unless
                // its id equals -9999L.
                if (currentPageDetail!!.handWritingResponseId != -9999L) {
                    DBDetailResponseRepo.deleteResponse(
                        currentPageDetail!!.handWritingResponseId
                    )
                }
                currentRecognitionTxt!!.pinYinArray = java.util.ArrayList()
                // The response stores both the raw JSON and the serialized result. The last
                // argument is true when the kept text is empty.
                val recognitionResponse = OcrCreateUtils.createOcrPageDetailResponse(
                    currentPageDetail!!.id, json.toString(),
                    GsonUtils.toJson(currentRecognitionTxt), if (
                        currentRecognitionTxt!!.text?.isEmpty() == true
                    ) true else false
                )
                // The new response's id and flags, along with the text and languages, are copied
                // onto the detail before it is saved.
                currentPageDetail!!.handWritingResponseId = recognitionResponse.id
                currentPageDetail!!.handWritingEmpty = recognitionResponse.isEmpty
                currentPageDetail!!.handWritingRequest = recognitionResponse.isRequest
                currentPageDetail!!.handWritingText = currentRecognitionTxt!!.text
                currentPageDetail!!.handWritingTextLanguage =
                    currentRecognitionTxt!!.recognitionLanguage
                DBDetailRepo.saveDetail(currentPageDetail!!)
            } catch (e: NullPointerException) {
                // 出错时以空文本重新保存
                recognizedText = StringBuffer()
                // Repeats the save with the buffer cleared, so the text becomes empty and the
                // empty flag is true. A second NullPointerException here goes to the outer catch.
                currentPageDetail = pageDetails!![0]
                var text = recognizedText.toString()
                val endIndex = text.indexOf("\n")
                if (endIndex != -1) {
                    text = text.substring(0, endIndex)
                }
                currentRecognitionTxt!!.text = text
                currentRecognitionTxt!!.recState = 1

                if (currentPageDetail!!.handWritingResponseId != -9999L) {
                    DBDetailResponseRepo.deleteResponse(
                        currentPageDetail!!.handWritingResponseId
                    )
                }
                currentRecognitionTxt!!.pinYinArray = java.util.ArrayList()
                val recognitionResponse = OcrCreateUtils.createOcrPageDetailResponse(
                    currentPageDetail!!.id, json.toString(),
                    GsonUtils.toJson(currentRecognitionTxt), if (
                        currentRecognitionTxt!!.text?.isEmpty() == true
                    ) true else false
                )
                currentPageDetail!!.handWritingResponseId = recognitionResponse.id
                currentPageDetail!!.handWritingEmpty = recognitionResponse.isEmpty
                currentPageDetail!!.handWritingRequest = recognitionResponse.isRequest
                currentPageDetail!!.handWritingText = currentRecognitionTxt!!.text
                currentPageDetail!!.handWritingTextLanguage =
                    currentRecognitionTxt!!.recognitionLanguage
                DBDetailRepo.saveDetail(currentPageDetail!!)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }
}
