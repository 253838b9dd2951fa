/*
 * Builds absolute paths for image, document, audio and other files the app writes. Each method
 * joins a directory from FileUtils with one of three names: a caller's name, the input file's name
 * without extension plus a fixed suffix, or the app name plus a stamp from TimeUtils. Where no
 * File.separator is inserted, the name is appended straight to the directory's string form. That
 * form must then already end with a separator for the file to land inside the directory.
 */
package com.lornera.common.utils

import android.text.TextUtils
import com.blankj.utilcode.util.StringUtils
import app.config.AppConfig
import app.timezone.TimeZoneChecker
import com.lornera.common.R
import com.lornera.common.app.BuildInfo
import java.io.File

object NameUtils {
    /**
     * 识别截图命名
     */
    fun getRecognitionPathName(id: Long): String {
        // The file name starts with the id followed by "_", which isRecognitionPathOf relies on;
        // changing this layout breaks that match.
        return FileUtils.getRecognitionCachePath().toString() + File.separator + id + "_" + TimeUtils.nowMillStringSingleton() + ".jpg"
    }

    /**
     * Whether [path] names a file that [getRecognitionPathName] made for detail [id]: its file name
     * starts with the id and "_", so id 12 matches ".../12_a.jpg" but not ".../123_a.jpg".
     */
    fun isRecognitionPathOf(path: String, id: String): Boolean = path.substringAfterLast('/').startsWith(id + "_")


    /**
     * 导入文档命名规则
     */
    fun getImgInPathName(): String {
        // No separator is added here, giving "<import dir><app name>_<stamp>.jpg".
        return FileUtils.getImportCachePath().toString() +
            AppConfig.getAppName() + "_" + TimeUtils.nowMillStringSingleton() + ".jpg"
    }

    @Deprecated("当前方法废弃了，getImgInPathName()。", ReplaceWith("getImgInPathName()"))
    fun getImgInPathName(fileExtension: String): String {
        // The extension argument is ignored; the result always ends in ".jpg".
        return getImgInPathName()
    }

    fun getImgInPathNameCardDetail(): String {
        return FileUtils.getImportCachePath().toString() +
            AppConfig.getAppName() + "_card_" + TimeUtils.nowMillStringSingleton() + ".jpg"
    }


    /**
     * 导入文档检测图像命名
     */
    fun getImgOutPathName(inPath: String): String {
        // An empty input is returned unchanged instead of a path. Otherwise only the input's base
        // name is kept, so "/any/dir/Doc_1.jpg" becomes "<import dir>Doc_1_detection.jpg"
        // whichever directory the input came from. The thumb and CardDetection methods below
        // follow the same rule.
        if (TextUtils.isEmpty(inPath)) {
            return inPath
        }
        return FileUtils.getImportCachePath().toString() + FileUtils.getFileNameNoExtension(inPath) + "_detection.jpg"
    }

    /**
     * 导入文档缩略图命名
     */
    fun getRepairAndFilterPathName(inPath: String): String {
        if (TextUtils.isEmpty(inPath)) {
            return inPath
        }
        return FileUtils.getImportCachePath().toString() + FileUtils.getFileNameNoExtension(inPath) + "_thumb.jpg"
    }

    /**
     * 导入证件检测图像命名
     */
    fun getImgOutPathNameCardDetail(inPath: String): String {
        if (TextUtils.isEmpty(inPath)) {
            return inPath
        }
        return FileUtils.getImportCachePath().toString() + FileUtils.getFileNameNoExtension(inPath) + "_CardDetection.jpg"
    }


    /**
     * 文档纠偏命名规则
     */
    fun getLannoVanPathName(inPath: String): String {
        if (TextUtils.isEmpty(inPath)) {
            return inPath
        }
        return FileUtils.getLannoVanPath().toString() + FileUtils.getFileNameNoExtension(inPath) + "_LannoVan.jpg"
    }


    /**
     * 生成待合成文档命名规则
     */
    fun getMergePdfPathName(name: String = AppConfig.getAppName()+ "_" + TimeUtils.nowMillStringSingleton() + ".jpg"): String {
        // The default name is evaluated on each call that omits it, so each such call gets a fresh
        // stamp; a caller-supplied name is used as is, extension included.
        return FileUtils.getDownLoadTempPathParent().toString() + File.separator + name
    }

    /**
     * 生成文档命名规则 通用
     */
    fun getCompilePdfPathName(name: String = AppConfig.getAppName()+ "_" + TimeUtils.nowMillStringSingleton() + ".jpg"): String {
        return FileUtils.getUIDisplayTempImagePath().toString() + File.separator + name
    }


    /**
     * 获取默认文档名
     */
    fun getDocName() : String {
        // In both branches the title is followed by a space and TimeUtils.nowString(). When
        // BuildInfo.l() is true every TimeZoneChecker branch resolves gen_oversea_name_scanner, so
        // the name does not depend on which region matches.
        if(BuildInfo.l()){
            val title = TimeZoneChecker.run {
                //国外名称
                when {
                    isChina()-> StringUtils.getString(R.string.gen_oversea_name_scanner)
                    isJapan()-> StringUtils.getString(R.string.gen_oversea_name_scanner)
                    isKorea()-> StringUtils.getString(R.string.gen_oversea_name_scanner)
                    isPhilippines()->StringUtils.getString(R.string.gen_oversea_name_scanner)
                    isAmericas()->StringUtils.getString(R.string.gen_oversea_name_scanner)
                    else-> StringUtils.getString(R.string.gen_oversea_name_scanner)
                }
            }
            return "$title ${TimeUtils.nowString()}"
        }else{
            val title =StringUtils.getString(R.string.gen_name_scanner)
            return "$title ${TimeUtils.nowString()}"
        }
    }

    /**
     * 下载临时文件命名
     */
    fun getDownLoadTempPathName(name: String): String {
        // No separator is inserted between the directory and the name here.
        return FileUtils.getDownLoadTempCurrentTimePath().toString() + name
    }

    /**
     * 微信图片命名规则
     */
    fun getGardanexWechatPicPathName(name: String): String {
        return FileUtils.getGardanexWxChatPicPath().toString() + File.separator + name
    }

    fun getGardanexLocalFilePathName(name: String): String {
        return FileUtils.getGardanexLocalFilePath().toString() + File.separator + name
    }

    fun getGardanexLocalPicPathName(name: String): String {
        return FileUtils.getGardanexLocalPicPath().toString() + File.separator + name
    }



    /**
     * 临时缩略图命名
     */
    fun getTempThumbPathName(thumbPath: String): String {
        // The input is reduced to its name without extension, so "/d/page.png" gives "<LannoVan
        // dir>page_Temp.jpg".
        return FileUtils.getLannoVanPath().toString() + FileUtils.getFileNameNoExtension(thumbPath) + "_Temp.jpg"
    }


    /**
     * 数量缩略图命名
     */
    fun getImgQuantityName(): String {
        return FileUtils.getImportCachePath().toString() +
            AppConfig.getAppName()  + "_quantity_" + TimeUtils.nowMillStringSingleton() + ".jpg"
    }

    /**
     * 最终合成图像命名
     */
    fun getImgFinalPathName(inPath: String): String {
        // The result does not depend on inPath: it is always a new "<app name>_f_<stamp>.jpg" in
        // the import cache directory.
        return FileUtils.getImportCachePath().toString() +
                AppConfig.getAppName() + "_f_" + TimeUtils.nowMillStringSingleton() + ".jpg"
    }

    /**
     * 生成相册图像名称
     */
    fun getPhotoAlbumPathName(name: String) : String {
        return "${FileUtils.getPhotoAlbumPath().toString()}$name"
    }


    /**
     * 获取分享文档缓存图像名称
     */
    fun getSharePathName(name: String = AppConfig.getAppName()+ "_" + TimeUtils.nowMillStringSingleton()+".jpg"): String {
        return FileUtils.getShareCachePath().toString() + File.separator + name
    }


    /**
     * 获取录音文件命名规则 wav aac pcm opus 四种
     */
    fun getMediaWavName(name: String =TimeUtils.nowString() + " " + StringUtils.getString(R.string.voice_meeting_file_name)+ ".wav"): String {
        // The default is "<nowString> <meeting file name>.wav". The four media methods differ only
        // in that extension, and a supplied name is taken as is.
        return FileUtils.getMediaPath().toString() + name
    }

    fun getMediaAacName(name: String =TimeUtils.nowString() + " " + StringUtils.getString(R.string.voice_meeting_file_name)+ ".aac"): String {
        return FileUtils.getMediaPath().toString() + name
    }


    fun getMediaPcmName(name: String =TimeUtils.nowString() + " " + StringUtils.getString(R.string.voice_meeting_file_name)+ ".pcm"): String {
        return FileUtils.getMediaPath().toString() + name
    }


    fun getMediaOpusName(name: String =TimeUtils.nowString() + " " + StringUtils.getString(R.string.voice_meeting_file_name)+".opus"): String {
        return FileUtils.getMediaPath().toString() + name
    }


    fun getSealPathName(name: String ="SEAL_IMAGE") : String{
        // The stamp and ".jpg" are appended even to a caller's name, so "SEAL_IMAGE" gives "<seal
        // dir>SEAL_IMAGE_<stamp>.jpg".
        return "${FileUtils.getSealCachePath().toString()}$name"+ "_" + TimeUtils.nowMillStringSingleton() + ".jpg"
    }

    /**
     * 校验文件名
     */
    fun isValid(fileName: String):Boolean{
        // Length is checked before the pattern. "scan_01.pdf" and "README" pass. "a.b.pdf" fails
        // (at most one dot), "my file.pdf" fails (space), ".pdf" fails (empty body), "" fails, and
        // non-ASCII letters fail.
        if(fileName.length > 255){
            return false
        }
        //这个正则表达式匹配由字母、数字、下划线或减号组成的文件名主体，
        //后面可选地跟上点号和文件扩展名（由字母或数字组成）。
        // 定义正则表达式
        val regex = "^[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9]+)?$".toRegex()
        return regex.matches(fileName)
    }

}
