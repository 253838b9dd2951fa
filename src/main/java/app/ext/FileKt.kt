/*
 * Deletes a file unless its path equals a given one, and checks whether a file sits directly
 * inside a directory.
 */
package app.ext

import com.lornera.common.utils.FileUtils
import java.io.File

fun File.deleteIfNotPath(path:String):Boolean{
    if (!exists()){
        return true
    }
    if (this.equals(File(path))){
        return true
    }
    return FileUtils.delete(this)
}

fun File.isChildOf(dirPath: String): Boolean {
    val parent = parentFile
    // Only the immediate parent counts, so a file deeper in the tree, or one with no parent, gives
    // false.
    return parent?.equals(File(dirPath)) == true
}
