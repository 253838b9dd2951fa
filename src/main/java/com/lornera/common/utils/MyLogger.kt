/*
 * Routes app logging through LogFacade and writes raw text or bytes into an "AIecg" folder in
 * external storage. init must run first: it registers an adapter built on formatStrategy, whose
 * isLoggable returns DEBUG for every priority and tag, so console output appears only when DEBUG
 * is true. Each d/e/i/v/w call first runs isValidJson on the argument's text. Text that matches
 * goes to LogFacade.json instead of the level method, so such messages lose both their level and
 * any tag. The file helpers bypass the adapter, and of them only logToFile checks DEBUG.
 */
package com.lornera.common.utils

import android.os.Environment
import android.text.TextUtils
import android.util.Log
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import logkit.FormatLogAdapter
import logkit.LogFacade
import logkit.LogFormatStrategy

object MyLogger {
    private const val TAG = "lorneRa"
    /**
     * Computed once, when the object is first used; true when Android reports VERBOSE as loggable
     * for TAG.
     */
    private val DEBUG: Boolean = Log.isLoggable(TAG, Log.VERBOSE)
        || "debug".equals("release", ignoreCase = true)

    private val formatStrategy: LogFormatStrategy = LogFormatStrategy.newBuilder().
        showThreadInfo(true).methodCount(3).methodOffset(2).tag(TAG).build()

    /**
     * Accepts only one flat object whose keys are quoted strings and whose values are quoted
     * strings, unsigned integers or decimals, true, false or null. {"a":1,"b":"x"} and {} match,
     * while {"a":[1]}, {"a":{"b":1}} and {"a":-1} do not, so those are logged as plain text.
     */
    private fun isValidJson(text: String): Boolean {
        // 检查字符串是否为空或null
        if (text.isBlank() || text == "null") {
            return false
        }

        // 简单的JSON结构验证
        val jsonRegex = """^\s*\{(\s*"[^"]+"\s*:\s*(?:"[^"]*"|\d+|\d+\.\d+|true|false|null)(?:\s*,\s*(?:"[^"]+"\s*:\s*(?:"[^"]*"|\d+|\d+\.\d+|true|false|null)))*\s*)?\}\s*$""".toRegex()
        return jsonRegex.matches(text)
    }

    fun d(arg: Any?) {
        // A null arg becomes "null", which isValidJson rejects, so null is always logged by
        // LogFacade.debug as the text "null".
        val text = arg?.toString() ?: "null"
        if (isValidJson(text)) {
            LogFacade.json(arg?.toString() ?: "{}")
        } else {
            LogFacade.debug(arg?.toString() ?: "null")
        }
    }

    /**
     * filePath is appended directly to the external storage path, so it must begin with a
     * separator; for example "/AIecg" scans <storage>/AIecg. Only direct children whose names end
     * with ends are deleted, nothing is recursed into, and failed deletions are ignored.
     */
    fun deleteFile(filePath: String, ends: String?) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(ends)) {
            return
        }
        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        val file =
            File(externalStorageDirectory.path + filePath)
        if (file.exists() && file.isDirectory) {
            val listFiles = file.listFiles()
                ?: return
            for (child in listFiles) {
                val name = child.name
                // ends was checked non-empty at the top, so the !! cannot throw here.
                if (name.endsWith(ends!!)) {
                    child.delete()
                }
            }
        }
    }

    /**
     * Same routing as d(arg), but non-JSON text goes to LogFacade.error; JSON text goes to
     * LogFacade.json and is not logged at error level.
     */
    fun e(arg: Any?) {
        val text = arg?.toString() ?: "null"
        if (isValidJson(text)) {
            LogFacade.json(arg?.toString() ?: "{}")
        } else {
            LogFacade.error(arg?.toString() ?: "null")
        }
    }

    fun i(arg: Any?) {
        val text = arg?.toString() ?: "null"
        if (isValidJson(text)) {
            LogFacade.json(arg?.toString() ?: "{}")
        } else {
            LogFacade.info(arg?.toString() ?: "null")
        }
    }

    fun init() {
        // Until this runs no adapter is registered here, so the LogFacade calls in the methods
        // below have no output.
        LogFacade.addAdapter(object : FormatLogAdapter(formatStrategy) {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                // The answer ignores priority and tag. With DEBUG false every level, json
                // included, is dropped; with DEBUG true every level passes.
                return DEBUG
            }
        })
    }

    /**
     * 删除本地日志文件
     */
    fun logDeleteFile(fileName: String) {
        // Unlike logToFile this is not gated by DEBUG; a missing file is left alone, and the
        // result of delete is not checked.
        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        val file =
            File(externalStorageDirectory.path + "/AIecg/" + fileName)
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * 日志写入文件
     */
    fun logToFile(fileName: String, log: String, append: Boolean) {
        // Unless DEBUG is true, nothing is written and the folder is not created.
        if (!DEBUG) {
            return
        }
        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        val file =
            File(externalStorageDirectory.path + "/AIecg")
        if (!file.exists()) {
            file.mkdirs()
        }
        try {
            // append chooses between adding to the file and truncating it. use closes the writer
            // even when a write throws, and any IOException is printed and swallowed.
            FileWriter(
                Environment.getExternalStorageDirectory().path + "/AIecg" + File.separator + fileName,
                append
            ).use { writer ->
            val loginfolen = 3000 //单次写入的最大长度
            // Ceiling division. A 7000-character log gives times = 3, written as 0..3000,
            // 3000..6000 and 6000..7000, with "\r\n" only after the last piece; a 3000-character
            // log gives one piece. An empty log gives zero pieces, so no line break is written,
            // although opening without append has already emptied the file.
            val times = (log.length + loginfolen - 1) / loginfolen
            for (index in 0 until times) {
                if (index == times - 1) {
                    val infolog = log.substring(index * loginfolen)
                    writer.write("$infolog\r\n")
                } else {
                    val infolog =
                        log.substring(index * loginfolen, (index + 1) * loginfolen)
                    writer.write(infolog)
                }
            }
            writer.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 字节数组写入文件
     */
    fun logToFileByteArray(fileName: String, bfile: ByteArray?) {
        // Not gated by DEBUG, and the target is always overwritten because the stream opens
        // without append.
        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        val file =
            File(externalStorageDirectory.path + "/AIecg")
        if (!file.exists()) {
            file.mkdirs()
        }
        var bos: BufferedOutputStream? = null
        var fos: FileOutputStream? = null
        try {
            val outFile = File(
                externalStorageDirectory.path + "/AIecg" + File.separator + fileName
            )
            fos = FileOutputStream(outFile)
            bos = BufferedOutputStream(fos)
            // A null bfile throws NullPointerException here, and the Exception catch prints it; by
            // then the file has already been created or truncated to empty.
            bos.write(bfile!!)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closing the buffered stream flushes its remaining bytes to fos; fos is then closed
            // separately as well.
            if (bos != null) {
                try {
                    bos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            if (fos != null) {
                try {
                    fos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun v(arg: Any?) {
        val text = arg?.toString() ?: "null"
        if (isValidJson(text)) {
            LogFacade.json(arg?.toString() ?: "{}")
        } else {
            LogFacade.verbose(arg?.toString() ?: "null")
        }
    }

    fun w(arg: Any?) {
        val text = arg?.toString() ?: "null"
        if (isValidJson(text)) {
            LogFacade.json(arg?.toString() ?: "{}")
        } else {
            LogFacade.warn(arg?.toString() ?: "null")
        }
    }

    /**
     * Passed straight to LogFacade.wtf, without the JSON check the other levels apply.
     */
    fun wtf(format: String, vararg args: Any?) {
        LogFacade.wtf(format, *args)
    }

    /**
     * In the tagged variants the tag applies only to the non-JSON branch; JSON text still goes to
     * LogFacade.json without the tag.
     */
    fun d(tag: String, arg: Any?) {
        val text = arg?.toString() ?: "null"
        if (isValidJson(text)) {
            LogFacade.json(arg?.toString() ?: "{}")
        } else {
            // LogFacade.tag supplies the logger used for this one message.
            val logger = LogFacade.tag(tag)
            logger.debug(arg?.toString() ?: "null")
        }
    }

    fun e(tag: String, arg: Any?) {
        val text = arg?.toString() ?: "null"
        if (isValidJson(text)) {
            LogFacade.json(arg?.toString() ?: "{}")
        } else {
            val logger = LogFacade.tag(tag)
            logger.error(arg?.toString() ?: "null")
        }
    }

    fun i(tag: String, arg: Any?) {
        val text = arg?.toString() ?: "null"
        if (isValidJson(text)) {
            LogFacade.json(arg?.toString() ?: "{}")
        } else {
            val logger = LogFacade.tag(tag)
            logger.info(arg?.toString() ?: "null")
        }
    }

    fun v(tag: String, arg: Any?) {
        val text = arg?.toString() ?: "null"
        if (isValidJson(text)) {
            LogFacade.json(arg?.toString() ?: "{}")
        } else {
            val logger = LogFacade.tag(tag)
            logger.verbose(arg?.toString() ?: "null")
        }
    }

    fun w(tag: String, arg: Any?) {
        val text = arg?.toString() ?: "null"
        if (isValidJson(text)) {
            LogFacade.json(arg?.toString() ?: "{}")
        } else {
            val logger = LogFacade.tag(tag)
            logger.warn(arg?.toString() ?: "null")
        }
    }
}
