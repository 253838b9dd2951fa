/*
 * Finds the update APK by the display form of its version name, checks for an unfinished .tmp
 * sibling and compares the file's MD5 with the expected one.
 */
package app.update

import app.common.VersionName
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.FileUtils as LibFileUtils
import com.lornera.common.utils.FileUtils
import com.lornera.lib_app_update_interface.core.model.AppUpdateInfo
import java.io.File

object UpdateFileHelper {
    fun getApkFile2(info: AppUpdateInfo): File {
        val version = VersionName(info.versionName).display
        return FileUtils.getApkFile(version)
    }

    fun hasTempFile(info: AppUpdateInfo): Boolean {
        // The temp file is the APK path plus .tmp, e.g. app.apk becomes app.apk.tmp.
        val tempPath = getApkFile2(info).absolutePath + ".tmp"
        return File(tempPath).exists()
    }

    // Compares the expected MD5 with the MD5 of the downloaded file
    fun isApkValid(info: AppUpdateInfo): Boolean {
        val file = getApkFile2(info)
        if (!file.exists()) {
            return false
        }
        // Case is ignored, so upper- and lower-case hex digests both match.
        return StringUtils.equalsIgnoreCase(info.apkMd5, LibFileUtils.getFileMD5ToString(file))
    }
}
