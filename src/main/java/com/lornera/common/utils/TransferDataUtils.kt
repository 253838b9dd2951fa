/*
 * Serializes an object to JSON with Gson and writes it to "<prefix>_<millis>.json" in the transfer
 * temp directory, then returns that path.
 */
package com.lornera.common.utils

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import java.io.File

object TransferDataUtils {
    fun saveData(data: Any, prefix: String): String {
        val jsonStr = try {
            // If serialization throws, the file is written with empty content.
            GsonUtils.toJson(data)
        } catch (e: Exception) {
            ""
        }
        val destFile = "${FileUtils.getTransferTempFilePath()}${File.separator}${prefix}_${System.currentTimeMillis()}.json"
        FileIOUtils.writeFileFromString(
            destFile,
            jsonStr
        )
        return destFile
    }
}
