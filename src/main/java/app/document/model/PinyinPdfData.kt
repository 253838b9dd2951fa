/*
 * Immutable wrapper that keeps the given list of org.json JSONObject entries.
 */
package app.document.model

import org.json.JSONObject

data class PinyinPdfData(val jsonArray: List<JSONObject>)
