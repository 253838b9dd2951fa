/*
 * Parses an invoice recognition result and stores it as the invoice response of an OCR page
 * detail. The first element of the "cards" array is deserialized into a RecognitionInvoice and
 * checked for any non-empty item value. The page detail for the given id is then loaded, its
 * previous invoice response is deleted, a new response is created and its id and flags are written
 * back before the detail is saved. pageDetails and currentDetail are object-level fields that are
 * overwritten on every call, so overlapping calls share them.
 */
package com.lornera.app.service.recservice.manager

import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDetailResponseRepo
import com.lornera.app.utils.OcrCreateUtils
import com.lornera.lib_database.doc.bean.invoice.RecognitionInvoice
import com.lornera.lib_database.doc.entity.OcrPageDetail
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object RecInvoiceProcessing {
    private var pageDetails: List<OcrPageDetail>? = ArrayList<OcrPageDetail>()

    private var currentDetail: OcrPageDetail? = null


    suspend fun processing(
        jsonObject: JSONObject,
        path: String,
        detailId: Int
    ) {
        val textBuffer = StringBuffer("")
        try {
            textBuffer.setLength(0)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        var invoice =
            RecognitionInvoice()
        // empty stays true when "cards" is absent, the array has no elements, or every item value
        // is null or empty.
        var empty = true
        pageDetails = ArrayList()
        if (jsonObject.has("cards")) {
            try {
                // Only element 0 is used; any further cards in the array are ignored.
                val jsonArray = JSONArray(jsonObject.getString("cards"))
                if (jsonArray.length() >= 1) {
                    invoice = GsonUtils.fromJson(
                        jsonArray.getString(0).toString(),
                        RecognitionInvoice::class.java
                    )
                    for (item in invoice.items) {
                        if (!item.value.isNullOrEmpty()) {
                            empty = false
                            break
                        }
                    }
                }
            } catch (e: JSONException) {
                // A malformed "cards" value aborts the call before any database work, so the
                // detail keeps its old response.
                throw RuntimeException(e)
            }
        }
        pageDetails = DBDetailRepo.findDetailsById(detailId.toLong())
        // Without a stored detail for this id, nothing is saved and the parsed invoice is
        // discarded.
        if (pageDetails == null || pageDetails!!.isEmpty()) {
            return
        }
        currentDetail = pageDetails!![0]
        // An existing response id other than -9999 is deleted first, so the detail does not leave
        // the old response behind when it is repointed.
        if (currentDetail!!.invoiceResponseId != -9999L){
            DBDetailResponseRepo.deleteResponse(currentDetail!!.invoiceResponseId)
        }
        // The raw JSON and the serialized invoice are both stored; when "cards" was absent, this
        // serializes a default RecognitionInvoice.
        val ocrPageDetailResponse = OcrCreateUtils
            .createOcrPageDetailResponse(
                currentDetail!!.id,
                jsonObject.toString(),
                GsonUtils.toJson(invoice),
                empty
            )
        currentDetail!!.invoiceResponseId = ocrPageDetailResponse.id
        currentDetail!!.invoiceEmpty = ocrPageDetailResponse.isEmpty
        currentDetail!!.invoiceRequest = ocrPageDetailResponse.isRequest
        DBDetailRepo.saveDetail(currentDetail!!)
    }
}
