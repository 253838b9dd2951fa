package com.lornera.app.storagemanage

import java.io.File

/** A set of files found by the storage scan. */
data class FileList(val files: List<File>) {
    /** Total length in bytes of the files that still exist. */
    fun sizeBytes(): Long = files.sumOf { it.length() }
}
