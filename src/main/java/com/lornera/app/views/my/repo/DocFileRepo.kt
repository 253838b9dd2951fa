/*
 * Gathers into one list the file paths stored in three tables of the "scanner" database, plus the
 * paths of the records SealRepo returns. For each table, an enum lists the columns to read,
 * getQueryString turns them into a SELECT, and queryRaw runs it on newDb. The table reader then
 * splits the column indexes into slices and hands each slice to a helper that decodes that column
 * kind into File objects. getAll concatenates the results without removing duplicates.
 */
package com.lornera.app.views.my.repo

import android.content.Context
import android.database.Cursor
import com.lornera.app.views.seal.repo.SealRepo
import com.lornera.common.app.AppConfigs
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.doc.bean.NetFile
import com.lornera.lib_database.doc.converter.FinalImageConverters
import com.lornera.lib_database.doc.converter.FinalPathConverters
import com.lornera.lib_database.doc.converter.NetFileConverters
import com.lornera.lib_database.doc.converter.RoomBaseConverter
import com.lornera.lib_database.doc.converter.SealConverters
import java.io.File

object DocFileRepo {

    private const val TAG = "NotCleanableFileRepo"

    /**
     * Opened once, when the object is first used, and kept open; every raw query in this object
     * goes through this handle instead of the Room DAOs.
     */
    private val newDb = AppConfigs.applicationContext2.openOrCreateDatabase(
        "scanner", Context.MODE_PRIVATE, null
    )

    private val names1: List<String>
        get() = DetailFile.values().map { it.name }

    private val names2: List<String>
        get() = PageFile.values().map { it.name }

    private val names3: List<String>
        get() = DocFile.values().map { it.name }

    /**
     * Builds a qualified column list: for table "t" and names [a, b] the loop yields "SELECT t.a,
     * t.b", then " FROM t" is appended. A comma goes after every name except the last.
     */
    private fun getQueryString(tableName: String, names1: List<String>): String {
        var queryString = "SELECT"
        var i = 0
        while (i < names1.size) {
            queryString = "$queryString $tableName.${names1.get(i)}${if (i != names1.size - 1) "," else ""}"
            i++
        }
        return "$queryString FROM $tableName"
    }

    /**
     * use closes the cursor after block returns or throws, so block must finish reading before
     * returning.
     */
    private fun queryRaw(queryString: String, block: (Cursor) -> Unit) {
        (newDb.rawQuery(queryString, emptyArray()))?.let {
            it.use { cursor ->
                block(cursor)
            }
        }
    }

    /**
     * Decodes each non-null column string with converter and lets block pull files out of the
     * decoded value; null strings, null decodes and null block results are skipped.
     */
    internal fun <E> getConverterFiles(
        cursor: Cursor,
        columnIndexList: List<Int>,
        converter: RoomBaseConverter<E, String>,
        block: (E) -> List<File>?,
    ): List<File> {
        val result = mutableListOf<File>()
        for (index in columnIndexList) {
            val url = cursor.getString(index)
            if (url != null) {
                val entity = converter.stringToObject(url)
                if (entity != null) {
                    val files = block(entity)
                    if (files != null) {
                        result.addAll(files)
                    }
                }
            }
        }
        return result
    }

    /**
     * Treats each non-null column value as a single path, taken as stored.
     */
    internal fun getNoConverterFiles(
        cursor: Cursor,
        columnIndexList: List<Int>,
    ): List<File> {
        val result = mutableListOf<File>()
        for (index in columnIndexList) {
            val url = cursor.getString(index)
            if (url != null) {
                result.add(File(url))
            }
        }
        return result
    }

    /**
     * Splits each stored value on "," and turns every non-empty part into a file.
     */
    internal fun getListConverterFiles(
        cursor: Cursor,
        columnIndexList: List<Int>,
    ): List<File> {
        val result = mutableListOf<File>()
        for (index in columnIndexList) {
            val url = cursor.getString(index)
            if (url != null) {
                // For example "a.jpg,,b.jpg" yields two files, because the empty middle part is
                // dropped.
                result.addAll(url.split(",").filter { it.isNotEmpty() }.map { File(it) })
            }
        }
        return result
    }

    /**
     * Yields a one-element list when the NetFile and its file path are present, otherwise an empty
     * list.
     */
    internal fun extractNetFile(netFile: NetFile?): List<File> {
        return netFile?.file?.let { listOf(File(it)) } ?: emptyList()
    }


    private suspend fun getDetailFiles() = mutableListOf<File>().apply {
        queryRaw(getQueryString(ScannerDatabaseHolder.getDatabase().detailDao().getTableName(), names1)) {
            val indexList = DetailFile.values().map { f -> it.getColumnIndex(f.name) }
            // getColumnIndex returns -1 for an unknown column, so this throws
            // IllegalStateException if the table lacks any enum-named column.
            check(indexList.all { f -> f != -1 })
            while (it.moveToNext()) {
                // The slice bounds follow DetailFile declaration order: 0..2 are plain paths, 3..5
                // are ","-separated lists, 6 onward are NetFile values. Reordering the enum breaks
                // this mapping.
                addAll(getNoConverterFiles(it, indexList.subList(0, 3)))
                addAll(getListConverterFiles(it, indexList.subList(3, 6)))
                addAll(
                    getConverterFiles(
                        it,
                        indexList.subList(6, indexList.size),
                        NetFileConverters(),
                        DocFileRepo::extractNetFile
                    )
                )
            }
        }
    }

    private suspend fun getPageFiles() = mutableListOf<File>().apply {
        queryRaw(getQueryString(ScannerDatabaseHolder.getDatabase().pageDao().getTableName(), names2)) {
            val indexList = PageFile.values().map { f -> it.getColumnIndex(f.name) }
            check(indexList.all { f -> f != -1 })
            while (it.moveToNext()) {
                // Slices follow PageFile order: 0..3 plain paths, 4..5 NetFile, 6 finalPath, 7..8
                // seal and signature (both seal lists), 9 onward finalImage.
                addAll(getNoConverterFiles(it, indexList.subList(0, 4)))
                addAll(
                    getConverterFiles(
                        it, indexList.subList(4, 6),
                        NetFileConverters(), DocFileRepo::extractNetFile
                    )
                )
                addAll(getConverterFiles(it, indexList.subList(6, 7),
                    FinalPathConverters()) { finalPath ->
                    finalPath?.path?.let { path -> listOf(File(path)) } ?: emptyList()
                })
                addAll(getConverterFiles(it, indexList.subList(7, 9),
                    SealConverters()) { seals ->
                    seals?.mapNotNull { seal -> seal.path?.let { path -> File(path) } } ?: emptyList()
                })
                addAll(getConverterFiles(it, indexList.subList(9, indexList.size),
                    FinalImageConverters()) { finalImage ->
                    finalImage?.path?.let { path -> listOf(File(path)) } ?: emptyList()
                })
            }
        }
    }

    private suspend fun getDocFiles() = mutableListOf<File>().apply {
        queryRaw(getQueryString(ScannerDatabaseHolder.getDatabase().docDao().getTableName(), names3)) {
            val indexList = DocFile.values().map { f -> it.getColumnIndex(f.name) }
            check(indexList.all { f -> f != -1 })
            while (it.moveToNext()) {
                // Index 0 is thumbNetImage, a NetFile value; all later DocFile columns are plain
                // paths.
                addAll(getConverterFiles(it, indexList.subList(0, 1), NetFileConverters(), DocFileRepo::extractNetFile))
                addAll(getNoConverterFiles(it, indexList.subList(1, indexList.size)))
            }
        }
    }

    /**
     * The !! throws NullPointerException if any returned record has a null path.
     */
    private suspend fun getSealHistory() = SealRepo.findAll().map { File(it.path!!) }

    /**
     * Reads sources one after another in a fixed order: docs, pages, details, seal history. A path
     * referenced twice appears twice.
     */
    suspend fun getAll(): List<File> {
        val res = mutableListOf<File>()
        res.addAll(getDocFiles())
        res.addAll(getPageFiles())
        res.addAll(getDetailFiles())
        res.addAll(getSealHistory())
        return res
    }

    /**
     * Names must equal column names, and declaration order sets the slice bounds in
     * getDetailFiles.
     */
    enum class DetailFile {
        imagePath, oriThumbPath, thumbPath, oriThumbPaths, thumbPaths, imagePaths, originNetImage,
        finalNetImage
    }

    /**
     * Order matters: getDocFiles decodes only the first entry as a NetFile.
     */
    enum class DocFile {
        thumbNetImage, firstPageThumbPath
    }

    /**
     * Order matters: getPageFiles maps index ranges of this enum to converters, so reordering or
     * inserting entries changes how columns are decoded.
     */
    enum class PageFile {
        imagePath, oriThumbPath, thumbPath, ocrPath, originNetImage, finalNetImage, finalPath, seal,
        signature, finalImage
    }
}
