/*
 * Collects CameraTakeLog entries in a shared mutable list during debug builds. On request, it
 * appends the whole list as one JSON line to CameraLog/CameraLogTime.txt on external storage from
 * an IO coroutine. init() clears the entries, and logToFile() leaves them in place.
 */
package com.lornera.app.views.camera.log

import android.os.Environment

import com.blankj.utilcode.util.GsonUtils
import com.lornera.common.app.BuildInfo

import java.io.File
import java.io.FileWriter
import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object CameraTakeUtils {
    /**
     * The list is nullable, and setTime replaces a null or empty list with a new one before
     * appending.
     */
    var cameraTakeLogArray: ArrayList<CameraTakeLog>? = ArrayList()

    fun init() {
        cameraTakeLogArray?.clear()
    }

    fun logToFile() {
        // Serialization and writing run in a new scope on Dispatchers.IO, so the call returns at
        // once and the list is read only when the coroutine runs.
        CoroutineScope(Dispatchers.IO).launch {
            if (BuildInfo.isDebug()) {
                val file = File(Environment.getExternalStorageDirectory().path + "/CameraLog")
                if (!file.exists()) {
                    file.mkdirs()
                }
                try {
                    val newArrifright = GsonUtils.toJson(cameraTakeLogArray)
                    // Append mode adds one line per call, ended by CRLF, after the text already in
                    // the file.
                    FileWriter(Environment.getExternalStorageDirectory().path + "/CameraLog" + File.separator + "CameraLogTime.txt", true).use { fw ->
                        fw.write("$newArrifright\r\n")
                        fw.flush()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun setTime(key: String, time: String) {
        // Release builds record nothing here, and logToFile writes nothing in them either.
        if (BuildInfo.isDebug()) {
            if (cameraTakeLogArray.isNullOrEmpty()) {
                cameraTakeLogArray = arrayListOf()
            }
            cameraTakeLogArray?.add(CameraTakeLog(key, time))
        }
    }
}
