/*
 * Counts regular files directly in FileUtils.getGardanexLocalFilePath() whose names end in .pdf,
 * .xlsx, .txt or .docx, matching case exactly and skipping subdirectories. Returns 0 if the
 * directory can't be listed.
 */
package com.lornera.app.utils

import com.lornera.common.utils.FileUtils

import java.io.File

/**
 * 遍历目录计数文档
 */
object LocalDocumentCounter {

    fun countDocuments(): Int {
        val list = arrayListOf<String>()
        val files = File(FileUtils.getGardanexLocalFilePath()).listFiles()
            ?: return 0

        files.forEach {
            if (it.isFile && (it.name.endsWith(".pdf") || it.name.endsWith(".xlsx") || it.name.endsWith(".txt") || it.name.endsWith(".docx"))) {
                list.add(it.name)
            }
        }
        return list.size
    }
}
