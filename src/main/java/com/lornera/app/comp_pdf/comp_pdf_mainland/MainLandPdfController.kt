/*
 * Runs one PDF task inside execute: each config entry is made a local file, rendered into page
 * pictures, and then collected, written as its own document, or held for a single merge write
 * after the loop. The first failure is reported through onFailed and ends execute. A cancel from
 * onCancel is only noticed at the checks between steps, and it ends execute with no callback.
 */
package com.lornera.app.comp_pdf.comp_pdf_mainland

import app.comp_pdf.config.PdfConfig
import callback.DocumentCallback
import callback.PageProgressCallback
import callback.RequestCallback2
import callback.TaggedCallback
import com.blankj.utilcode.util.FileUtils
import com.lornera.common.utils.NameUtils
import com.lornera.app.comp_pdf.config.GenerateEntry
import com.lornera.app.comp_pdf.config.GenerateMergeChild
import com.lornera.app.comp_pdf.config.GenerateMergeEntry
import com.lornera.app.comp_pdf.config.PdfEntry
import com.lornera.app.comp_pdf.enumeration.PathType
import com.lornera.app.comp_pdf.enumeration.PdfType
import com.lornera.rsalgorithm.pdf.PdfImage
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pdf.PdfService
import pdf.PdfStorage
import pdf.PdfTask
import kotlin.jvm.internal.Ref

/**
 * Turns the PDFs of the config into pictures, one per page, then hands them to the storage
 * delegate by task type:
 * - NORMAL: the pictures themselves are the result;
 * - NORMAL_GENERATE: one document per PDF, the result is the document ids;
 * - MERGE, SORT, EXTRACT: the pages of all PDFs as one merge entry, the result is its id.
 * Every callback carries [timeout] as the task's tag. Remote entries are downloaded first.
 */
class MainLandPdfController(
    private val type: PdfType,
    override val listener: TaggedCallback,
    private val config: PdfConfig,
) : PdfTask(listener), KoinComponent {

    /**
     * Codes passed to onFailed: the local file is missing or the download failed, page rendering
     * gave no pictures, or the copy or document write failed.
     */
    companion object {
        const val ERROR_DOWNLOAD = 1001
        const val ERROR_PDF_TO_PIC = 1002
        const val ERROR_GENERATE = 1003
    }

    private val pdfService: PdfService by inject()

    /**
     * Taken once at construction, so every callback of this task carries the same value; timeout
     * returns it too.
     */
    private val tag = System.nanoTime()

    /**
     * Volatile so that a cancel set from another thread is seen at the loop's next check.
     */
    @Volatile
    private var cancelled = false

    override val timeout: Long
        get() = tag

    override fun onCancel() {
        cancelled = true
    }

    override suspend fun execute(delegate: PdfStorage) {
        val entries = config.entryArray
        val total = entries.size
        val results = mutableListOf<Any>()
        val mergeChildren = mutableListOf<GenerateMergeChild>()
        for ((index, entry) in entries.withIndex()) {
            if (cancelled) return
            val localPath = localPathOf(entry, delegate) ?: run {
                listener.onFailed(tag, ERROR_DOWNLOAD, "download ${entry.name} failed")
                return
            }
            val images = pdfToImages(localPath, entry, index, total) ?: return
            if (cancelled) return
            when (type) {
                PdfType.NORMAL -> results.addAll(images.map { it.path })
                PdfType.NORMAL_GENERATE -> {
                    val id = delegate.writeBytes(
                        GenerateEntry(images.map { it.path }, entry.name),
                        documentCallback(index, total)
                    )
                    // A null or negative id counts as a failed write, and later entries are not
                    // processed.
                    if (id == null || id < 0) {
                        listener.onFailed(tag, ERROR_GENERATE, "generate ${entry.name} failed")
                        return
                    }
                    results.add(id)
                }
                else -> {
                    // the merge owns a copy: PdfMergeRepo.clearAll deletes the owning files of the merges before it
                    val owning = com.lornera.common.utils.FileUtils.copy(localPath, NameUtils.getDownLoadTempPathName(java.io.File(localPath).name))
                        ?: run { listener.onFailed(tag, ERROR_GENERATE, "copy ${entry.name} failed"); return }
                    // Every page of this entry points at the same copy as its owning file.
                    images.forEach { mergeChildren.add(GenerateMergeChild(it.path, it.pageNo, owning, "")) }
                }
            }
        }
        if (type == PdfType.MERGE || type == PdfType.SORT || type == PdfType.EXTRACT) {
            // The merge is named after the first entry; with no entries it has no children and an
            // empty name.
            val name = entries.firstOrNull()?.name ?: ""
            val id = delegate.writeBytes(GenerateMergeEntry(mergeChildren, name), documentCallback(0, 1))
            if (id == null || id < 0) {
                listener.onFailed(tag, ERROR_GENERATE, "generate $name failed")
                return
            }
            results.add(id)
        }
        // A cancel during the last write still suppresses onSuccess, and nothing else is sent.
        if (cancelled) return
        listener.onSuccess(tag, results)
    }

    /** The entry's file on this device; a remote entry is downloaded through the delegate. */
    private fun localPathOf(entry: PdfEntry, delegate: PdfStorage): String? {
        // Only LOCAL paths that do not start with http are read in place; everything else,
        // including LOCAL URLs, is downloaded.
        if (entry.type == PathType.LOCAL && !entry.path.startsWith("http")) {
            return entry.path.takeIf { FileUtils.isFile(it) }
        }
        var failed = false
        // runCatching turns an exception from saveFile into a null path.
        val path = runCatching {
            delegate.saveFile(entry.path, entry.name + ".pdf", object : RequestCallback2 {
                override fun onRequestStart() {}
                override fun onRequestEnd() {}
                override fun onProgress(p: Int) {
                    listener.onProgress(tag, p, 1, 1)
                }

                override fun onError(code: Int, msg: String) {
                    failed = true
                }

                override fun onFailure(code: Int, msg: String) {
                    failed = true
                }

                override fun onSuccess(response: String) {}
            })
        }.getOrNull()
        // failed is read just after saveFile returns, so only errors reported before then count;
        // the path must also be an existing file.
        return path?.takeIf { !failed && FileUtils.isFile(it) }
    }

    /** The pages of the PDF as pictures in the entry's image folder, or null after reporting why. */
    private fun pdfToImages(path: String, entry: PdfEntry, index: Int, total: Int): List<PdfImage>? {
        val saveDir = entry.imageSavePath
        FileUtils.createOrExistsDir(saveDir)
        val holder = Ref.ObjectRef<List<PdfImage>>()
        var error: String? = null
        // holder is read right after pdfToImage returns, so the pictures must have been stored
        // into it by then.
        pdfService.pdfToImage(saveDir, path, PdfToPicCallback(object : PageProgressCallback {
            override fun onProgress(currentPageCount: Int, totalPageCount: Int) {
                if (totalPageCount > 0) {
                    // Percent of pages done, in whole numbers: page 3 of 8 gives 300 / 8 = 37, for
                    // entry index + 1 of total; the guard skips a zero page count.
                    listener.onProgress(tag, currentPageCount * 100 / totalPageCount, index + 1, total)
                }
            }

            override fun onError(message: String) {
                error = message
            }
        }, holder))
        val images = holder.element
        if (images == null || images.isEmpty()) {
            listener.onFailed(tag, ERROR_PDF_TO_PIC, error ?: "pdf to picture failed")
            return null
        }
        // Pages with a nonzero errCode are dropped, so the list can be shorter than the page
        // count, or even empty, without a failure being reported.
        return images.filter { it.errCode == 0 }
    }

    private fun documentCallback(index: Int, total: Int) = object : DocumentCallback {
        override fun onSuccess() {}

        override fun onProgress(currentPageNum: Int, totalPageNum: Int) {
            if (totalPageNum > 0) {
                listener.onProgress(tag, currentPageNum * 100 / totalPageNum, index + 1, total)
            }
        }

        override fun onFailed(errorCode: Int, msg: String) {
            // Delegate failures are forwarded with the delegate's own code, not one of the
            // constants.
            listener.onFailed(tag, errorCode, msg)
        }
    }
}
