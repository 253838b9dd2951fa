/*
 * Converts a key-value card recognition result into a RecognitionCard and stores it as the card
 * response of an OCR page detail. The whole JSON object is deserialized, pages of unlisted types
 * are dropped, and each kept item gets child entries for its key and value with four rounded
 * corner points. Along the way the shared textBuffer collects one "key : value" line per kept
 * item, which becomes the card text. The detail's previous card response is then replaced and the
 * detail saved. All state lives in object-level fields that each call resets or reassigns, so
 * overlapping calls would interfere.
 */
package com.lornera.app.service.recservice.manager

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDetailResponseRepo
import com.lornera.app.utils.OcrCreateUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.doc.bean.RecognitionChildPoint
import com.lornera.lib_database.doc.bean.card.RecognitionCard
import com.lornera.lib_database.doc.bean.card.RecognitionCardItemChild
import com.lornera.lib_database.doc.bean.card.RecognitionCardPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import org.json.JSONObject

object RecKVProcessing {
    private var card = RecognitionCard()
    private var cardText: String? = null
    /**
     * Reassigned to a fresh list for every item, so each item owns its own children list.
     */
    private var itemChildren: MutableList<RecognitionCardItemChild> = ArrayList<RecognitionCardItemChild>()
    private var itemChild = RecognitionCardItemChild()
    private var pageDetails: List<OcrPageDetail>? = ArrayList<OcrPageDetail>()
            private var currentDetail: OcrPageDetail? = null
    /**
     * Public and nullable; processing clears it at the start of each call and recreates it if it
     * has been set to null.
     */
    var textBuffer: StringBuffer? = StringBuffer("")

    /**
     * Reads coordList as four x,y pairs for corners a to d, rounding each float to the nearest
     * Int; for example 10.4, 20.6 gives the point (10, 21). Fewer than eight values throw an index
     * exception, and values beyond eight are ignored.
     */
    fun toChildPoints(coordList: List<Float>): MutableList<RecognitionChildPoint> {
        val childPoints = ArrayList<RecognitionChildPoint>()
        val aPoint = RecognitionChildPoint(
            Math.round(coordList.get(0)),
            Math.round(coordList.get(1))
        )
        val bPoint = RecognitionChildPoint(
            Math.round(coordList.get(2)),
            Math.round(coordList.get(3))
        )
        val cPoint = RecognitionChildPoint(
            Math.round(coordList.get(4)),
            Math.round(coordList.get(5))
        )
        val dPoint = RecognitionChildPoint(
            Math.round(coordList.get(6)),
            Math.round(coordList.get(7))
        )
        childPoints.add(aPoint)
        childPoints.add(bPoint)
        childPoints.add(cPoint)
        childPoints.add(dPoint)
        return childPoints
    }


    suspend fun processing(
        jsonObject: JSONObject,
        path: String,
        detailId: Int
    ) {
        try {
            // If textBuffer is null, the !! throws a NullPointerException, which is caught below
            // and replaced with a new empty buffer.
            textBuffer!!.setLength(0)
        } catch (e: NullPointerException) {
            e.printStackTrace()
            textBuffer = StringBuffer("")
        }
        pageDetails = ArrayList()
        // Reset so a result without "cards" stores a default card rather than the previous call's
        // card.
        card = RecognitionCard()
            if (jsonObject.has("cards")) {
                // The whole object is deserialized, not just the "cards" array.
                card = GsonUtils.fromJson(
                    jsonObject.toString(),
                    RecognitionCard::class.java
                )
                // 识别卡片的效果图
                card.thumbPath = path
                card.recognitionCardId = UuidUtils.getUUID()
                card.cardState = 1
                card.isFinish = true
                card.isSucess = true

                // Pages to drop are collected here and removed after the loop, since removing
                // inside the indexed loop would shift later indices.
                val pageRegex =
                    arrayListOf<RecognitionCardPage>()
                val pageSize = card.cards.size
                for (pageIndex in 0 until pageSize) {
                    // Only these page types are kept and filled in; all other pages are removed
                    when ((card.cards[pageIndex] as RecognitionCardPage).type) {
                        1, 2, 3, 4, 11, 18, 31, 32, 33, 34, 35, 36 -> {
                            val recognitionCardPage: RecognitionCardPage =
                                (card.cards[pageIndex]) as RecognitionCardPage
                            recognitionCardPage.recognitionCardPageId = UuidUtils.getUUID()
                            for (recognitionCardItem in recognitionCardPage.items) {
                                itemChildren =
                                    arrayListOf<RecognitionCardItemChild>()

                                // The key is written with a " : " separator only when it is
                                // non-empty; the value text, if any, follows on the same line.
                                if (recognitionCardItem.key != null && !TextUtils.isEmpty(
                                        recognitionCardItem.key
                                    )
                                ) {
                                    textBuffer!!
                                        .append(recognitionCardItem.key + " : ")
                                }
                                if (recognitionCardItem.pkey != null) {
                                    itemChild =
                                        RecognitionCardItemChild()
                                    itemChild.recognitionCardItemChildId = UuidUtils.getUUID()
                                    // A null pkey text becomes "", but its coords are still passed
                                    // to toChildPoints and must hold eight values.
                                    val text: String = recognitionCardItem.pkey?.text ?: ""
                                    itemChild.text = text

                                    itemChild.coords = recognitionCardItem.pkey!!.coords
                                    itemChild.APoints =
                                        toChildPoints(recognitionCardItem.pkey!!.coords)
                                    itemChildren.add(itemChild)
                                }
                                if (recognitionCardItem.value != null) {
                                    itemChild =
                                        RecognitionCardItemChild()
                                    itemChild.recognitionCardItemChildId = UuidUtils.getUUID()
                                    val textRec: String = recognitionCardItem.value?.text ?: ""
                                    itemChild.text = textRec
                                    itemChild.coords = recognitionCardItem.value!!.coords
                                    itemChild.APoints =
                                        toChildPoints(recognitionCardItem.value!!.coords)
                                    itemChildren.add(itemChild)
                                    // Only the value text is written to the buffer; the pkey text
                                    // is stored on the child but not added to the card text.
                                    textBuffer!!.append(textRec)
                                }
                                // Every kept item ends its line here, even one with no key or
                                // value, so blank lines can appear.
                                textBuffer!!.append("\n")
                                recognitionCardItem.recognitionCardItemChilds =
                                    itemChildren
                            }
                        }
                        else -> {
                            pageRegex.add(card.cards[pageIndex] as RecognitionCardPage)
                        }
                    }
                }
                // removeAll removes by equality, so any page equal to a collected one is removed
                // too.
                card.cards.removeAll(pageRegex)
                if (textBuffer != null) {
                    cardText = textBuffer!!.toString()
                    if (textBuffer!!.length != 0) {
                        // Drops the trailing newline, for example "A : 1\nB : 2\n" becomes "A :
                        // 1\nB : 2"; an empty buffer leaves cardText as "".
                        cardText = cardText!!.substring(0, cardText!!.length - 1)
                    }
                    card.cardText = cardText
                }
        }
        pageDetails = DBDetailRepo.findDetailsById(detailId.toLong())
        // Without a stored detail for this id, the parsed card is discarded and nothing is saved.
        if (pageDetails == null || pageDetails!!.isEmpty()) {
            return
        }
        currentDetail = pageDetails!![0]
        // An existing card response id other than -9999 is deleted before a new response is
        // created.
        if (currentDetail!!.cardResponseId != -9999L){
            DBDetailResponseRepo.deleteResponse(currentDetail!!.cardResponseId)
        }
        val ocrPageDetailResponse = OcrCreateUtils
            .createOcrPageDetailResponse(
                currentDetail!!.id,
                jsonObject.toString(),
                GsonUtils.toJson(card),
                card.cards.size == 0
            )
        currentDetail!!.cardResponseId = ocrPageDetailResponse.id
        currentDetail!!.cardEmpty = ocrPageDetailResponse.isEmpty
        currentDetail!!.cardRequest = ocrPageDetailResponse.isRequest
        // The card text is also copied onto the detail itself, so it can be read without loading
        // the response.
        currentDetail!!.cardText = card.cardText
        DBDetailRepo.saveDetail(currentDetail!!)
    }
}
