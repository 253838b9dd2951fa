/*
 * Turns an image given as a file path, Base64 text, in-memory Bitmap or URL into what each share
 * target needs, then passes it to the system gallery or to the WeChat share handler. Every public
 * method matches on the four ImageSource variants: save2Album turns them into a file on disk,
 * while the WeChat methods turn them into byte arrays. Each WeChat method sets the config,
 * registers and creates a handler from the injected WxApi, in that order, before it shares. URL
 * sources are downloaded on the IO dispatcher, which is why the methods that accept them are
 * suspend functions. Download and file-read failures print the stack trace and give null instead
 * of throwing.
 */
package com.lornera.app.utils

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import bitmap.BitmapSaver
import app.codec.decodeBase64
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.global.AppSetting
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_wx_interface.type.WXType
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.config.AppConfig
import di.Injection
import app.image.BitmapLoader
import app.imageprocess.ImageEngine2
import wxapi.WxApi
import wxconfig.WXImportConfig
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *  分享至外部
 */
object ShareOutsideUtil {

    //region 图片分享
    sealed interface ImageSource

    /**
     * The path is used as it is: passed straight to the handler or MediaStore, or read byte for
     * byte as a thumbnail.
     */
    data class LocalSource(val data: String) : ImageSource
    /**
     * Decoded with decodeBase64, and a null result is treated as a failed source.
     */
    data class Base64Source(val data: String) : ImageSource
    /**
     * Compressed through BitmapSaver, either into bytes or into a file.
     */
    data class BitmapSource(val data: Bitmap) : ImageSource
    /**
     * Fetched over HttpURLConnection by downloadImage.
     */
    data class UrlSource(val data: String) : ImageSource

    /**
     * Returns null on any exception, such as a malformed URL, a failed connection or a read error,
     * so callers only need a null check.
     */
    private suspend fun downloadImage(imageUrl: String): Bitmap? {
        return try {
            val imageURL = URL(imageUrl)
            // Opening, connecting, reading, decoding and closing all run on the IO dispatcher.
            val myBitmap = withContext(Dispatchers.IO) {
                // The cast throws ClassCastException for a non-HTTP scheme, and the outer catch
                // turns that into null.
                val connection = imageURL.openConnection() as HttpURLConnection
                connection.doInput = true
                try {
                    connection.connect()
                    connection.getInputStream().use { input ->
                        BitmapLoader.decodeStreamDefault(input)
                    }
                } finally {
                    // Runs in finally, so the connection is released even when decoding throws.
                    connection.disconnect()
                }
            }
            myBitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * A null result means compression gave no bytes, and callers then skip the share or pass a
     * null thumbnail.
     */
    private fun bitmapToBytes(bitmap: Bitmap): ByteArray? {
        return BitmapSaver.compressToBytes(bitmap)
    }

    /**
     * Returns null when the path is missing, points to a directory, or reading throws, so a
     * directory path gives null without any exception.
     */
    private fun readFileBytes(filePath: String): ByteArray? {
        var fileBytes: ByteArray? = null
        try {
            var file: File? = File(filePath)
            if (file?.exists() != true || file.isFile != true) {
                //传递的 filePath 参数指定的文件路径不存在或不指向一个文件，则将 file 设置为 null
                file = null
            }
            fileBytes = file?.readBytes()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return fileBytes
    }
    //endregion

    //region 普通分享
    private fun getWxApi(context: Context): IWXAPI {
        // The api is kept in AppConfig.wxApi, so only the first call creates and registers it and
        // later calls return it whatever context they pass.
        if (AppConfig.wxApi != null) {
            return AppConfig.wxApi!!
        }
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, AppConfig.keyFour, true)
        api.registerApp(AppConfig.keyFour)
        AppConfig.wxApi = api

        return AppConfig.wxApi!!
    }

    /**
     * A null userName is passed on as an empty string, and the mini program type comes from
     * AppSetting.
     */
    fun launchMiniProgram(context: Context, userName: String?, path: String) {
        val wxApi = Injection.koin.get<WxApi>()
        // Config, register and registerReceiver must run before createHandler, and each share
        // method below repeats this same order.
        wxApi.setConfig(WXImportConfig(AppConfig.keyFour))
        wxApi.register(context)
        wxApi.registerReceiver(context)

        val wxHandler = wxApi.createHandler(context, WXType.MainLandShare)
        wxHandler.launchMiniProgram(userName ?: "", path, AppSetting.miniProgramType)
    }

    /**
     * 保存图片到系统相册
     * */
    suspend fun save2Album(context: Context, image: ImageSource, isShowToast: Boolean = true) {
        //region 保存图片
        fun shareImg(filepath: String?){
            // The display name is taken from the last part of the path.
            val fileName = com.lornera.common.utils.FileUtils.getFileName(filepath)

            val resolver = context.contentResolver

            // The row points at the existing file by its absolute path in DATA, and MIME_TYPE is
            // always image/jpeg whatever the extension is.
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.DATA, filepath)
                // DATE_MODIFIED is stored in seconds, so 12,345 ms becomes 12 s after the integer
                // division.
                put(MediaStore.MediaColumns.DATE_MODIFIED , System.currentTimeMillis() / 1000)
                put(MediaStore.MediaColumns.SIZE, FileUtils.getFileSize(filepath))
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            }

            // The returned Uri is not checked, and the success toast depends only on the scan
            // callback.
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

            //通知图库更新
            val mimeTypeList = ArrayList<String>()
            val extension = com.lornera.common.utils.FileUtils.getFileExtension(filepath)
            // An unknown extension gives null, so the list stays empty and an empty type array is
            // passed to the scanner.
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            mimeType?.let { mimeTypeList.add(mimeType) }
            // The callback runs after the scan ends, broadcasts a scan intent for the resulting
            // uri and then shows the success toast if isShowToast is set.
            MediaScannerConnection.scanFile(context, arrayOf(filepath), mimeTypeList.toTypedArray()) { path, uri ->
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = uri
                context.sendBroadcast(intent)
                if (isShowToast) {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.share_to_system_save_pic_success))
                }
            }
        }
        //endregion

        var imagePath: String? = ""
        // Each branch either sets a usable path or leaves imagePath empty or null, and the
        // validity check after the when catches those cases.
        when (image) {
            is LocalSource -> {
                imagePath = image.data
            }
            is Base64Source -> {
                // The temp name joins the app name, the current time string and ".jpg", so calls
                // at different times write different files.
                val tempName = "${AppConfig.appName}_${TimeUtils.nowMillStringSingleton()}" + ".jpg"
                val tempPath = NameUtils.getGardanexLocalPicPathName(tempName)
                try {
                    val bytes = image.data.decodeBase64()
                    if(bytes != null) {
                        File(tempPath).writeBytes(bytes)
                        imagePath = tempPath
                    } else {
                        // A null decode result sets the path to null, while an exception while
                        // decoding or writing leaves it as the empty string.
                        imagePath = null
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            is BitmapSource -> {
                // Bitmap sources are saved under the share path name, not under a time-stamped
                // picture name.
                val tempPath = NameUtils.getGardanexLocalFilePathName(NameUtils.getSharePathName())
                BitmapSaver.save(tempPath, image.data)
                imagePath = tempPath
            }
            is UrlSource -> {
                val tempName = "${AppConfig.appName}_${TimeUtils.nowMillStringSingleton()}" + ".jpg"
                val tempPath = NameUtils.getGardanexLocalPicPathName(tempName)
                // A failed download leaves imagePath empty, so the check below rejects it.
                val bitmap = downloadImage(image.data)
                if(bitmap != null) {
                    BitmapSaver.save(tempPath, bitmap)
                    imagePath = tempPath
                }
            }
        }
        // Any source that did not produce a valid image file ends here with the error toast, if
        // enabled, and MediaStore is not touched.
        if (!ImageEngine2.isValidImageFile(imagePath)) {
            if (isShowToast) {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.share_to_system_save_pic_error))
            }
            return
        }
        shareImg(imagePath)
    }

    /**
     * Local paths go to the handler as paths, and the other three sources become bytes; if
     * decoding, compression or download fails, the method returns without sharing and without any
     * message.
     */
    suspend fun shareImage2Wx(context: Context, wxScene: Int, image: ImageSource, title: String?, description: String?) {
        val wxApi = Injection.koin.get<WxApi>()
        wxApi.setConfig(WXImportConfig(AppConfig.keyFour))
        wxApi.register(context)
        wxApi.registerReceiver(context)

        val wxHandler = wxApi.createHandler(context, WXType.MainLandShare)
        when (image) {
            is LocalSource -> {
                wxHandler.onShareImage(
                    wxScene = wxScene,
                    imagePath = image.data,
                    title = title,
                    description = description,
                )
            }
            is Base64Source -> {
                // Despite the name, these bytes are the full image and are passed as image, not as
                // a thumbnail.
                val thumbData = image.data.decodeBase64()
                if(thumbData != null) {
                    wxHandler.onShareImageBytes(
                        wxScene = wxScene,
                        image = thumbData,
                        title = title,
                        description = description,
                    )
                }
            }
            is BitmapSource -> {
                val thumbData = bitmapToBytes(image.data)
                if(thumbData != null) {
                    wxHandler.onShareImageBytes(
                        wxScene = wxScene,
                        image = thumbData,
                        title = title,
                        description = description,
                    )
                }
            }
            is UrlSource -> {
                // The downloaded bitmap is compressed again, so the bytes shared are not the bytes
                // the server sent.
                val bitmap = downloadImage(image.data)
                if(bitmap != null) {
                    val thumbData = bitmapToBytes(bitmap)
                    if(thumbData != null) {
                        wxHandler.onShareImageBytes(
                            wxScene = wxScene,
                            image = thumbData,
                            title = title,
                            description = description,
                        )
                    }
                }
            }
        }
    }

    /**
     * The preview image is resolved before the handler is created, and a null or failed preview
     * still shares, with a null previewImage.
     */
    suspend fun shareMiniProgram2Wx(
        context: Context,
        wxScene: Int,
        userName: String,
        path: String?,
        webpageUrl: String?,
        previewImage: ImageSource?,
        title: String?,
        description: String?,
    ) {
        var thumbData: ByteArray? = null
        when (previewImage) {
            null -> {
            }
            is LocalSource -> {
                // Local files are sent as raw bytes without compression, unlike Bitmap and URL
                // sources, which go through compressToBytes.
                thumbData = readFileBytes(previewImage.data)
            }
            is Base64Source -> {
                thumbData = previewImage.data.decodeBase64()
            }
            is BitmapSource -> {
                thumbData = bitmapToBytes(previewImage.data)
            }
            is UrlSource -> {
                val bitmap = downloadImage(previewImage.data)
                if(bitmap != null) {
                    thumbData = bitmapToBytes(bitmap)
                }
            }
        }
        // The same config, register and handler order as in the other share methods.
        val wxApi = Injection.koin.get<WxApi>()
        wxApi.setConfig(WXImportConfig(AppConfig.keyFour))
        wxApi.register(context)
        wxApi.registerReceiver(context)

        val wxHandler = wxApi.createHandler(context, WXType.MainLandShare)
        wxHandler.onShareMiniProgram(
            wxScene = wxScene,
            userName = userName,
            path = path,
            webpageUrl = webpageUrl,
            previewImage = thumbData,
            title = title,
            description = description,
        )
    }

    /**
     * Resolves the thumbnail the same way as shareMiniProgram2Wx, then shares the page URL with
     * it.
     */
    suspend fun shareWebPage2Wx(
        context: Context,
        wxScene: Int,
        webPageUrl: String,
        thumbImage: ImageSource?,
        title: String?,
        description: String?,
    ) {
        var thumbData: ByteArray? = null
        when (thumbImage) {
            null -> {
            }
            is LocalSource -> {
                // Returns null for a missing path or a directory, and the page is still shared
                // without a thumbnail.
                thumbData = readFileBytes(thumbImage.data)
            }
            is Base64Source -> {
                thumbData = thumbImage.data.decodeBase64()
            }
            is BitmapSource -> {
                thumbData = bitmapToBytes(thumbImage.data)
            }
            is UrlSource -> {
                val bitmap = downloadImage(thumbImage.data)
                if(bitmap != null) {
                    thumbData = bitmapToBytes(bitmap)
                }
            }
        }
        val wxApi = Injection.koin.get<WxApi>()
        wxApi.setConfig(WXImportConfig(AppConfig.keyFour))
        wxApi.register(context)
        wxApi.registerReceiver(context)

        val wxHandler = wxApi.createHandler(context, WXType.MainLandShare)
        // thumbData may be null here when no thumbnail was given or resolving it failed.
        wxHandler.onShareWebpage(
            wxScene = wxScene,
            webPageUrl = webPageUrl,
            thumbImage = thumbData,
            title = title,
            description = description
        )
    }
    //endregion
}
