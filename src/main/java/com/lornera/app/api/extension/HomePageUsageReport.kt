/*
 * Reports one "SceneTimeStat" usage event per scanning session, for a document the current user
 * owns. setSession records the session start time, scene name and account in shared volatile
 * fields. reportUsage takes a snapshot of those fields and does nothing unless all three are set.
 * It then loads the document and its pages on an IO coroutine, builds JSON arrays of the
 * document's secondary functions and, for listed scenes only, per-page effect details. A
 * successful send clears the account and scene, so the same session is reported at most once
 * unless setSession runs again.
 */
package com.lornera.app.api.extension

import android.text.TextUtils
import com.lornera.app.api.ApiEventService
import com.lornera.app.api.SimpleCallback
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.model.RetrofitResult
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.utils.CoordsCodec
import com.lornera.common.utils.DLogger
import com.lornera.lib_database.type.OcrFilterType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray

object HomePageUsageReport {
    /**
     * Zero means no session has started, and reportUsage treats it as its off switch; setSession
     * sets it and nothing here resets it.
     */
    @Volatile
    var startTime: Long = 0
    /**
     * Scene names stored in reportDevice; the condition in reportUsage checks against a subset of
     * them.
     */
    val docScan = "DocScan"
    val charReg = "CharReg"
    val scan2Word = "Scan2Word"
    val scan2Excel = "Scan2Excel"
    val searchDocScan = "SearchDocScan"
    val searchCardScan = "SearchCardScan"
    val searchScan2Word = "SearchScan2Word"
    val searchScan2Excel = "SearchScan2Excel"
    val cardScan = "CardScan"
    val testPaperScan = "TestPaperScan"
    val screenScan = "ScreenScan"
    val handwritingReg = "HandwritingReg" //笔迹识别
    val rarelyCharReg = "RarelyCharReg" //生僻字
    val pdfTool = "PdfTool"
    val pdfTool2Word = "PdfTool2Word"
    val pdfTool2Excel = "PdfTool2Excel"
    val pdfTool2LongImg = "PdfTool2LongImg"
    val pdfTool2Img = "PdfTool2Img"
    val pdfTool2Merged = "PdfTool2Merged" //合并
    val pdfToolExtract = "PdfToolExtract" //提取
    val pdfToolSort = "PdfToolSort" //排序
    val camIcon = "CamIcon" //相机图标
    val gardanexBook = "GardanexBook"
    val imageCorrect = "ImageCorrect" //图片矫正
    val image2Pdf = "Image2Pdf" //图片转PDF
    val invoice = "Invoice"
    val addWater = "AddWater" //加水印
    val removeWaterMark = "RmWaterMark" //去水印
    val other = "Other" //备用
    val takeContract = "TakeContract" //取契约
    val pdfToolAlt = "PDFTool"
    val composition = "Composition"
    val idPhoto = "IdPhoto"
    val extractQuestion = "ExtractQuestion"
    val translation = "Translation"
    val takePinyin = "TakePinyin"
    val takeExtractingLine = "TakeExtractingLine"
    val a3ToA4 = "A3ToA4"
    val albumImport = "AlbumImport"
    val interruptRecovery = "InterruptRecovery"
    val outImageOpen = "OutImageOpen"
    val latestImage = "LatestImage"
    val cardPack = "CardPack"
    val folderAlbumImport = "FolderAlbumImport"
    val folderCamIcon = "FolderCamIcon"

    /**
     * Cleared to empty after a successful report; empty blocks later reports.
     */
    @Volatile
    var reportAccount: String = ""

    @Volatile
    var reportDevice: String = ""

    /**
     * Translates filter names from a page's effectList into numeric codes, for example enhance to
     * 1 and hdAI to 11; blackWhite and threshold both map to 4.
     */
    private val mEffectConfigMap = object : HashMap<String, Int>() {
        init {
            put(OcrFilterType.origin.name, 0) //无增强
            put(OcrFilterType.enhance.name, 1)
            put(OcrFilterType.sharpen.name, 2)
            put(OcrFilterType.brightness.name, 3)
            put(OcrFilterType.blackWhite.name, 4)
            put(OcrFilterType.threshold.name, 4)
            put(OcrFilterType.enhanceAI.name, 5)
            put("removeShadow", 6)
            put("removeWaterMark", 7)
            put("removeHandWriting", 8)
            put(OcrFilterType.removeMoire.name, 9)

            put(OcrFilterType.enhanceCard.name, 10)
            put(OcrFilterType.hdAI.name, 11) //超清

            put(OcrFilterType.binarization.name, 12)
            put(OcrFilterType.blackOnWhite.name, 14) //白纸黑字
            put(OcrFilterType.lineDraft.name, 15) //线稿
        }
    }

    /**
     * Must run before reportUsage, which ignores calls until startTime, scene and account are all
     * non-empty.
     */
    fun setSession(startTime: Long, reportDevice: String, reportAccount: String) {
        this.startTime = startTime
        this.reportDevice = reportDevice
        this.reportAccount = reportAccount
    }

    fun reportUsage(twoTime: Long, docId: Long) {
        // Reads the volatile fields once into locals so the coroutine reports one consistent set
        // even if setSession or the success callback changes them meanwhile.
        val startTime = this.startTime
        val reportAccount = this.reportAccount
        val reportDevice = this.reportDevice
        // For example, startTime 1700, account "a" and scene "" skips the report entirely.
        if (startTime != 0L && !TextUtils.isEmpty(reportAccount) && !TextUtils.isEmpty(reportDevice)) {
            CoroutineScope(Dispatchers.IO).launch {
                // With no logged-in user the lookup uses local id 0.
                val localId = UserRepo.getUserInfo()?.localId ?: 0L
                // A document that does not belong to that user ends the coroutine without
                // reporting.
                val document = DBDocRepo.queryDocumentForUser(docId, localId) ?: return@launch
                val pageList = DBPageRepo.fetchPagesByDocId(docId)

                val jsonArray = JSONArray()
                // A null secondFunction leaves the array empty rather than failing.
                document.secondFunction?.forEach {
                    jsonArray.put(it)
                }
                val list = JSONArray()
                // Only these scenes attach per-page details; any other scene, such as pdfTool,
                // sends an empty page list.
                if (reportDevice == docScan ||
                    reportDevice == charReg ||
                    reportDevice == scan2Word ||
                    reportDevice == scan2Excel ||
                    reportDevice == searchDocScan ||
                    reportDevice == searchCardScan ||
                    reportDevice == searchScan2Word ||
                    reportDevice == searchScan2Excel ||
                    reportDevice == cardScan ||
                    reportDevice == testPaperScan ||
                    reportDevice == screenScan ||
                    reportDevice == handwritingReg ||
                    reportDevice == camIcon ||
                    reportDevice == gardanexBook ||
                    reportDevice == imageCorrect ||
                    reportDevice == image2Pdf ||
                    reportDevice == invoice ||
                    reportDevice == addWater ||
                    reportDevice == removeWaterMark ||
                    reportDevice == albumImport ||
                    reportDevice == interruptRecovery ||
                    reportDevice == outImageOpen ||
                    reportDevice == latestImage ||
                    reportDevice == takeContract ||
                    reportDevice == idPhoto ||
                    reportDevice == takeExtractingLine
                ) {
                    for (k in pageList.indices) {
                        try {
                            // Pages without an ocrPageEventFix object add nothing to the list.
                            if (pageList[k].ocrPageEventFix != null) {
                                // Each non-empty effect name is appended as its code, so "enhance"
                                // adds 1; a name missing from the map appends null.
                                for (effect in CoordsCodec.splitNonEmpty(pageList[k].effectList)) {
                                    pageList[k].ocrPageEventFix!!.effectList.add(
                                        mEffectConfigMap[effect]
                                    )
                                }
                                // A page whose toJson returns null is left out of the list.
                                pageList[k].ocrPageEventFix!!.toJson()?.let {
                                    list.put(it)
                                }
                            }
                        } catch (e: Exception) {
                            // A failure on one page is logged, and the loop continues with the
                            // next page.
                            DLogger.e("Eagle", e.toString())
                        }
                    }
                }

                // Sends start and end times, scene, account, the document's import mode, shot mode
                // and unTrace flag, and both arrays.
                ApiEventService.reportEventDetail(
                    "SceneTimeStat",
                    startTime,
                    twoTime,
                    reportDevice,
                    reportAccount,
                    document.importMode,
                    jsonArray,
                    document.shotMode,
                    document.unTrace,
                    list,
                    object : SimpleCallback<String> {
                        // Failure keeps the fields, so a later reportUsage call in the same
                        // session can send again.
                        override fun onFailure(code: Int, msg: String) {}
                        override fun onSuccess(response: RetrofitResult<String>) {
                            // startTime is kept, but the empty account and scene block reports
                            // until setSession is called again.
                            HomePageUsageReport.reportAccount = ""
                            HomePageUsageReport.reportDevice = ""
                        }
                    },
                    1,
                    false
                )
            }
        }
    }

}
