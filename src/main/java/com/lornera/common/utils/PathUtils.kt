/*
 * Tracks file paths by role so their files can be deleted later, and builds unique cache paths
 * that it registers as temps. Recycler keeps three sets: origins, temps and finals. Every add,
 * clear and keep call runs as a task on one single-thread executor, so the sets change on one
 * thread and in call order. A caller registers paths as work proceeds. It then calls one keep
 * method, which deletes the files of the roles not kept and forgets all paths.
 */
package com.lornera.common.utils

import com.blankj.utilcode.util.FileUtils as LibFileUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object PathUtils {

    /**
     * One worker thread runs tasks in submission order, so a keep call sees every add queued
     * before it.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()


    object Recycler {
        private val origins: MutableSet<String?> = mutableSetOf()
        private val temps: MutableSet<String?> = mutableSetOf()
        private val finals = mutableSetOf<String?>()

        fun addFinal(path: String?) {
            executor.execute {
                finals.add(path)
            }
        }

        fun addOrigin(path: String?) {
            executor.execute {
                origins.add(path)
            }
        }

        fun addTemp(path: String?) {
            executor.execute {
                temps.add(path)
            }
        }

        // Forgets all tracked paths without deleting any file.
        fun clear() {
            executor.execute { clearSets() }
        }

        private fun clearSets() {
            origins.clear()
            temps.clear()
            finals.clear()
        }

        private fun deleteSet(set: Set<String?>) {
            set.forEach {
                if (LibFileUtils.isFileExists(it)) {
                    LibFileUtils.delete(it)
                }
            }
        }

        // Final paths are taken out of the other sets first, so a file registered as both temp and
        // final is not deleted.
        fun keepFinal() {
            executor.execute {
                finals.forEach {
                    if (temps.contains(it)) temps.remove(it)
                    if (origins.contains(it)) origins.remove(it)
                }
                deleteSet(temps)
                deleteSet(origins)
                // The sets are emptied within this same task, before anything queued after it.
                clearSets()
            }
        }

        fun keepNone() {
            executor.execute {
                deleteSet(origins)
                deleteSet(temps)
                deleteSet(finals)
                clearSets()
            }
        }

        // Works like keepFinal, but protects origin paths and deletes temps and finals.
        fun keepOrigin() {
            executor.execute {
                origins.forEach {
                    if (temps.contains(it)) temps.remove(it)
                    if (finals.contains(it)) finals.remove(it)
                }
                deleteSet(temps)
                deleteSet(finals)
                clearSets()
            }
        }

        override fun toString(): String {
            return """PathUtils.Recycler {
  origins: $origins
  temps: $temps
  finals: $finals
"""
        }
    }

    /**
     * 生成用于复制的图片路径
     */
    fun genCopyPath(inPath: String): String {
        // Example: "dir/photo.png" becomes "photocopy<millis>.png" in the import cache directory.
        val saveDir = FileUtils.getImportCachePath()
        val saveName =
            LibFileUtils.getFileNameNoExtension(inPath) + "copy" + System.currentTimeMillis() + "." +
                    LibFileUtils.getFileExtension(inPath)
        val finalPath = saveDir + saveName
        Recycler.addTemp(finalPath)
        return finalPath
    }

    /**
     * 生成较安全的临时图片路径
     */
    fun genTempImagePath(tag: String = "temp"): String {
        val finalPath =
            FileUtils.getImportCachePath() + "gardanex_" + tag + "_" + TimeUtils.nowMillStringSingleton() + ".jpg"
        // Because it is a temp, the file is deleted by any keep call unless the same path is also
        // in a kept set.
        Recycler.addTemp(finalPath)
        return finalPath
    }

    /**
     * 生成用于任意相关处理的临时路径
     */
    fun genTempPath(oriPath: String = "", tag: String = ""): String {
        // oriPath is not used; only tag reaches the generated name.
        return genTempImagePath(tag)
    }
}
