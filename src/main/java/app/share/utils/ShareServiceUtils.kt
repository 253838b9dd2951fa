package app.share.utils

import com.blankj.utilcode.util.h0_2
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.NameUtils
import java.io.File

object ShareServiceUtils {

    //检查路径是否被占用，自动生成新的路径
    fun nextAvailableSharePath(path: String): String {
        var newPath = path
        var i = 0
        // The loop stops at the first candidate for which h0_2.d0 returns false. The counter
        // starts at 0, so the first retry carries "(0)".
        while (h0_2.d0(newPath)) {
            newPath = NameUtils.getSharePathName(h0_2.S(newPath) + "(${i})${FileUtils.SUFFIX_ZIP}")
            i++
        }
        return newPath
    }

    //分享时，检查文件名是否重复，重命名文件
    fun renameDuplicateFiles(array: List<File>): List<File> {
        val list: MutableList<String> = ArrayList()
        val list2: MutableList<File> = ArrayList()
        for (file in array) {
            // A repeated name gets a new target in the share cache directory, while a first
            // occurrence keeps its original file.
            if (list.contains(file.name)) {
                val sb = FileUtils.getShareCachePath() + File.separator
                var pureFileName: String = h0_2.R(file)
                val fileType = h0_2.D(file)
                var j = 1
                // Suffixes stack on the previous attempt. If a.pdf and a(1).pdf are already taken,
                // the next candidate is a(1)(2).pdf.
                while (list.contains("$pureFileName.$fileType")) {
                    pureFileName = "$pureFileName(${j})"
                    j++
                }
                val name = "$pureFileName.$fileType"
                // When h0_2.c returns false, the duplicate is dropped, so the result can be
                // shorter than the input.
                if (h0_2.c(
                        file.path, sb + name
                    )
                ) {
                    list.add(name)
                    list2.add(File(sb + name))
                }
            } else {
                list.add(file.name)
                list2.add(file)
            }
        }
        return list2
    }

    //分享时，检查路径中的文件名是否重复，重命名文件
    fun renameDuplicatePaths(array: List<String>): List<String> {
        val list: MutableList<String> = ArrayList()
        val list2: MutableList<String> = ArrayList()
        for (file in array) {
            // This follows the same scheme as renameDuplicateFiles but works on path strings, with
            // names compared via h0_2.Q.
            if (list.contains(h0_2.Q(file))) {
                val sb = FileUtils.getShareCachePath() + File.separator
                var pureFileName: String
                pureFileName = h0_2.S(file)
                val fileType = h0_2.E(file)
                var j = 1
                while (list.contains("$pureFileName.$fileType")) {
                    pureFileName = "$pureFileName(${j})"
                    j++
                }
                val name = "$pureFileName.$fileType"
                if (h0_2.c(file, sb + name)) {
                    list.add(name)
                    list2.add(sb + name)
                }
            } else {
                list.add(h0_2.Q(file))
                list2.add(file)
            }
        }
        return list2
    }

}
