/*
 * Translates an Android strings.xml by replacing Chinese element text with another locale's text
 * from a JSON list of translations. init runs process on the IO dispatcher with fixed file names
 * in the app's internal files directory. process reads both files through readFile, applies each
 * matching entry in turn, and overwrites the target with writeFileUtf8WithPrintWriter.
 */
package com.lornera.common.utils

import android.os.Environment
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PathUtils as LibPathUtils
import com.lornera.common.app.BuildInfo
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.PrintWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object OverseasStringFileProcessing {
    /**
     * Reads the file as UTF-8 in 1024-char blocks until read returns -1. Any exception is printed,
     * and the text read so far is returned, possibly empty, so callers cannot tell a missing file
     * from an empty one.
     */
    private fun readFile(fileName: String): String {
        val sb = StringBuilder()
        try {
            //读取文件内容
            val fis = FileInputStream(fileName)
            val isr = InputStreamReader(fis, "UTF-8")
            val input = CharArray(1024)
            var len: Int
            len = isr.read(input)
            while (len > 0) {
                sb.append(String(input, 0, len))
                len = isr.read(input)
            }
            isr.close()
            fis.close()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return sb.toString()
    }

    private fun saveFile(fileName: String, value: String, appending: Boolean) {
        if (!BuildInfo.f()) {
            return
        }
        val sdCardDir = Environment.getExternalStorageDirectory()
        val saveFile = File(sdCardDir.path + "/AIecg")
        if (!saveFile.exists()) {
            saveFile.mkdirs()
        }
        try {
            val fwriter: FileWriter = FileWriter(fileName, appending)
            // This is the number of whole 3000-char chunks, and the last chunk takes the
            // remainder. For example, 7500 chars gives repeat 2, written as 0..3000 and then
            // 3000..7500 followed by CRLF.
            val repeat: Int = value.length / 3000
            for (j in 0 until repeat) {
                //每次截取3000个字符
                val chunk = if (j == repeat - 1) {
                    value.substring(j * 3000)
                } else {
                    value.substring(j * 3000, (j + 1) * 3000)
                }
                if (j == repeat - 1) {
                    //最后一段手动加换行符
                    fwriter.write("$chunk\r\n")
                } else {
                    fwriter.write(chunk)
                }
            }
            fwriter.flush()
            fwriter.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Overwrites filePath with content as UTF-8. The close in finally also runs when construction
     * or print throws, and a second close on a PrintWriter has no effect.
     */
    private fun writeFileUtf8WithPrintWriter(filePath: String, content: String) {
        var printWriter: PrintWriter? = null
        try {
            // 创建文件字节输出流，并指定文件路径
            val fileOutputStream = FileOutputStream(filePath)
            // 使用字节输出流创建字节字符流
            val outputStreamWriter = OutputStreamWriter(fileOutputStream, "UTF-8")
            // 使用PrintWriter创建输出流
            printWriter = PrintWriter(outputStreamWriter)
            // 写入文件
            printWriter.print(content)
            // 关闭PrintWriter
            printWriter.close()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            printWriter?.close()
        }
    }

    fun init() {
        // This is fire-and-forget on a new IO scope, so the caller learns nothing of completion or
        // failure.
        CoroutineScope(Dispatchers.IO).launch {
            val jsonFile = LibPathUtils.getInternalAppFilesPath() + File.separator +
                    "译文.json"
            val xmlFile = LibPathUtils.getInternalAppFilesPath() + File.separator +
                    "strings.xml"

            //台湾分支代码
            val twXmlFile = LibPathUtils.getInternalAppFilesPath() + File.separator +
                    "strings-zh-rTW.xml"
            // Passes a full file path as targetParentPath, so strings-zh-rTW.xml is created or
            // overwritten next to the inputs.
            process(jsonFile, xmlFile, twXmlFile, "zh-rTW")
        }
    }

    suspend fun process(
        sourcePath: String,
        xmlPath: String,
        targetParentPath: String,
        country: String,
    ) {
        var text = readFile(sourcePath)
        var xmlContent = readFile(xmlPath);
        // If parsing yields null, the method returns before writing, so the target file is left
        // untouched.
        var root: ArrayList<JsonRootBean> =
            GsonUtils.fromJson<ArrayList<JsonRootBean>?>(
                text,
                object : TypeToken<ArrayList<JsonRootBean?>?>() {}.type
            ) ?: return
        for (item in root) {
            var zh = item.zh
            // Matching on >text< limits a hit to whole element text, so zh ABC matches >ABC< but
            // not ABCD. Every occurrence is replaced, and later entries see the results of earlier
            // ones. An empty zh is skipped because it would match every empty element.
            if (!zh.isNullOrEmpty() && xmlContent.contains(">${zh}<")) {
                // Only zh-rTW, ko, ja and en substitute anything. The value yo, or any other
                // country, leaves the content unchanged, but the file is still written.
                when (country) {
                    "zh-rTW" -> {
                        if (!item.tw.isNullOrEmpty()) {
                            xmlContent = xmlContent.replace(">${zh}<", ">${item.tw}<")
                        }
                    }

                    "ko" -> {
                        if (!item.ko.isNullOrEmpty()) {
                            xmlContent = xmlContent.replace(">${zh}<", ">${item.ko}<")
                        }
                    }

                    "ja" -> {
                        if (!item.ja.isNullOrEmpty()) {
                            xmlContent = xmlContent.replace(">${zh}<", ">${item.ja}<")
                        }
                    }

                    "en" -> {
                        if (!item.en.isNullOrEmpty()) {
                            xmlContent = xmlContent.replace(">${zh}<", ">${item.en}<")
                        }
                    }

                    "yo" -> {
                    }
                }
            }

        }
        // The file is written whenever parsing succeeded, even if nothing matched; if the XML read
        // failed, this writes an empty file.
        writeFileUtf8WithPrintWriter(targetParentPath, xmlContent)
    }


    /**
     * Each bean is one translation row that Gson fills by field name. An empty target-language
     * field keeps the Chinese text in place.
     */
    data class JsonRootBean(
        val name: String,
        val zh: String,
        val en: String,
        val tw: String,
        val ja: String,
        val ko: String
    )
}
