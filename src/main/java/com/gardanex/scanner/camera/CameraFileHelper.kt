/*
 * Turns an image path, by default the one from NameUtils.getImgInPathName(), into a File, or
 * returns the path string unchanged.
 */
package com.gardanex.scanner.camera

import android.content.Context
import com.lornera.common.utils.NameUtils
import java.io.File

object CameraFileHelper {
    fun createFile(
        context: Context,
        path: String = NameUtils.getImgInPathName()
    ): File {
        return File(path)
    }

    fun resolvePath(path: String = NameUtils.getImgInPathName()): String {
        return path
    }
}
