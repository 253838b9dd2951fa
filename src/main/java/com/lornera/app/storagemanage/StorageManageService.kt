package com.lornera.app.storagemanage

import android.content.Context
import com.blankj.utilcode.util.FileUtils
import com.lornera.app.vip.VipManager
import com.lornera.lib_database.ScannerDatabaseHolder
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.File

/**
 * Measures the space the documents take and which of it can be cleaned, and decides when the user
 * is told to clean (StorageCleanActivateActivity).
 */
object StorageManageService {

    /** The user is first told to clean at this much cleanable cache. */
    private const val DEFAULT_NOTIFY_THRESHOLD = 500L * 1024 * 1024

    private const val KEY_DOC_CACHE_SIZE = "doc_cache_size"
    private const val KEY_NOTIFY_THRESHOLD = "notify_threshold"

    private val store: MMKV by lazy { MMKV.mmkvWithID("StorageManage") }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var scanJob: Job? = null

    /** Measures the documents in the background (once at a time), so the next check has a size. */
    fun launchScanJob() {
        if (scanJob?.isActive == true) return
        scanJob = scope.launch {
            runCatching { getDocFiles() }.getOrNull()?.let {
                setDocCacheSize(it.cleanableFiles.sizeBytes())
            }
        }
    }

    /**
     * Page images of synced pages are cleanable: the cloud holds them and they come down again
     * when the document is opened. Thumbnails, OCR files and the images of pages not in the cloud
     * stay.
     */
    fun getDocFiles(): DocFiles {
        val pages = ScannerDatabaseHolder.instance.pageDao().findByUser(VipManager.getLocalUserId())
        val synced = ScannerDatabaseHolder.instance.syncInfoDao()
            .findByItemIds(pages.map { it.id })
            .filter { it.isSynchronized && it.serverId.isNotEmpty() }
            .map { it.itemId }
            .toSet()
        val cleanable = mutableListOf<File>()
        val notCleanable = mutableListOf<File>()
        for (page in pages) {
            val image = page.imagePath.toExistingFile()
            if (image != null) {
                if (page.id in synced) cleanable.add(image) else notCleanable.add(image)
            }
            listOfNotNull(page.thumbPath, page.oriThumbPath, page.ocrPath)
                .mapNotNull { it.toExistingFile() }
                .forEach { notCleanable.add(it) }
        }
        return DocFiles(FileList(cleanable.distinct()), FileList(notCleanable.distinct()))
    }

    fun setDocCacheSize(size: Long) {
        store.encode(KEY_DOC_CACHE_SIZE, size)
    }

    /** The last measured cleanable document cache plus the app's cache folder. */
    fun getStorageStatus(context: Context): StorageStatus {
        val cacheSize = store.decodeLong(KEY_DOC_CACHE_SIZE, 0L) + FileUtils.getLength(context.cacheDir)
        return StorageStatus(cacheSize, store.decodeLong(KEY_NOTIFY_THRESHOLD, DEFAULT_NOTIFY_THRESHOLD))
    }

    /** The user was told at this size: the next notice waits until the cache grows past it. */
    fun updateNotifyThreshold(cacheSizeBytes: Long) {
        store.encode(KEY_NOTIFY_THRESHOLD, maxOf(cacheSizeBytes + 1, DEFAULT_NOTIFY_THRESHOLD))
    }

    /** After a clean the default threshold holds again. */
    fun resetNotifyThreshold() {
        store.remove(KEY_NOTIFY_THRESHOLD)
    }

    private fun String.toExistingFile(): File? =
        takeIf { it.isNotEmpty() }?.let { File(it) }?.takeIf { it.isFile }
}
