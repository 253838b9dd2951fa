/*
 * Converts between a JSON object holding a "coords" array and lists of strings, and splits or
 * joins comma-separated text. None of the parsing functions throw: malformed input yields an empty
 * list.
 */
package com.lornera.app.utils

import com.blankj.utilcode.util.GsonUtils

import org.json.JSONObject

/**
 * Coordinate string codec: convert between JSON coordinate strings and coordinate lists,
 * plus helpers for comma-separated values.
 */
object CoordsCodec {

    fun parseCoords(json: String): List<String> {
        return runCatching {
            val jsonObject = JSONObject(json)
            // Valid JSON without a coords key returns an empty list straight from parseCoords.
            if (!jsonObject.has("coords")) return emptyList()
            val coords = jsonObject.getJSONArray("coords")
            buildList {
                for (i in 0 until coords.length()) add(coords.getString(i))
            }
        }.getOrDefault(emptyList())
    }

    fun coordsToJson(borderList: List<String?>): String = GsonUtils.toJson(mapOf("coords" to borderList))

    fun joinValues(list: List<Any>): String = list.joinToString(",")
    fun joinElements(list: List<Any>): String = list.joinToString(",")

    fun parseIntList(text: String?): List<Int> {
        if (text == null) return emptyList()
        return runCatching {
            // Empty pieces are dropped, but one non-numeric piece empties the whole result: "1,,2"
            // gives [1, 2], while "1,a" gives [].
            text.split(",").filter { it.isNotEmpty() }.map { it.toInt() }
        }.getOrDefault(emptyList())
    }

    fun splitNonEmpty(text: String?): List<String> =
        text?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()

    fun splitWithNulls(text: String?): List<String?> {
        // Empty pieces are kept and the literal text null becomes a null entry, so "a,null," gives
        // [a, null, ""].
        return text?.split(",")?.map { it.takeIf { x -> x != "null" } } ?: emptyList()
    }
}
