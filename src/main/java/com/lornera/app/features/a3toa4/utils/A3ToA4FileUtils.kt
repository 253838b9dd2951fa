package com.lornera.app.features.a3toa4.utils

import com.blankj.utilcode.util.Utils
import java.io.File

/**
 * The working files of the A3 to A4 job, one folder per kind under the app's cache folder.
 * [getFile] names the one fixed file of a kind; [fileFor]/[newFile]/[createFile] a new file of it.
 */
object A3ToA4FileUtils {

    enum class Type(val dirName: String) {
        ORIGIN("origin"),
        CROPPED("cropped"),
        CROPPED_LIMIT("cropped_limit"),
        ENHANCED("enhanced"),
        SPLIT("split"),
        RENDER("render"),
    }

    private val rootDir: File
        get() = File(Utils.getApp().cacheDir, "a3toa4")

    private fun dirOf(type: Type): File = File(rootDir, type.dirName)

    fun prepare() {
        Type.values().forEach { prepare(it) }
    }

    fun prepare(type: Type) {
        dirOf(type).mkdirs()
    }

    fun getFile(type: Type): File = File(dirOf(type), "${type.dirName}.jpg")

    fun fileFor(type: Type): File = newFile(type)

    fun newFile(type: Type): File {
        prepare(type)
        return File.createTempFile("${type.dirName}_", ".jpg", dirOf(type))
    }

    fun createFile(type: Type): File = newFile(type)

    fun clear(type: Type) {
        dirOf(type).deleteRecursively()
    }

    fun clearAll() {
        rootDir.deleteRecursively()
    }
}
