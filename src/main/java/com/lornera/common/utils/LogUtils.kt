/*
 * Writes debug text and raw bytes into an AIecg folder under external storage, and deletes files
 * there or in other folders. logToFile is the shared text sink, and convert sends all its parsed
 * output through it, so neither writes anything unless BuildInfo.isDebug() is true.
 * logToFileByteArray writes in every build type. Each write creates the folder first if it is
 * missing. I/O errors are printed rather than thrown, so callers never see a failure.
 */
package com.lornera.common.utils

import android.os.Environment
import android.text.TextUtils
import com.blankj.utilcode.util.FileIOUtils
import com.lornera.common.app.BuildInfo
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LogUtils {

    /**
     * Runs on the IO dispatcher in a new scope, so it returns at once and nothing can await or
     * cancel the work.
     */
    fun convert() {
        CoroutineScope(Dispatchers.IO).launch {
            val list = FileIOUtils.readFile2List(FileUtils.getLannoVanPath() + "tw.txt")
            val nameParts = mutableMapOf<String, CharSequence>()

            val valueParts = mutableMapOf<String, CharSequence>()
            // Keys are line indexes, and the maps keep insertion order, so both outputs follow the
            // source file's line order.
            list.forEachIndexed { index: Int, string: String ->
                val nameIndex = string.indexOf("<string name=\"")
                val valueIndex = string.indexOf("\">")
                val endIndex = string.indexOf("</string>")
                if (nameIndex != -1 && valueIndex != -1 && endIndex != -1) {
                    nameParts[index.toString()] = string.substring(nameIndex, valueIndex)
                    // Both pieces keep their markers, so for <string name="ok">Yes</string> the
                    // name part is <string name="ok and the value part is ">Yes.
                    valueParts[index.toString()] = string.substring(valueIndex, endIndex).takeIf { it.isNotEmpty() } ?: string.substring(nameIndex, valueIndex)
                }
            }

            // Each entry is appended with two leading tabs and no newline, so repeated runs keep
            // growing the same files.
            nameParts.forEach {
                logToFile(
                    "翻译.txt", "\t\t" + it.value, true
                )
            }
            valueParts.forEach {
                logToFile("翻译1.txt", "\t\t" + it.value, true)
            }
        }

    }

    /**
     * Does nothing if either argument is empty or the path is not an existing directory.
     */
    fun deleteFile(filePath: String, ends: String?) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(ends)) {
            return
        }
        val storageRoot = Environment.getExternalStorageDirectory()
        // filePath is joined directly to the storage root, so it must start with a separator.
        val file = File(storageRoot.path + filePath)
        if (!file.exists() || !file.isDirectory) {
            return
        }
        val fileArray = file.listFiles() ?: return
        // Only direct children are checked, and nothing below them. A matching subdirectory is
        // removed only if File.delete succeeds on it.
        for (temp in fileArray) {
            val name = temp.name
            if (name.endsWith(ends!!)) {
                temp.delete()
            }
        }
    }

    fun logDeleteFile(fileName:String){
        val storageRoot = Environment.getExternalStorageDirectory()
        val file = File(storageRoot.path + "/AIecg/" + fileName)
        if (file.exists()){
            file.delete()
        }
    }

     /**
      * With append false, the file is truncated on each call.
      */
     fun logToFile(fileName:String, log: String, append:Boolean) {
        if (BuildInfo.isDebug()){
            val storageRoot = Environment.getExternalStorageDirectory()
            val file = File(storageRoot.path + "/AIecg")
            if (!file.exists()) {
                file.mkdirs()
            }

            try {
                //在指定的文件夹中创建文件
                FileWriter(
                    (Environment.getExternalStorageDirectory()
                        .getPath() + "/AIecg") + File.separator + fileName,
                    append

                ).use { fw ->
                    fw.write(log)
                    log.length
                    fw.flush()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Always overwrites the file. A null array makes write throw, and the catch below prints and
     * swallows that.
     */
    fun logToFileByteArray(fileName:String, bfile: ByteArray?) {
        val storageRoot = Environment.getExternalStorageDirectory()
        val file = File(storageRoot.path + "/AIecg")
        if (!file.exists()) {
            file.mkdirs()
        }
        var bos: BufferedOutputStream? = null
        var fos: FileOutputStream? = null
        var outFile: File? = null
        try {
            outFile = File((storageRoot.path + "/AIecg") + File.separator + fileName)
            fos = FileOutputStream(outFile)
            bos = BufferedOutputStream(fos)
            bos.write(bfile)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closing the buffered stream first flushes its pending bytes into fos before fos is
            // closed.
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
}
