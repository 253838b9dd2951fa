/*
 * Produces share names that do not collide. nextAvailableSharePath probes the file system for a
 * free zip path. The two rename methods go through their input in order, keep the first use of
 * each name as it is, and copy each later duplicate into the share cache under a numbered name.
 */
package app.share.utils

import com.blankj.utilcode.util.FileUtils as LibFileUtils
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.NameUtils
import java.io.File

object ShareServiceUtils {

    //检查路径是否被占用，自动生成新的路径
    fun nextAvailableSharePath(path: String): String {
        var newPath = path
        var i = 0
        // The loop stops at the first candidate for which LibFileUtils.isFile returns false. The counter
        // starts at 0, so the first retry carries "(0)".
        while (LibFileUtils.isFile(newPath)) {
            // Each candidate is built from the previous candidate's base name plus the counter and
            // FileUtils.SUFFIX_ZIP, then passed through NameUtils.getSharePathName.
            newPath = NameUtils.getSharePathName(LibFileUtils.getFileNameNoExtension(newPath) + "(${i})${FileUtils.SUFFIX_ZIP}")
            i++
        }
        return newPath
    }

    //分享时，检查文件名是否重复，重命名文件
    fun renameDuplicateFiles(files: List<File>): List<File> {
        // usedNames holds bare file names of both the kept originals and the generated copies, so
        // a generated name also blocks later ones.
        val usedNames: MutableList<String> = ArrayList()
        val renamed: MutableList<File> = ArrayList()
        for (file in files) {
            if (usedNames.contains(file.name)) {
                // Copies go into the share cache directory, so the result can mix original
                // locations with cache locations.
                val shareDir = FileUtils.getShareCachePath() + File.separator
                var pureFileName: String = LibFileUtils.getFileNameNoExtension(file)
                val fileType = LibFileUtils.getFileExtension(file)
                var j = 1
                // When a second a.txt arrives, a.txt is taken, so the name becomes a(1).txt. Each
                // further pass appends another counter to the already extended name.
                while (usedNames.contains("$pureFileName.$fileType")) {
                    pureFileName = "$pureFileName(${j})"
                    j++
                }
                val name = "$pureFileName.$fileType"
                // When LibFileUtils.copy returns false, the duplicate is dropped, so the result can be
                // shorter than the input.
                if (LibFileUtils.copy(
                        file.path, shareDir + name
                    )
                ) {
                    usedNames.add(name)
                    renamed.add(File(shareDir + name))
                }
            } else {
                // Names are compared without their directory, so files with the same name from
                // different folders count as duplicates.
                usedNames.add(file.name)
                renamed.add(file)
            }
        }
        return renamed
    }

    //分享时，检查路径中的文件名是否重复，重命名文件
    fun renameDuplicatePaths(paths: List<String>): List<String> {
        val usedNames: MutableList<String> = ArrayList()
        val renamed: MutableList<String> = ArrayList()
        for (path in paths) {
            // This follows the same scheme as renameDuplicateFiles but works on path strings, with
            // names compared via LibFileUtils.getFileName.
            if (usedNames.contains(LibFileUtils.getFileName(path))) {
                val shareDir = FileUtils.getShareCachePath() + File.separator
                var pureFileName: String
                pureFileName = LibFileUtils.getFileNameNoExtension(path)
                val fileType = LibFileUtils.getFileExtension(path)
                var j = 1
                while (usedNames.contains("$pureFileName.$fileType")) {
                    pureFileName = "$pureFileName(${j})"
                    j++
                }
                val name = "$pureFileName.$fileType"
                if (LibFileUtils.copy(path, shareDir + name)) {
                    usedNames.add(name)
                    renamed.add(shareDir + name)
                }
            } else {
                usedNames.add(LibFileUtils.getFileName(path))
                renamed.add(path)
            }
        }
        return renamed
    }

}
