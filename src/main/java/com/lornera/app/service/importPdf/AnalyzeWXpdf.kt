/*
 * Turns a JSON reply into a list of PdfEntry values that point at remote PDFs. parseEntries first
 * checks that the text is JSON with type, data and prefixPath keys and that data holds an array,
 * and returns an empty list if any check fails. For type "pdf", Moshi reads each array element
 * into a WXImportEntry, which is mapped to a PdfEntry of PathType.OSS whose path joins prefixPath
 * and the entry's viewPath. Any other type yields an empty list.
 */
package com.lornera.app.service.importPdf

import com.lornera.app.comp_pdf.config.PdfEntry
import com.lornera.app.comp_pdf.enumeration.PathType
import com.lornera.app.views.bean.WXImportEntry
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.JsonUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import org.json.JSONObject
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object AnalyzeWXpdf {
    /**
     * 将返回的json解析为实体list
     */
    fun parseEntries(json: String): ArrayList<PdfEntry> {
        var result = arrayListOf<PdfEntry>()
        // Each guard below returns the still-empty list, so a caller cannot tell malformed input
        // from a reply with no entries.
        if (!JsonUtils.isJson(json)) return result
        val jsonObject = JSONObject(json)
        if (!jsonObject.has("type")) return result
        if (!jsonObject.has("data")) return result
        if (!jsonObject.has("prefixPath")) return result
        // data is read as text here so JsonUtils can confirm it is an array before getJSONArray is
        // called below.
        if (!JsonUtils.isJsonArray(jsonObject.getString("data"))) return result
        val pdfType = jsonObject.getString("type")
        val prefixPath = jsonObject.getString("prefixPath")
        when (pdfType) {
            "pdf" -> {
                val jsonArray = jsonObject.getJSONArray("data")
                val jsonSize = jsonArray.length()
                for (index in 0 until jsonSize) {
                    val jsonString = jsonArray.getJSONObject(index).toString()
                    // A blank element, or any exception while building the adapter or parsing,
                    // gives null, and that element is skipped instead of failing the whole list.
                    val bean = (if (jsonString.isEmpty()) null
                    else runCatching {
                        // Map类型用Map<Object, Object>适配器，否则按泛型参数取类型
                        val adapter: JsonAdapter<*> =
                            if (WXImportEntry::class.java.isAssignableFrom(Map::class.java)) {
                                JsonUtils.moshi.adapter<Any>(
                                    Types.newParameterizedType(Map::class.java, Any::class.java, Any::class.java)
                                )
                            } else {
                                // Takes the first type argument of an anonymous MoshiTypeReference
                                // subclass, which is WXImportEntry, so Moshi builds an adapter for
                                // that class.
                                val type: Type = if (WXImportEntry::class.java.isAssignableFrom(Map::class.java)) {
                                    (object : JsonUtils.MoshiTypeReference<WXImportEntry>() {}).javaClass
                                        .genericInterfaces
                                        .first { it is ParameterizedType }
                                        .let { (it as ParameterizedType).actualTypeArguments.first()!! }
                                } else {
                                    ((object : JsonUtils.MoshiTypeReference<WXImportEntry>() {}).javaClass
                                        .genericSuperclass as ParameterizedType)
                                        .actualTypeArguments.first()!!
                                }
                                JsonUtils.moshi.adapter<Any>(type)
                            }
                        adapter.fromJson(jsonString)
                    }.getOrNull()) as WXImportEntry?
                    bean?.let {
                        // Example: prefixPath "docs/" and viewPath "a.pdf" give path "docs/a.pdf".
                        // The join adds no separator, so prefixPath must end with its own.
                        val pdfEntry = PdfEntry(
                            path = prefixPath + bean.viewPath,
                            name = bean.name,
                            count = bean.pageCount,
                            isTemp = false,
                            type = PathType.OSS,
                            imageSavePath = FileUtils.getDownLoadTempPathParent()
                        )
                        result.add(pdfEntry)
                    }
                }
            }
        }
        return result
    }
}
