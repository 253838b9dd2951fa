/*
 * Turns an article recognition result into stored composition text for one page detail. processing
 * loads the detail, builds a RecognitionTxt from the result's title and content, and replaces the
 * detail's previous response record with a new one. The new record holds both objects as JSON,
 * produced by toJsonOrEmpty. processing then copies the response id, the flags, the text and the
 * languages onto the detail and saves it.
 */
package com.lornera.app.service.recservice.manager

import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDetailResponseRepo
import com.lornera.app.utils.OcrCreateUtils
import com.lornera.app.views.article.bean.ArticleRecResult
import com.lornera.common.utils.JsonUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.doc.bean.text.RecognitionTxt
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Objects

object RecCompositionProcessing {
    /**
     * Does nothing when no detail matches detailId. Otherwise only the first match is updated, and
     * the delete, create and save steps run in that order.
     */
    suspend fun processing(result: ArticleRecResult, detailId: Int, language: String?) {

        val recognitionTxt = RecognitionTxt()

        /**
         * 按照detailId查出单一数据
         */
        val ocrPageDetails = DBDetailRepo.findDetailsById(detailId.toLong())
        if (ocrPageDetails.isNullOrEmpty()) {
            return
        }

        val ocrPageDetail = ocrPageDetails[0]
        recognitionTxt.recognitionTxtId = UuidUtils.getUUID()
        var title = ""
        // If several infos have the key "title", the last one wins because each match overwrites
        // title. If none has it, the text is just the content.
        result.infos.forEach {
            if (it.key == "title") {
                title = it.value + "\n"
            }
        }
        // Only the space character is removed, so "Hello world\nok" becomes "Helloworld\nok" while
        // line breaks and tabs stay.
        val content = result.content.replace(" ", "")
        val txtContent = title + content
        recognitionTxt.text = txtContent
        recognitionTxt.recState = 1
        // "en,zh," gives [en, zh]; a null or empty language leaves the list empty.
        if (!language.isNullOrEmpty()) {
            recognitionTxt.recognitionLanguage =
                language.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toMutableList()
        }

        // Any stored response id other than -9999L is deleted before the new response is created,
        // so the old record is not left behind.
        if (ocrPageDetail.compositionTextResponseId != -9999L) {
            DBDetailResponseRepo.deleteResponse(ocrPageDetail.compositionTextResponseId)
        }

        //create databaseItem json for result
        val detailResponse = OcrCreateUtils.createOcrPageDetailResponse(
            ocrPageDetail.id,
            toJsonOrEmpty(
                result,
                ArticleRecResult::class.java,
                { ArticleRecResultInterfaceToken() },
                { ArticleRecResultSuperclassToken() }
            ),
            toJsonOrEmpty(
                recognitionTxt,
                RecognitionTxt::class.java,
                { RecognitionTxtInterfaceToken() },
                { RecognitionTxtSuperclassToken() }
            ),
            (recognitionTxt.text.isNullOrEmpty())
        )

        //update文档
        ocrPageDetail.compositionTextResponseId = detailResponse.id
        // The empty and request flags are copied from the response returned above rather than
        // recomputed here.
        ocrPageDetail.compositionTextEmpty = detailResponse.isEmpty
        ocrPageDetail.compositionTextRequest = detailResponse.isRequest
        ocrPageDetail.compositionText = recognitionTxt.text
        ocrPageDetail.compositionTextLanguage = recognitionTxt.recognitionLanguage
        DBDetailRepo.saveDetail(ocrPageDetail)

    }

    /**
     * Serializes [value] with the shared Moshi instance; a null value or a failure gives "".
     */
    private fun toJsonOrEmpty(
        value: Any?,
        valueClass: Class<*>,
        interfaceToken: () -> JsonUtils.MoshiTypeReference<*>,
        superclassToken: () -> JsonUtils.MoshiTypeReference<*>
    ): String {
        if (Objects.isNull(value)) {
            return ""
        }
        // Any exception while building the adapter or writing JSON becomes "", so callers cannot
        // tell a failure from a null value.
        return runCatching {
            // This is true when valueClass is Map itself or a supertype of Map, and then a
            // Map<Any, Any> adapter is used.
            val adapter: JsonAdapter<Any> = if (valueClass.isAssignableFrom(Map::class.java)) {
                JsonUtils.moshi.adapter(
                    Types.newParameterizedType(Map::class.java, Any::class.java, Any::class.java)
                )
            } else {
                // For ArticleRecResultSuperclassToken the generic superclass is
                // MoshiTypeReference<ArticleRecResult>, so its first type argument,
                // ArticleRecResult, is what moshi.adapter receives.
                val moshi = JsonUtils.moshi
                // Resolve the generic type argument of the type token
                val type: Type = if (valueClass.isAssignableFrom(Map::class.java)) {
                    val genericInterface = interfaceToken().javaClass.genericInterfaces
                        .first { it is ParameterizedType }
                    (genericInterface as ParameterizedType).actualTypeArguments.first()
                } else {
                    (superclassToken().javaClass.genericSuperclass as ParameterizedType)
                        .actualTypeArguments.first()
                }
                moshi.adapter(type)
            }
            adapter.toJson(value)
        }.getOrDefault("")
    }

    /**
     * Subclassing with a fixed type argument keeps that argument readable by reflection at
     * runtime. An instance is created only when its lambda is invoked.
     */
    private class ArticleRecResultInterfaceToken : JsonUtils.MoshiTypeReference<ArticleRecResult>()

    private class ArticleRecResultSuperclassToken :
        JsonUtils.MoshiTypeReference<ArticleRecResult>()

    private class RecognitionTxtInterfaceToken : JsonUtils.MoshiTypeReference<RecognitionTxt>()

    private class RecognitionTxtSuperclassToken : JsonUtils.MoshiTypeReference<RecognitionTxt>()
}
