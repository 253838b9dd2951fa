/*
 * Builds the HTTP response for the index page. It turns file paths into name and path pairs,
 * serializes them to JSON and inserts that JSON into an HTML template read from the assets.
 */
package com.lornera.app.views.scan

import com.blankj.utilcode.util.FileUtils as LibFileUtils
import com.lornera.common.app.AppConfigs
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.JsonUtils
import com.lornera.comp_httpserve.MimeType
import fi.iki.elonen.NanoHTTPD
import java.util.Objects

object ResponseProvider {

    fun indexPage(filePathList: List<String>): NanoHTTPD.Response {
        val fileInfoList: List<FileInfo> = filePathList.map { path ->
            FileInfo(LibFileUtils.getFileName(path)!!, path)
        }

        val fileJson = if (!Objects.isNull(fileInfoList)) {
            // A serialization failure yields an empty string, so the page still renders, just
            // without file data.
            runCatching {
                JsonUtils.toJson(fileInfoList)
            }.getOrElse { "" }
        } else {
            ""
        }
        val html = FileUtils.readAssetsFile2String(
            AppConfigs.getApplicationContext2(),
            INDEX_PAGE
        )
        // The template is used as a format string with the JSON as its only argument, so any
        // literal percent sign in it must be written as %%.
        val fillHtml = String.format(html!!, fileJson)
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK,
            MimeType.HTML.value, fillHtml
        )
    }

    /**
     * One entry per input path; name comes from getFileName and path is the input string
     * unchanged.
     */
    data class FileInfo(
        val name: String,
        val path: String
    )
}
