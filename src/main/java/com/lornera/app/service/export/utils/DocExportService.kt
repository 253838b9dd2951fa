/*
 * Turns export requests for scanned documents into files and hands them to a share target: the
 * system chooser, WeChat, email, local storage or album, a printer, a PC, or a list of peripheral
 * devices. export is the entry point. It rejects empty requests, checks the size limit for
 * single-document PC sends and refreshes each document record. It then picks a generator by
 * format: long picture, pictures, ID photos, image zip, or a generic file. Each generator reports
 * progress and success through the bean's callbackRef, then calls a routing method that builds
 * ShareMedia or a delegate and passes it on with an ExportCallbackAdapter or a target-specific
 * callback. Generation success is reported before the share itself, so a caller can see a
 * generation success followed by a share success or a share error.
 */
package com.lornera.app.service.export.utils

import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ZipUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.FileUtils as BlankjFileUtils
import com.lornera.app.R
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBMeetingRecordRepo
import com.lornera.app.document.service.DBDocService
import com.lornera.app.global.strategy.StrategyRepo
import com.lornera.app.service.export.ExportService
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.delegate.DeviceListShareDelegate
import com.lornera.app.service.export.delegate.SharePcDelegate
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.export.manager.AlertBeanManager
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.service.finalImage.FinalImageZoomType
import com.lornera.app.views.idphoto.repository.IdPhotoDetailRepo
import com.lornera.app.vip.VipManager
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.voice.entity.AudioInfo
import app.share.ShareBean
import export.callback.ExportCallback
import app.config.AppConfig
import app.callback.LongPicGenerator
import finalimage.FinalImageParam
import share.ShareFileBatch
import share.ShareFileList
import share.ShareLink
import app.share.utils.ShareServiceUtils
import com.taldetia.core.common.DeviceUtils
import com.taldetia.core.share.ShareService
import sharing.ShareCallback
import share.ShareDefaultListener
import share.ShareMedia
import java.io.File

/**
 * A singleton with no mutable fields; every method takes its context and callback as arguments, so
 * separate exports share no state through this object.
 */
object DocExportService {

    /**
     * The getter returns the DBDocRepo object on each access; export uses it to look up each
     * handle's document before refreshing it.
     */
    private val docRepo: DBDocRepo
        get() = DBDocRepo

    /**
     * Supplies the ID-photo detail rows for a page id, which exportIdPhoto reads for every page.
     */
    private val idPhotoDetailRepo: IdPhotoDetailRepo
        get() = IdPhotoDetailRepo

    private val meetingRecordRepo: DBMeetingRecordRepo
        get() = DBMeetingRecordRepo

    /**
     * Bridges ShareService's ShareCallback to the export-level ExportCallback, carrying the share
     * type, target and format so that each report is tagged with them. Start and cancel go to a
     * ShareDefaultListener. Result and error become sendSuccess and sendError with fixed string
     * resources; the error always carries code "-1", and the thrown exception is not forwarded.
     */
    class ExportCallbackAdapter(
        val callback: ExportCallback,
        val type: ShareType,
        val platform: ExportToType,
        val format: ExportFormatType
    ): ShareCallback {

        /**
         * Handles the start and cancel events, which this adapter does not report to the
         * ExportCallback.
         */
        private val delegate = ShareDefaultListener()

        override fun onStart(media: ShareMedia) {
            delegate.onStart(media)
        }

        /**
         * A completed share counts as export success; the message comes from a string resource,
         * not from the media.
         */
        override fun onResult(media: ShareMedia) {
            callback.sendSuccess(StringUtils.getString(R.string.share_to_system_export_success), type, platform, format)
        }

        override fun onError(media: ShareMedia, exception: Throwable) {
            callback.sendError(type, platform, format, "-1", StringUtils.getString(R.string.share_to_system_export_error))
        }

        override fun onCancel(media: ShareMedia) {
            delegate.onCancel(media)
        }

    }

    /**
     * Suspending entry for callers already inside a coroutine; it calls copyAndShareLocal directly
     * without switching dispatcher, so the file copies run on whatever thread the coroutine is
     * using.
     */
    suspend fun copyAndShareLocalAsync(
        context: Context,
        shareType: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        docName: String,
        files: ArrayList<String>,
        callback: ExportCallback
    ) {
        this.copyAndShareLocal(context, shareType, platform, format, docName, files, callback)
    }

    private fun shareAudio(audioInfo: AudioInfo, exportBean: ExportServiceBean, callback: ExportCallback) {
        ShareService
            .share(
                exportBean.context,
                ShareLink(audioInfo.shareUrl, audioInfo.name),
                "",
                AudioShareCallback(callback, exportBean)
            )
    }

    /**
     * @param deviceIdList 设备id
     */
    fun shareToPeripheral(
        context: Context,
        shareType: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        docName: String,
        files: ArrayList<String>,
        deviceIdList: List<String>,
        callback: ExportCallback
    ) {
        // The device ids go to the delegate, and the document name and file paths travel in a
        // ShareBean; completion is reported through PeripheralShareCallback with the same type,
        // target and format.
        DeviceListShareDelegate(deviceIdList)
            .configure(
                ShareBean(docName, files),
                PeripheralShareCallback(callback, shareType, platform, format),
            )
    }

    /**
     * Copies each generated file into the app's local storage, then shares the copies; the
     * original is deleted after each copy attempt whether or not the copy succeeded. Picture
     * formats get a unique .jpg path from getUniqueLocalPicPath; other formats keep their
     * extension under a name from NameUtils. Only files that copied successfully are shared: to
     * "GALLERY" as an image batch for pictures, to "LOCAL" as a file list otherwise.
     */
    fun copyAndShareLocal(
        context: Context,
        shareType: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        docName: String,
        files: ArrayList<String>,
        callback: ExportCallback
    ) {
        val localFiles: MutableList<String> = mutableListOf()
        // format does not change inside the loop, so after the loop isPic has the same value it
        // had for every file; it stays false when files is empty.
        var isPic = false
        files.forEachIndexed { index, file ->
            if (format == ExportFormatType.EXPORT_FORMAT_PIC
                || format == ExportFormatType.EXPORT_FORMAT_LONG_PIC
                || format == ExportFormatType.EXPORT_FORMAT_ID_PHOTO_PIC
            ) {
                isPic = true
                // Colons are replaced, so a file named "Scan 10:30" is saved as "Scan 10-30".
                val name = BlankjFileUtils.getFileNameNoExtension(file).replace(":", "-")
                val savePath = getUniqueLocalPicPath(name)
                if (FileUtils.copy(File(file), File(savePath))) {
                    localFiles.add(savePath)
                }
                // The source is deleted even when the copy failed, so its path must not be used
                // after this call.
                BlankjFileUtils.delete(file)
            } else {
                isPic = false
                val name = BlankjFileUtils.getFileNameNoExtension(file).replace(":", "-")
                val savePath = NameUtils.getGardanexLocalFilePathName(
                    name + "." + BlankjFileUtils.getFileExtension(file)
                )
                if (FileUtils.copy(File(file), File(savePath))) {
                    localFiles.add(savePath)
                }
                BlankjFileUtils.delete(file)
            }
            // Progress is reported after each file with that file's zero-based index and the
            // total; for three files the calls carry 0, 1 and 2 out of 3.
            callback.sendProgress(shareType, platform, format, 1, 0, index, files.size)
        }
        // If every copy failed, or files was empty, nothing is shared and a generic export error
        // with code "-1" is sent.
        if (localFiles.isEmpty()) {
            callback.sendError(shareType, platform, format, "-1", StringUtils.getString(R.string.share_to_system_export_error))
            return
        }
        // The adapter turns the share outcome into sendSuccess or sendError on the same
        // ExportCallback that received the progress calls above.
        sendFileList(context, if (isPic) "GALLERY" else "LOCAL", localFiles, ExportCallbackAdapter(callback, shareType, platform, format), isPic)
    }

    /**
     * Sends to a computer through SharePcDelegate, which receives the context and the format;
     * exportFile calls this only when exactly one file was produced.
     */
    private fun shareToPc(
        context: Context,
        shareType: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        docName: String,
        files: ArrayList<String>,
        callback: ExportCallback
    ) {
        SharePcDelegate(context, format)
            .configure(
                ShareBean(docName, files),
                PcShareCallback(callback, shareType, platform, format),
            )
    }

    /**
     * Hands files to ShareService under the "PRINTER" target; isPic selects a ShareFileBatch
     * instead of a ShareFileList. Both callers in this object pass isPic false with a single path,
     * which is either the one exported file or a PDF built from pictures.
     */
    fun sendToPrinter(
        context: Context,
        shareType: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        docName: String,
        files: ArrayList<String>,
        isPic: Boolean,
        callback: ExportCallback
    ) {
        val media: ShareMedia = if (isPic) {
            ShareFileBatch(files.map { File(it) })
        } else {
            ShareFileList(files.map { File(it) })
        }
        ShareService.share(
            context,
            media,
            "PRINTER",
            ExportCallbackAdapter(callback, shareType, platform, format)
        )
    }

    /**
     * Shares to WeChat, email, local storage or the chooser. Directories are always zipped, and so
     * are multi-file sets that are not a small image batch for the chooser. Small picture sets go
     * to the chooser as an image batch, and a single file is shared as it is. For the local
     * target, zipFiles moves the archive into the external Downloads folder before it is shared.
     */
    fun shareWithPlatform(
        context: Context,
        shareType: ShareType,
        platform: ExportToType,
        format: ExportFormatType,
        docName: String,
        files: ArrayList<String>,
        isDir: Boolean,
        callback: ExportCallback
    ) {
        // Images are shared as a batch only when there are at most nine, they are plain files and
        // the format is one of the three picture formats; ten picture pages make isPic false, and
        // a later branch zips them.
        val isPic = files.size <= 9
                && !isDir
                && listOf(
                    ExportFormatType.EXPORT_FORMAT_PIC,
                    ExportFormatType.EXPORT_FORMAT_LONG_PIC,
                    ExportFormatType.EXPORT_FORMAT_ID_PHOTO_PIC
                ).contains(format)
        val callbackAdapter = ExportCallbackAdapter(callback, shareType, platform, format)

        // EXPORT_TO_MORE and every other unmatched target map to "CHOOSER"; these strings are the
        // target names ShareService receives.
        val sharePlatform: String = when (platform) {
            ExportToType.EXPORT_TO_WECHAT -> {
                "WX"
            }
            ExportToType.EXPORT_TO_EMAIL -> {
                "EMAIL"
            }
            ExportToType.EXPORT_TO_LOCAL -> {
                "LOCAL"
            }
            else -> "CHOOSER"
        }
        // Reads the cached strategy; when nothing is cached or s_c is null, this block is skipped
        // entirely.
        StrategyRepo.loadFromCache()?.s_c?.let {
            if (it.harmonyOS && DeviceUtils.isSystemBuild) {
                if (sharePlatform == "") {
                    callback.sendError(shareType, platform, format, "-1", "如您使用的是鸿蒙系统，请点击【更多】分享")
                    return
                }
            }
        }
        // isDir means files holds directories, so they are zipped whatever their count. zipFiles
        // returns a Result; a failure is logged under tag "Share" and reported as an export error
        // with code "-1".
        if (isDir) {
            val result = zipFiles(files, docName, sharePlatform == "LOCAL")
            result.onSuccess {
                // The single archive path is shared as a plain file list, not as an image batch.
                sendFileList(context, sharePlatform, listOf(it), callbackAdapter)
            }
            result.onFailure {
                Log.e("Share", it.toString())
                callback.sendError(shareType, platform, format, "-1", StringUtils.getString(R.string.share_to_system_export_error))
            }
        } else if ((sharePlatform == "CHOOSER" || sharePlatform == "") && isPic) {
            sendFileList(context, sharePlatform, files, callbackAdapter, isImage = true)
        } else if (files.size > 1) {
            val result = zipFiles(files, docName, sharePlatform == "LOCAL")
            result.onSuccess {
                sendFileList(context, sharePlatform, listOf(it), callbackAdapter)
            }
            result.onFailure {
                Log.e("Share", it.toString())
                callback.sendError(shareType, platform, format, "-1", StringUtils.getString(R.string.share_to_system_export_error))
            }
        } else {
            // Reached with one file or an empty list; isPic chooses image-batch or file-list media
            // for it.
            sendFileList(context, sharePlatform, files, callbackAdapter, isPic)
        }
    }

    /**
     * Final step shared by every routing path: wraps the paths as File objects, in a
     * ShareFileBatch when isImage is true and otherwise in a ShareFileList, and passes them to
     * ShareService with the target name.
     */
    private fun sendFileList(context: Context, sharePlatform: String, filePaths: List<String>, callback: ShareCallback, isImage: Boolean = false) {
        val media: ShareMedia = if (isImage) {
            ShareFileBatch(filePaths.map { File(it) })
        } else {
            ShareFileList(filePaths.map { File(it) })
        }
        ShareService.share(context, media, sharePlatform, callback)
    }

    /**
     * Handles one export request. Validation and the PC size check run before any document is
     * touched, and document records are refreshed before any file is generated. Only then does
     * exportFormat pick the generator, and this function returns after that generator returns.
     */
    suspend fun export(exportBean: ExportServiceBean) {
        // An empty handles list is reported through generateError, and nothing else runs.
        if (exportBean.handles.isEmpty()) {
            exportBean.callbackRef.generateError(
                exportBean.type, exportBean.exportTo,
                exportBean.exportFormat, StringUtils.getString(R.string.file_generation_failure_code),
                StringUtils.getString(R.string.share_to_system_exception)
            )
            return
        }

        // 检查电脑导出文件大小
        if (exportBean.exportTo == ExportToType.EXPORT_TO_PC && exportBean.handles.size == 1) {
            val ids = ExportService.getOcrPages(exportBean.handles[0].documentId, exportBean.handles[0].pageIds)
            val format = exportBean.handles[0].formatType
            // Progress uses the first handle's formatType, not exportBean.exportFormat. The total
            // is 1 for the merge, sort and extract PDF formats and the page count otherwise; for
            // example, 12 pages in another format give a total of 12.
            exportBean.callbackRef.generateProgress(
                exportBean.type, exportBean.exportTo,
                exportBean.exportFormat, -1, 0,
                1, if (format == ExportFormatType.EXPORT_FORMAT_MERGE_PDF
                || format == ExportFormatType.EXPORT_FORMAT_SORT_PDF
                || format == ExportFormatType.EXPORT_FORMAT_EXTRACT_PDF) 1 else ids.size
            )
            // The size is the sum of each page's thumbPath file size;
            // AlertBeanManager.isCanSendPcMax decides whether that total is allowed, and on
            // refusal its message becomes the error text.
            val totalLen = ids.sumOf { FileUtils.getFileSize(it.thumbPath) }
            val alertBean = AlertBeanManager.isCanSendPcMax(totalLen)
            if (!alertBean.can) {
                exportBean.callbackRef.generateError(
                    exportBean.type, exportBean.exportTo,
                    exportBean.exportFormat, StringUtils.getString(R.string.file_generation_failure_code),
                    alertBean.message
                )
                return
            }
        }

        // Each handle's document is passed to DBDocService.updateDocument when the repository
        // finds it; a handle whose document is missing is skipped here but still reaches the
        // generator.
        exportBean.handles.forEach {
            docRepo.getDocument(it.documentId)?.let { doc ->
                DBDocService.updateDocument(doc)
            }
        }
        // Only these four formats have their own generator; every other format, including the PDF
        // variants, goes to exportFile.
        when (exportBean.exportFormat) {
            //长图
            ExportFormatType.EXPORT_FORMAT_LONG_PIC -> exportLongPic(exportBean)
            //图片
            ExportFormatType.EXPORT_FORMAT_PIC -> exportPic(exportBean)
            //证件照
            ExportFormatType.EXPORT_FORMAT_ID_PHOTO_PIC -> exportIdPhoto(exportBean)
            //图片压缩包
            ExportFormatType.EXPORT_FORMAT_IMAGE_ZIP -> exportImageZip(exportBean)
            else -> exportFile(exportBean)
        }
    }

    /**
     * 文件导出
     */
    private suspend fun exportFile(exportBean: ExportServiceBean) {
        // ExportService.exportAllFile produces the output paths for all handles; an empty list is
        // reported as a file-generation failure.
        val files = ExportService.exportAllFile(exportBean)
        if (files.isEmpty()) {
            exportBean.callbackRef.generateError(
                exportBean.type, exportBean.exportTo,
                exportBean.exportFormat, StringUtils.getString(R.string.file_generation_failure_code),
                StringUtils.getString(R.string.file_generation_failure)
            )
            return
        }

        // Generation success is reported with the file count before routing, so a target that
        // fails later sends its error after this success.
        exportBean.callbackRef.generateSuccess(
            StringUtils.getString(R.string.share_to_system_success),
            exportBean.type, exportBean.exportTo, exportBean.exportFormat, 1, 0, 1, files.size
        )
        // Picks the route from exportTo: local copy, platform share, peripheral devices, printer,
        // or PC.
        if (ExportToType.EXPORT_TO_LOCAL == exportBean.exportTo) {
            copyAndShareLocal(
                exportBean.context,
                exportBean.type,
                exportBean.exportTo,
                exportBean.exportFormat,
                exportBean.handles[0].documentName,
                files,
                exportBean.callbackRef
            )
        } else if (ExportToType.EXPORT_TO_EMAIL == exportBean.exportTo ||
            ExportToType.EXPORT_TO_WECHAT == exportBean.exportTo ||
            ExportToType.EXPORT_TO_MORE == exportBean.exportTo
        ) {
            shareWithPlatform(
                exportBean.context,
                exportBean.type,
                exportBean.exportTo, exportBean.exportFormat,
                exportBean.handles[0].documentName,
                files,
                false,
                exportBean.callbackRef
            )
        } else if (ExportToType.EXPORT_TO_PERIPHERAL == exportBean.exportTo) {
            // With one document the share name is that document's name; with several it is the app
            // name followed by TimeUtils.nowString().
            val docName = if (exportBean.handles.size == 1) {
                exportBean.handles[0].documentName
            } else {
                AppConfig.appName + TimeUtils.nowString()
            }
            shareToPeripheral(exportBean.context,
                exportBean.type, exportBean.exportTo, exportBean.exportFormat, docName,
                files, exportBean.deviceIds, exportBean.callbackRef
            )
        } else if (ExportToType.EXPORT_TO_PRINT == exportBean.exportTo) {
            // The printer route accepts exactly one file. More than one shows a toast and reports
            // the print error, both posted to the main thread, which Android requires for showing
            // a toast.
            if (files.size == 1) {
                sendToPrinter(
                    exportBean.context,
                    exportBean.type,
                    exportBean.exportTo, exportBean.exportFormat,
                    "",
                    files, isPic = false,
                    exportBean.callbackRef
                )
            } else {
                ThreadUtils.runOnUiThread {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.share_to_system_print_error))
                    exportBean.callbackRef.generateError(
                        exportBean.type, exportBean.exportTo, exportBean.exportFormat,
                        StringUtils.getString(R.string.file_generation_failure_code),
                        StringUtils.getString(R.string.share_to_system_print_error)
                    )
                }
            }
        } else if (ExportToType.EXPORT_TO_PC == exportBean.exportTo) {
            // Sending to a PC also requires exactly one output file; otherwise a toast and an
            // error with the send-to-PC message are posted on the main thread.
            if (files.size == 1) {
                shareToPc(
                    exportBean.context,
                    exportBean.type,
                    exportBean.exportTo, exportBean.exportFormat,
                    exportBean.handles[0].documentName,
                    arrayListOf(files[0]),
                    exportBean.callbackRef
                )
            } else {
                ThreadUtils.runOnUiThread {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.share_to_system_send_pc_error))
                    exportBean.callbackRef.generateError(
                        exportBean.type, exportBean.exportTo, exportBean.exportFormat,
                        StringUtils.getString(R.string.file_generation_failure_code),
                        StringUtils.getString(R.string.share_to_system_send_pc_error)
                    )
                }
            }
        }
    }

    /**
     * 证件照导出
     */
    private suspend fun exportIdPhoto(exportBean: ExportServiceBean) {
        // Collects ID-photo images per document. For each page, every stored detail adds its
        // standard, high-definition and layout photos as selected by the handle's photoSelect.
        // Each image is copied to a name based on the document name, and a failed copy falls back
        // to the stored path. The results are then routed by target in the same way as exportPic.
        val files: ArrayList<String> = ArrayList()
        val dirs: ArrayList<String> = ArrayList()
        for (i in exportBean.handles.indices) {
            val handle = exportBean.handles[i]
            val docPages = ExportService.getOcrPages(handle.documentId, handle.pageIds)
            // Each document starts at 0 of its page count. The first argument is -1 for a
            // single-document export and otherwise the one-based position of the document, so the
            // second of three documents reports 2.
            exportBean.callbackRef.generateProgress(
                exportBean.type, exportBean.exportTo, exportBean.exportFormat,
                if (exportBean.handles.size == 1) -1 else i + 1, 0, 0, docPages.size
            )
            val docFiles: MutableList<String> = ArrayList()
            for (j in docPages.indices) {
                val page = docPages[j]
                val photos = idPhotoDetailRepo.find(page.id)
                for (detail in photos) {
                    if (handle.photoSelect.isStandard) {
                        detail.sdPhoto?.let {
                            // Each page gets three number slots: page index j uses j*3+1 for
                            // standard, j*3+2 for high and j*3+3 for layout. The third page (j=2)
                            // of "Passport" therefore yields Passport_7.jpg, Passport_8.jpg and
                            // Passport_9.jpg.
                            val target = File(it).parent + File.separator + handle.documentName +
                                    "_" + (j * 3 + 1) + ".jpg"
                            // The copy lands in the source's directory and leaves the stored photo
                            // in place; a failed copy leaves the stored file's own path in the
                            // list.
                            docFiles.add(if (BlankjFileUtils.copy(it, target)) target else it)
                        }
                    }
                    if (handle.photoSelect.isHigh) {
                        detail.hdPhoto?.let {
                            val target = File(it).parent + File.separator + handle.documentName +
                                    "_" + (j * 3 + 2) + ".jpg"
                            docFiles.add(if (BlankjFileUtils.copy(it, target)) target else it)
                        }
                    }
                    if (handle.photoSelect.isLayout) {
                        detail.typesetPhoto?.let {
                            val target = File(it).parent + File.separator + handle.documentName +
                                    "_" + (j * 3 + 3) + ".jpg"
                            docFiles.add(if (BlankjFileUtils.copy(it, target)) target else it)
                        }
                    }
                }
                exportBean.callbackRef.generateProgress(
                    exportBean.type,
                    exportBean.exportTo, exportBean.exportFormat,
                    if (exportBean.handles.size == 1) -1 else i + 1, 0,
                    j + 1, docPages.size
                )
            }
            // For platform targets with several documents, each document's files are moved into a
            // folder named after the document under the share cache path, and shareWithPlatform
            // later zips these folders. For all other cases the files are collected into one flat
            // list.
            if ((ExportToType.EXPORT_TO_EMAIL == exportBean.exportTo ||
                        ExportToType.EXPORT_TO_WECHAT == exportBean.exportTo ||
                        ExportToType.EXPORT_TO_MORE == exportBean.exportTo) &&
                exportBean.handles.size != 1
            ) {
                //文件夹
                val dir = FileUtils.getShareCachePath() + File.separator + handle.documentName + File.separator
                for (item in docFiles) {
                    val target = dir + BlankjFileUtils.getFileName(item)
                    BlankjFileUtils.move(item, target)
                }
                dirs.add(dir)
            } else {
                files.addAll(docFiles)
            }
        }
        // Fails only when no document produced a file and no folder was made.
        if (files.isEmpty() && dirs.isEmpty()) {
            exportBean.callbackRef.generateError(
                exportBean.type, exportBean.exportTo,
                exportBean.exportFormat, StringUtils.getString(R.string.file_generation_failure_code),
                StringUtils.getString(R.string.file_generation_failure)
            )
            return
        }
        // Album export goes through copyAndShareLocal, which for this picture format saves unique
        // .jpg copies and shares them to "GALLERY".
        if (ExportToType.EXPORT_TO_ALBUM == exportBean.exportTo) {
            exportBean.callbackRef.generateSuccess(
                StringUtils.getString(R.string.share_to_system_success),
                exportBean.type, exportBean.exportTo, exportBean.exportFormat, 1, 0, 1, files.size
            )
            copyAndShareLocal(
                exportBean.context, exportBean.type,
                exportBean.exportTo, exportBean.exportFormat,
                exportBean.handles[0].documentName,
                files, exportBean.callbackRef
            )
        } else if (ExportToType.EXPORT_TO_EMAIL == exportBean.exportTo ||
            ExportToType.EXPORT_TO_WECHAT == exportBean.exportTo ||
            ExportToType.EXPORT_TO_MORE == exportBean.exportTo
        ) {
            exportBean.callbackRef.generateSuccess(
                StringUtils.getString(R.string.share_to_system_success),
                exportBean.type, exportBean.exportTo,
                exportBean.exportFormat, 1, 0, 1, files.size
            )
            // One document shares its flat files under its own name. Several share the folders as
            // a directory set, named with the app name, an underscore and
            // TimeUtils.nowMillString().
            shareWithPlatform(
                exportBean.context,
                exportBean.type,
                exportBean.exportTo, exportBean.exportFormat,
                if (exportBean.handles.size == 1) exportBean.handles[0].documentName else AppConfig.appName + "_" + TimeUtils.nowMillString(),
                if (exportBean.handles.size == 1) files else ArrayList(dirs),
                exportBean.handles.size != 1,
                exportBean.callbackRef
            )
        } else if (ExportToType.EXPORT_TO_PERIPHERAL == exportBean.exportTo) {
            // The peripheral route reports a success total of 1 whatever the file count.
            exportBean.callbackRef.generateSuccess(
                StringUtils.getString(R.string.share_to_system_success), exportBean.type,
                exportBean.exportTo, exportBean.exportFormat, 1, 0, 1, 1
            )
            shareToPeripheral(
                exportBean.context,
                exportBean.type,
                exportBean.exportTo,
                exportBean.exportFormat,
                if (exportBean.handles.size == 1) exportBean.handles[0].documentName else AppConfig.appName + TimeUtils.nowString(),
                ArrayList(files),
                exportBean.deviceIds,
                exportBean.callbackRef
            )
        } else if (ExportToType.EXPORT_TO_PRINT == exportBean.exportTo) {
            val docName = if (exportBean.handles.size == 1) {
                exportBean.handles[0].documentName
            } else {
                AppConfig.appName + TimeUtils.nowString()
            }
            // The images are combined into one PDF by ExportService.exportSharedPdf under docName.
            // A null path is reported through sendError rather than generateError, and nothing is
            // printed.
            val pdfPath = ExportService.exportSharedPdf(docName, files)
            if (pdfPath != null) {
                exportBean.callbackRef.generateSuccess(StringUtils.getString(R.string.share_to_system_success), exportBean.type,
                    exportBean.exportTo, exportBean.exportFormat, 1, 0, 1, files.size)
                sendToPrinter(
                    exportBean.context,
                    exportBean.type,
                    exportBean.exportTo,
                    exportBean.exportFormat,
                    exportBean.handles[0].documentName,
                    arrayListOf(pdfPath), isPic = false, exportBean.callbackRef
                )
            } else {
                exportBean.callbackRef.sendError(exportBean.type,
                    exportBean.exportTo, exportBean.exportFormat,
                    StringUtils.getString(R.string.file_generation_failure_code),
                    StringUtils.getString(R.string.file_generation_failure))
            }
        }
    }

    /**
     * 导出图片压缩包
     */
    private suspend fun exportImageZip(exportBean: ExportServiceBean) {
        // Renders each page's final image unscaled and renames it to documentName_N.jpg. It then
        // moves each document's images into that document's share-cache folder, so the output is
        // always a set of folders. Peripheral targets get the folders' files flattened into one
        // list; every other target gets the folders for zipping through shareWithPlatform with
        // isDir true.
        val files: ArrayList<String> = ArrayList()
        val dirs: ArrayList<String> = ArrayList()
        for (i in exportBean.handles.indices) {
            val handle = exportBean.handles[i]
            val docPages = ExportService.getOcrPages(handle.documentId, handle.pageIds)
            exportBean.callbackRef.generateProgress(
                exportBean.type, exportBean.exportTo,
                exportBean.exportFormat, if (exportBean.handles.size == 1) -1 else i + 1,
                0, 0, docPages.size
            )
            val docFiles: MutableList<String> = ArrayList()
            for (j in docPages.indices) {
                val page = docPages[j]
                // The page is rendered with FinalImageZoomType.none and isGenerateSharePath set; a
                // null path skips the page, but progress still advances.
                val path = FinalImageService.getFinalImagePathAsync(
                    page,
                    FinalImageParam(
                        finalImageZoomType = FinalImageZoomType.none,
                        isGenerateSharePath = true
                    )
                )
                if (path != null) {
                    // Pages are numbered from one, so the fourth page (j=3) of "Invoice" becomes
                    // Invoice_4.jpg beside the render.
                    val target =
                        File(path).parent + File.separator + handle.documentName + "_" + (j + 1) + ".jpg"
                    // A move renames the render in place; if the move fails, the render's own name
                    // is kept in the list.
                    docFiles.add(if (BlankjFileUtils.move(path, target)) target else path)
                }
                exportBean.callbackRef.generateProgress(
                    exportBean.type, exportBean.exportTo,
                    exportBean.exportFormat, if (exportBean.handles.size == 1) -1 else i + 1,
                    0, j + 1, docPages.size
                )
            }
            //文件夹
            val dir = FileUtils.getShareCachePath() + File.separator + handle.documentName + File.separator
            // Files keep their current names inside the folder; two handles with the same
            // documentName use the same folder.
            for (item in docFiles) {
                val target = dir + BlankjFileUtils.getFileName(item)
                BlankjFileUtils.move(item, target)
            }
            dirs.add(dir)
        }
        if (files.isEmpty() && dirs.isEmpty()) {
            exportBean.callbackRef.generateError(
                exportBean.type, exportBean.exportTo, exportBean.exportFormat,
                StringUtils.getString(R.string.file_generation_failure_code),
                StringUtils.getString(R.string.file_generation_failure)
            )
            return
        }
        if (ExportToType.EXPORT_TO_PERIPHERAL == exportBean.exportTo) {
            exportBean.callbackRef.generateSuccess(StringUtils.getString(R.string.share_to_system_success),
                exportBean.type,
                exportBean.exportTo,
                exportBean.exportFormat,
                1, 0, 1, 1
            )
            // Each folder is listed with listFilesInDir and the results are flattened, so a
            // peripheral receives individual images rather than folders.
            shareToPeripheral(
                exportBean.context,
                exportBean.type,
                exportBean.exportTo,
                exportBean.exportFormat,
                if (exportBean.handles.size == 1) exportBean.handles[0].documentName else AppConfig.appName + TimeUtils.nowString(),
                ArrayList(dirs.flatMap { dir -> BlankjFileUtils.listFilesInDir(dir).map { it.path } }),
                exportBean.deviceIds,
                exportBean.callbackRef
            )
        } else {
            exportBean.callbackRef.generateSuccess(
                StringUtils.getString(R.string.share_to_system_success),
                exportBean.type, exportBean.exportTo,
                exportBean.exportFormat, 1, 0, 1, files.size
            )
            // The archive is named after the first document even when several documents are
            // exported.
            shareWithPlatform(
                exportBean.context,
                exportBean.type,
                exportBean.exportTo,
                exportBean.exportFormat,
                exportBean.handles[0].documentName,
                ArrayList(dirs),
                true,
                exportBean.callbackRef
            )
        }
    }

    /**
     * Renders page images for every handle into one shared list. LongPicGenerator.generateLongPic
     * then receives the first document's name, the watermark flag, that list and an
     * ExportGenerateCallback. Each document contributes at most its first 20 pages: a 25-page
     * document adds pages 1 to 20 with progress out of 20, and a 7-page one adds all 7 out of 7.
     * Renders use FinalImageZoomType.isBySampleSize, unlike the unscaled renders in exportPic.
     */
    private suspend fun exportLongPic(exportBean: ExportServiceBean) {
        val files = ArrayList<String>()
        for (i in exportBean.handles.indices) {
            val page = ExportService.getOcrPages(
                exportBean.handles[i].documentId,
                exportBean.handles[i].pageIds
            )
            if (page.size > 20) {
                exportBean.callbackRef.generateProgress(
                    exportBean.type, exportBean.exportTo, exportBean.exportFormat,
                    if (exportBean.handles.size == 1) -1 else i + 1,
                    0, 0, 20
                )
                for (j in 0 until 20) {
                    val item = page[j]
                    val path = FinalImageService.getFinalImagePathAsync(
                        item,
                        FinalImageParam(
                            finalImageZoomType = FinalImageZoomType.isBySampleSize,
                            isGenerateSharePath = true
                        )
                    )
                    // A null render is skipped without failing the export; only an entirely empty
                    // list stops it below.
                    if (path != null) {
                        files.add(path)
                    }
                    exportBean.callbackRef.generateProgress(
                        exportBean.type, exportBean.exportTo, exportBean.exportFormat,
                        if (exportBean.handles.size == 1) -1 else i + 1,
                        0, j + 1, 20
                    )
                }
            } else {
                exportBean.callbackRef.generateProgress(
                    exportBean.type, exportBean.exportTo, exportBean.exportFormat,
                    if (exportBean.handles.size == 1) -1 else i + 1,
                    0, 0, page.size
                )
                for (j in page.indices) {
                    val path = FinalImageService.getFinalImagePathAsync(
                        page[j],
                        FinalImageParam(
                            finalImageZoomType = FinalImageZoomType.isBySampleSize,
                            isGenerateSharePath = true
                        )
                    )
                    if (path != null) {
                        files.add(path)
                    }
                    exportBean.callbackRef.generateProgress(
                        exportBean.type, exportBean.exportTo, exportBean.exportFormat,
                        if (exportBean.handles.size == 1) -1 else i + 1,
                        0, j + 1, page.size
                    )
                }
            }
        }
        // An empty list, for example when every render returned null, is a generation failure, and
        // LongPicGenerator is not called.
        if (files.isEmpty()) {
            exportBean.callbackRef.generateError(
                exportBean.type, exportBean.exportTo, exportBean.exportFormat,
                StringUtils.getString(R.string.file_generation_failure_code),
                StringUtils.getString(R.string.file_generation_failure)
            )
            return
        }
        // Success with a total of 1 is reported before the long picture is generated; what happens
        // next is reported through ExportGenerateCallback.
        exportBean.callbackRef.apply {
            generateSuccess(
                StringUtils.getString(R.string.share_to_system_success),
                exportBean.type,
                exportBean.exportTo,
                exportBean.exportFormat,
                1, 0, 1, 1
            )
        }
        // The watermark is left off when the request's noWaterMarker flag is set or VipManager
        // reports a VIP user.
        val noWatermark: Boolean = exportBean.noWaterMarker || VipManager.isVip()
        val cb = ExportGenerateCallback(exportBean)
        LongPicGenerator.generateLongPic(exportBean.handles[0].documentName, noWatermark, files, cb)
    }

    /**
     * Renders each page's final image unscaled, renames it to documentName_N.jpg beside the
     * render, and routes the result by target. For platform targets with several documents, the
     * images are grouped into one share-cache folder per document and sent as directories. In
     * every other case a flat list of files is used, which the album, peripheral and printer
     * branches consume.
     */
    private suspend fun exportPic(exportBean: ExportServiceBean) {
        val files: ArrayList<String> = ArrayList()
        val dirs: ArrayList<String> = ArrayList()
        for (i in exportBean.handles.indices) {
            val handle = exportBean.handles[i]
            val docPages = ExportService.getOcrPages(handle.documentId, handle.pageIds)
            exportBean.callbackRef.generateProgress(
                exportBean.type, exportBean.exportTo,
                exportBean.exportFormat, if (exportBean.handles.size == 1) -1 else i + 1,
                0, 0, docPages.size
            )
            val docFiles: MutableList<String> = ArrayList()
            for (j in docPages.indices) {
                val page = docPages[j]
                val path = FinalImageService.getFinalImagePathAsync(
                    page,
                    FinalImageParam(
                        finalImageZoomType = FinalImageZoomType.none,
                        isGenerateSharePath = true,
                    )
                )
                if (path != null) {
                    val target =
                        File(path).parent + File.separator + handle.documentName + "_" + (j + 1) + ".jpg"
                    docFiles.add(if (BlankjFileUtils.move(path, target)) target else path)
                }
                exportBean.callbackRef.generateProgress(
                    exportBean.type, exportBean.exportTo,
                    exportBean.exportFormat, if (exportBean.handles.size == 1) -1 else i + 1,
                    0, j + 1, docPages.size
                )
            }

            // Same grouping as in exportIdPhoto: only platform targets with more than one handle
            // move images into per-document folders.
            if ((ExportToType.EXPORT_TO_EMAIL == exportBean.exportTo ||
                        ExportToType.EXPORT_TO_WECHAT == exportBean.exportTo ||
                        ExportToType.EXPORT_TO_MORE == exportBean.exportTo) &&
                exportBean.handles.size != 1
            ) {
                //文件夹
                val dir = FileUtils.getShareCachePath() + File.separator + handle.documentName + File.separator
                for (item in docFiles) {
                    val target = dir + BlankjFileUtils.getFileName(item)
                    BlankjFileUtils.move(item, target)
                }
                dirs.add(dir)
            } else {
                files.addAll(docFiles)
            }
        }
        if (files.isEmpty() && dirs.isEmpty()) {
            exportBean.callbackRef.generateError(
                exportBean.type, exportBean.exportTo,
                exportBean.exportFormat, StringUtils.getString(R.string.file_generation_failure_code),
                StringUtils.getString(R.string.file_generation_failure)
            )
            return
        }
        // copyAndShareLocal saves a unique .jpg copy of each image in local picture storage,
        // deletes the render, and shares the copies to "GALLERY".
        if (ExportToType.EXPORT_TO_ALBUM == exportBean.exportTo) {
            exportBean.callbackRef.generateSuccess(
                StringUtils.getString(R.string.share_to_system_success),
                exportBean.type, exportBean.exportTo, exportBean.exportFormat,
                1, 0, 1, files.size
            )
            copyAndShareLocal(
                exportBean.context, exportBean.type, exportBean.exportTo,
                exportBean.exportFormat,
                exportBean.handles[0].documentName, files, exportBean.callbackRef
            )
        } else if (ExportToType.EXPORT_TO_EMAIL == exportBean.exportTo ||
            ExportToType.EXPORT_TO_WECHAT == exportBean.exportTo ||
            ExportToType.EXPORT_TO_MORE == exportBean.exportTo
        ) {
            exportBean.callbackRef.generateSuccess(
                StringUtils.getString(R.string.share_to_system_success),
                exportBean.type, exportBean.exportTo,
                exportBean.exportFormat, 1, 0, 1, files.size
            )
            // A single document passes its flat images with isDir false, so shareWithPlatform can
            // send up to nine as an image batch. Several documents pass folders with isDir true,
            // which are always zipped.
            shareWithPlatform(
                exportBean.context,
                exportBean.type, exportBean.exportTo, exportBean.exportFormat,
                if (exportBean.handles.size == 1) exportBean.handles[0].documentName else AppConfig.appName + "_" + TimeUtils.nowMillString(),
                if (exportBean.handles.size == 1) ArrayList(files) else ArrayList(dirs),
                exportBean.handles.size != 1,
                exportBean.callbackRef
            )
        } else if (ExportToType.EXPORT_TO_PERIPHERAL == exportBean.exportTo) {
            exportBean.callbackRef.generateSuccess(
                StringUtils.getString(R.string.share_to_system_success), exportBean.type,
                exportBean.exportTo, exportBean.exportFormat, 1, 0, 1, 1
            )
            shareToPeripheral(
                exportBean.context,
                exportBean.type,
                exportBean.exportTo,
                exportBean.exportFormat,
                if (exportBean.handles.size == 1) exportBean.handles[0].documentName else AppConfig.appName + TimeUtils.nowString(),
                ArrayList(files),
                exportBean.deviceIds,
                exportBean.callbackRef
            )
        } else if (ExportToType.EXPORT_TO_PRINT == exportBean.exportTo) {
            val docName = if (exportBean.handles.size == 1) {
                exportBean.handles[0].documentName
            } else {
                AppConfig.appName + TimeUtils.nowString()
            }
            // For printing, the picture pages are first merged into one PDF; on success the
            // printer receives only that PDF path.
            val pdfPath = ExportService.exportSharedPdf(docName, files)
            if (pdfPath != null) {
                exportBean.callbackRef.generateSuccess(StringUtils.getString(R.string.share_to_system_success), exportBean.type,
                    exportBean.exportTo, exportBean.exportFormat, 1, 0, 1, files.size)
                sendToPrinter(
                    exportBean.context,
                    exportBean.type,
                    exportBean.exportTo,
                    exportBean.exportFormat,
                    exportBean.handles[0].documentName,
                    arrayListOf(pdfPath), isPic = false, exportBean.callbackRef
                )
            } else {
                exportBean.callbackRef.sendError(exportBean.type,
                    exportBean.exportTo, exportBean.exportFormat,
                    StringUtils.getString(R.string.file_generation_failure_code),
                    StringUtils.getString(R.string.file_generation_failure))
            }
        }
    }

    /**
     * Zips the given paths into one archive named after docName plus the zip suffix, at the path
     * ShareServiceUtils.nextAvailableSharePath returns. The inputs first pass through
     * renameDuplicateFiles. The zip and the optional move run inside runCatching, so a false zip
     * result, a failed move or an exception thrown there comes back as a failed Result.
     */
    private fun zipFiles(files: List<String>, docName: String, isLocal: Boolean): Result<String> {
        val zipName = NameUtils.getSharePathName(docName + FileUtils.SUFFIX_ZIP)
        val zipFile = File(ShareServiceUtils.nextAvailableSharePath(zipName))
        val handledFiles = ShareServiceUtils.renameDuplicateFiles(files.map { File(it) })
        return runCatching {
            ZipUtils.zipFiles(handledFiles, zipFile).let { success ->
                if (success) {
                    // For the local target the archive is moved into the external Downloads folder
                    // and that path is returned; check turns a failed move into an
                    // IllegalStateException, which runCatching captures.
                    if (isLocal) {
                        val target = File(PathUtils.getExternalDownloadsPath(), zipFile.name).path
                        check(BlankjFileUtils.move(zipFile.path, target))
                        target
                    } else {
                        zipFile.path
                    }
                } else {
                    // A false result from ZipUtils becomes an exception, so the caller handles
                    // every failure through Result.onFailure.
                    throw IllegalStateException("zip fail")
                }
            }
        }
    }

    /**
     * Finds a free .jpg path in local picture storage by adding a counter in parentheses. For
     * "scan" it tries scan.jpg, then scan(1).jpg, scan(2).jpg and so on, until no file exists at
     * the path.
     */
    private fun getUniqueLocalPicPath(name: String): String {
        var retryIdx = -1
        var savePath: String
        do {
            var idxText = ""
            // retryIdx starts at -1, so the first pass uses 0 and adds no suffix.
            ++retryIdx
            if (retryIdx != 0) {
                idxText = "($retryIdx)"
            }
            savePath = NameUtils.getGardanexLocalPicPathName(name + idxText + ".jpg")
        } while (File(savePath).exists())
        return savePath
    }

}
